/*
 * Handles the confirmation alert opened by the popup menu's action_toPass item. Only the positive
 * button acts: it sets the shown check's state to 3, saves it, shows the check_save_pass toast,
 * refreshes data and alarms, then calls g2 on the fragment.
 */
package salami.shahab.checkman.fragments.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;

public final class DialogFragmentCheck$setOnclick$1$1$1 implements DialogFragmentAlert.ClickListener {
    final DialogFragmentCheck fragment;
    /**
     * Null when the fragment had an onSave callback at menu time; save then skips the database.
     */
    final Ref.ObjectRef<AppDatabase> appDatabase;

    DialogFragmentCheck$setOnclick$1$1$1(DialogFragmentCheck fragment, Ref.ObjectRef<AppDatabase> appDatabase) {
        this.fragment = fragment;
        this.appDatabase = appDatabase;
    }

    @Override
    public void onNegativeClick(View view) {
    }

    @Override
    public void onPositiveClick(View view) {
        CheckModel model = DialogFragmentCheck.access$getCheck$p(fragment);
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        // Set before access$save so the database update or the onSave callback receives the new
        // state.
        model.setState(3);
        DialogFragmentCheck.access$save(fragment, appDatabase.element);
        Helper.showToast(fragment.a0(R.string.check_save_pass), fragment.o());
        Helper.notifyDataChanged(fragment.w());
        Helper.updateAlarms(fragment.w());
        fragment.g2();
    }

    @Override
    public void onNeverClick(View view) {
    }
}
