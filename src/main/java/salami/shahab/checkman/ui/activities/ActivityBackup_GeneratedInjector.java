/*
 * Entry point in the activity component. Hilt_ActivityBackup casts that component to this type and
 * calls injectActivityBackup to fill an ActivityBackup's fields.
 */
package salami.shahab.checkman.ui.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ActivityBackup.class
)
@GeneratedEntryPoint
public interface ActivityBackup_GeneratedInjector {
  void injectActivityBackup(ActivityBackup activityBackup);
}
