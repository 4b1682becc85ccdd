/*
 * Base for ActivityReminder that injects the activity's fields through
 * ActivityReminder_GeneratedInjector when a context becomes available, guarded so it happens at
 * most once per instance.
 */
package salami.shahab.checkman.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ActivityReminder extends MyActivity {
  private boolean injected = false;

  Hilt_ActivityReminder() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so neither a repeated callback nor a throwing
      // injection causes a second attempt.
      injected = true;
      ((ActivityReminder_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivityReminder(((ActivityReminder) UnsafeCasts.unsafeCast(this)));
    }
  }
}
