/*
 * Handles the confirmation alert opened by the action_toBack menu item. The positive button sets
 * the check's state to 2, saves it, shows the check_save_back toast and refreshes data before
 * calling g2; the other buttons do nothing.
 */
package salami.shahab.checkman.fragments.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;

public final class DialogFragmentCheck$setOnclick$1$1$2 implements DialogFragmentAlert.ClickListener {
    final DialogFragmentCheck fragment;
    final Ref.ObjectRef<AppDatabase> appDatabase;

    DialogFragmentCheck$setOnclick$1$1$2(DialogFragmentCheck fragment, Ref.ObjectRef<AppDatabase> appDatabase) {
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
        // Changed before access$save so the persisted or forwarded check carries state 2; unlike
        // the state-3 listener, alarms are not updated here.
        model.setState(2);
        DialogFragmentCheck.access$save(fragment, appDatabase.element);
        Helper.showToast(fragment.a0(R.string.check_save_back), fragment.H1());
        Helper.notifyDataChanged(fragment.w());
        fragment.g2();
    }

    @Override
    public void onNeverClick(View view) {
    }
}
