/*
 * Shows a centered prompt with a full-width login button and a text back button. It acts on
 * neither itself and leaves both actions to the caller's callbacks. The button labels are taken
 * from LoginPlanComposables.
 */
package app.account.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Buying a plan needs an account: asks the user to log in first. */
@Composable
fun LoginRequiredForPlans(modifier: Modifier = Modifier, onLoginClick: () -> Unit, onBackClick: () -> Unit) {
    // The caller's modifier comes first, so anything it adds sits outside the 24 dp padding.
    Column(
        modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("برای خرید اشتراک ابتدا وارد حساب کاربری خود شوید", style = MaterialTheme.typography.titleMedium)
        Button(onLoginClick, Modifier.fillMaxWidth(), content = LoginPlanComposables.loginButtonContent)
        TextButton(onBackClick, content = LoginPlanComposables.textButtonContent)
    }
}
