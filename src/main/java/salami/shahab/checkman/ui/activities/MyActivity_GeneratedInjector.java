/*
 * Entry point in the activity component that Hilt_MyActivity casts to, then calls injectMyActivity
 * to fill a MyActivity's fields.
 */
package salami.shahab.checkman.ui.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MyActivity.class
)
@GeneratedEntryPoint
public interface MyActivity_GeneratedInjector {
  void injectMyActivity(MyActivity myActivity);
}
