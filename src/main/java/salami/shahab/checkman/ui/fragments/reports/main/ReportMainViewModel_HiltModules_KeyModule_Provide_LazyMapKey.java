package salami.shahab.checkman.ui.fragments.reports.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class ReportMainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal ReportMainViewModel's fully qualified name, because the lazy class key is matched by
   * it.
   */
  public static String lazyClassKeyName = "salami.shahab.checkman.ui.fragments.reports.main.ReportMainViewModel";
}
