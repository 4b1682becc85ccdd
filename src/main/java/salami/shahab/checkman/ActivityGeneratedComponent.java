/*
 * Declares the activity-scoped Hilt component type. It combines ActivityComponent with the entry
 * points Hilt uses to build default view model factories and child fragment and view components.
 * It also adds the injector interfaces of the app's activities and MainEntryPoint. The class is
 * abstract and only lists interfaces, so injecting a new activity means adding its injector
 * interface here. Otherwise, casting this component to that injector at injection time fails with
 * a ClassCastException.
 */
package salami.shahab.checkman;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import salami.shahab.checkman.ui.activities.ActivityBackup_GeneratedInjector;
import salami.shahab.checkman.ui.activities.ActivityKeypad_GeneratedInjector;
import salami.shahab.checkman.ui.activities.ActivityPass_GeneratedInjector;
import salami.shahab.checkman.ui.activities.ActivityReminder_GeneratedInjector;
import salami.shahab.checkman.ui.activities.ActivityShowChart_GeneratedInjector;
import salami.shahab.checkman.ui.activities.MyActivity_GeneratedInjector;
import salami.shahab.checkman.ui.activities.add_check.ActivityAdd_GeneratedInjector;
import salami.shahab.checkman.ui.activities.alarm.ActivityAlarm_GeneratedInjector;
import salami.shahab.checkman.ui.main.MainEntryPoint;

public abstract class ActivityGeneratedComponent implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, ActivityBackup_GeneratedInjector, ActivityKeypad_GeneratedInjector, ActivityPass_GeneratedInjector, ActivityReminder_GeneratedInjector, ActivityShowChart_GeneratedInjector, MyActivity_GeneratedInjector, ActivityAdd_GeneratedInjector, ActivityAlarm_GeneratedInjector, MainEntryPoint {
}
