/*
 * Entry point in the activity component. Hilt_ActivityReminder casts that component to this type
 * and calls injectActivityReminder to fill an ActivityReminder's fields.
 */
package salami.shahab.checkman.ui.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ActivityReminder.class
)
@GeneratedEntryPoint
public interface ActivityReminder_GeneratedInjector {
  void injectActivityReminder(ActivityReminder activityReminder);
}
