/*
 * Hilt entry point in the fragment component; the generated component implements it, and its
 * method injects the fields of AccountFragment.
 */
package injection;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ui.account.profile.AccountFragment;

@OriginatingElement(
    topLevelClass = AccountFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}
