/*
 * Holds the same CheckbookViewModel class name as the lazy key for KeyModule.provide's entry in
 * Hilt's view-model key set.
 */
package salami.shahab.checkman.ui.fragments.checkbooks;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class CheckbookViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "salami.shahab.checkman.ui.fragments.checkbooks.CheckbookViewModel";
}
