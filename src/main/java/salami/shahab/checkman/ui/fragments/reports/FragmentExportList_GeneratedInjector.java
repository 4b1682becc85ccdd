package salami.shahab.checkman.ui.fragments.reports;

/**
 * The component object is cast to this to inject FragmentExportList.
 */
public interface FragmentExportList_GeneratedInjector {
  void injectFragmentExportList(FragmentExportList fragmentExportList);
}
