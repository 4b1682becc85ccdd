/*
 * Keeps ExportListViewModel's full class name as a string, used as the lazy map key for the key
 * module's provide entry.
 */
package salami.shahab.checkman.ui.fragments.reports.export;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class ExportListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "salami.shahab.checkman.ui.fragments.reports.export.ExportListViewModel";
}
