/*
 * Full name of app.viewmodel.AppContextViewModel, matched by its lazy class key.
 */
package viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class AppContextViewModelKey {
  public static String lazyClassKeyName = "app.viewmodel.AppContextViewModel";
}
