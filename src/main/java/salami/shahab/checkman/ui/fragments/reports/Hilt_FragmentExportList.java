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

public abstract class Hilt_FragmentExportList extends MyFragment {
  private ContextWrapper componentContext;

  private boolean injected = false;

  private boolean isHiltContext;

  @Override
  public Context F() {
    // Once isHiltContext is set, the cached wrapper is returned even if the base call gives null.
    if (super.F() == null && !isHiltContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // Runs at most once; a later base context never replaces the first wrapper or flag.
    if (componentContext == null) {
      componentContext = f_2.b(super.F(), this);
      isHiltContext = a_2.a(super.F());
    }
  }

  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      // Marked first, so re-entry or a second attach skips injection, and a throwing injection is
      // not repeated.
      injected = true;
      ((FragmentExportList_GeneratedInjector) ((c_2) e_2.a(this)).generatedComponent()).injectFragmentExportList((FragmentExportList) e_2.a(this));
    }
  }

  @Override
  public void K0(Activity activity) {
    super.K0(activity);
    ContextWrapper componentContext = this.componentContext;
    // Allowed when no wrapper exists yet; after that the activity must be the same, as the wrapper
    // stays fixed.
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
    // Clones instead of modifying, leaving the inflater from super as it was.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }
}
