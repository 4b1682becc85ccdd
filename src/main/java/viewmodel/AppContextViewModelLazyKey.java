/*
 * Same name again; must equal AppContextViewModel's fully qualified name.
 */
package viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class AppContextViewModelLazyKey {
  public static String lazyClassKeyName = "app.viewmodel.AppContextViewModel";
}
