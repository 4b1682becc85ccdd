/*
 * Handles the counterparty picker opened by the action_expend menu item. Only onPersonSelected
 * acts. It sets the check's state to 5 and its expendTo to the chosen person, saves, shows the
 * check_save_expend toast, refreshes data and calls g2; the positive and negative buttons do
 * nothing themselves.
 */
package salami.shahab.checkman.fragments.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;

public final class DialogFragmentCheck$setOnclick$1$1$5 implements DialogFragmentCounterParty.ClickListener {
    final DialogFragmentCheck fragment;
    final Ref.ObjectRef<AppDatabase> appDatabase;

    DialogFragmentCheck$setOnclick$1$1$5(DialogFragmentCheck fragment, Ref.ObjectRef<AppDatabase> appDatabase) {
        this.fragment = fragment;
        this.appDatabase = appDatabase;
    }

    @Override
    public void onNegativeClick(View view) {
    }

    @Override
    public void onPositiveClick(View view) {
    }

    @Override
    public void onPersonSelected(String person) {
        CheckModel model = DialogFragmentCheck.access$getCheck$p(fragment);
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        model.setState(5);
        // Both fields are assigned before access$save, so one save persists state 5 together with
        // the person; re-reading check repeats the uninitialized guard.
        model = DialogFragmentCheck.access$getCheck$p(fragment);
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        model.setExpendTo(person);
        DialogFragmentCheck.access$save(fragment, appDatabase.element);
        Helper.showToast(fragment.a0(R.string.check_save_expend), fragment.H1());
        Helper.notifyDataChanged(fragment.w());
        fragment.g2();
    }
}
