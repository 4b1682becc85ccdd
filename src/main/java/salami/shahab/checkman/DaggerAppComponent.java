/*
 * Builds and holds the app's object graph for Hilt: a root application component plus child
 * components for retained activities, activities, fragments, views, view models and services, each
 * keeping references to its parents so child bindings can reach root singletons. The root stores
 * its singletons in lazy providers, each a SwitchingProvider whose integer id picks the switch
 * case that constructs the object, and those cases pull their own dependencies from other
 * providers, so one first get() can resolve a whole chain. Child components come from builders
 * that demand their Android object before build(). Activities and fragments get view models
 * through a factory that pairs a class-key map with a new view-model component builder. Workers
 * are created through a map from worker class name to assisted factory.
 */
package salami.shahab.checkman;

import app.ads.AdsRepositoryFactory;
import salami.shahab.checkman.data.network.RetrofitDastecheckNetwork;
import bank.dialog.BankFragment;
import bank.dialog.BankListViewModel;
import bank.BankListViewModelKey;
import bank.BankListViewModelKeyModule;
import bank.BankListViewModelLazyKey;
import client.ClientConfig;
import salami.shahab.checkman.data.network.di.NetworkModule;
import config.TransactionHistoryViewModel;
import history.TransactionHistoryViewModelKey;
import history.TransactionHistoryViewModelKeyModule;
import history.TransactionHistoryViewModelLazyKey;
import account.login.RegisterAndLoginViewModel;
import login.RegisterAndLoginViewModelKey;
import login.RegisterAndLoginViewModelKeyModule;
import login.RegisterAndLoginViewModelLazyKey;
import checkman.payment.SubscriptionViewModel;
import payment.SubscriptionViewModelKey;
import payment.SubscriptionViewModelKeyModule;
import payment.SubscriptionViewModelLazyKey;
import app.plans.PurchaseViewModel;
import plans.PurchaseViewModelKey;
import plans.PurchaseViewModelKeyModule;
import plans.PurchaseViewModelLazyKey;
import app.prefs.SecureStringCipher;
import app.prefs.SubscriptionStore;
import app.prefs.UpdateCheckCache;
import app.prefs.UserPrefs;
import ui.account.profile.AccountFragment;
import app.repository.AdsRepository;
import app.repository.BankRepository;
import app.repository.CheckBookRepository;
import app.repository.CheckRepository;
import app.repository.PlanRepository;
import app.repository.AccountRepository;
import app.repository.VersionRepository;
import app.ui.component.CustomScreenFragment;
import app.ui.component.FragmentComposeBottomSheet;
import app.support.SupportViewModel;
import support.SupportViewModelKey;
import support.SupportViewModelKeyModule;
import support.SupportViewModelLazyKey;
import app.bank.BankDataUpdater;
import app.update.UpdateViewModel;
import update.UpdateViewModelKey;
import update.UpdateViewModelKeyModule;
import update.UpdateViewModelLazyKey;
import verification.VerificationOtpViewModelKey;
import verification.VerificationOtpViewModelKeyModule;
import verification.VerificationOtpViewModelLazyKey;
import viewmodel.AdsViewModelKey;
import viewmodel.AdsViewModelKeyModule;
import viewmodel.AdsViewModelLazyKey;
import app.viewmodel.AppContextViewModel;
import viewmodel.AppContextViewModelKey;
import viewmodel.AppContextViewModelKeyModule;
import viewmodel.AppContextViewModelLazyKey;
import app.viewmodel.BackupListViewModel;
import viewmodel.BackupListViewModelKey;
import viewmodel.BackupListViewModelKeyModule;
import viewmodel.BackupListViewModelLazyKey;
import app.viewmodel.CheckViewModel;
import viewmodel.CheckViewModelKey;
import viewmodel.CheckViewModelKeyModule;
import viewmodel.CheckViewModelLazyKey;
import app.viewmodel.ChecksViewModel;
import viewmodel.ChecksViewModelKey;
import viewmodel.ChecksViewModelKeyModule;
import viewmodel.ChecksViewModelLazyKey;
import app.viewmodel.UploadViewModel;
import viewmodel.UploadViewModelKey;
import viewmodel.UploadViewModelKeyModule;
import viewmodel.UploadViewModelLazyKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import retrofit2.CallAdapter;

