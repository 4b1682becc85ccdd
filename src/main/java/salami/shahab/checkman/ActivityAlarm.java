/*
 * Shows a window for one alarm, built from the launching Intent's extras into an AlarmInfo, and
 * can post a status-bar notification that reopens the same screen. onCreate binds the views and
 * fills them through showAlarmDetails. It then posts the notification unless the extras carry
 * NOTY_OFF, and wires four click listeners. The notification id depends on the alarm type (id×10
 * for type 1, id×5 otherwise). scheduleReminder cancels with that same rule, so the two must
 * change together.
 */
package salami.shahab.checkman;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import salami.shahab.checkman.c.AlarmInfo;
import salami.shahab.checkman.c.AlarmRepository;
import salami.shahab.checkman.d.AlertDialogFragment;
import salami.shahab.checkman.helper.AATextView;
import salami.shahab.checkman.helper.AppPreferences;
import salami.shahab.checkman.helper.AppUtils;

public class ActivityAlarm extends android.support.v4.app.q {
    private String logTag = getClass().getSimpleName();
    /**
     * Replaced in onCreate by the instance built from the Intent extras; showAlarmDetails and
     * showNotification read this field, so it must be set before either runs.
     */
    AlarmInfo alarmInfo;
    private ImageView bankImageView;
    private AATextView amountView, descView, nameView, bankView, dateView, titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before
        // setContentView, so this call has to stay above it.
        requestWindowFeature (1);
        setContentView(R.layout.activity_alarm);
        // A tap outside the window does not close it; the layout below is full width (-1,
        // MATCH_PARENT) and as tall as its content (-2, WRAP_CONTENT).
        setFinishOnTouchOutside(false);
        getWindow().setLayout(-1,-2);
        alarmInfo = new AlarmInfo();
        ImageButton imageButtonCancel = (ImageButton) findViewById(R.id.img_cancel);
        ImageButton imageButtonCall = (ImageButton) findViewById(R.id.img_call);
        AlarmApplication alarmApplication = (AlarmApplication) getApplication();
        alarmApplication.initialize();
        amountView = (AATextView) findViewById(R.id.txt_amount);
        descView = (AATextView) findViewById(R.id.txt_desc);
        nameView = (AATextView) findViewById(R.id.txt_name);
        bankView = (AATextView) findViewById(R.id.txt_bank);
        titleView = (AATextView) findViewById(R.id.txt_title);
        AATextView txtPass = (AATextView) findViewById(R.id.txt_to_pass);
        AATextView txtBack = (AATextView) findViewById(R.id.txt_to_back);
        dateView = (AATextView) findViewById(R.id.txt_date);
        bankImageView = (ImageView) findViewById(R.id.img_bank);
        // getExtras gives null when the Intent has no extras, and extras is read again below with
        // getBoolean, so this screen must be started with an alarm bundle.
        Bundle extras = getIntent().getExtras();
        alarmInfo = new AlarmInfo(extras);
        Log.d(logTag, "onCreate: name =" + alarmInfo.getName() + " id= " + alarmInfo.getId());
        showAlarmDetails();
        // The notification's own Intent sets NOTY_OFF to true, so reopening the screen from that
        // notification shows the details without posting a second notification.
        if (!extras.getBoolean("NOTY_OFF", false))
            showNotification(this);
        imageButtonCancel.setOnClickListener(new CancelClickListener(this));
        imageButtonCall.setOnClickListener(new CallClickListener(this));
        // One repository and one dialog fragment are shared by the pass and back listeners.
        final AlarmRepository alarmRepository = new AlarmRepository();
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        txtPass.setOnClickListener(new PassClickListener(this,alertDialogFragment,alarmRepository));
        txtBack.setOnClickListener(new BackClickListener(this,alertDialogFragment,alarmRepository));
    }

    private void showAlarmDetails() {
        // The amount is stored as text that may hold thousands separators; "1,250,000" becomes
        // 1250000 before formatting. A non-numeric string throws NumberFormatException here, since
        // nothing catches it.
        if (alarmInfo.getAmount() != null) {
            amountView.setText(AlarmApplication.numberFormat.format(Long.parseLong(alarmInfo.getAmount().replaceAll(",", ""))));
        }
        if (alarmInfo.getBankInfo() != null) {
            // Bank info has the form "name,index": "X,3" shows X and looks up drawable bank_3.
            // With no comma, bankParts[1] throws and the catch falls back to bank_0.
            final String[] bankParts = alarmInfo.getBankInfo().split(",");
            bankView.setText(bankParts[0]);
            try {
                bankImageView.setImageResource(getResources().getIdentifier("bank_" + bankParts[1], "drawable", getPackageName()));
            } catch (Exception e) {
                bankImageView.setImageResource(getResources().getIdentifier("bank_0", "drawable", getPackageName()));
            }
        }

        // Type 1 gets the receive wording and colors; every other type value is treated as a
        // payment, both here and in the color block below.
        if (alarmInfo.getType() == 1) {
            nameView.setText(String.valueOf(getResources().getString(R.string.get_from) + " " + alarmInfo.getName()));
            titleView.setText(String.valueOf(getResources().getString(R.string.alarm) + " " + getResources().getString(R.string.receive)));
        } else {
            nameView.setText(getResources().getString(R.string.pay_to) + " " + alarmInfo.getName());
            titleView.setText(String.valueOf(getResources().getString(R.string.alarm) + " " + getResources().getString(R.string.payment)));

        }
        descView.setText(alarmInfo.getDescription());
        com.mohamadamin.persianmaterialdatetimepicker.a.b calendar = new com.mohamadamin.persianmaterialdatetimepicker.a.b(alarmInfo.getDate());
        dateView.setText(calendar.g());
        LinearLayout toolbar = (LinearLayout) findViewById(R.id.lnl_toolbar);
        ImageView amountImageView = (ImageView) findViewById(R.id.img_amount);
        if (alarmInfo.getType()== 1){
            toolbar.setBackgroundColor(AppUtils.getColor(this,R.color.get));
            amountView.setTextColor(AppUtils.getColor(this,R.color.get));
            amountImageView.setColorFilter(AppUtils.getColor(this,R.color.get));
        } else {
            toolbar.setBackgroundColor(AppUtils.getColor(this,R.color.pay));
            amountView.setTextColor(AppUtils.getColor(this,R.color.pay));
            amountImageView.setColorFilter(AppUtils.getColor(this,R.color.pay));

        }
    }




    /**
     * Cancels the notification that showNotification posted for this alarm, using the same id
     * rule. Alarm id 7 of type 1 cancels id 70; of any other type it cancels id 35.
     */
    final void scheduleReminder() {
        if (alarmInfo.getType()==1) {
            cancelNotification(getApplicationContext(), alarmInfo.getId() * 10);
        } else {
            cancelNotification(getApplicationContext(), alarmInfo.getId() * 5);

        }
    }

    private void showNotification(Context context) {
        long when = System.currentTimeMillis();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, ActivityAlarm.class);
        notificationIntent.putExtras(alarmInfo.toBundle());
        notificationIntent.putExtra("NOTY_OFF",true);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The alarm id is the request code, so each alarm keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT writes the latest extras into an existing one with that id, and
        // FLAG_IMMUTABLE keeps other apps from altering them.
        PendingIntent intent = PendingIntent.getActivity(this, alarmInfo.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Log.d(logTag, "Reminder Id of notfy= " + alarmInfo.getId());
        Uri ringtoneUri;
        final AppPreferences pm = new AppPreferences(this);
        // A ringtone URI saved under KEY_RINGTONE_ALARM wins; when none is stored, the system
        // default alarm sound is used.
        String ringtoneStorage = pm.getString("KEY_RINGTONE_ALARM");
        if (ringtoneStorage != null) {
            ringtoneUri = Uri.parse(ringtoneStorage);
        } else {
            ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        }
        // This Notification only serves to build the defaults bit mask with DEFAULT_VIBRATE, which
        // is then passed into the builder chain.
        Notification notification = new Notification();
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        android.support.v7.app.ag.b notifyBuilder = new android.support.v7.app.ag.b(context);
        notifyBuilder.c(notification.defaults)
                .b(context.getResources().getString(R.string.see_more_deatls))
                .a(ringtoneUri)
                .c("سررسید چک")
                .a(true)
                .a(when)
                .a(intent);
        if (Build.VERSION.SDK_INT >= 16)
            notifyBuilder.d(2);
        notifyBuilder.a(R.drawable.ic_check_noty);
        // notification id is the alarm id times 10 for type 1, times 5 otherwise
        if (alarmInfo.getType()== 1) {
            notifyBuilder.a("سررسید چک دریافتی");
            nm.notify(alarmInfo.getId() * 10, notifyBuilder.a());
        }else{
            notifyBuilder.a("سررسید چک پرداختی");
            nm.notify(alarmInfo.getId() * 5, notifyBuilder.a());
        }

    }

    /**
     * The NotificationManager is looked up from the given context on every call; the id must
     * follow the same type rule used when posting.
     */
    private void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(notifyId);
    }


}
