package salami.shahab.checkman.ui.fragments.reports;

/**
 * The component object is cast to this to inject DialogFragmentCreateReport.
 */
public interface DialogFragmentCreateReport_GeneratedInjector {
  void injectDialogFragmentCreateReport(DialogFragmentCreateReport dialogFragmentCreateReport);
}
