/*
 * Holds composable lambdas for the transaction history screen. Three public lambdas are RowScope
 * content, each emitting the same fixed label as a Text. The private lambdas each render one
 * screen state through the matching entry composable: a thrown error, an API error built from a
 * sample response, no internet, an empty list, a loaded list, and loading. They use fixed sample
 * data and empty refresh callbacks, so they show a layout without fetching anything.
 */
package config

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.util2.Result
import salami.shahab.checkman.data.network.model.ErrorResponse
import salami.shahab.checkman.data.network.model.UserTransactionResponse

object TransactionHistoryComposables {

    /**
     * RowScope receiver means this can only be placed inside a Row-based slot, such as a button's
     * content.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Text("تلاش دوباره")
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        Text("تلاش دوباره")
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        Text("تلاش دوباره")
    }

    /**
     * The error message is a fixed string, and the refresh callback does nothing, so pressing
     * retry here has no effect.
     */
    private val lambda4: @Composable (() -> Unit) = {
        FailedScreenEntry(failed = Result.Error(Exception("خطای در سرور رخ دارد")),
            refreshDetectionData = { })
    }

    private val lambda5: @Composable (() -> Unit) = {
        ApiFailedScreenEntry(failed = Result.ApiError(ErrorResponse.sample),
            refreshDetectionData = { })
    }

    private val lambda6: @Composable (() -> Unit) = {
        NoInternetScreenEntry(refreshDetectionData = { })
    }

    private val lambda7: @Composable (() -> Unit) = {
        EmptyListScreen()
    }

    private val lambda8: @Composable (() -> Unit) = {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            AppBar()
            // Placed below AppBar in a top-aligned Column, so the list content starts directly
            // under the bar.
            ResultContent(success = Result.Success(UserTransactionResponse.sample))
        }
    }

    private val lambda9: @Composable (() -> Unit) = {
        LoadingScreenEntry()
    }
}
