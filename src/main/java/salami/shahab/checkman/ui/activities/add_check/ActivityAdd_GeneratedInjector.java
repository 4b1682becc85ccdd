/*
 * Hilt entry point installed in the activity component; its one method takes an ActivityAdd and
 * injects its dependencies, and Hilt_ActivityAdd calls it.
 */
package salami.shahab.checkman.ui.activities.add_check;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ActivityAdd.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityAdd_GeneratedInjector {
  void injectActivityAdd(ActivityAdd activityAdd);
}
