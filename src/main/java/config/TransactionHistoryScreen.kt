/*
 * Shows the user's subscription purchase history inside a modal bottom sheet.
 * TransactionHistoryScreen starts one fetch on its view model, collects the view model's uiState,
 * and draws one body under a fixed title for each state: a spinner, an error view, a no-connection
 * view or the transaction list. Every retry button calls the same fetchTransaction, so only the
 * view model decides which state the sheet shows. ListOfTransaction shows an empty-state view for
 * a zero-length list. Otherwise it draws one ItemTransaction per entry, and each entry turns its
 * date strings into epoch milliseconds for display and for the active/expired check.
 */
package config

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import logging.Logger
import calendar.PersianDate as LocalizedDate
import app.util.DateParser
import salami.shahab.checkman.R
import salami.shahab.checkman.data.network.model.ErrorResponse
import salami.shahab.checkman.data.network.model.UserTransactionResponse
import app.util2.Result as UIState
import app.util2.formatCount

/**
 * Root of the sheet. Callers must supply onDismiss, because closing the sheet only logs the event
 * and hands control back through that callback. onShowSnackbar and navController are accepted here
 * but not read in this body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransactionHistoryScreen(
    navController: NavHostController,
    onShowSnackbar: suspend (String, String?) -> Boolean,
    viewModel: TransactionHistoryViewModel = hiltViewModel(),
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    // collectAsState recomposes this function on each new value, so the when block below always
    // matches the latest state.
    val uiState = viewModel.uiState.collectAsState()
    // Never reassigned, so it stays false.
    val isSheetOpen by remember { mutableStateOf(false) }
    // With the flag false, the sheet may rest in its partially expanded position as well as fully
    // expanded.
    val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = isSheetOpen)

    // Keyed on Unit, so the first fetch runs once when the sheet enters composition, not on every
    // recomposition; later fetches come only from retry buttons.
    LaunchedEffect(Unit) { viewModel.fetchTransaction() }

    // A back press, enabled by the properties below, or a tap outside the sheet ends up in
    // onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = {
            Logger.log("onDismissRequest")
            onDismiss()
        },
        sheetState = sheetState,
        properties = ModalBottomSheetDefaults.properties(
            shouldDismissOnBackPress = true
        )
    ) {
        // navigationBarsPadding keeps the list and buttons above the system navigation bar.
        Box(
            modifier = Modifier
                .navigationBarsPadding()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is drawn before the state branch, so it stays visible in every state,
                // including Idle.
                AppBar()
                // The casts match the is-checks just above them; the generic argument is assumed,
                // because the checks use star projections.
                when (uiState.value) {
                    is UIState.ApiError<*> -> ApiFailedScreen(
                        uiState.value as UIState.ApiError<ErrorResponse>,
                        onRetryClick = { viewModel.fetchTransaction() })

                    is UIState.Error -> FailedScreen(
                        uiState.value as UIState.Error,
                        onRetryClick = { viewModel.fetchTransaction() })

                    // Idle draws nothing, so only the title shows until the view model moves to
                    // another state.
                    UIState.Idle -> {}
                    UIState.Loading -> LoadingScreen()
                    // Empty is treated as a connection failure here; an empty but successful
                    // response is handled inside ListOfTransaction.
                    UIState.Empty -> NoInternetScreen(onRetryClick = { viewModel.fetchTransaction() })
                    is UIState.Success<*> -> {
                        ListOfTransaction(uiState.value as UIState.Success<UserTransactionResponse>)
                    }
                }

            }

        }
    }

}


/**
 * Draws a successful response. The transaction list is success.data.data, the list inside the
 * response body.
 */
@Composable
private fun ListOfTransaction(success: UIState.Success<UserTransactionResponse>) {
    // A zero-length list shows the empty-state view instead of an empty LazyColumn, which would
    // show nothing.
    if (success.data.data.isEmpty()) {
        EmptyScreen()
    } else {
        // The 250dp minimum matches the other state views, so the sheet keeps roughly the same
        // height when it switches from loading to results.
        LazyColumn(
            modifier = Modifier
                .heightIn(min = 250.dp)
                .fillMaxWidth()
        ) {
            // Each entry is followed by a 1dp divider, including the last entry.
            items(success.data.data) { transaction ->
                if (success.data.data.isEmpty()) {
                    EmptyScreen()
                }
                ItemTransaction(transaction)
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(Color(0x0F45454E))
                )
            }

        }
    }

}


/**
 * Loading view: a 64dp spinner above a titleLarge message, centered in the same 250dp minimum box.
 */
@Composable
private fun LoadingScreen() {
    Column(
        modifier = Modifier
            .heightIn(min = 250.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(64.dp)
        )
        Text(
            modifier = Modifier.padding(16.dp),
            text = stringResource(R.string.connect_to_internet),
            style = MaterialTheme.typography.titleLarge
        )
    }
}