import salami.shahab.checkman.data.DataModule_ProvideAdsDataStoreFactory;
import salami.shahab.checkman.data.local.AppDatabase;
import salami.shahab.checkman.data.local.DaosModule_ProvidesBankDaoFactory;
import salami.shahab.checkman.data.local.DaosModule_ProvidesCheckBookDaoFactory;
import salami.shahab.checkman.data.local.DaosModule_ProvidesCheckDaoFactory;
import salami.shahab.checkman.data.local.DatabaseModule;
import salami.shahab.checkman.data.local.DatabaseModule_ProvidesAppDatabaseFactory;
import salami.shahab.checkman.data.local.dao.BankDao;
import salami.shahab.checkman.data.local.dao.CheckBookDao;
import salami.shahab.checkman.data.local.dao.CheckDao;
import salami.shahab.checkman.data.network.da.AccountDataAccess;
import salami.shahab.checkman.data.network.da.AdsAccess;
import salami.shahab.checkman.data.network.da.FileDataAccess;
import salami.shahab.checkman.data.network.da.PlanDataAccess;
import salami.shahab.checkman.data.network.da.VersionDataAccess;
import salami.shahab.checkman.data.network.di.NetworkModule_OkHttpCallFactoryFactory;
import salami.shahab.checkman.data.network.di.NetworkModule_ProvideMoshiFactory;
import salami.shahab.checkman.data.network.di.NetworkModule_ProvidesAccountDataAccessFactory;
import salami.shahab.checkman.data.network.di.NetworkModule_ProvidesAdsAccessFactory;
import salami.shahab.checkman.data.network.di.NetworkModule_ProvidesFileDataAccessFactory;
import salami.shahab.checkman.data.network.di.NetworkModule_ProvidesNetworkCallAdapterFactoryFactory;
import salami.shahab.checkman.data.network.di.NetworkModule_ProvidesPlanAccessFactory;
import salami.shahab.checkman.data.network.di.NetworkModule_ProvidesVersionDataAccessFactory;
import salami.shahab.checkman.receivers.RebootReceiver;
import salami.shahab.checkman.repository.di.RepModule_BindAccountRepositoryFactory;
import salami.shahab.checkman.repository.di.RepModule_BindAdsRepositoryFactory;
import salami.shahab.checkman.repository.di.RepModule_BindBankRepositoryFactory;
import salami.shahab.checkman.repository.di.RepModule_BindCheckRepositoryFactory;
import salami.shahab.checkman.repository.di.RepModule_BindCheckbookRepositoryFactory;
import salami.shahab.checkman.repository.di.RepModule_BindPlanRepositoryFactory;
import salami.shahab.checkman.repository.di.RepModule_ProvideApplicationCoroutineScopeFactory;
import salami.shahab.checkman.repository.di.RepModule_ProvideVersionRepositoryFactory;
import salami.shahab.checkman.ui.account.verification.VerificationOtpViewModel;
import salami.shahab.checkman.ui.activities.ActivityBackup;
import salami.shahab.checkman.ui.activities.ActivityKeypad;
import salami.shahab.checkman.ui.activities.ActivityPass;
import salami.shahab.checkman.ui.activities.ActivityReminder;
import salami.shahab.checkman.ui.activities.ActivityReminder_MembersInjector;
import salami.shahab.checkman.ui.activities.ActivityShowChart;
import salami.shahab.checkman.ui.activities.ActivityShowChart_MembersInjector;
import salami.shahab.checkman.ui.activities.MyActivity;
import salami.shahab.checkman.ui.activities.add_check.ActivityAdd;
import salami.shahab.checkman.ui.activities.add_check.AddCheckViewModel;
import salami.shahab.checkman.ui.activities.add_check.AddCheckViewModel_HiltModules;
import salami.shahab.checkman.ui.activities.add_check.AddCheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import salami.shahab.checkman.ui.activities.add_check.AddCheckViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import salami.shahab.checkman.ui.activities.alarm.ActivityAlarm;
import salami.shahab.checkman.ui.activities.alarm.AlarmViewModel;
import salami.shahab.checkman.ui.activities.alarm.AlarmViewModel_HiltModules;
import salami.shahab.checkman.ui.activities.alarm.AlarmViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import salami.shahab.checkman.ui.activities.alarm.AlarmViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import salami.shahab.checkman.ui.fragments.FragmentArchive;
import salami.shahab.checkman.ui.fragments.FragmentHelp;
import salami.shahab.checkman.ui.fragments.FragmentHome;
import salami.shahab.checkman.ui.fragments.FragmentListCheckMain;
import salami.shahab.checkman.ui.fragments.FragmentMains;
import salami.shahab.checkman.ui.fragments.FragmentRaas;
import salami.shahab.checkman.ui.fragments.MyFragment;
import salami.shahab.checkman.ui.fragments.checkbooks.CheckbookViewModel;
import salami.shahab.checkman.ui.fragments.checkbooks.CheckbookViewModel_HiltModules;
import salami.shahab.checkman.ui.fragments.checkbooks.CheckbookViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import salami.shahab.checkman.ui.fragments.checkbooks.CheckbookViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import salami.shahab.checkman.ui.fragments.checkbooks.DialogFragmentAddCheckbook;
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentCheckbookActives;
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentCheckbookArchives;
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentCheckbooks;
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentChecks;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAddSampleCheck;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCheck;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCounterParty;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentDateType;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentMoney;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentPassiveCheck;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentReminderAddCheck;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSecurity;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentShowHelp;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSort;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSound;
import salami.shahab.checkman.ui.fragments.dialog.MyDialogFragment;
import salami.shahab.checkman.ui.fragments.reports.DialogFragmentFilter;
import salami.shahab.checkman.ui.fragments.reports.DialogFragmentFilter_MembersInjector;
import salami.shahab.checkman.ui.fragments.reports.FragmentCheckListReport;
import salami.shahab.checkman.ui.fragments.reports.create.CreateReportViewModel;
import salami.shahab.checkman.ui.fragments.reports.create.CreateReportViewModel_HiltModules;
import salami.shahab.checkman.ui.fragments.reports.create.CreateReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import salami.shahab.checkman.ui.fragments.reports.create.CreateReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import salami.shahab.checkman.ui.fragments.reports.create.DialogFragmentCreateReport;
import salami.shahab.checkman.ui.fragments.reports.export.ExportListViewModel;
import salami.shahab.checkman.ui.fragments.reports.export.ExportListViewModel_HiltModules;
import salami.shahab.checkman.ui.fragments.reports.export.ExportListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import salami.shahab.checkman.ui.fragments.reports.export.ExportListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import salami.shahab.checkman.ui.fragments.reports.export.FragmentExportList;
import salami.shahab.checkman.ui.fragments.reports.main.FragmentReportMain;
import salami.shahab.checkman.ui.fragments.reports.main.ReportMainViewModel;
import salami.shahab.checkman.ui.fragments.reports.main.ReportMainViewModel_HiltModules;
import salami.shahab.checkman.ui.fragments.reports.main.ReportMainViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import salami.shahab.checkman.ui.fragments.reports.main.ReportMainViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import salami.shahab.checkman.ui.fragments.settings.FragmentSettingViewmodel;
import salami.shahab.checkman.ui.fragments.settings.FragmentSettingViewmodel_HiltModules;
import salami.shahab.checkman.ui.fragments.settings.FragmentSettingViewmodel_HiltModules_BindsModule_Binds_LazyMapKey;
import salami.shahab.checkman.ui.fragments.settings.FragmentSettingViewmodel_HiltModules_KeyModule_Provide_LazyMapKey;
import salami.shahab.checkman.ui.fragments.settings.FragmentSettings;
import salami.shahab.checkman.ui.main.ActivityMain;
import salami.shahab.checkman.ui.main.MainViewModel;
import salami.shahab.checkman.ui.main.MainViewModelKey;
import salami.shahab.checkman.ui.main.MainViewModelKeyModule;
import salami.shahab.checkman.ui.main.MainViewModelLazyKey;
import salami.shahab.checkman.workers.CheckRescheduleWorker;
import salami.shahab.checkman.workers.SyncAdsWorker;
import salami.shahab.checkman.workers.UpdateProfileWorker;

/**
 * Entry type for the graph; callers obtain a builder, give it the application context module and
 * call build() once to get the root component.
 */
public abstract class DaggerAppComponent {
  /**
   * Returns a new builder on each call; nothing is shared between builders until build() creates a
   * root.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Collects modules for the root component. Only the application context module has a setter, so
   * the other three module fields are still null when build() runs and are always filled with
   * default instances there.
   */
  public static final class AppComponentBuilder {
    private ApplicationContextModule applicationContextModule;

    /**
     * Module object handed to the ads data store factory in root case 10; its type is what the
     * code uses, whatever the field is called.
     */
    private AdsRepositoryFactory dataModule;

    private DatabaseModule databaseModule;

    /**
     * Single NetworkModule instance passed to every network factory call (Moshi, call factory,
     * call adapter factory and the five data-access providers).
     */
    private NetworkModule utilityModule;

    private AppComponentBuilder() {
    }

    /**
     * checkNotNull throws NullPointerException right away for a null argument, so build() only has
     * to catch the case where this setter was never called.
     */
    public AppComponentBuilder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fails with IllegalStateException when the application context module was never set. Each
     * call constructs a new AppComponentImpl, so building twice yields two independent sets of
     * singletons, for example two AppDatabase instances.
     */
    public SingletonGeneratedComponent build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Default modules are made only when the field is still null; with no setters for them, the
      // defaults are always used.
      if (dataModule == null) {
        this.dataModule = new AdsRepositoryFactory();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (utilityModule == null) {
        this.utilityModule = new NetworkModule();
      }
      // Module instances are passed in before any provider exists, because the switch cases read
      // them through the component's fields when they first run.
      return new AppComponentImpl(applicationContextModule, dataModule, databaseModule, utilityModule);
    }
  }

  /**
   * Builds the innermost view-with-fragment component; it captures all four ancestors at creation
   * and needs only the View before build().
   */
  private static final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private View view;

