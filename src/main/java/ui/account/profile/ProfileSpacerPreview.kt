/*
 * Previews the two-part profile layout inside a ColorColumn, whose column scope the content()
 * extension needs.
 */
package ui.account.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.component.ColorColumn

object ProfileSpacerPreview {
    @Composable
    fun content() {
        ColorColumn(Modifier) {
            with(ProfileColumnLayout) { content() }
        }
    }
}
