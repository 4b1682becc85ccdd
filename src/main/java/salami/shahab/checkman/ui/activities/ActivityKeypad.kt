package salami.shahab.checkman.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.ui.binding.KeypadBinding
import util.NumberToWords
import app.util2.formatAmount
import app.util2.stripSeparators
import salami.shahab.checkman.ui.fragments.settings.FragmentSettingViewmodel

@AndroidEntryPoint
class ActivityKeypad : BaseActivity() {

    val viewModel: FragmentSettingViewmodel by viewModels()
    private var _binding: KeypadBinding? = null
    /**
     * Throws once onDestroy has cleared the binding.
     */
    val binding: KeypadBinding
        get() = _binding!!

    private var mustClearDisplay = true

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = KeypadBinding.inflate(layoutInflater)

        setContentView(binding.container)
        setScreenName("keypad")
        setupViews()
        handleInitialAmount()
        setupClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun handleInitialAmount() {
        intent.extras?.getString("AMOUNT")?.let { amount ->
            if (amount.isNotEmpty()) {
                updateDisplay(amount)
                // A non-empty passed amount stays editable: the next digit is appended to it
                // instead of replacing it.
                mustClearDisplay = false
            }
        }
    }

    private fun setupClickListeners() {
        listOf(
            binding.btn0, binding.btn1, binding.btn2, binding.btn3,
            binding.btn4, binding.btn5, binding.btn6, binding.btn7,
            binding.btn8, binding.btn9, binding.btn00, binding.btn000
        ).forEach { button ->
            button.setOnClickListener {
                onNumberClicked((it as MaterialButton).text.toString())
            }
        }

        binding.btnClear.setOnClickListener { onBackspaceClicked() }
        binding.btnClean.setOnClickListener { onClearClicked() }
        binding.btnDone.setOnClickListener { onDoneClicked() }
    }

    private fun onNumberClicked(number: String) {
        // While mustClearDisplay is set, or the display shows "0", pressed digits replace the text
        // instead of being appended, so no leading zero appears.
        val current = if (!mustClearDisplay) {
            if (binding.resultText.text.toString() != "0") {
                binding.resultText.text.toString().stripSeparators()
            } else {
                mustClearDisplay = false
                ""
            }
        } else {
            mustClearDisplay = false
            ""
        }

        // The limit counts digits without separators. A "00" or "000" press that would go past 14
        // digits is dropped whole rather than cut short.
        if ((current + number).length <= 14) {
            updateDisplay(current + number)
        }
    }

    private fun onBackspaceClicked() {
        val currentText = binding.resultText.text.toString().stripSeparators()
        // Removing the only remaining digit shows "0" rather than an empty display.
        val newText = if (currentText.length > 1) {
            currentText.dropLast(1)
        } else {
            "0"
        }
        updateDisplay(newText)
    }

    private fun onClearClicked() {
        updateDisplay("0")
    }

    private fun onDoneClicked() {
        // The result carries the text as displayed, separators included, not the stripped digits.
        val currentText = binding.resultText.text.toString()
        setResult(RESULT_OK, Intent().apply {
            putExtra("NUMBER", currentText)
        })
        finish()
    }

    private fun updateDisplay(text: String) {
        val strippedText = text.stripSeparators()
        // An empty string is redrawn as "0", and text that fails to parse is shown as 0.
        if (strippedText.isEmpty()) {
            updateDisplay("0")
            return
        }
        val value = strippedText.toDoubleOrNull() ?: 0.0
        binding.resultText.text = formatAmount(value)

        updateTextSize(strippedText.length)
        // Shows the amount in words followed by the selected currency unit
        lifecycleScope.launch {
            binding.horofText.text = "${NumberToWords.asToman(value.toLong())} ${viewModel.getUnitMoney().label}"
        }
    }

    /**
     * More than nine digits switches to the smaller size, so "1234567890" (ten digits) shows at
     * 26sp.
     */
    private fun updateTextSize(length: Int) {
        binding.resultText.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (length > 9) 26f else 30f
        )
    }

    private fun setupViews() {
        binding.horofText.movementMethod = ScrollingMovementMethod()
    }
}