/**
 * Drawn for the Empty state; the retry button reruns the fetch through the callback from the
 * parent.
 */
@Composable
private fun NoInternetScreen(onRetryClick: () -> Unit) {
    Column(
        modifier = Modifier
            .heightIn(min = 250.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_wifi_null),
            modifier = Modifier.size(64.dp),
            contentDescription = "Alertm"
        )
        Text(
            modifier = Modifier.padding(16.dp),
            text = stringResource(R.string.no_internet_connection),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
        OutlinedButton(
            onClick = { onRetryClick() }
        ) {
            Text(stringResource(R.string.retry), fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * Centered bold title shared by every state of the sheet.
 */
@Composable
private fun AppBar() {
    Text(
        modifier = Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        text = stringResource(R.string.transaction_history),
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}


/**
 * Server-reported failure: the headline comes from the ErrorResponse message and the detail from
 * allErrorMessages, both shown as given.
 */
@Composable
private fun ApiFailedScreen(apiError: UIState.ApiError<ErrorResponse>, onRetryClick: () -> Unit) {
    Column(
        modifier = Modifier
            .heightIn(min = 250.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_alert),
            modifier = Modifier.size(64.dp),
            contentDescription = "Something wrong in server "
        )
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            text = apiError.data.message,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = apiError.data.allErrorMessages,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
        OutlinedButton(
            onClick = { onRetryClick() }
        ) {
            Text(stringResource(R.string.retry), fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * Shown only when a successful response carries zero transactions; it has no retry button, unlike
 * the error views.
 */
@Composable
private fun EmptyScreen() {
    Column(
        modifier = Modifier
            .heightIn(min = 250.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.baseline_money_off_24),
            modifier = Modifier.size(64.dp),
            contentDescription = "Alertm"
        )
        Text(
            modifier = Modifier.padding(16.dp),
            text = stringResource(R.string.no_found_transaction),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Failure with an exception; a null exception message is shown as the text "null", because
 * toString is called on the nullable value.
 */
@Composable
private fun FailedScreen(error: UIState.Error, onRetryClick: () -> Unit) {
    Column(
        modifier = Modifier
            .heightIn(min = 250.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_alert),
            modifier = Modifier.size(64.dp),
            contentDescription = "Alertm"
        )
        Text(
            modifier = Modifier.padding(16.dp),
            text = error.exception.message.toString(),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
        OutlinedButton(
            onClick = { onRetryClick() }
        ) {
            Text(stringResource(R.string.retry), fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * One row per purchase. Each date string goes through DateParser, and the result is used as epoch
 * milliseconds, as the comparison with System.currentTimeMillis shows.
 */
@Composable
private fun ItemTransaction( transaction: UserTransactionResponse.Transaction) {
    // The purchase time uses the long format; start and end below use the short format.
    val createdDate =
        LocalizedDate(DateParser.parse(transaction.created_at).toLong()).formatLong()
    val startDate =
        LocalizedDate(DateParser.parse(transaction.start_date).toLong()).formatShort()
    val endDate =
        LocalizedDate(DateParser.parse(transaction.end_date).toLong()).formatShort()
    // Strictly less than now: an end time equal to the current millisecond still counts as active.
    val isExpired = DateParser.parse(transaction.end_date).toLong() <
            System.currentTimeMillis()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Row 1: icon + plan name + price
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_check_plus),
                contentDescription = "icon",
                modifier = Modifier
                    .size(40.dp)
                    .padding(end = 8.dp)
            )
            // weight(1f) gives the name column all leftover width, so the price text is pushed to
            // the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "اشتراک ${transaction.plan.name}",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "تاریخ خرید: $createdDate",
                    style = MaterialTheme.typography.bodySmall,
                    color = Color.Gray
                )
            }
            // toLongOrNull returns null for a price that is not a whole number, such as "12.5" or
            // an empty string, and the fixed fallback label is shown instead. A value like
            // "150000" goes through formatCount.
            Text(
                text = "${
                    transaction.plan.price.toLongOrNull()?.formatCount() ?: "نامشخص"
                } ت",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Medium
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Row 2: Start and End
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "شروع: $startDate",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = "پایان: $endDate",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Row 3: Status
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "وضعیت پرداخت: ",
                style = MaterialTheme.typography.bodyMedium
            )
            // Payment status is a fixed label and color; nothing from the transaction decides it.
            Text(
                text = "پرداخت\u200cشده",
                style = MaterialTheme.typography.bodyMedium,
                color = Color(0xFF2E7D32),
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = "وضعیت اشتراک: ",
                style = MaterialTheme.typography.bodyMedium
            )
            // Only this label depends on the data: it shows the expired text in gray when
            // isExpired is true, otherwise the active text in the same color as the payment label.
            Text(
                text = if (isExpired) "منقضی\u200cشده" else "فعال",
                style = MaterialTheme.typography.bodyMedium,
                color = if (isExpired) Color.Gray else Color(0xFF2E7D32),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
