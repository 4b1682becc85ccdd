package salami.shahab.checkman.ui.fragments;

/**
 * Generated entry point interface called by the generated
 * Hilt_FragmentSupport class.
 */
public interface FragmentSupport_GeneratedInjector {
  /**
   * Called from Hilt_FragmentSupport.injectDependencies, at most once per fragment instance
   * because of its injectionDone guard.
   */
  void injectFragmentSupport(FragmentSupport fragmentSupport);
}
