/*
 * Shows the verification-code text field, reporting an error whenever the passed result is an
 * Error or an ApiError. The keyboard is numeric and single-line. Its Done action calls onDone, so
 * the caller can submit from the keyboard as well as from a button. Typed text is passed to
 * onValueChange and never stored here.
 */
package app.ui.verification

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.util2.Result

@Composable
fun OtpFieldContent(
    value: String,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
    result: Result<*>?
) {
    // Arguments are in position order, value then onValueChange. The container colour and the
    // unfocused border share primaryContainer, so the outline shows only while focused or in the
    // error state.
    OutlinedTextField(
        value, onValueChange, shape = RoundedCornerShape(12.dp),
        isError = result is Result.Error || result is Result.ApiError<*>,
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
            unfocusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
            unfocusedBorderColor = MaterialTheme.colorScheme.primaryContainer
        ),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number, imeAction = ImeAction.Done
        ), keyboardActions = KeyboardActions(onDone = {
            onDone()
        }),
        singleLine = true
    )

}
