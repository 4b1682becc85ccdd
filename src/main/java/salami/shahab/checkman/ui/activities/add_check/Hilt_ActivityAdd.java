/*
 * Injects ActivityAdd's dependencies once: the constructor registers a listener that calls inject
 * when the activity's context becomes available, and inject fetches the component as
 * ActivityAdd_GeneratedInjector and passes this instance in.
 */
package salami.shahab.checkman.ui.activities.add_check;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import salami.shahab.checkman.ui.activities.MyActivity;

public abstract class Hilt_ActivityAdd extends MyActivity {
  private boolean injected = false;

  Hilt_ActivityAdd() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The injected flag makes every call after the first do nothing.
    if (!injected) {
      injected = true;
      ((ActivityAdd_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectActivityAdd(UnsafeCasts.<ActivityAdd>unsafeCast(this));
    }
  }
}
