/*
 * Holds the same AddCheckViewModel class name string, here used as the lazy map key for the key
 * module's provide method.
 */
package salami.shahab.checkman.ui.activities.add_check;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class AddCheckViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "salami.shahab.checkman.ui.activities.add_check.AddCheckViewModel";
}
