package salami.shahab.checkman.ui.fragments.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class FragmentSettingViewmodel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal FragmentSettingViewmodel's fully qualified name, because the lazy class key is matched by
   * it.
   */
  public static String lazyClassKeyName = "salami.shahab.checkman.ui.fragments.settings.FragmentSettingViewmodel";
}
