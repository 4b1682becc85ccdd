package bank.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dialog.DialogInjector;

import salami.shahab.checkman.ui.fragments.MyFragment;

/** Hilt base of BankFragment: injects it through DialogInjector, the entry point that names it. */
public abstract class BaseFragment extends MyFragment {
  private boolean injected = false;

  BaseFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectBankFragment(UnsafeCasts.<BankFragment>unsafeCast(this));
    }
  }
}
