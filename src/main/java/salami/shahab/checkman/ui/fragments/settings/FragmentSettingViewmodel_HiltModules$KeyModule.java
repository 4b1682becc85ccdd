package salami.shahab.checkman.ui.fragments.settings;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public abstract class FragmentSettingViewmodel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(FragmentSettingViewmodel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
