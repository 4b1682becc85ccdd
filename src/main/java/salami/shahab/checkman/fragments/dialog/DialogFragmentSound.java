/*
 * Shows and changes the sounds used for reminders and alarms. Tapping the reminder or alarm row
 * opens the system ringtone picker with request code 50 or 55. onActivityResult stores the
 * returned URI as a string in TinyDB under KEY_RINGTONE_REMINDER or KEY_RINGTONE_ALARM, and
 * loadRingtoneTitles reads both keys back to show each sound's title. The done image closes the
 * dialog through the same click handler.
 */
package salami.shahab.checkman.fragments.dialog;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import logging.Logger;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TinyDB;
import salami.shahab.checkman.helper.View.AATextView;

public class DialogFragmentSound
        extends MyDialogFragment
        implements View.OnClickListener {

    private String tag = getClass().getSimpleName();
    /**
     * Created in onCreateView; loadRingtoneTitles builds its own if it is still null.
     */
    private TinyDB db;
    private AATextView reminderText;
    private AATextView alarmText;

    @Override
    public void G0(Bundle savedInstanceState) {
        super.G0(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound, container, false);

        reminderText = view.findViewById(R.id.txt_remider_sound);
        alarmText = view.findViewById(R.id.txt_alram_sound);
        i2().setCanceledOnTouchOutside(true);
        logDialogView("Sound");
        View reminder = view.findViewById(R.id.lil_reminder);
        View alarm = view.findViewById(R.id.lil_alarm);
        alarm.setOnClickListener(this);
        reminder.setOnClickListener(this);
        db = new TinyDB(w());

        // A failure while loading titles is only printed, so the dialog still opens with whatever
        // text the layout holds.
        try {
            loadRingtoneTitles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        View done = view.findViewById(R.id.img_done);
        done.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The picker intent is built on every click, including the done tap, where it goes unused.
        Intent intentRingtoneAlarm = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intentRingtoneAlarm.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 7);
        intentRingtoneAlarm.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getResources().getString(R.string.alarm_select));
        intentRingtoneAlarm.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);

        // request code 50 picks the reminder sound, 55 the alarm sound
        switch (view.getId()) {
            case R.id.lil_reminder:
                startActivityForResult(intentRingtoneAlarm, 50);
                break;
            case R.id.lil_alarm:
                startActivityForResult(intentRingtoneAlarm, 55);
                break;
            case R.id.img_done:
                g2();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                Helper.showActivityToast(getResources().getString(R.string.select_alarm), getHostActivity());
                // Any request code other than 50 is treated as the alarm picker.
                if (requestCode == 50) {
                    db.putString("KEY_RINGTONE_REMINDER", uri.toString());
                } else {
                    db.putString("KEY_RINGTONE_ALARM", uri.toString());
                }
                try {
                    loadRingtoneTitles();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.d("onActivityResult: sound=" + uri.toString());
            } else {
                if (requestCode == 50) {
                    db.putString("KEY_RINGTONE_REMINDER", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
                } else {
                    db.putString("KEY_RINGTONE_ALARM", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString());
                }
            }
        }
    }

    /**
     * A key with no stored string falls back to the default alarm or notification URI. The alarm
     * label is set first, so an exception on that half leaves the reminder label untouched; both
     * callers catch it.
     */
    private void loadRingtoneTitles() {
        if (db == null)
            db = new TinyDB(w());
        Uri alarmUri;
        String newString = db.getString("KEY_RINGTONE_ALARM");
        if (newString != null) {
            alarmUri = Uri.parse(newString);
        } else {
            alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        }
        Ringtone ringtone = RingtoneManager.getRingtone(w(), alarmUri);
        alarmText.setText(ringtone.getTitle(w()));

        Uri reminderUri;
        newString = db.getString("KEY_RINGTONE_REMINDER");
        if (newString != null) {
            reminderUri = Uri.parse(newString);
        } else {
            reminderUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        Ringtone ringtone2 = RingtoneManager.getRingtone(w(), reminderUri);
        reminderText.setText(ringtone2.getTitle(w()));
    }
}
