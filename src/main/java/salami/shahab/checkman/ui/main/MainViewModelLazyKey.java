/*
 * Second holder of MainViewModel's name; it must stay equal to the class's full name.
 */
package salami.shahab.checkman.ui.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class MainViewModelLazyKey {
  public static String lazyClassKeyName = "salami.shahab.checkman.ui.main.MainViewModel";
}
