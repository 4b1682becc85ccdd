/*
 * Four-digit PIN screen that, depending on the LOCK_ACTION extra, sets a new PIN, removes the
 * lock, or unlocks. Each digit key appends to enteredPass, marks the matching one of four
 * TextSwitcher slots with an asterisk and hands off to the mode's handler, which acts only once
 * four digits are in; a wrong code resets the entry and the slots. The PIN and the ACTIVE_SECURITY
 * flag live in TinyDB preferences. When started in unlock mode with extras, a fingerprint reader
 * is also armed where the device supports it, and back leaves for the home screen.
 */
package salami.shahab.checkman.activities;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import animation.TextAnimator;
import logging.Logger;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TinyDB;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.fingerPrinter.FingerPrintListener;
import salami.shahab.checkman.helper.fingerPrinter.FingerprintHandler;

public class ActivityPass extends MyActivity {

    private TextSwitcher firstSwitcher, secondSwitcher, thirdSwitcher, fourthSwitcher;
    private View fingerImage;
    /**
     * enteredPass holds the digits typed so far and is reset by the handlers at four; firstPass
     * stays set between attempts while choosing a PIN, so a mismatched repeat is compared again
     * against the same first choice.
     */
    private String enteredPass = "", lastInput = "", firstPass = "", secondPass = "";
    // 1 = choose a new pass, 2 = remove the lock, anything else = unlock
    private int lockAction = 0;
    /**
     * Preference store holding PASS, ACTIVE_SECURITY and the pending STATUS_PASS value.
     */
    private TinyDB prefs;
    private String tag = getClass().getSimpleName();
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private FingerprintManager.CryptoObject cryptoObject;
    private AATextView titleView;

    /**
     * Remove-lock mode: once four digits are in and they equal the stored PIN (0000 when none is
     * stored), the PIN is reset to 0000, ACTIVE_SECURITY is cleared and the screen closes;
     * otherwise the entry is wiped, the device vibrates and the title animates out.
     */
    private void disableLockIfMatch() {
        short n = (short) enteredPass.length();
        if (n == 4) {
            if (prefs.getString("PASS", "0000").equals(enteredPass)) {
                prefs.putString("PASS", "0000");
                prefs.putBoolean("ACTIVE_SECURITY", false);
                Helper.showActivityToast(Helper.getString2(getApplicationContext(), R.string.lock_off), getActivity());
                finish();
            } else {
                Logger.debug("flase pass");
                enteredPass = "";
                lastInput = "";
                vibrate2(250);
                clearDigit(5);

                new TextAnimator().animateOut(titleView);
            }
        }
    }

    /**
     * Set-PIN mode runs in two rounds: the first four digits go to firstPass and the title asks
     * for a repeat, and the second four are compared with them. A match stores the PIN and turns
     * ACTIVE_SECURITY on; a mismatch clears only the second round, so the user retypes the repeat
     * rather than starting over.
     */
    private void confirmNewPass() {
        short n = (short) enteredPass.length();
        if (n == 4) {
            if (firstPass.length() == 0) {
                firstPass = enteredPass;
                Logger.debug("first pass entered");
                enteredPass = "";
                lastInput = "";
                clearDigit(5);
                titleView.setText(getResources().getString(R.string.repeat_pass));
                new TextAnimator().animateIn(titleView);
            } else {
                secondPass = enteredPass;
                Logger.debug("second pass entered");
                if (firstPass.equals(secondPass)) {
                    prefs.putString("PASS", enteredPass);
                    prefs.putBoolean("ACTIVE_SECURITY", true);
                    Helper.showActivityToast(getResources().getString(R.string.pass_save), getActivity());
                    finish();
                } else {
                    enteredPass = "";
                    secondPass = "";
                    lastInput = "";
                    clearDigit(5);
                    titleView.setText(getResources().getString(R.string.repeat_pass));
                    new TextAnimator().animateOut(titleView);
                    Helper.showActivityToast(getString(R.string.do_again), getActivity());
                    // Overwrites the repeat prompt set above, so not_equal is the title left on
                    // screen.
                    titleView.setText(getString(R.string.not_equal));
                }
            }
        }

    }

