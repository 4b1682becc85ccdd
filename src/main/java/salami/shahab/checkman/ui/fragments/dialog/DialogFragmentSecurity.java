/*
 * Shows a dialog reporting whether the app lock is on, read from the ACTIVE_SECURITY flag, with a
 * switch and rows to change it. The switch never changes the flag itself. Turning it on opens
 * ActivityPass with LOCK_ACTION 1, and turning it off asks for confirmation and, on yes, opens
 * ActivityPass with LOCK_ACTION 2; either way the switch is put back. initialUi re-reads the flag
 * on each onResume, so after returning from ActivityPass the switch and label show whatever was
 * stored.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import dagger.hilt.android.AndroidEntryPoint;

import salami.shahab.checkman.R;
import salami.shahab.checkman.ui.activities.ActivityPass;

import app.util2.Analytics;
import app.util2.PreferenceStore;
import app.util2.UiUtils;

@AndroidEntryPoint
public class DialogFragmentSecurity extends Hilt_DialogFragmentSecurity implements View.OnClickListener {


    private SwitchCompat swh_setion;
    private PreferenceStore tinyDB;
    private TextView txt_security;

    /**
     * Kept in a field so initialUi can detach and reattach it around its own setChecked.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setScreenName("Security");
        View root = inflater.inflate(R.layout.fragment_security, container, false);
        // Unlike the money and reminder dialogs, an outside tap closes this one.
        getDialog().setCanceledOnTouchOutside(true);
        swh_setion=root.findViewById(R.id.swh_setion);
        tinyDB = new PreferenceStore(getContext());
        View view_set_seq= root.findViewById(R.id.view_set_seq);
        root.findViewById(R.id.view_set_pass).setOnClickListener(this);
        view_set_seq.setOnClickListener(this);

        root.findViewById(R.id.img_done).setOnClickListener(this);

        swh_setion.setChecked(tinyDB.getBoolean("ACTIVE_SECURITY",false));
        txt_security=root.findViewById(R.id.txt_security);

        // checkBox lock pass
        onCheckedChangeListener= (buttonView, isChecked) -> {
            if (isChecked){
                Intent intent=new Intent(getActivity(),ActivityPass.class);
                intent.putExtra("LOCK_ACTION",1);
                startActivity(intent);
                // Reverted at once; the shown state comes from ACTIVE_SECURITY the next time
                // initialUi runs. CompoundButton does not notify listeners again for a setChecked
                // made during its own callback, so this does not re-enter the lambda.
                swh_setion.setChecked(false);
            }else {
                // LOCK_ACTION is added only if the user answers yes, so declining starts nothing.
                Intent intent=new Intent(getActivity(),ActivityPass.class);
                DialogFragmentAlert dialogFragmentAlert=new DialogFragmentAlert();
                dialogFragmentAlert.setTitle(UiUtils.getString(getContext(), R.string.notice));
                dialogFragmentAlert.setDesc(UiUtils.getString(getContext(), R.string.do_you_want_remove));
                dialogFragmentAlert.setNegText(UiUtils.getString(getContext(), R.string.no));
                dialogFragmentAlert.setPosText(UiUtils.getString(getContext(), R.string.yes));
                dialogFragmentAlert.setListener(new DialogFragmentAlert.ClickListener() {
                    @Override
                    public void onClickPositive(View dialogView) {
                        intent.putExtra("LOCK_ACTION",2);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickNegative(View dialogView) {

                    }

                    @Override
                    public void onClickNever(View dialogView) {

                    }
                });
                // Shown with the child fragment manager, so the alert belongs to this dialog.
                dialogFragmentAlert.show(getChildFragmentManager(),"dialogRemove");
                swh_setion.setChecked(true);

            }
        }
        ;
        swh_setion.setOnCheckedChangeListener(
                onCheckedChangeListener
        );

        initialUi();
        return root;
    }
    /**
     * Syncs the switch and label with ACTIVE_SECURITY, with the listener detached so that syncing
     * does not open ActivityPass. It runs from onCreateView and from every onResume, and reports
     * the lock state to analytics each time.
     */
    private void initialUi(){
        boolean active=tinyDB.getBoolean("ACTIVE_SECURITY",false);
        swh_setion.setOnCheckedChangeListener(null);
        swh_setion.setChecked(active);
        swh_setion.setOnCheckedChangeListener(onCheckedChangeListener);
        if (active){
            txt_security.setText(getResources().getString(R.string.lockOn));
            Analytics.reportCustomEvent("Security","Lock_on","Lock_on");
        }else{
            txt_security.setText(getResources().getString(R.string.lockOff));
            Analytics.reportCustomEvent("Security","Lock_off","Lock_off");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_set_pass:
            {
                // Opens the lock screen with LOCK_ACTION 1, whatever the current state.
                Intent intent=new Intent(getActivity(),ActivityPass.class);
                intent.putExtra("LOCK_ACTION",1);
                startActivity(intent);
                break;
            }
            case R.id.img_done:
            {
                dismiss();
                break;
            }
            case R.id.view_set_seq:{
                // The toggle goes through the switch listener, so this row behaves like tapping
                // the switch.
                swh_setion.setChecked(!swh_setion.isChecked());
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initialUi();
    }
}
