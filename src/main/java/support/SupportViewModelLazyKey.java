/*
 * Same name again; must equal SupportViewModel's fully qualified name.
 */
package support;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class SupportViewModelLazyKey {
  public static String lazyClassKeyName = "app.support.SupportViewModel";
}
