/*
 * Entry point on the activity component; Hilt_ActivityMain.inject casts its component to it once
 * the context is available, to fill ActivityMain's fields.
 */
package salami.shahab.checkman.ui.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ActivityMain.class
)
@GeneratedEntryPoint
public interface MainEntryPoint {
  void injectActivityMain(ActivityMain activityMain);
}
