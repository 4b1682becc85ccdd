package salami.shahab.checkman.ui.fragments.dialog;

/**
 * The component object is cast to this to inject DialogRules.
 */
public interface DialogRules_GeneratedInjector {
  void injectDialogRules(DialogRules dialogRules);
}
