/*
 * Keeps AlarmViewModel's fully qualified class name as the string key for Dagger's lazy
 * class-keyed binding.
 */
package salami.shahab.checkman.ui.activities.alarm;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class AlarmViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "salami.shahab.checkman.ui.activities.alarm.AlarmViewModel";
}
