/*
 * Declares the application-wide component type. Besides SingletonComponent, it implements the
 * builder entry points for activity-retained and service components, and the fragment context flag
 * entry point. It also implements ApplicationInjector, the entry points used by the add-check and
 * alarms receivers, the reboot receiver's injector and WorkerFactoryEntryPoint. Any code that
 * casts the app component to one of these interfaces depends on it being listed here.
 */
package salami.shahab.checkman;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import app.work.WorkerFactoryEntryPoint;

import salami.shahab.checkman.receivers.AddCheckReceiver;
import salami.shahab.checkman.receivers.AlarmsReceiver;
import salami.shahab.checkman.receivers.RebootReceiver_GeneratedInjector;

public abstract class SingletonGeneratedComponent implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, ApplicationInjector, AddCheckReceiver.AddCheckReceiverEntryPoint, AlarmsReceiver.AlarmsReceiverEntryPoint, RebootReceiver_GeneratedInjector, WorkerFactoryEntryPoint {
}
