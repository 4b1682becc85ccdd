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

import salami.shahab.checkman.ui.fragments.dialog.MyDialogFragment;

public abstract class Hilt_DialogFragmentCreateReport extends MyDialogFragment {
  private ContextWrapper componentContext;

  private boolean injected = false;

  private boolean isHiltContext;

  @Override
  public Context F() {
    // Null passes through only while isHiltContext is false; once it is set, the cached wrapper is
    // returned even if the base call yields null.
    if (super.F() == null && !isHiltContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // Built at most once; both the wrapper and the flag keep their first values for this
    // instance's lifetime.
    if (componentContext == null) {
      componentContext = f_2.b(super.F(), this);
      isHiltContext = a_2.a(super.F());
    }
  }

  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      // Flag set before the call, so a repeated attach never injects twice and an exception here
      // is not retried.
      injected = true;
      ((DialogFragmentCreateReport_GeneratedInjector) ((c_2) e_2.a(this)).generatedComponent()).injectDialogFragmentCreateReport((DialogFragmentCreateReport) e_2.a(this));
    }
  }

  @Override
  public void K0(Activity activity) {
    super.K0(activity);
    ContextWrapper componentContext = this.componentContext;
    // A null wrapper means first attach; otherwise a different activity fails this check, because
    // the cached wrapper is not rebuilt.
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
    // A cloned inflater is returned so the inflater from super is left unchanged.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }
}
