/*
 * Handles the refund confirmation opened by the action_refund menu item. The positive button sets
 * the check's state to 4, saves it through the fragment, shows the check_save_refund toast,
 * refreshes data and calls g2; negative, neutral and never clicks do nothing.
 */
package salami.shahab.checkman.fragments.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;

public final class DialogFragmentCheck$setOnclick$1$1$4 implements DialogFragmentAlert.ClickListener {
    final DialogFragmentCheck fragment;
    /**
     * Null when onSave existed at menu time; save copes with that.
     */
    final Ref.ObjectRef<AppDatabase> appDatabase;

    DialogFragmentCheck$setOnclick$1$1$4(DialogFragmentCheck fragment, Ref.ObjectRef<AppDatabase> appDatabase) {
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
        // Set before access$save so whichever sink save picks, callback or DAO update, receives
        // state 4.
        model.setState(4);
        DialogFragmentCheck.access$save(fragment, appDatabase.element);
        Helper.showToast(fragment.a0(R.string.check_save_refund), fragment.H1());
        Helper.notifyDataChanged(fragment.w());
        fragment.g2();
    }

    public void onNeutralClick(View view) {
    }

    @Override
    public void onNeverClick(View view) {
    }
}
