/*
 * Lets the user turn an app lock on or off, or set its password, by starting ActivityPass with a
 * LOCK_ACTION extra of 1 (set) or 2 (remove). The switch never writes the ACTIVE_SECURITY flag
 * itself. Each user toggle is reverted at once and ActivityPass is launched instead, either
 * directly or after a confirmation alert. refreshState re-reads the flag from TinyDB at the end of
 * onCreateView and again in b1, so the switch and the label show the stored value.
 */
package salami.shahab.checkman.fragments.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import salami.shahab.checkman.R;
import salami.shahab.checkman.activities.ActivityPass;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TinyDB;

public class DialogFragmentSecurity extends MyDialogFragment implements View.OnClickListener {

    private SwitchCompat swhLock;
    private TextView txtSecurity;
    /**
     * Kept in a field so it can be detached and reattached around setChecked calls made in code;
     * without that, refreshState and the reverts in onLockSwitched would re-enter onLockSwitched.
     */
    private CompoundButton.OnCheckedChangeListener switchListener;
    private TinyDB settings;

    @Override
    public void G0(Bundle bundle) {
        super.G0(bundle);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater LayoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        logDialogView("Security");
        View view = LayoutInflater.inflate(R.layout.fragment_security, viewGroup, false);
        i2().setCanceledOnTouchOutside(true);
        swhLock = view.findViewById(R.id.swh_setion);
        settings = new TinyDB(w());
        view.findViewById(R.id.view_set_pass).setOnClickListener(this);
        view.findViewById(R.id.view_set_seq).setOnClickListener(this);
        view.findViewById(R.id.img_done).setOnClickListener(this);
        // Set before the listener is attached, so this first setChecked does not trigger
        // onLockSwitched.
        swhLock.setChecked(settings.getBoolean("ACTIVE_SECURITY", false));
        txtSecurity = view.findViewById(R.id.txt_security);
        switchListener = (compoundButton, b) -> onLockSwitched(compoundButton, b);
        swhLock.setOnCheckedChangeListener(switchListener);
        refreshState();
        return view;
    }

    @Override
    public void b1() {
        super.b1();
        refreshState();
    }

    /**
     * Sets the switch while detached from the listener, then picks the label text; it logs an
     * event on every call, including each call from b1.
     */
    private void refreshState() {
        boolean isLock = settings.getBoolean("ACTIVE_SECURITY", false);
        swhLock.setOnCheckedChangeListener(null);
        swhLock.setChecked(isLock);
        swhLock.setOnCheckedChangeListener(switchListener);
        if (isLock) {
            txtSecurity.setText(getResources().getString(R.string.lockOn));
            EventHelper.logEvent("Security", "Lock", "enable");
        } else {
            txtSecurity.setText(getResources().getString(R.string.lockOff));
            EventHelper.logEvent("Security", "Lock", "disable");
        }
    }

    /**
     * Turning on launches ActivityPass with action 1 and flips the switch back off. Turning off
     * asks for confirmation and flips the switch back on. In both cases the stored flag is left
     * unchanged here.
     */
    private void onLockSwitched(CompoundButton compoundButton, boolean b) {
        if (b) {
            Intent intent = new Intent(o(), ActivityPass.class);
            intent.putExtra("LOCK_ACTION", 1);
            startActivity(intent);
            swhLock.setOnCheckedChangeListener(null);
            swhLock.setChecked(false);
            swhLock.setOnCheckedChangeListener(switchListener);
        } else {
            Intent intent = new Intent(o(), ActivityPass.class);
            DialogFragmentAlert dialogAlert = new DialogFragmentAlert();
            dialogAlert.setTitle(Helper.getString2(w(), R.string.notice));
            dialogAlert.setDescription(Helper.getString2(w(), R.string.do_you_want_remove));
            dialogAlert.setNegativeText(Helper.getString2(w(), R.string.no));
            dialogAlert.setPositiveText(Helper.getString2(w(), R.string.yes));
            dialogAlert.setClickListener(new DialogFragmentAlert.ClickListener() {
                @Override
                public void onPositiveClick(View v) {
                    // The intent is built before the alert, but its extra is added and the
                    // activity started only on the positive click.
                    intent.putExtra("LOCK_ACTION", 2);
                    startActivity(intent);
                }

                @Override
                public void onNegativeClick(View v) {

                }

                @Override
                public void onNeverClick(View v) {

                }
            });
            dialogAlert.s2(u(), "dialogRemove");
            swhLock.setOnCheckedChangeListener(null);
            swhLock.setChecked(true);
            swhLock.setOnCheckedChangeListener(switchListener);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_set_seq:
                // The switch is toggled with its listener attached, so this row goes through
                // onLockSwitched just as a tap on the switch does.
                swhLock.setChecked(!swhLock.isChecked());
                break;
            case R.id.img_done:
                g2();
                break;
            case R.id.view_set_pass:
                // The set-password row always launches action 1, whatever the current lock state.
                Intent intent = new Intent(o(), ActivityPass.class);
                intent.putExtra("LOCK_ACTION", 1);
                startActivity(intent);
                break;
        }
    }
}
