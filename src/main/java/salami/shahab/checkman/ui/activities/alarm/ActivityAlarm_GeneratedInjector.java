/*
 * Hilt entry point in the activity component whose single method injects the dependencies of a
 * given ActivityAlarm; Hilt_ActivityAlarm invokes it.
 */
package salami.shahab.checkman.ui.activities.alarm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ActivityAlarm.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityAlarm_GeneratedInjector {
  void injectActivityAlarm(ActivityAlarm activityAlarm);
}
