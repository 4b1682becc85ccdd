/*
 * Runs a four-digit PIN keypad that sets, removes or checks the PIN stored under PASS in
 * PreferenceStore. Each digit button appends to password and stars the matching slot, and on the
 * fourth digit the LOCK_ACTION extra stored in action picks which routine judges the entry.
 * Backspace clears slots. A match ends the screen; a mismatch resets the entry and flags the
 * title. In check mode a biometric prompt (API 28 and up) or FingerprintAuthenticator (older) can
 * also unlock, and every unlock goes through showMain, which reports RESULT_OK and finishes after
 * a short delay.
 */
package salami.shahab.checkman.ui.activities

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import fingerprint.FingerprintAuthenticator
import fingerprint.FingerprintListener
import logging.Logger
import highlight.AmountInputHighlighter
import java.util.concurrent.Executor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.binding.PassBinding
import salami.shahab.checkman.R
import app.util2.Analytics
import app.util2.DeviceUtils
import app.util2.PreferenceStore
import app.util2.UiUtils

/**
 * Lock screen: sets a new four-digit pass, removes the current one, or checks it before
 * letting the user in, with optional biometric unlock.
 */
@AndroidEntryPoint
class ActivityPass : Hilt_ActivityPass() {

	/**
	 * Digits typed so far; the action routines reset it to empty after a mismatch or after the
	 * first entry in set mode.
	 */
	private var password = ""
	private var star = ""
	/**
	 * First entry in set mode; while it is empty the next four digits become it, otherwise they
	 * are the confirmation.
	 */
	private var first = ""
	private var seccond = ""
	/**
	 * 1 sets a PIN, 2 removes it, and any other value checks it; it stays 0 when the intent has no
	 * extras.
	 */
	private var action: Int = 0
	private var mFingerprintManager: FingerprintManager? = null
	private var mCryptoObject: FingerprintManager.CryptoObject? = null
	private var mKeyguardManager: KeyguardManager? = null
	/**
	 * Kept so onDestroy can cancel fingerprint listening that is still running.
	 */
	private var fingerprintAuth: FingerprintAuthenticator? = null
	private lateinit var tinyDB: PreferenceStore
	private var _binding: PassBinding? = null
	/**
	 * Valid only between onCreate and onDestroy, because onDestroy sets the backing field to null.
	 */
	private val binding: PassBinding get() = _binding!!

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		_binding = PassBinding.inflate(layoutInflater)
		setContentView(binding.contentLayout)
		tinyDB = PreferenceStore(this@ActivityPass)
		setScreenName("Password")

		// Moves any value under STATUS_PASS to PASS and deletes the old key, so every later read
		// uses only PASS; this does nothing when STATUS_PASS is absent.
		val oldPass = tinyDB.getString("STATUS_PASS", null)
		if (oldPass != null) {
			tinyDB.putString("PASS", oldPass)
			tinyDB.remove("STATUS_PASS")
		}

