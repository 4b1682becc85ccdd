/*
 * Full name of app.viewmodel.BackupListViewModel, matched by its lazy class key.
 */
package viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class BackupListViewModelKey {
  public static String lazyClassKeyName = "app.viewmodel.BackupListViewModel";
}
