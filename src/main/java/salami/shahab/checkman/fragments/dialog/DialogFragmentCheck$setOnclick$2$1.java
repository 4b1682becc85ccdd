/*
 * Handles the call confirmation built by showCallConfirm: the positive button opens the dialer for
 * the check's phone, and the other buttons do nothing.
 */
package salami.shahab.checkman.fragments.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;

public final class DialogFragmentCheck$setOnclick$2$1 implements DialogFragmentAlert.ClickListener {
    final DialogFragmentCheck fragment;

    DialogFragmentCheck$setOnclick$2$1(DialogFragmentCheck fragment) {
        this.fragment = fragment;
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
        // The phone is appended to the tel: scheme, e.g. phone 123 gives tel:123; ACTION_DIAL only
        // fills the dialer and does not place the call.
        Uri uri = Uri.parse("tel:" + model.getPhone());
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        fragment.Y1(intent);
    }

    public void onNeutralClick(View view) {
    }

    @Override
    public void onNeverClick(View view) {
    }
}
