/*
 * Handles the delete confirmation opened by the action_delet menu item. On the positive button it
 * deletes the check through the DAO when a database was fetched. It then passes the check to
 * onDelete, calls removeListener, shows the check_removed toast, refreshes data and calls g2. It
 * bypasses the fragment's save, so onSave is never invoked on delete.
 */
package salami.shahab.checkman.fragments.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoCheck;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;

public final class DialogFragmentCheck$setOnclick$1$1$3 implements DialogFragmentAlert.ClickListener {
    final Ref.ObjectRef<AppDatabase> appDatabase;
    final DialogFragmentCheck fragment;

    DialogFragmentCheck$setOnclick$1$1$3(Ref.ObjectRef<AppDatabase> appDatabase, DialogFragmentCheck fragment) {
        this.appDatabase = appDatabase;
        this.fragment = fragment;
    }

    @Override
    public void onNegativeClick(View view) {
    }

    @Override
    public void onPositiveClick(View view) {
        AppDatabase database = appDatabase.element;
        CheckModel model;
        // The holder is null when onSave was set at menu time, so no row is deleted here; only
        // onDelete and removeListener learn of the removal.
        if (database != null) {
            DaoCheck daoCheck = database.getDaoCheck();
            model = DialogFragmentCheck.access$getCheck$p(fragment);
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("check");
            }
            daoCheck.delete(model);
        }
        // Read at click time, and runs whether or not a row was deleted above.
        Function1<? super CheckModel, Unit> onDelete = fragment.getOnDelete();
        if (onDelete != null) {
            model = DialogFragmentCheck.access$getCheck$p(fragment);
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("check");
            }
            onDelete.invoke(model);
        }
        // The same listener that save calls after updates.
        DialogFragmentCheck.RemoveListener listener = DialogFragmentCheck.access$getRemoveListener$p(fragment);
        if (listener != null) {
            listener.onRemove();
        }
        Helper.showToast(fragment.a0(R.string.check_removed), fragment.H1());
        Helper.notifyDataChanged(fragment.w());
        fragment.g2();
    }

    public void onNeutralClick(View view) {
    }

    @Override
    public void onNeverClick(View view) {
    }
}
