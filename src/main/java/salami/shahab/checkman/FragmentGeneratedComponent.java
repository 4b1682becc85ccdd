/*
 * Declares the fragment-scoped Hilt component type. It combines FragmentComponent with the
 * fragment entry point for default view model factories and the builder entry point for views tied
 * to a fragment. It also adds the FragmentInjector, DialogInjector, ComponentInjector and
 * ComponentViewInjector interfaces, plus the injector interfaces of the app's fragments and dialog
 * fragments across the checkbooks, dialog, reports and settings packages. A fragment is injected
 * by casting this component to that fragment's injector interface, the same pattern
 * hiltInternalInject uses for the application. A fragment or dialog whose injector is not listed
 * here therefore cannot be injected through this component. The class is abstract with an empty
 * body and holds no state of its own.
 */
package salami.shahab.checkman;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import dialog.DialogInjector;

import component.ComponentInjector;
import component.ComponentViewInjector;

import injection.FragmentInjector;

import salami.shahab.checkman.ui.fragments.FragmentArchive_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.FragmentHelp_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.FragmentHome_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.FragmentListCheckMain_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.FragmentMains_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.FragmentRaas_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.MyFragment_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.checkbooks.DialogFragmentAddCheckbook_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentCheckbookActives_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentCheckbookArchives_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentCheckbooks_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentChecks_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAddSampleCheck_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCheck_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCounterParty_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentDateType_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentMoney_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentPassiveCheck_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentReminderAddCheck_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSecurity_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentShowHelp_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSort_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSound_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.dialog.MyDialogFragment_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.reports.DialogFragmentFilter_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.reports.FragmentCheckListReport_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.reports.create.DialogFragmentCreateReport_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.reports.export.FragmentExportList_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.reports.main.FragmentReportMain_GeneratedInjector;
import salami.shahab.checkman.ui.fragments.settings.FragmentSettings_GeneratedInjector;

/**
 * The order of the implemented interfaces has no effect. If two of these interfaces declare a
 * method with the same name and parameter types, Java merges them into one abstract method, so
 * each injector's inject method stays separate only while its signature differs, for example by
 * taking its own fragment type.
 */
public abstract class FragmentGeneratedComponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, FragmentInjector, DialogInjector, ComponentInjector, ComponentViewInjector, FragmentArchive_GeneratedInjector, FragmentHelp_GeneratedInjector, FragmentHome_GeneratedInjector, FragmentListCheckMain_GeneratedInjector, FragmentMains_GeneratedInjector, FragmentRaas_GeneratedInjector, MyFragment_GeneratedInjector, DialogFragmentAddCheckbook_GeneratedInjector, FragmentCheckbookActives_GeneratedInjector, FragmentCheckbookArchives_GeneratedInjector, FragmentCheckbooks_GeneratedInjector, FragmentChecks_GeneratedInjector, DialogFragmentAddSampleCheck_GeneratedInjector, DialogFragmentAlert_GeneratedInjector, DialogFragmentCheck_GeneratedInjector, DialogFragmentCounterParty_GeneratedInjector, DialogFragmentDateType_GeneratedInjector, DialogFragmentMoney_GeneratedInjector, DialogFragmentPassiveCheck_GeneratedInjector, DialogFragmentReminderAddCheck_GeneratedInjector, DialogFragmentSecurity_GeneratedInjector, DialogFragmentShowHelp_GeneratedInjector, DialogFragmentSort_GeneratedInjector, DialogFragmentSound_GeneratedInjector, MyDialogFragment_GeneratedInjector, DialogFragmentFilter_GeneratedInjector, FragmentCheckListReport_GeneratedInjector, DialogFragmentCreateReport_GeneratedInjector, FragmentExportList_GeneratedInjector, FragmentReportMain_GeneratedInjector, FragmentSettings_GeneratedInjector {
}
