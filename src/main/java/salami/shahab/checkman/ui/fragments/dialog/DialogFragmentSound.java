/*
 * Lets the user choose two sounds, one for reminders and one for alarms, and shows the title of
 * each. onCreateView binds the labels, wires both rows and the done button to onClick, creates the
 * preference store and fills the labels through setAlarmText. onClick opens the system ringtone
 * picker with request code 50 for the reminder row or 55 for the alarm row. onActivityResult saves
 * the picked URI string under the matching preference key and refreshes the labels, so later opens
 * read the saved choice back.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.hilt.android.AndroidEntryPoint;

import logging.Logger;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;

import app.util2.PreferenceStore;
import app.util2.UiUtils;

@AndroidEntryPoint
public class DialogFragmentSound extends Hilt_DialogFragmentSound implements View.OnClickListener {




    /**
     * Holds the two ringtone URI strings; created in onCreateView, and created again by
     * setAlarmText if it is still null.
     */
    private PreferenceStore tinyDB;
    private AATextView txt_remider;
    private AATextView txt_alarm;

    private String TAG = this.getClass().getSimpleName();

    public DialogFragmentSound() {
        // Required empty public constructor
    }



    /**
     * Looks up each saved URI string, falls back to the system default sound when none is saved,
     * and writes that ringtone's title into the matching label. Both labels must already be bound
     * by onCreateView; exceptions go to the callers, which print them.
     */
    private void setAlarmText() throws Exception {
        if (tinyDB == null) {
            tinyDB = new PreferenceStore(getContext());
        }
        // Null means no alarm sound has been saved yet, so the default alarm sound is shown.
        String sound = tinyDB.getStringOrNull("KEY_RINGTONE_ALARM", null);
        Ringtone ringtone;
        if (sound != null) {
            Uri soundUri = Uri.parse(sound);
            ringtone = RingtoneManager.getRingtone(getContext(), soundUri);
        } else {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            ringtone = RingtoneManager.getRingtone(getContext(), soundUri);
        }

        txt_alarm.setText(ringtone.getTitle(getContext()));

        String sound_r = tinyDB.getStringOrNull("KEY_RINGTONE_REMINDER", null);
        Ringtone ringtone_r = null;
        if (sound_r != null) {
            Uri soundUri_r = Uri.parse(sound_r);
            ringtone_r = RingtoneManager.getRingtone(getContext(), soundUri_r);
        } else {
            // The reminder fallback is the default notification sound, not the default alarm
            // sound.
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            ringtone_r = RingtoneManager.getRingtone(getContext(), defaultUri);
        }

        txt_remider.setText(ringtone_r.getTitle(getContext()));
    }




    /**
     * Acts only on RESULT_OK, so a cancelled picker changes nothing. Request code 50 writes the
     * reminder key and any other code writes the alarm key.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            Uri pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (pickedUri != null) {


                UiUtils.showMessage(getResources().getString(R.string.select_alarm) , getActivity());

                // The reminder row launches with 50, so its pick is saved under
                // KEY_RINGTONE_REMINDER; the alarm row's 55 takes the else branch.
                if (requestCode == 50) {
                    tinyDB.putString("KEY_RINGTONE_REMINDER", pickedUri.toString());
                } else {
                    tinyDB.putString("KEY_RINGTONE_ALARM", pickedUri.toString());

                }
                try {
                    // Refreshes both labels so the new title shows while the dialog is still open.
                    setAlarmText();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Logger.Companion.d("onActivityResult: sound=" + pickedUri.toString());


            } else {
                // Nothing picked: store the default sound for the requested type
                if (requestCode == 50) {
                    Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    tinyDB.putString("KEY_RINGTONE_REMINDER", defaultUri.toString());
                } else {
                    Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    tinyDB.putString("KEY_RINGTONE_ALARM", defaultUri.toString());
                }
            }
        }

    }

    /**
     * Handles clicks on both rows and the done button; the two rows send the same picker intent
     * and differ only in request code.
     */
    @Override
    public void onClick(View view) {

        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // TYPE_ALL lets the picker list alarm, notification and ringtone sounds together.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getResources().getString(R.string.alarm_select));
        // A null existing URI means the picker opens with no current sound selected.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);


        switch (view.getId()) {
            case R.id.lil_reminder: {

                startActivityForResult(intent, 50);

                break;
            }
            case R.id.lil_alarm: {

                startActivityForResult(intent, 55);
                break;
            }

            case R.id.img_done: {
                dismiss();
                break;
            }


        }


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the dialog without a title bar, in the FragmentDialog style.
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sound, container, false);


        txt_remider = (AATextView) view.findViewById(R.id.txt_remider_sound);
        txt_alarm = (AATextView) view.findViewById(R.id.txt_alram_sound);

        // A tap outside the dialog closes it.
        getDialog().setCanceledOnTouchOutside(true);
        setScreenName("dialog_select_sound");

        View lil_reminder = view.findViewById(R.id.lil_reminder);
        View lil_alarm = view.findViewById(R.id.lil_alarm);
        lil_alarm.setOnClickListener(this);
        lil_reminder.setOnClickListener(this);
        // The store must exist before setAlarmText runs, so the labels can show the saved sounds.
        tinyDB = new PreferenceStore(getContext());
        try {
            setAlarmText();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        view.findViewById(R.id.img_done).setOnClickListener(this);

        return view;
    }


}