    /**
     * Arms fingerprint unlock on API 23 and later. The finger image stays visible only when
     * hardware exists, at least one fingerprint is enrolled and the keyguard is secure; every
     * other case hides it, and the hardware check also sends a Security analytics event either
     * way.
     */
    private void setupFingerprint() {
        FingerPrintListener listener = new FingerPrintListener() {
            @Override
            public void onSuccess() {
                // Marks success, then waits 500 ms before a short vibration and closing the
                // screen.
                setResult(Activity.RESULT_OK);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        vibrate2(100);
                        finishActivity();
                    }
                }, 500);

            }

            @Override
            public void onHelp(CharSequence helpString) {
                Logger.debug("onHelp: helpString=%s", helpString);
            }

            @Override
            public void onFailed() {
                Logger.debug("onFailed: ");
                vibrate2(250);
                Helper.showActivityToast(getResources().getString(R.string.doAgain), getActivity());
            }

            @Override
            public void onError(CharSequence errorString) {
                Logger.debug("onError: errorString=%s", errorString);
                // An error hides the finger image, leaving the PIN keys as the way in.
                fingerImage.setVisibility(View.INVISIBLE);
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

            fingerImage.setVisibility(View.VISIBLE);
            if (!fingerprintManager.isHardwareDetected()) {
                fingerImage.setVisibility(View.INVISIBLE);
                EventHelper.sendEvent("Security", "FingerPrint", "haven't");
            } else {
                EventHelper.sendEvent("Security", "FingerPrint", "have");

                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    fingerImage.setVisibility(View.INVISIBLE);
                } else if (keyguardManager.isKeyguardSecure()) {
                    FingerprintHandler handler = new FingerprintHandler(this);
                    handler.startListening(fingerprintManager, cryptoObject);
                    handler.setListener(listener);
                } else {
                    fingerImage.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            fingerImage.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_pass);
        prefs = new TinyDB(this);

        titleView = findViewById(R.id.edtTitle);

        // A pending PIN saved under STATUS_PASS is copied into PASS once and the pending key
        // removed.
        String statusPass = prefs.getString("STATUS_PASS", null);
        if (statusPass != null) {
            prefs.putString("PASS", statusPass);
            prefs.remove("STATUS_PASS");
        }

        final LinearLayout btn0 = findViewById(R.id.btn0);
        final LinearLayout btn1 = findViewById(R.id.btn1);
        final LinearLayout btn2 = findViewById(R.id.btn2);
        final LinearLayout btn3 = findViewById(R.id.btn3);
        final LinearLayout btn4 = findViewById(R.id.btn4);
        final LinearLayout btn5 = findViewById(R.id.btn5);
        final LinearLayout btn6 = findViewById(R.id.btn6);
        final LinearLayout btn7 = findViewById(R.id.btn7);
        final LinearLayout btn8 = findViewById(R.id.btn8);
        final LinearLayout btn9 = findViewById(R.id.btn9);
        fingerImage = findViewById(R.id.imgFinger);
        setupSwitchers();
        final ImageButton btnClean = findViewById(R.id.img_clear);


        // Without extras lockAction stays 0, so digits go to the unlock handler but no fingerprint
        // reader is armed.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lockAction = bundle.getInt("LOCK_ACTION");
            Logger.debug("onCreate: action=" + lockAction);
            switch (lockAction) {
                // Any value other than 1 or 2 means unlock; a failure while setting up the
                // fingerprint reader only hides the finger image.
                default:
                    try {
                        setupFingerprint();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fingerImage.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1:
                    titleView.setText(getResources().getString(R.string.select_pass));
                    break;
                case 2:
                    titleView.setText(getResources().getString(R.string.for_remove_please_insert_pass));
                    break;
            }
        }


        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last typed digit and resets the slot it filled: with three digits
                // typed, the entry becomes two and slot 3 goes back to a dash. With nothing typed
                // it just resets all four slots.
                short n = (short) enteredPass.length();

                if (n < 1) {
                    clearDigit(5);
                    return;
                }

                if (!lastInput.equals("") || lastInput.length() == 0) {
                    enteredPass = enteredPass.substring(0, n - 1);
                    Logger.debug(enteredPass.length() + "");
                    clearDigit(enteredPass.length() + 1);
                }
            }
        });


        View.OnClickListener listener = v -> {
            onKeyPressed(v);
        };

        btn0.setOnClickListener(listener);
        btn1.setOnClickListener(listener);
        btn2.setOnClickListener(listener);
        btn3.setOnClickListener(listener);
        btn4.setOnClickListener(listener);
        btn5.setOnClickListener(listener);
        btn6.setOnClickListener(listener);
        btn7.setOnClickListener(listener);
        btn8.setOnClickListener(listener);
        btn9.setOnClickListener(listener);
    }

    // 1..4 resets that single position, 5 resets all four
    private void clearDigit(int digit) {

        // Case 5 falls through into case 4, so all four slots are reset.
        switch (digit) {
            case 5:
                firstSwitcher.setText("-");
                secondSwitcher.setText("-");
                thirdSwitcher.setText("-");
            case 4:
                fourthSwitcher.setText("-");
                break;
            case 3:
                thirdSwitcher.setText("-");
                break;
            case 2:
                secondSwitcher.setText("-");
                break;
            case 1:
                firstSwitcher.setText("-");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the system service references held by this screen.
        if (fingerprintManager != null) {
            fingerprintManager = null;
        }
        if (keyguardManager != null) {
            keyguardManager = null;
        }
        if (cryptoObject != null) {
            cryptoObject = null;
        }


    }

    /**
     * Any unrecognised id maps to 0, the same as btn0.
     */
    private String getDigitFromButton(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                return "1";
            case R.id.btn2:
                return "2";
            case R.id.btn3:
                return "3";
            case R.id.btn4:
                return "4";
            case R.id.btn5:
                return "5";
            case R.id.btn6:
                return "6";
            case R.id.btn7:
                return "7";
            case R.id.btn8:
                return "8";
            case R.id.btn9:
                return "9";
            case R.id.btn0:
            default:
                return "0";
        }

    }

    /**
     * After appending, slot n shows an asterisk, then the active mode's handler decides what
     * happens at four digits.
     */
    private void onKeyPressed(View v) {

        String digit = getDigitFromButton(v);
        enteredPass = enteredPass + digit;
        short n = (short) enteredPass.length();
        showMaskedDigit(n);

        switch (lockAction) {
            case 1:
                confirmNewPass();
                break;
            case 2:
                disableLockIfMatch();
                break;
            default:
                unlockIfMatch();
                break;
        }
    }

    /**
     * Counts above 4 change no slot.
     */
    private void showMaskedDigit(int digitCount) {
        switch (digitCount) {
            case 1:
                firstSwitcher.setText("*");
                break;
            case 2:
                secondSwitcher.setText("*");
                break;
            case 3:
                thirdSwitcher.setText("*");
                break;
            case 4:
                fourthSwitcher.setText("*");
                break;
            default:
                break;
        }
    }

    /**
     * setFactory comes before any setText because a TextSwitcher builds its two child views from
     * the factory. All four switchers share the same in and out Animation instances.
     */
    private void setupSwitchers() {
        firstSwitcher = findViewById(R.id.swh_1);
        secondSwitcher = findViewById(R.id.swh_2);
        thirdSwitcher = findViewById(R.id.swh_3);
        fourthSwitcher = findViewById(R.id.swh_4);
        ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getActivity());
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    textView.setTextAppearance(android.R.style.TextAppearance_Large);
                else
                    textView.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Large);
                textView.setTextColor(Helper.getColor(getApplicationContext(), R.color.colorPrimary));
                return textView;
            }
        };
        firstSwitcher.setFactory(viewFactory);
        secondSwitcher.setFactory(viewFactory);
        thirdSwitcher.setFactory(viewFactory);
        fourthSwitcher.setFactory(viewFactory);

        firstSwitcher.setText("-");
        secondSwitcher.setText("-");
        thirdSwitcher.setText("-");
        fourthSwitcher.setText("-");

        Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_up);
        firstSwitcher.setInAnimation(in);
        firstSwitcher.setOutAnimation(out);
        secondSwitcher.setInAnimation(in);
        secondSwitcher.setOutAnimation(out);
        thirdSwitcher.setInAnimation(in);
        thirdSwitcher.setOutAnimation(out);
        fourthSwitcher.setInAnimation(in);
        fourthSwitcher.setOutAnimation(out);
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Vibrates for the given number of milliseconds.
     */
    private void vibrate2(int duration) {
        //Get an instance of the Vibrator service
        Vibrator vi = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vi.vibrate(duration);
    }

    /**
     * Unlock mode: four digits equal to the stored PIN (0000 when none is stored) close the
     * screen; otherwise the entry and slots are reset and the title animates out, without the
     * vibration used in remove mode.
     */
    private void unlockIfMatch() {
        short n = (short) enteredPass.length();
        if (n == 4) {
            if (prefs.getString("PASS", "0000").equals(enteredPass)) {
                Logger.debug("done");
                finishActivity();
            } else {
                Logger.debug("false pass");
                enteredPass = "";
                lastInput = "";
                clearDigit(5);

                new TextAnimator().animateOut(titleView);
            }
        }

    }


    /**
     * In unlock mode back opens the home screen, finishes and ends the process with System.exit,
     * so super is only reached in set or remove mode.
     */
    @Override
    public void onBackPressed() {


        if (lockAction != 1 && lockAction != 2) {

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            System.exit(0);

        }
        super.onBackPressed();
    }
}
