/*
 * Injects FragmentBanks from the fragment lifecycle. Either onAttach overload creates a component
 * context wrapper once and then injects at most once, using the FragmentBanks_GeneratedInjector
 * taken from the generated component. getContext returns that wrapper, and the layout inflater is
 * cloned into the context that f_2.c gives.
 */
package salami.shahab.checkman.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import flags.FragmentContextFlag;

import component.Casts;
import component.Checks;
import component.ComponentHolder;

public abstract class Hilt_FragmentBanks extends MyFragment {
  private ContextWrapper componentContext;

  private boolean hasParentContext;

  private boolean injectionDone = false;

  /**
   * The wrapper is built only on first use, and the flag is read from the same host context. Later
   * calls keep both values unchanged.
   */
  private void ensureInjected() {
    if (this.componentContext == null) {
      this.componentContext = dagger.hilt.android.internal.managers.f_2.b(super.getContext(), this);
      this.hasParentContext = FragmentContextFlag.isSet(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without a host context, report none unless the flag is set.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureInjected();
    return this.componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // This passes only when no wrapper exists yet or when f_2.d of the existing wrapper is this
    // same activity; attaching to a different activity fails with this message.
    Checks.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureInjected();
    injectDependencies();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureInjected();
    injectDependencies();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(dagger.hilt.android.internal.managers.f_2.c(localInflater, this));
  }

  @Override
  protected void injectDependencies() {
    // The flag is set before injecting, so the other onAttach path, or a later attach, does not
    // inject a second time.
    if (!injectionDone) {
      injectionDone = true;
      // The fragment casts itself to ComponentHolder to reach the generated component, then casts
      // that component to this fragment's injector interface.
      FragmentBanks_GeneratedInjector injector = ((FragmentBanks_GeneratedInjector) ((ComponentHolder) Casts.cast(this)).generatedComponent());
      injector.injectFragmentBanks((FragmentBanks) Casts.cast(this));
    }
  }
}
