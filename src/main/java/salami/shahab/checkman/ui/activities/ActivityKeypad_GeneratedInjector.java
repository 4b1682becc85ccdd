/*
 * Entry point in the activity component. Hilt_ActivityKeypad casts that component to this type and
 * calls injectActivityKeypad to fill an ActivityKeypad's fields.
 */
package salami.shahab.checkman.ui.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ActivityKeypad.class
)
@GeneratedEntryPoint
public interface ActivityKeypad_GeneratedInjector {
  void injectActivityKeypad(ActivityKeypad activityKeypad);
}
