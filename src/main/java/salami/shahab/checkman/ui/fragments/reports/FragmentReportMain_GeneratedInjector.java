package salami.shahab.checkman.ui.fragments.reports;

/**
 * The component object is cast to this to inject FragmentReportMain.
 */
public interface FragmentReportMain_GeneratedInjector {
  void injectFragmentReportMain(FragmentReportMain fragmentReportMain);
}
