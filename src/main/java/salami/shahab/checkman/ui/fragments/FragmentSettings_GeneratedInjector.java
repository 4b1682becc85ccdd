package salami.shahab.checkman.ui.fragments;

/**
 * Generated entry point interface called by the generated
 * Hilt_FragmentSettings class.
 */
public interface FragmentSettings_GeneratedInjector {
  /**
   * Called from Hilt_FragmentSettings.injectDependencies, at most once per fragment instance
   * because of its injectionDone guard.
   */
  void injectFragmentSettings(FragmentSettings fragmentSettings);
}
