/*
 * Full name of app.support.SupportViewModel, used to match its lazy class key.
 */
package support;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class SupportViewModelKey {
  public static String lazyClassKeyName = "app.support.SupportViewModel";
}
