/*
 * Renders a read-only outlined text field that shows the caller's text under the last-name label,
 * in the same rounded, primary-container style as the other profile fields. Its only keyboard
 * behaviour is to request focus on the given FocusRequester. Unlike the Done field it takes no
 * callback, so nothing else runs when the action fires.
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
import kotlin.jvm.internal.Ref
import salami.shahab.checkman.R

@Composable
fun NextFieldComposable(
    text:String,
    requester:FocusRequester,
    modifier : Modifier
){

    val shape= RoundedCornerShape(12.dp)

    val keyboardOptions= KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Next)

    // The container and the unfocused border share primaryContainer, so the outline appears only
    // while the field is focused.
    val textFieldColors=OutlinedTextFieldDefaults.colors(
        focusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
        unfocusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
        unfocusedBorderColor = MaterialTheme.colorScheme.primaryContainer,
    )

    // The IME shows "Next", but the focus request is bound to the Done action.
    val keyboardActions= KeyboardActions(
        onDone = {
            requester.requestFocus()
        }
    )

    // With onValueChange empty and readOnly true, the text changes only when the caller recomposes
    // with a new value; the full width and vertical padding are added after the caller's modifier.
    OutlinedTextField(
        value = text,
        onValueChange = {},
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
        readOnly = true,
        label={ Text(stringResource(R.string.last_name)) },
        isError = false,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        shape = shape,
        colors=textFieldColors,
    )


}
