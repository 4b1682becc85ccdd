/*
 * Entry point in the activity component. Hilt_ActivityShowChart casts that component to this type
 * and calls injectActivityShowChart to fill an ActivityShowChart's fields.
 */
package salami.shahab.checkman.ui.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ActivityShowChart.class
)
@GeneratedEntryPoint
public interface ActivityShowChart_GeneratedInjector {
  void injectActivityShowChart(ActivityShowChart activityShowChart);
}
