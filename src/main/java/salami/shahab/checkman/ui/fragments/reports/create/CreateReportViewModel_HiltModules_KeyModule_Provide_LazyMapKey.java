/*
 * Keeps CreateReportViewModel's full class name as a string, which serves as the lazy map key for
 * the key module's provide entry.
 */
package salami.shahab.checkman.ui.fragments.reports.create;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class CreateReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "salami.shahab.checkman.ui.fragments.reports.create.CreateReportViewModel";
}
