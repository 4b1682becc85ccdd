/*
 * Hilt entry point the generated fragment component implements; BankFragment's base casts the
 * component to it and calls injectBankFragment once.
 */
package dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import bank.dialog.BankFragment;

@OriginatingElement(
    topLevelClass = BankFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogInjector {
  void injectBankFragment(BankFragment bankFragment);
}
