/*
 * Holds CheckbookViewModel's fully qualified name as a string, so Dagger can key its map binding
 * without loading that class early.
 */
package salami.shahab.checkman.ui.fragments.checkbooks;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class CheckbookViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "salami.shahab.checkman.ui.fragments.checkbooks.CheckbookViewModel";
}
