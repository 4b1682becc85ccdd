/*
 * Same name again; must equal UpdateViewModel's full class name.
 */
package update;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class UpdateViewModelLazyKey {
  public static String lazyClassKeyName = "app.update.UpdateViewModel";
}
