/*
 * Renders a read-only outlined text field that shows the caller's text under the contact-number
 * label, in a rounded, primary-container style. When the keyboard's Done action fires, focus is
 * requested on the caller's FocusRequester first and onDone runs after that. The field keeps no
 * state of its own, so what it shows comes only from text.
 */
package ui.account.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import salami.shahab.checkman.R

@Composable
fun DoneFieldComposable(
    requester:FocusRequester,
    onDone:()->Unit,
    modifier : Modifier,
    text:String
){

    val shape= RoundedCornerShape(12.dp)

    val keyboardOptions= KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done)

    // The unfocused border uses the same color as the container, so the outline only stands out
    // while the field is focused.
    val textFieldColors= OutlinedTextFieldDefaults.colors(
        focusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
        unfocusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
        unfocusedBorderColor = MaterialTheme.colorScheme.primaryContainer,
    )

    val keyboardActions= KeyboardActions(
        onDone = {
            requester.requestFocus()
            onDone()
        }
    )


    // onValueChange ignores input and readOnly is set, so the shown value changes only when the
    // caller passes a new text; the caller's modifier comes before full width and the 8 dp
    // vertical padding.
    OutlinedTextField(
        value = text,
        onValueChange = {},
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
        readOnly = true,
        label={ Text(stringResource(R.string.contact_number)) },
        isError = false,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        shape = shape,
        colors=textFieldColors,
    )

}