    private ViewWithFragmentComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }

    @Override
    public ViewWithFragmentComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentGeneratedComponent build() {
      // A missing view turns into IllegalStateException here; a null view was already rejected by
      // the setter.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
    }
  }

  /**
   * Same pattern as the view-with-fragment builder but tied to an activity rather than a fragment,
   * so it carries three ancestors.
   */
  private static final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private View view;

    private ViewComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public ViewComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewGeneratedComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
    }
  }

  /**
   * Builds one view-model component per request from the Hilt factory; it is bound to the root and
   * to the retained-activity component it was created under.
   */
  private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      // Null handles are rejected immediately; build() separately checks that the setter was
      // called.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelGeneratedComponent build() {
      // Checks run in this order, so when both values are missing the error names SavedStateHandle
      // first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds a service component; it needs the root only, because services have no activity
   * ancestry.
   */
  private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private Service service;

    private ServiceComponentBuilderImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceGeneratedComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponentImpl, service);
    }
  }

  /**
   * Builds a fragment component under a given activity; the fragment must be set before build().
   */
  private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    private FragmentComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentGeneratedComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  /**
   * Builds an activity component under a retained-activity component; the Activity is required.
   */
  private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityGeneratedComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  /**
   * Builds the retained-activity component, the parent of activity and view-model components; it
   * requires a SavedStateHandleHolder.
   */
  private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private SavedStateHandleHolder holder;

    private ActivityRetainedComponentBuilderImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(
        SavedStateHandleHolder holder) {
      this.holder = Preconditions.checkNotNull(holder);
      return this;
    }

    @Override
    public ActivityRetainedGeneratedComponent build() {
      Preconditions.checkBuilderRequirement(holder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponentImpl, holder);
    }
  }

  /**
   * Root component for the app. It owns the module instances and one lazy provider per
   * application-wide binding, resolves DAOs and data-access objects on demand, and hands out
   * builders for retained-activity and service components.
   */
  private static final class AppComponentImpl extends SingletonGeneratedComponent {
    private final ApplicationContextModule applicationContextModule;

    private final AdsRepositoryFactory dataModule;

    private final DatabaseModule databaseModule;

    private final NetworkModule utilityModule;

    /**
     * Self-reference handed to every SwitchingProvider; field initializers run before the
     * constructor body, so it is already set when initialize() passes it along.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Provider fields are raw-typed, so every get() result is cast at the call site. Which object
     * a field yields is fixed by the id it is given in initialize(), not by its name: this one
     * uses id 1 and caches the one AppDatabase behind every DAO method.
     */
    Provider appDatabaseProvider;

    /**
     * Id 0: caches the single BankDataUpdater that injectApplication hands to the application.
     */
    Provider appRepositoryProvider;

    /**
     * Id 2: caches the CheckRepository shared by the check-reschedule worker, several view models,
     * checkRepository() and the activity injectors.
     */
    Provider checkRepositoryProvider;

    /**
     * Id 3: caches the assisted factory that creates CheckRescheduleWorker instances; it is one of
     * the three values in the worker map.
     */
    Provider checkRescheduleWorkerProvider;

    /**
     * Id 8: caches the ClientConfig that the call factory in case 7 is built from.
     */
    Provider userPreferencesHelperProvider;

    /**
     * Id 7: caches the okhttp3.Call.Factory used by the network client.
     */
    Provider okHttpClientProvider;

    /**
     * Id 9: caches the retrofit2 CallAdapter.Factory passed to the network client.
     */
    Provider retrofitProvider;

    /**
     * Id 6: caches the one RetrofitDastecheckNetwork; the ads, account, file, plan and version
     * data-access methods all build on it.
     */
    Provider dataAccessClientProvider;

    /**
     * Id 10: caches the app.ads.AdsRepository that case 5 wraps.
     */
    Provider adsDataStoreProvider;

    /**
     * Id 5: caches the app.repository.AdsRepository used by SyncAdsWorker and by the view models
     * built in cases 11 and 13.
     */
    Provider syncAdsWorkerProvider;

    /**
     * Id 4: caches the assisted factory for SyncAdsWorker, stored in the worker map under that
     * worker's class name.
     */
    Provider syncAdsWorkerFactoryProvider;

    /**
     * Id 14: caches the SecureStringCipher that SubscriptionStore is built with.
     */
    Provider userPreferencesProvider;

    /**
     * Id 13: caches the SubscriptionStore; account, plan and many view-model bindings receive this
     * same instance.
     */
    Provider activityHelperProvider;

    /**
     * Holds the AccountRepository singleton (case 12). It is application-scoped, not tied to any
     * screen.
     */
    Provider accountRepositoryProvider;

    /**
     * Holds the factory stored in the worker map under the UpdateProfileWorker class name.
     */
    Provider updateProfileWorkerProvider;

    /**
     * Id 15: caches the BankRepository used by the bank list, check, alarm and checkbook view
     * models and by two injectors.
     */
    Provider bankRepositoryProvider;

    /**
     * Id 16: caches the VersionRepository shared by MainViewModel and UpdateViewModel.
     */
    Provider versionRepositoryProvider;

    /**
     * Id 17: caches the CheckBookRepository used by AddCheckViewModel and CheckbookViewModel.
     */
    Provider checkbookRepositoryProvider;

    /**
     * Id 18: caches the PlanRepository shared by PurchaseViewModel and
     * TransactionHistoryViewModel.
     */
    Provider planRepositoryProvider;

    /**
     * Stores the modules before initialize() so that switch cases reading them later find them
     * set; no object of the graph is built during construction.
     */
    AppComponentImpl(ApplicationContextModule applicationContextModuleParam,
        AdsRepositoryFactory dataModuleParam, DatabaseModule databaseModuleParam,
        NetworkModule utilityModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.dataModule = dataModuleParam;
      this.databaseModule = databaseModuleParam;
      this.utilityModule = utilityModuleParam;
      initialize(applicationContextModuleParam, dataModuleParam, databaseModuleParam, utilityModuleParam);

    }

    /**
     * Not cached here: each call asks the module for a new lookup, but always on the one cached
     * network client, so the first call anywhere triggers the network chain of cases 6 to 9.
     */
    AdsAccess adsAccess() {
      return NetworkModule_ProvidesAdsAccessFactory.providesAdsAccess(utilityModule, (RetrofitDastecheckNetwork) dataAccessClientProvider.get());
    }

    /**
     * Obtains the DAO from the cached AppDatabase on each call; the first call in the app opens
     * the database through case 1.
     */
    BankDao bankDao() {
      return DaosModule_ProvidesBankDaoFactory.providesBankDao((AppDatabase) appDatabaseProvider.get());
    }

    /**
     * Resolved per call from the shared network client; case 12 is its only caller, and that runs
     * once because AccountRepository is cached.
     */
    AccountDataAccess accountDataAccess() {
      return NetworkModule_ProvidesAccountDataAccessFactory.providesAccountDataAccess(utilityModule, (RetrofitDastecheckNetwork) dataAccessClientProvider.get());
    }

    /**
     * Resolved per call from the shared database; only CheckBookRepository (case 17) uses it.
     */
    CheckBookDao checkBookDao() {
      return DaosModule_ProvidesCheckBookDaoFactory.providesCheckBookDao((AppDatabase) appDatabaseProvider.get());
    }

    /**
     * Resolved per call; both CheckRepository (case 2) and CheckBookRepository (case 17) use it,
     * each keeping the DAO it got at its own creation.
     */
    CheckDao checkDao() {
      return DaosModule_ProvidesCheckDaoFactory.providesCheckDao((AppDatabase) appDatabaseProvider.get());
    }

    /**
     * File data access from the shared network client; case 12 is its only caller.
     */
    FileDataAccess fileDataAccess() {
      return NetworkModule_ProvidesFileDataAccessFactory.providesFileDataAccess(utilityModule, (RetrofitDastecheckNetwork) dataAccessClientProvider.get());
    }

    // Worker class names mapped to their assisted factories
    Map getMapOfStringAndProviderOfWorkerAssistedFactoryOf() {
      // Three entries, matching the capacity of 3. The keys must equal the workers' fully
      // qualified class names exactly, since HiltWorkerFactory selects a factory by the class name
      // WorkManager passes, so moving or renaming a worker class requires changing its key here.
      return MapBuilder.<String, Object>newMapBuilder(3).put("salami.shahab.checkman.workers.CheckRescheduleWorker", checkRescheduleWorkerProvider).put("salami.shahab.checkman.workers.SyncAdsWorker", syncAdsWorkerFactoryProvider).put("salami.shahab.checkman.workers.UpdateProfileWorker", updateProfileWorkerProvider).build();
    }

    /**
     * Used both by SubscriptionStore (case 13) and by PlanRepository (case 18); each receives the
     * object from its own call.
     */
    PlanDataAccess planDataAccess() {
      return NetworkModule_ProvidesPlanAccessFactory.providesPlanAccess(utilityModule, (RetrofitDastecheckNetwork) dataAccessClientProvider.get());
    }

    /**
     * Only VersionRepository (case 16) uses it.
     */
    VersionDataAccess versionDataAccess() {
      return NetworkModule_ProvidesVersionDataAccessFactory.providesVersionDataAccess(utilityModule, (RetrofitDastecheckNetwork) dataAccessClientProvider.get());
    }

    /**
     * Builds wrapper providers only; no dependency is resolved here, so the order of these
     * assignments does not matter as long as every field is set before the first get().
     * DoubleCheck caches one instance under a lock; SingleCheck also caches but without locking,
     * so racing first calls may each build one.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final AdsRepositoryFactory dataModuleParam, final DatabaseModule databaseModuleParam,
        final NetworkModule utilityModuleParam) {
      this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(appComponentImpl, 1));
      this.appRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BankDataUpdater>(appComponentImpl, 0));
      this.checkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CheckRepository>(appComponentImpl, 2));
      // The worker factories use SingleCheck. Each factory captures nothing but the component, so
      // an extra copy from a race behaves the same as the cached one.
      this.checkRescheduleWorkerProvider = SingleCheck.provider(new SwitchingProvider<>(appComponentImpl, 3));
      this.userPreferencesHelperProvider = DoubleCheck.provider(new SwitchingProvider<ClientConfig>(appComponentImpl, 8));
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<okhttp3.Call.Factory>(appComponentImpl, 7));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<CallAdapter.Factory>(appComponentImpl, 9));
      // Caching the network client here means every data-access method shares one client and the
      // same call factory.
      this.dataAccessClientProvider = DoubleCheck.provider(new SwitchingProvider<RetrofitDastecheckNetwork>(appComponentImpl, 6));
      this.adsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<app.ads.AdsRepository>(appComponentImpl, 10));
      this.syncAdsWorkerProvider = DoubleCheck.provider(new SwitchingProvider<AdsRepository>(appComponentImpl, 5));
      this.syncAdsWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponentImpl, 4));
      this.userPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SecureStringCipher>(appComponentImpl, 14));
      this.activityHelperProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionStore>(appComponentImpl, 13));
      // DoubleCheck keeps AccountRepository single even when a worker and a view model ask for it
      // concurrently on first use.
      this.accountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccountRepository>(appComponentImpl, 12));
      // Holds the UpdateProfileWorker factory (case 11), which resolves the AccountRepository
      // singleton on each create().
      this.updateProfileWorkerProvider = SingleCheck.provider(new SwitchingProvider<>(appComponentImpl, 11));
      this.bankRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BankRepository>(appComponentImpl, 15));
      this.versionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VersionRepository>(appComponentImpl, 16));
      this.checkbookRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CheckBookRepository>(appComponentImpl, 17));
      this.planRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PlanRepository>(appComponentImpl, 18));
    }

    /**
     * Passes the one BankDataUpdater into the application. On the first call this resolves case 0,
     * which opens the database for bankDao() and creates a new UserPrefs.
     */
    private BaseApplication injectBaseApplication2(BaseApplication instance) {
      MembersInjectorHelper.injectBankDataUpdater(instance, ((BankDataUpdater) (appRepositoryProvider.get())));
      return instance;
    }

    @Override
    public void injectApplication(BaseApplication baseApplication) {
      injectBaseApplication2(baseApplication);
    }

    @Override
    public HiltWorkerFactory getWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(getMapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    @Override
    public CheckRepository checkRepository() {
      return (CheckRepository) checkRepositoryProvider.get();
    }

    @Override
    public void injectRebootReceiver(RebootReceiver rebootReceiver) {
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public UserPrefs userPreferencesRepository() {
      return new UserPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Also uncached, making a new UpdateCheckCache with a Moshi from the module; only case 16
     * calls it, and that result is cached, so one instance lives inside VersionRepository.
     */
    UpdateCheckCache userPreferencesHelper() {
      return new UpdateCheckCache(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), NetworkModule_ProvideMoshiFactory.provideMoshi(utilityModule));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilderImpl(appComponentImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilderImpl(appComponentImpl);
    }

    /**
     * Constructs the root's bindings by id. get() builds a new object on every call; caching comes
     * only from the DoubleCheck or SingleCheck wrapper placed around it in initialize().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example of a chained first resolution, accountRepositoryProvider.get(): case 12 calls
        // accountDataAccess(), which triggers case 6, which pulls case 7 (which needs case 8 and a
        // new UserPrefs) and case 9; then fileDataAccess() reuses the now-cached client, and case
        // 13 resolves planDataAccess() and case 14.
        switch (id) {
          case 0: // app.bank.BankDataUpdater 
          // The updater receives a BankDao, a new UserPrefs and the application context; the
          // application keeps it through injectApplication.
          return (T) new BankDataUpdater(appComponentImpl.bankDao(), appComponentImpl.userPreferencesRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 1: // salami.shahab.checkman.data.local.AppDatabase 
          // Runs once per component because of the DoubleCheck wrapper; every DAO method depends
          // on this result.
          return (T) DatabaseModule_ProvidesAppDatabaseFactory.providesAppDatabase(appComponentImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 2: // app.repository.CheckRepository 
          // Wraps only the check DAO; because the result is cached, later DAO calls do not reach
          // this repository.
          return (T) RepModule_BindCheckRepositoryFactory.bindCheckRepository(appComponentImpl.checkDao());

          case 3: // factory for salami.shahab.checkman.workers.CheckRescheduleWorker 
          // Returns a factory rather than a worker; each create() makes a new
          // CheckRescheduleWorker and looks the repository up at that moment, not when the factory
          // was built.
          return (T) new WorkerAssistedFactory<CheckRescheduleWorker>() {
            @Override
            public CheckRescheduleWorker create(Context context, WorkerParameters params) {
              return new CheckRescheduleWorker(context,params,(CheckRepository) appComponentImpl.checkRepositoryProvider.get());
                      }
            };


          case 4: // factory for salami.shahab.checkman.workers.SyncAdsWorker 
          // Gives SyncAdsWorker the app.repository.AdsRepository from case 5, resolved when
          // create() runs.
          return (T) new WorkerAssistedFactory<SyncAdsWorker>() {
            @Override
            public SyncAdsWorker create(Context context, WorkerParameters params) {
              return new SyncAdsWorker(context,params,(AdsRepository) appComponentImpl.syncAdsWorkerProvider.get());
                      }
            };


          case 5: // repository.AdsRepository 
          // Two types share the simple name AdsRepository: case 10 yields app.ads.AdsRepository,
          // and this case builds app.repository.AdsRepository from it plus the ads data access, so
          // resolving this once also resolves case 10 and the network client.
          return (T) RepModule_BindAdsRepositoryFactory.bindAdsRepository(appComponentImpl.adsAccess(), ((app.ads.AdsRepository) (appComponentImpl.adsDataStoreProvider.get())));

          case 6: // api.ApiService 
          // Needs the cached call factory, the cached call adapter factory and a Moshi obtained
          // from the module on this call; being cached itself, the client is built once.
          return (T) new RetrofitDastecheckNetwork((okhttp3.Call.Factory) appComponentImpl.okHttpClientProvider.get(), (CallAdapter.Factory) appComponentImpl.retrofitProvider.get(), NetworkModule_ProvideMoshiFactory.provideMoshi(appComponentImpl.utilityModule));

          case 7: // call factory 
          // The call factory is configured from ClientConfig, so first use resolves case 8, which
          // creates a new UserPrefs.
          return (T) NetworkModule_OkHttpCallFactoryFactory.okHttpCallFactory(appComponentImpl.utilityModule, ((ClientConfig) (appComponentImpl.userPreferencesHelperProvider.get())));

          case 8: // client.ClientConfig 
          // ClientConfig keeps its own UserPrefs; later UserPrefs instances are separate objects.
          return (T) new ClientConfig(appComponentImpl.userPreferencesRepository());

          case 9: // retrofit2.CallAdapter.Factory 
          // Depends on the network module alone.
          return (T) NetworkModule_ProvidesNetworkCallAdapterFactoryFactory.providesNetworkCallAdapterFactory(appComponentImpl.utilityModule);

          case 10: // ads.AdsDataStore 
          // Ads data store from the context and a Moshi; cached through adsDataStoreProvider so
          // case 5 and any later caller share it.
          return (T) DataModule_ProvideAdsDataStoreFactory.provideAdsDataStore(appComponentImpl.dataModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), NetworkModule_ProvideMoshiFactory.provideMoshi(appComponentImpl.utilityModule));

          case 11: // factory for salami.shahab.checkman.workers.UpdateProfileWorker 
          return (T) new WorkerAssistedFactory<UpdateProfileWorker>() {
            @Override
            public UpdateProfileWorker create(Context context, WorkerParameters params) {
              // Each new UpdateProfileWorker gets the single AccountRepository, which builds the
              // network chain on the first call if nothing else has.
              return new UpdateProfileWorker(context,params,(AccountRepository) appComponentImpl.accountRepositoryProvider.get());
                      }
            };


          case 12: // app.repository.AccountRepository 
          // Seven dependencies; the coroutine scope is requested from the module here and not
          // cached by this component. The SubscriptionStore passed in is the same cached instance
          // used by cases 18 and the view models.
          return (T) RepModule_BindAccountRepositoryFactory.bindAccountRepository(appComponentImpl.accountDataAccess(), appComponentImpl.userPreferencesRepository(), NetworkModule_ProvideMoshiFactory.provideMoshi(appComponentImpl.utilityModule), RepModule_ProvideApplicationCoroutineScopeFactory.provideApplicationCoroutineScope(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), appComponentImpl.fileDataAccess(), (SubscriptionStore) appComponentImpl.activityHelperProvider.get());

          case 13: // app.prefs.SubscriptionStore 
          // Needs plan data access and the cached SecureStringCipher, so first use resolves case
          // 14 as well.
          return (T) new SubscriptionStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), appComponentImpl.planDataAccess(), (SecureStringCipher) appComponentImpl.userPreferencesProvider.get());

          case 14: // app.prefs.SecureStringCipher 
          // Depends only on the application context.
          return (T) new SecureStringCipher(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 15: // app.repository.BankRepository 
          // Bank repository over a BankDao from the shared database.
          return (T) RepModule_BindBankRepositoryFactory.bindBankRepository(appComponentImpl.bankDao());

          case 16: // app.repository.VersionRepository 
          // Combines version data access, a new UserPrefs and a new UpdateCheckCache; caching
          // keeps those single for the repository's life.
          return (T) RepModule_ProvideVersionRepositoryFactory.provideVersionRepository(appComponentImpl.versionDataAccess(), appComponentImpl.userPreferencesRepository(), appComponentImpl.userPreferencesHelper());

          case 17: // app.repository.CheckBookRepository 
          // Receives both the checkbook and check DAOs from the same AppDatabase.
          return (T) RepModule_BindCheckbookRepositoryFactory.bindCheckbookRepository(appComponentImpl.checkBookDao(), appComponentImpl.checkDao());

          case 18: // app.repository.PlanRepository 
          // Shares the cached SubscriptionStore with AccountRepository and the view models but
          // gets its own UserPrefs.
          return (T) RepModule_BindPlanRepositoryFactory.bindPlanRepository(appComponentImpl.userPreferencesRepository(), appComponentImpl.planDataAccess(), (SubscriptionStore) appComponentImpl.activityHelperProvider.get());

          // Ids must match those passed in initialize(); any other id fails here at first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One per retained-activity scope; activity and view-model components made under it share its
   * lifecycle object.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedGeneratedComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    Provider activityRetainedLifecycleProvider;

    ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck keeps one ActivityRetainedLifecycle for this component's whole life, so each
      // caller of getActivityRetainedLifecycle sees the same object.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponentImpl, activityRetainedComponentImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component created here points at this retained component, so a recreated
      // activity under the same retained scope sees the same lifecycle.
      return new ActivityComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Resolves id 0 on first call and returns the cached object afterwards.
      return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
    }

    /**
     * Handles only id 0; any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle object comes from Hilt's lifecycle module factory with no inputs.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds references to its four ancestors and provides nothing of its own.
   */
  private static final class ViewWithFragmentComponentImpl extends ViewWithFragmentGeneratedComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;

    ViewWithFragmentComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
        View viewParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;

    }
  }

  /**
   * Holds references to its three ancestors and provides nothing of its own.
   */
  private static final class ViewComponentImpl extends ViewGeneratedComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final ViewComponentImpl viewComponentImpl = this;

    ViewComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, View viewParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }
  }

  /**
   * Fragment-level component; every binding it injects comes from the root, and view-model
   * creation is delegated to the owning activity component.
   */
  private static final class FragmentComponentImpl extends FragmentGeneratedComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl = this;

    FragmentComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity so fragments use the same view-model keys and the same
      // retained-activity parent as their host activity.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // New builder per call, bound to this fragment component and its ancestors.
      return new ViewWithFragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
    }

    /**
     * Sets the two fields DialogFragmentFilter asks for: the cached BankRepository and a coroutine
     * scope requested from the module at injection time.
     */
    private DialogFragmentFilter injectDialogFragmentFilter2(DialogFragmentFilter instance) {
      DialogFragmentFilter_MembersInjector.injectBankRepository(instance, (BankRepository) appComponentImpl.bankRepositoryProvider.get());
      DialogFragmentFilter_MembersInjector.injectCoroutineScope(instance, RepModule_ProvideApplicationCoroutineScopeFactory.provideApplicationCoroutineScope());
      return instance;
    }

    /**
     * Only DialogFragmentFilter receives fields from this component; this method and every other
     * inject method in this class leave their fragment untouched.
     */
    @Override
    public void injectMyDialogFragment(MyDialogFragment myDialogFragment) {
    }

    @Override
    public void injectDialogFragmentAddCheckbook(
        DialogFragmentAddCheckbook dialogFragmentAddCheckbook) {
    }

    @Override
    public void injectDialogFragmentAddSampleCheck(
        DialogFragmentAddSampleCheck dialogFragmentAddSampleCheck) {
    }

    @Override
    public void injectDialogFragmentAlert(DialogFragmentAlert dialogFragmentAlert) {
    }

    @Override
    public void injectDialogFragmentCheck(DialogFragmentCheck dialogFragmentCheck) {
    }

    @Override
    public void injectDialogFragmentCounterParty(DialogFragmentCounterParty dialogFragmentParty) {
    }

    @Override
    public void injectDialogFragmentCreateReport(DialogFragmentCreateReport dialogFragmentReport) {
    }

    @Override
    public void injectDialogFragmentDateType(DialogFragmentDateType dialogFragmentDateType) {
    }

    @Override
    public void injectDialogFragmentFilter(DialogFragmentFilter dialogFragmentFilter) {
      // Hands off to the helper that fills the repository and scope.
      injectDialogFragmentFilter2(dialogFragmentFilter);
    }

    @Override
    public void injectDialogFragmentMoney(DialogFragmentMoney dialogFragmentMoney) {
    }

    @Override
    public void injectDialogFragmentPassiveCheck(
        DialogFragmentPassiveCheck dialogFragmentPassiveCheck) {
    }

    @Override
    public void injectDialogFragmentReminderAddCheck(
        DialogFragmentReminderAddCheck dialogFragmentReminder) {
    }

    @Override
    public void injectDialogFragmentSecurity(DialogFragmentSecurity dialogFragmentSecurity) {
    }

    @Override
    public void injectDialogFragmentShowHelp(DialogFragmentShowHelp dialogFragmentShowHelp) {
    }

    @Override
    public void injectDialogFragmentSort(DialogFragmentSort dialogFragmentSort) {
    }

    @Override
    public void injectDialogFragmentSound(DialogFragmentSound dialogFragmentSound) {
    }

    @Override
    public void injectFragmentArchive(FragmentArchive fragmentArchive) {
    }

    @Override
    public void injectFragmentCheckListReport(FragmentCheckListReport fragmentCheckListReport) {
    }

    @Override
    public void injectFragmentCheckbookActives(FragmentCheckbookActives fragmentCheckbookActives) {
    }

    @Override
    public void injectFragmentCheckbookArchives(
        FragmentCheckbookArchives fragmentCheckbookArchives) {
    }

    @Override
    public void injectFragmentCheckbooks(FragmentCheckbooks fragmentCheckbooks) {
    }

    @Override
    public void injectFragmentChecks(FragmentChecks fragmentChecks) {
    }

    @Override
    public void injectFragmentExportList(FragmentExportList fragmentExportList) {
    }

    @Override
    public void injectFragmentHelp(FragmentHelp fragmentHelp) {
    }

    @Override
    public void injectFragmentHome(FragmentHome fragmentHome) {
    }

    @Override
    public void injectFragmentListCheckMain(FragmentListCheckMain fragmentListCheckMain) {
    }

    @Override
    public void injectFragmentMains(FragmentMains fragmentMains) {
    }

    @Override
    public void injectFragmentRaas(FragmentRaas fragmentRaas) {
    }

    @Override
    public void injectFragmentReportMain(FragmentReportMain fragmentReportMain) {
    }

    @Override
    public void injectFragmentSettings(FragmentSettings fragmentSettings) {
    }

    @Override
    public void injectMyFragment(MyFragment myFragment) {
    }

    @Override
    public void injectCustomScreenFragment(CustomScreenFragment customScreenFragment) {
    }

    @Override
    public void injectBankFragment(BankFragment bankFragment) {
    }

    @Override
    public void injectAccountFragment(AccountFragment accountFragment) {
    }

    @Override
    public void injectFragmentComposeBottomSheet(
        FragmentComposeBottomSheet fragmentComposeBottomSheet) {
    }
  }

  /**
   * One instance per view-model creation request, built by ViewModelComponentBuilderImpl. It maps
   * view-model class keys to providers whose switch cases construct each view model from root
   * singletons.
   */
  private static final class ViewModelComponentImpl extends ViewModelGeneratedComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    /**
     * These providers have no DoubleCheck wrapper, so each get() constructs a new view model;
     * which one each field yields is set by its id, so check the switch rather than the field
     * name.
     */
    Provider adsProvider;

    Provider cacheProvider;

    Provider dialogProvider;

    Provider alarmProvider;

    Provider checkViewModelProvider;

    Provider bankViewModelProvider;

    Provider settingsProvider;

    Provider checkbookProvider;

    Provider reportProvider;

    Provider exportProvider;

    Provider settingViewModelProvider;

    Provider reminderProvider;

    Provider reportMainProvider;

    Provider passiveProvider;

    Provider archiveProvider;

    Provider verificationProvider;

    Provider homeProvider;

    Provider backupProvider;

    Provider sortProvider;

    Provider dataProvider;

    Provider chartProvider;

    Provider otpProvider;

    /**
     * Keeps the two ancestors, then sets up the providers; nothing is constructed until
     * getHiltViewModelMap's providers are called.
     */
    ViewModelComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 21 cover the 22 switch cases one to one; each id matches the view model its map
      // key names.
      this.adsProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.cacheProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.dialogProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
      this.alarmProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
      this.checkViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
      this.bankViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
      this.settingsProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
      this.checkbookProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
      this.reportProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 8);
      this.exportProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 9);
      this.settingViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 10);
      this.reminderProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 11);
      this.reportMainProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 12);
      this.passiveProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 13);
      this.archiveProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 14);
      this.verificationProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 15);
      this.homeProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 16);
      this.backupProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 17);
      this.sortProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 18);
      this.dataProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 19);
      this.chartProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 20);
      this.otpProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 21);
    }

    @Override
    public Map getHiltViewModelMap() {
      // 22 entries, matching the capacity. Keys are the lazyClassKeyName strings and
      // LazyClassKeyMap lets Hilt look them up by class. Example: MainViewModelLazyKey maps to
      // dialogProvider, whose id 2 builds salami.shahab.checkman.ui.main.MainViewModel; a new view
      // model needs a key here, a provider with a new id and a switch case.
      return LazyClassKeyMap.of(MapBuilder.<String, Object>newMapBuilder(22).put(RegisterAndLoginViewModelLazyKey.lazyClassKeyName, adsProvider).put(AppContextViewModelLazyKey.lazyClassKeyName, cacheProvider).put(MainViewModelLazyKey.lazyClassKeyName, dialogProvider).put(AddCheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, alarmProvider).put(AlarmViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, checkViewModelProvider).put(BackupListViewModelLazyKey.lazyClassKeyName, bankViewModelProvider).put(BankListViewModelLazyKey.lazyClassKeyName, settingsProvider).put(ChecksViewModelLazyKey.lazyClassKeyName, checkbookProvider).put(CheckbookViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, reportProvider).put(CreateReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, exportProvider).put(ExportListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, settingViewModelProvider).put(CheckViewModelLazyKey.lazyClassKeyName, reminderProvider).put(FragmentSettingViewmodel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, reportMainProvider).put(AdsViewModelLazyKey.lazyClassKeyName, passiveProvider).put(PurchaseViewModelLazyKey.lazyClassKeyName, archiveProvider).put(UploadViewModelLazyKey.lazyClassKeyName, verificationProvider).put(ReportMainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, homeProvider).put(SubscriptionViewModelLazyKey.lazyClassKeyName, backupProvider).put(SupportViewModelLazyKey.lazyClassKeyName, sortProvider).put(TransactionHistoryViewModelLazyKey.lazyClassKeyName, dataProvider).put(UpdateViewModelLazyKey.lazyClassKeyName, chartProvider).put(VerificationOtpViewModelLazyKey.lazyClassKeyName, otpProvider).build());
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // Empty, so no view model here is built through assisted injection.
      return Collections.emptyMap();
    }

    /**
     * Constructs the view models by id; every case reads root singletons through appComponentImpl,
     * and no case uses the retained or view-model component fields.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // account.login.RegisterAndLoginViewModel 
          // Login view model over the shared AccountRepository; first use may build the whole
          // network chain through root case 12.
          return (T) new RegisterAndLoginViewModel((AccountRepository) appComponentImpl.accountRepositoryProvider.get());

          case 1: // app.viewmodel.AppContextViewModel 
          return (T) new AppContextViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 2: // salami.shahab.checkman.ui.main.MainViewModel 
          // Needs account, version and subscription singletons; on a cold start this one call can
          // resolve root cases 6 to 9 and 12 to 14 and 16.
          return (T) new MainViewModel((AccountRepository) appComponentImpl.accountRepositoryProvider.get(), (VersionRepository) appComponentImpl.versionRepositoryProvider.get(), (SubscriptionStore) appComponentImpl.activityHelperProvider.get());

          case 3: // salami.shahab.checkman.ui.activities.add_check.AddCheckViewModel 
          // Seven dependencies: context, check, bank and checkbook repositories, a scope from the
          // module, a new UserPrefs and the cached SubscriptionStore.
          return (T) new AddCheckViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), (CheckRepository) appComponentImpl.checkRepositoryProvider.get(), (BankRepository) appComponentImpl.bankRepositoryProvider.get(), RepModule_ProvideApplicationCoroutineScopeFactory.provideApplicationCoroutineScope(), (CheckBookRepository) appComponentImpl.checkbookRepositoryProvider.get(), appComponentImpl.userPreferencesRepository(), (SubscriptionStore) appComponentImpl.activityHelperProvider.get());

          case 4: // salami.shahab.checkman.ui.activities.alarm.AlarmViewModel 
          // Alarm view model over the cached check and bank repositories.
          return (T) new AlarmViewModel((CheckRepository) appComponentImpl.checkRepositoryProvider.get(), (BankRepository) appComponentImpl.bankRepositoryProvider.get());

          case 5: // app.viewmodel.BackupListViewModel 
          // No dependencies, so each request simply returns a new instance.
          return (T) new BackupListViewModel();

          case 6: // bank.dialog.BankListViewModel 
          // The scope is requested from the module per view model rather than cached here.
          return (T) new BankListViewModel((BankRepository) appComponentImpl.bankRepositoryProvider.get(), RepModule_ProvideApplicationCoroutineScopeFactory.provideApplicationCoroutineScope());

          case 7: // app.viewmodel.ChecksViewModel 
          return (T) new ChecksViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), (CheckRepository) appComponentImpl.checkRepositoryProvider.get());

          case 8: // salami.shahab.checkman.ui.fragments.checkbooks.CheckbookViewModel 
          // Shares the cached checkbook, bank and check repositories and SubscriptionStore with
          // other view models.
          return (T) new CheckbookViewModel((CheckBookRepository) appComponentImpl.checkbookRepositoryProvider.get(), (BankRepository) appComponentImpl.bankRepositoryProvider.get(), (CheckRepository) appComponentImpl.checkRepositoryProvider.get(), (SubscriptionStore) appComponentImpl.activityHelperProvider.get(), RepModule_ProvideApplicationCoroutineScopeFactory.provideApplicationCoroutineScope());

          case 9: // salami.shahab.checkman.ui.fragments.reports.create.CreateReportViewModel 
          return (T) new CreateReportViewModel((CheckRepository) appComponentImpl.checkRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 10: // salami.shahab.checkman.ui.fragments.reports.export.ExportListViewModel 
          // Built with no dependencies.
          return (T) new ExportListViewModel();

          case 11: // app.viewmodel.CheckViewModel 
          // Uses app.repository.AdsRepository from root case 5, so first use also resolves the ads
          // data store and the network client.
          return (T) new CheckViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), (AdsRepository) appComponentImpl.syncAdsWorkerProvider.get(), (SubscriptionStore) appComponentImpl.activityHelperProvider.get(), (CheckRepository) appComponentImpl.checkRepositoryProvider.get());

          case 12: // salami.shahab.checkman.ui.fragments.settings.FragmentSettingViewmodel 
          return (T) new FragmentSettingViewmodel(appComponentImpl.userPreferencesRepository(), (SubscriptionStore) appComponentImpl.activityHelperProvider.get());

          case 13: // viewmodel.AdsViewModel 
          // Builds app.viewmodel.MainViewModel, a different class from the ui.main.MainViewModel
          // of case 2; the fully qualified name keeps the two apart, and this one takes the ads
          // repository and SubscriptionStore.
          return (T) new app.viewmodel.MainViewModel((AdsRepository) appComponentImpl.syncAdsWorkerProvider.get(), (SubscriptionStore) appComponentImpl.activityHelperProvider.get());

          case 14: // app.plans.PurchaseViewModel 
          // Purchase view model over the cached PlanRepository and a new UserPrefs.
          return (T) new PurchaseViewModel((PlanRepository) appComponentImpl.planRepositoryProvider.get(), appComponentImpl.userPreferencesRepository());

          case 15: // app.viewmodel.UploadViewModel 
          // Upload view model sharing the single AccountRepository with login, main and
          // verification view models.
          return (T) new UploadViewModel((AccountRepository) appComponentImpl.accountRepositoryProvider.get());

          case 16: // salami.shahab.checkman.ui.fragments.reports.main.ReportMainViewModel 
          return (T) new ReportMainViewModel((CheckRepository) appComponentImpl.checkRepositoryProvider.get(), (SubscriptionStore) appComponentImpl.activityHelperProvider.get());

          case 17: // checkman.payment.SubscriptionViewModel 
          // Depends only on the cached SubscriptionStore, as does case 18.
          return (T) new SubscriptionViewModel((SubscriptionStore) appComponentImpl.activityHelperProvider.get());

          case 18: // app.support.SupportViewModel 
          return (T) new SupportViewModel((SubscriptionStore) appComponentImpl.activityHelperProvider.get());

          case 19: // config.TransactionHistoryViewModel 
          return (T) new TransactionHistoryViewModel((PlanRepository) appComponentImpl.planRepositoryProvider.get());

          case 20: // app.update.UpdateViewModel 
          // Update view model with the context and the cached VersionRepository, the same one
          // MainViewModel holds.
          return (T) new UpdateViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), (VersionRepository) appComponentImpl.versionRepositoryProvider.get());

          case 21: // salami.shahab.checkman.ui.account.verification.VerificationOtpViewModel 
          return (T) new VerificationOtpViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), (AccountRepository) appComponentImpl.accountRepositoryProvider.get());

          // An id outside 0 to 21 fails here at get() time.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity-level component; it supplies the view-model factory inputs, builders for fragment and
   * view components, and fields for the two activities that need repositories.
   */
  private static final class ActivityComponentImpl extends ActivityGeneratedComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    ActivityComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;

    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Creates a new factory per call, pairing the key map with a new view-model component
      // builder bound to this activity's retained component, so view models created through it sit
      // under that retained scope.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl));
    }

    @Override
    public Map getViewModelKeys() {
      // Lists the same 22 view-model classes as getHiltViewModelMap, keyed by class name with
      // values from each key module; a view model must appear in both maps to be built through
      // Hilt.
      return LazyClassKeyMap.of(MapBuilder.<String, Object>newMapBuilder(22).put(RegisterAndLoginViewModelKey.lazyClassKeyName, RegisterAndLoginViewModelKeyModule.provide()).put(AppContextViewModelKey.lazyClassKeyName, AppContextViewModelKeyModule.provide()).put(MainViewModelKey.lazyClassKeyName, MainViewModelKeyModule.provide()).put(AddCheckViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddCheckViewModel_HiltModules.KeyModule.provide()).put(AlarmViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AlarmViewModel_HiltModules.KeyModule.provide()).put(BackupListViewModelKey.lazyClassKeyName, BackupListViewModelKeyModule.provide()).put(BankListViewModelKey.lazyClassKeyName, BankListViewModelKeyModule.provide()).put(ChecksViewModelKey.lazyClassKeyName, ChecksViewModelKeyModule.provide()).put(CheckbookViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CheckbookViewModel_HiltModules.KeyModule.provide()).put(CreateReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateReportViewModel_HiltModules.KeyModule.provide()).put(ExportListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExportListViewModel_HiltModules.KeyModule.provide()).put(CheckViewModelKey.lazyClassKeyName, CheckViewModelKeyModule.provide()).put(FragmentSettingViewmodel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FragmentSettingViewmodel_HiltModules.KeyModule.provide()).put(AdsViewModelKey.lazyClassKeyName, AdsViewModelKeyModule.provide()).put(PurchaseViewModelKey.lazyClassKeyName, PurchaseViewModelKeyModule.provide()).put(UploadViewModelKey.lazyClassKeyName, UploadViewModelKeyModule.provide()).put(ReportMainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReportMainViewModel_HiltModules.KeyModule.provide()).put(SubscriptionViewModelKey.lazyClassKeyName, SubscriptionViewModelKeyModule.provide()).put(SupportViewModelKey.lazyClassKeyName, SupportViewModelKeyModule.provide()).put(TransactionHistoryViewModelKey.lazyClassKeyName, TransactionHistoryViewModelKeyModule.provide()).put(UpdateViewModelKey.lazyClassKeyName, UpdateViewModelKeyModule.provide()).put(VerificationOtpViewModelKey.lazyClassKeyName, VerificationOtpViewModelKeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // New builder per call; each one yields a separate view-model component.
      return new ViewModelComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments built from this share this activity component and its ancestors.
      return new FragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View components get this activity and its ancestors, with no fragment.
      return new ViewComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    /**
     * Fills ActivityReminder's check and bank repository fields with the cached singletons.
     */
    private ActivityReminder injectActivityReminder2(ActivityReminder instance) {
      ActivityReminder_MembersInjector.injectCheckRepository(instance, appComponentImpl.checkRepository());
      ActivityReminder_MembersInjector.injectBankRepository(instance, (BankRepository) appComponentImpl.bankRepositoryProvider.get());
      return instance;
    }

    /**
     * ActivityShowChart needs only the check repository.
     */
    private ActivityShowChart injectActivityShowChart2(ActivityShowChart instance) {
      ActivityShowChart_MembersInjector.injectCheckRepository(instance, appComponentImpl.checkRepository());
      return instance;
    }

    @Override
    public void injectActivityMain(ActivityMain activityMain) {
    }

    @Override
    public void injectMyActivity(MyActivity myActivity) {
    }

    @Override
    public void injectActivityAdd(ActivityAdd activityAdd) {
    }

    @Override
    public void injectActivityAlarm(ActivityAlarm activityAlarm) {
    }

    @Override
    public void injectActivityBackup(ActivityBackup activityBackup) {
    }

    @Override
    public void injectActivityKeypad(ActivityKeypad activityKeypad) {
    }

    @Override
    public void injectActivityPass(ActivityPass activityPass) {
    }

    @Override
    public void injectActivityShowChart(ActivityShowChart activityShowChart) {
      // Hands off to the helper that sets the check repository.
      injectActivityShowChart2(activityShowChart);
    }

    @Override
    public void injectActivityReminder(ActivityReminder activityReminder) {
      // Hands off to the helper that sets both repository fields.
      injectActivityReminder2(activityReminder);
    }
  }

  /**
   * Service-level component holding only the root; it injects nothing and defines no
   * service-scoped bindings.
   */
  private static final class ServiceComponentImpl extends ServiceGeneratedComponent {
    private final AppComponentImpl appComponentImpl;

    private final ServiceComponentImpl serviceComponentImpl = this;

    ServiceComponentImpl(AppComponentImpl appComponentImpl, Service serviceParam) {
      this.appComponentImpl = appComponentImpl;


    }
  }
}