		// Must run before any setText on the switchers, since a ViewSwitcher needs its factory
		// before it can show text.
		setTextSwitcher()
		handleExtras()
		setOnClickListener()
	}

	override fun onDestroy() {
		super.onDestroy()
		fingerprintAuth?.cancel()

		mFingerprintManager?.run {
			mFingerprintManager = null
		}

		mKeyguardManager?.run {
			mKeyguardManager = null
		}

		mCryptoObject?.run {
			mCryptoObject = null
		}

		_binding = null
	}

	override fun onBackPressed() {
		// Set and remove modes just return to the caller; check mode instead opens the home
		// launcher and ends the process, so the locked screen behind is not shown.
		if (action == 1 || action == 2) {
			super.onBackPressed()
		} else {
			val intent = Intent(Intent.ACTION_MAIN)
			intent.addCategory(Intent.CATEGORY_HOME)
			intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
			startActivity(intent)
			finish()
			System.exit(0)
			super.onBackPressed()
		}
	}

	private fun setOnClickListener() {

		// One listener serves all ten digits. For example, a third press makes password three
		// long, so setText(3) stars the third slot before the mode routine runs.
		val numberClickListener = View.OnClickListener { v ->

			val second = getButtonNumber(v)

			password += second
			setText(password.length)
			when (action) {
				1 -> actionSetPass()
				2 -> actionRemove()
				else -> actionCheckPass()
			}

		}
		binding.btn0.setOnClickListener(numberClickListener)
		binding.btn1.setOnClickListener(numberClickListener)
		binding.btn2.setOnClickListener(numberClickListener)
		binding.btn3.setOnClickListener(numberClickListener)
		binding.btn4.setOnClickListener(numberClickListener)
		binding.btn5.setOnClickListener(numberClickListener)
		binding.btn6.setOnClickListener(numberClickListener)
		binding.btn7.setOnClickListener(numberClickListener)
		binding.btn8.setOnClickListener(numberClickListener)
		binding.btn9.setOnClickListener(numberClickListener)


		binding.btnBackspace.setOnClickListener {
			// With nothing typed there is no digit to remove, so all four slots are reset.
			if (password.isEmpty()) {
				cleanText(5)
				return@setOnClickListener
			}
			if (star != "" || star.isEmpty()) {
				// Drops the last digit and resets the slot it filled: "123" becomes "12" and
				// cleanText(3) clears slot three.
				password = password.substring(0, password.length - 1)
				Logger.log("" + password.length)
				cleanText(password.length + 1)
			}
		}

		binding.btnFingerprint.setOnClickListener {
			// Same branching as handleBiometricAuthentication, started again by the user from the
			// button.
			if (DeviceUtils.hasBiometricSupport()) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					initBiometricAuthentication()
				} else {
					iniFingerprintInPrePAndroid()
				}
			} else {
				binding.btnFingerprint.visibility = View.INVISIBLE
			}
		}

	}


	/**
	 * Unknown view ids fall back to "0".
	 */
	private fun getButtonNumber(v: View): String {
		return when (v.id) {
			R.id.btn0 -> "0"
			R.id.btn1 -> "1"
			R.id.btn2 -> "2"
			R.id.btn3 -> "3"
			R.id.btn4 -> "4"
			R.id.btn5 -> "5"
			R.id.btn6 -> "6"
			R.id.btn7 -> "7"
			R.id.btn8 -> "8"
			R.id.btn9 -> "9"
			else -> "0"
		}
	}

	/**
	 * Acts only on the fourth digit. A match with the stored PIN unlocks; a mismatch clears the
	 * entry and all slots so the user starts over.
	 */
	private fun actionCheckPass() {
		if (password.length == 4) {
			if (tinyDB.getString("PASS", "0000") == password) {
				Logger.log("done")
				showMain()
			} else {
				Logger.log("false pass")
				password = ""
				star = ""
				cleanText(5)
				AmountInputHighlighter().highlightError(binding.edtTitle)
			}

		}
	}

	/**
	 * On a match the stored PIN is overwritten with the fallback value the reads use, and
	 * ACTIVE_SECURITY is turned off; a mismatch also vibrates.
	 */
	private fun actionRemove() {
		if (password.length == 4) {
			if (tinyDB.getString("PASS", "0000") == password) {
				tinyDB.putString("PASS", "0000")
				tinyDB.putBoolean("ACTIVE_SECURITY", false)
				UiUtils.showMessage(UiUtils.getString(applicationContext, R.string.lock_off), this)
				finish()
			} else {
				Logger.log("flase pass")
				password = ""
				star = ""
				vibrate(250)
				cleanText(5)
				AmountInputHighlighter().highlightError(binding.edtTitle)
			}
		}
	}

	/**
	 * Two-step setup. Entering 1234 then 1234 saves it and turns ACTIVE_SECURITY on. Entering 1234
	 * then 1243 clears only the confirmation, and first keeps 1234, so the user retypes just the
	 * second entry.
	 */
	private fun actionSetPass() {
		if (password.length == 4) {
			if (first.isEmpty()) {


				first = password
				Logger.log("first entered")
				password = ""
				star = ""
				cleanText(5)
				binding.edtTitle.text = resources.getString(R.string.repeat_pass)
				AmountInputHighlighter().highlight(binding.edtTitle)

			} else {
				seccond = password
				Logger.log("Second entered")
				if (first == seccond) {
					tinyDB.putString("PASS", password)
					tinyDB.putBoolean("ACTIVE_SECURITY", true)
					UiUtils.showMessage(
						resources.getString(R.string.pass_save),
						this
					)
					finish()
				} else {
					password = ""
					seccond = ""
					star = ""
					cleanText(5)
					binding.edtTitle.text = resources.getString(R.string.repeat_pass)
					AmountInputHighlighter().highlightError(binding.edtTitle)
					UiUtils.showMessage(getString(R.string.do_again), this)
					// Overrides the repeat_pass title set a few lines above, so not_equal is what
					// remains shown.
					binding.edtTitle.text = getString(R.string.not_equal)
				}
			}
		}
	}

	/**
	 * The argument is a 1-based slot index; values outside 1 to 4 change nothing, so a fifth digit
	 * draws no star.
	 */
	private fun setText(id: Int) {
		when (id) {
			1 -> binding.digitSwitcher1.setText("*")
			2 -> binding.digitSwitcher2.setText("*")
			3 -> binding.digitSwitcher3.setText("*")
			4 -> binding.digitSwitcher4.setText("*")
			else -> {
			}
		}
	}

	/**
	 * 1 to 4 reset one slot, 5 resets all four, and anything else is ignored.
	 */
	private fun cleanText(id: Int) {
		when (id) {
			1 -> binding.digitSwitcher1.setText("-")
			2 -> binding.digitSwitcher2.setText("-")
			3 -> binding.digitSwitcher3.setText("-")
			4 -> binding.digitSwitcher4.setText("-")
			5 -> {

				binding.digitSwitcher1.setText("-")
				binding.digitSwitcher2.setText("-")
				binding.digitSwitcher3.setText("-")
				binding.digitSwitcher4.setText("-")
			}
			else -> {
			}
		}
	}

	private fun setTextSwitcher() {

		// The factory is called for each child view a switcher creates, so every slot shares the
		// same font, size and colour.
		val view = ViewSwitcher.ViewFactory {
			val textView = TextView(applicationContext)
			textView.gravity = Gravity.CENTER
			textView.typeface = Typeface.createFromAsset(assets, "Roboto-Regular.ttf")
			// The one-argument setTextAppearance exists only from API 23; older devices need the
			// Context overload.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				textView.setTextAppearance(android.R.style.TextAppearance_Large)
			else
				textView.setTextAppearance(
					applicationContext,
					android.R.style.TextAppearance_Large
				)
			textView.setTextColor(UiUtils.getColor(applicationContext, R.color.colorPrimary))
			return@ViewFactory textView
		}

		binding.digitSwitcher1.setFactory(view)
		binding.digitSwitcher2.setFactory(view)
		binding.digitSwitcher3.setFactory(view)
		binding.digitSwitcher4.setFactory(view)

		binding.digitSwitcher1.setText("-")
		binding.digitSwitcher2.setText("-")
		binding.digitSwitcher3.setText("-")
		binding.digitSwitcher4.setText("-")

		// The same two Animation objects are used by all four switchers.
		val enter = AnimationUtils.loadAnimation(this, R.anim.slide_in_up)
		val out = AnimationUtils.loadAnimation(this, R.anim.slide_out_up)

		binding.digitSwitcher1.inAnimation = enter
		binding.digitSwitcher1.outAnimation = out

		binding.digitSwitcher2.inAnimation = enter
		binding.digitSwitcher2.outAnimation = out
		binding.digitSwitcher3.inAnimation = enter
		binding.digitSwitcher3.outAnimation = out
		binding.digitSwitcher4.inAnimation = enter
		binding.digitSwitcher4.outAnimation = out

	}

	/**
	 * BiometricPrompt from API 28, FingerprintManager below it; without biometric support the
	 * fingerprint button is hidden.
	 */
	private fun handleBiometricAuthentication() {

		if (DeviceUtils.hasBiometricSupport()) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				initBiometricAuthentication()
			} else {
				iniFingerprintInPrePAndroid()
			}
		} else
			binding.btnFingerprint.visibility = View.INVISIBLE

	}

	/**
	 * Without extras nothing here runs, so the title keeps its layout text and biometrics start
	 * only when the user taps the button.
	 */
	private fun handleExtras() {
		val b = intent.extras
		if (b != null) {
			action = b.getInt("LOCK_ACTION")
			Logger.log("onCreate: action=$action")

			when (action) {
				1 -> {
					binding.edtTitle.text = resources.getString(R.string.select_pass)
				}
				2 -> {
					binding.edtTitle.text = resources.getString(R.string.for_remove_please_insert_pass)
				}
				else -> {
					// Any exception while starting biometrics hides the button and leaves the PIN
					// keypad as the only way in.
					try {
						handleBiometricAuthentication()
					} catch (e: Exception) {
						e.printStackTrace()
						binding.btnFingerprint.visibility = View.INVISIBLE
					}

				}
			}
		}
	}

	@RequiresApi(Build.VERSION_CODES.P)
	private fun initBiometricAuthentication() {
		// Callbacks run on the main thread, so showMain can touch views. Errors and failed
		// attempts are only logged, and the keypad stays usable.
		val executor: Executor = ContextCompat.getMainExecutor(this)
		val biometricPrompt = BiometricPrompt(this, executor, object :
			BiometricPrompt.AuthenticationCallback() {
			override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
				super.onAuthenticationError(errorCode, errString)
				Logger.logError("onError: errorCode=%s errString=%s", errorCode, errString)
			}

			override fun onAuthenticationFailed() {
				super.onAuthenticationFailed()
				Logger.logError("onAuthenticationFailed")
			}

			override fun onAuthenticationSucceeded(authenticationResult: BiometricPrompt.AuthenticationResult) {
				super.onAuthenticationSucceeded(authenticationResult)

				showMain()
			}
		})

		val promptInfo: BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
			.setTitle(getString(R.string.biometric_authentication))
			.setSubtitle(getString(R.string.place_your_finger_on_the_fingerprint_sensor))
			.setNegativeButtonText(getString(R.string.cancel_auth_biometric))
			.build()
		biometricPrompt.authenticate(
			promptInfo
		)
	}

	@RequiresApi(23)
	private fun iniFingerprintInPrePAndroid() {
		val callback: FingerprintListener = object : FingerprintListener {
			override fun onSuccess() {
				showMain()
			}

			override fun onFailed() {

				failedBiometric()
			}

			override fun onHelp(helpString: CharSequence) {
				Logger.log("onHelp: helpString=%s", helpString)
			}

			override fun onError(errorString: CharSequence) {
				Logger.log("onError: errorString=%s", errorString)
				binding.btnFingerprint.visibility = View.INVISIBLE
			}
		}

		// The button stays visible only when the hardware is present, a fingerprint is enrolled
		// and the keyguard is secure; failing any one hides it.
		mKeyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
		mFingerprintManager = getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
		binding.btnFingerprint.visibility = View.VISIBLE
		if (!mFingerprintManager!!.isHardwareDetected) {
			binding.btnFingerprint.visibility = View.INVISIBLE
			Analytics.reportCustomEvent("Security", "have_not_finger_print", "have_not_finger_print")
		} else {
			Analytics.reportCustomEvent("Security", "have_finger_print", "have_finger_print")

			if (!mFingerprintManager!!.hasEnrolledFingerprints()) {
				binding.btnFingerprint.visibility = View.INVISIBLE
			} else if (!mKeyguardManager!!.isKeyguardSecure) {
				binding.btnFingerprint.visibility = View.INVISIBLE
			} else {
				val helper = FingerprintAuthenticator(this).also { fingerprintAuth = it }

				// The listener is attached after authenticate has been called.
				helper.authenticate(mFingerprintManager!!, mCryptoObject)
				helper.setListener(callback)

			}
		}
	}

	private fun failedBiometric() {
		vibrate(250)
		// Feedback for a failed fingerprint read; the PIN entry state is left unchanged.
		UiUtils.showError(resources.getString(R.string.doAgain), applicationContext)
	}

	private fun vibrate(vibrate: Int) {
		val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
		v.vibrate(vibrate.toLong())
	}

	/**
	 * The result is set at once, and finish follows after 500 ms and a short vibration. The launch
	 * is tied to lifecycleScope, so it is cancelled if the activity is destroyed first.
	 */
	private fun showMain() {
		setResult(Activity.RESULT_OK)
		lifecycleScope.launch {
			delay(500)
			vibrate(100)
			finish()
		}
	}

	companion object


}
