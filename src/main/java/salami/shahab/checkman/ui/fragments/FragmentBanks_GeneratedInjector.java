package salami.shahab.checkman.ui.fragments;

/**
 * Generated entry point interface called by the generated
 * Hilt_FragmentBanks class.
 */
public interface FragmentBanks_GeneratedInjector {
  /**
   * Called from Hilt_FragmentBanks.injectDependencies, at most once per fragment instance because
   * of its injectionDone guard.
   */
  void injectFragmentBanks(FragmentBanks fragmentBanks);
}
