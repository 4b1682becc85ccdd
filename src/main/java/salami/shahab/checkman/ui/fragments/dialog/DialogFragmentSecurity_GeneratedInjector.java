package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent through which DialogFragmentSecurity receives its
 * injections.
 */
@OriginatingElement(
    topLevelClass = DialogFragmentSecurity.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogFragmentSecurity_GeneratedInjector {
  void injectDialogFragmentSecurity(DialogFragmentSecurity dialogFragmentSecurity);
}
