/*
 * Base class for the app's dialog fragments. It keeps the Activity passed to onAttach for
 * getHostActivity and sends a select_content analytics event for each dialog shown.
 */
package salami.shahab.checkman.fragments.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import salami.shahab.checkman.BaseApplication;

public class MyDialogFragment extends DialogFragment {

    /**
     * Null until onAttach runs.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    public void logDialogView(String name) {
        Bundle params = new Bundle();
        // The key and the value are the same text; logDialogView("Sort") puts "Dialog Sort" as
        // both.
        params.putString("Dialog " + name, "Dialog " + name);
        BaseApplication.analytics.logEvent("select_content", params);
    }

}
