/*
 * Gives FragmentReportMain a wrapped component context and member injection that runs at most
 * once. Whichever of the two attach overrides, K0 or L0, runs first builds the wrapper. It then
 * casts the component owner to FragmentReportMain_GeneratedInjector and injects. Later calls reuse
 * the cached wrapper and skip injection.
 */
package salami.shahab.checkman.ui.fragments.reports;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.f_2;

import f3.a_2;

import k3.c_2;
import k3.d_2;
import k3.e_2;

import salami.shahab.checkman.ui.fragments.MyFragment;

public abstract class Hilt_FragmentReportMain extends MyFragment {
  private ContextWrapper componentContext;

  /**
   * Shared by both attach overrides, so injection happens only on the first call.
   */
  private boolean injected = false;

  private boolean isHiltContext;

  @Override
  public Context F() {
    // Returns null only while the inherited context is null and no Hilt context was recorded;
    // otherwise it builds the wrapper if needed and returns it.
    if (super.F() == null && !isHiltContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // Built only once, so any later context is ignored; K0 depends on this when it checks the
    // existing wrapper.
    if (componentContext == null) {
      componentContext = f_2.b(super.F(), this);
      isHiltContext = a_2.a(super.F());
    }
  }

  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a reentrant call during injection does not inject a second time.
      injected = true;
      ((FragmentReportMain_GeneratedInjector) ((c_2) e_2.a(this)).generatedComponent()).injectFragmentReportMain((FragmentReportMain) e_2.a(this));
    }
  }

  @Override
  public void K0(Activity activity) {
    super.K0(activity);
    ContextWrapper componentContext = this.componentContext;
    // Passes when no wrapper exists yet, or when the existing wrapper resolves through f_2.d to
    // this same activity.
    d_2.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public void L0(Context context) {
    super.L0(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater X0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.X0(savedInstanceState);
    // Clones the inflater over the context from f_2.c so views inflated by this fragment see that
    // context.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }
}
