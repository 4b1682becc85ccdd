/*
 * Entry point in the activity component that Hilt_ActivityPass casts to, then calls
 * injectActivityPass to fill an ActivityPass's fields.
 */
package salami.shahab.checkman.ui.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ActivityPass.class
)
@GeneratedEntryPoint
public interface ActivityPass_GeneratedInjector {
  void injectActivityPass(ActivityPass activityPass);
}
