/*
 * Renders the category-picking step of profile setup: a header sits above a rounded card that
 * lists categories from UploadViewModel's accountStateFlow, with a next button at the bottom.
 * SelectCategoryScreen owns the selection state, which is a single id, a set of ids and a mode
 * flag. It passes that state down through MainComponent and LazyListWithCircleCheckbox to each
 * ItemCategoryComponent, and clicks travel back up through the onItemClick lambda. The list shows
 * a list, a spinner or a tap-to-retry error depending on the UIState value, and retry calls
 * loadAccount again. The footer button navigates to ProfileAndNameScreen with the chosen id, or
 * shows a snackbar when nothing is chosen.
 */
package ui.account.profile

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.navigation.AppScreen
import app.util2.Result as UIState
import app.ui.component.ColorColumn
import app.ui.component.HeaderComponentAccount
import app.ui.component.PageIndicator
import app.viewmodel.UploadViewModel
import kotlinx.coroutines.launch
import salami.shahab.checkman.R
import salami.shahab.checkman.data.network.model.CategoryItem
import salami.shahab.checkman.data.network.model.CategoryModel

private val categories = listOf(
    CategoryItem(0, name = "\uD83D\uDCBB خدماتی و فروشگاهی"),
    CategoryItem(1, name = "\uD83E\uDE84بازرگانی و تجارت "),
    CategoryItem(2, name = "\uD83D\uDCB0تولیدی و کارخانه "),
    CategoryItem(3, name = "\uD83C\uDF92 کسب و کار اینترنتی"),
    CategoryItem(4, name = "\uD83D\uDCDD کارمند دولت و ادارات "),
    CategoryItem(5, name = "⚖\uFE0F حقوقی"),
    CategoryItem(6, name = "\uD83D\uDCFA رسانه"),
    CategoryItem(7, name = "\u200Dفنی")
)

@SuppressLint("SuspiciousIndentation")
@Composable
fun SelectCategoryScreen(
    navController: NavHostController,
    onShowSnackbar: suspend (message: String, action: String?) -> Unit,
    viewModel: UploadViewModel = hiltViewModel(),
    modifier: Modifier = Modifier
) {
    // Load categories when screen is first composed
    LaunchedEffect(viewModel) {
        // The effect is keyed on the view model, so recomposition does not reload the data; only a
        // different view model instance restarts it.
        viewModel.loadAccount()
    }

// Selection state lives here and is handed down as plain values; remember keeps it across
// recompositions but not across configuration changes, which would reset the choice.
val selectedSet = remember { mutableStateOf(setOf<Int>()) }
// Chooses between two selection models: false means one category at a time through selectedId, and
// true means toggling ids in selectedSet.
val selectionMode = remember { mutableStateOf(false) }
// Null means nothing has been picked yet; the footer click relies on this to decide between
// navigating and showing a snackbar.
val selectedId = remember { mutableStateOf<Int?>(null) }

    val context = LocalContext.current
   // collectAsState subscribes to the flow while this composable is in composition; the cast
   // yields the typed State that MainComponent and the list take.
   val accountResult = viewModel.accountStateFlow.collectAsState() as State<UIState<CategoryModel>>
        ColorColumn(
            modifier
        ) {
            // The header box and the card box split the available height 3:7 through their
            // weights.
            Box(
                modifier = Modifier
                    .weight(0.3f)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                HeaderComponentAccount(R.drawable.ic_subtract, modifier = modifier)
            }
            Box(
                modifier = modifier
                    .weight(0.7f)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                MainComponent(
                    accountResult = accountResult,
                    onItemClick = { category ->
                        if (selectionMode.value) {
                            val currentSet = selectedSet.value
                            // Toggles membership: with {1, 3}, clicking id 3 gives {1} and
                            // clicking id 5 gives {1, 3, 5}; a new set is assigned so the state
                            // change triggers recomposition.
                            selectedSet.value = if (currentSet.contains(category.id)) {
                                currentSet - category.id
                            } else {
                                currentSet + category.id
                            }
                        } else {

                            // In single mode a click replaces the previous choice, and clicking
                            // the already selected item keeps it selected instead of clearing it.
                            selectedId.value = category.id
                        }
                    },
                    selectedSet = selectedSet.value,
                    isSelectionMode = selectionMode.value,
                    selectedId = selectedId.value,
                    onFooterClick = {
                        selectedId.value?.let {
                            // The route is the screen name, a slash and the id, so id 4 produces
                            // "<name>/4"; only selectedId is sent, so selectedSet plays no part in
                            // navigation.
                            navController.navigate("${AppScreen.ProfileAndNameScreen.name}/$it")
                        } ?: run {
                            // onShowSnackbar is a suspend function, so it needs a coroutine; the
                            // click handler launches one in the view model's scope.
                            viewModel.viewModelScope.launch {
                                onShowSnackbar(context.getString(R.string.choose_the_category), null)
                            }
                        }
                    },
                    onRetry = {
                        viewModel.loadAccount()
                    }, modifier = modifier
                )
            }
        }
    }

@Composable
fun ItemCategoryComponent(
    modifier: Modifier,
    item: CategoryItem,
    selectedSet: Set<Int>,
    isSelectionMode: Boolean,
    selectedId: Int?,
    onItemClick: (CategoryItem) -> Unit
) {
    // Each mode reads only its own state: with selection mode on, selectedId is ignored, and with
    // it off, selectedSet is ignored, so item 2 with selectedId 2 and mode on is not marked.
    val isSelected = when {
        isSelectionMode && selectedSet.contains(item.id) -> true
        !isSelectionMode && selectedId == item.id -> true
        else -> false
    }

    // The selected card gets a 2dp primary-colored border, and unselected cards get none.
    val border = if (isSelected)
        BorderStroke(2.dp, MaterialTheme.colorScheme.primary)
    else null

    // Clipping before clickable bounds the click ripple to the medium shape, and the whole card is
    // the touch target.
    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.onPrimary),
        border = border, modifier = modifier
            .padding(vertical = 4.dp).clip(MaterialTheme.shapes.medium).clickable { onItemClick(item) }

    ) {
        Row(
            modifier = modifier
                .padding(horizontal = 12.dp, vertical = 16.dp).height(IntrinsicSize.Min).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.name,
              fontWeight = FontWeight(500),
                style = MaterialTheme.typography.titleLarge,
            )
            // The weighted spacer absorbs the free width, which pushes the check icon to the far
            // end of the row.
            Spacer(modifier.weight(1f))
            // The check icon is drawn only for selected items, so a selected row differs from the
            // others by both its border and its icon.
            if (isSelected) {
                Icon(
                    painter = painterResource(R.drawable.ic_circle_done),
                    contentDescription = "done",
                    modifier = modifier
                        .padding(horizontal = 8.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

@Composable
fun Footer(modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier
            .fillMaxWidth(), verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shows two dots with the first one highlighted.
        PageIndicator(numberOfDots = 2, selectedIndex = 0, modifier = modifier.padding(vertical = 4.dp))
        val shape = RoundedCornerShape(size = 12.dp)
        // The button always calls onClick; whether anything is selected is checked inside the
        // caller's lambda.
        Button(
            onClick = onClick,
            modifier = modifier
                .fillMaxWidth().height(IntrinsicSize.Min)
                .padding(vertical = 8.dp),
            shape = shape,
            content = {
                Text(text = "بعدی");
            }
        )
    }
}

@Composable
fun MainComponent(
    onFooterClick: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier,
    accountResult: State<UIState<CategoryModel>>,
    onItemClick: (CategoryItem) -> Unit,
    selectedSet: Set<Int>,
    isSelectionMode: Boolean,
    selectedId: Int?
) {

    // Only the top corners are rounded, so the card reads as a sheet rising from below the header.
    Card(
        shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        modifier = modifier.fillMaxWidth()
    ) {
        Column(
            modifier = modifier.padding(16.dp), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {

            Column() {
                Spacer(modifier.height(16.dp))
                Text(text = "در چه حوزه\u200Cای مشغول به کار هستید؟",
                    fontWeight = FontWeight(600),
                    style = MaterialTheme.typography.titleLarge,
                    )
            }

            // weight(1f) gives the list all the height left after the title and footer, keeping
            // the footer pinned at the bottom while the list scrolls inside.
            Column(
                modifier = modifier.weight(1f), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {


                LazyListWithCircleCheckbox(
                    modifier = modifier,
                    accountResult = accountResult,
                    onItemClick = onItemClick,
                    selectedSet = selectedSet,
                    isSelectionMode = isSelectionMode,
                    selectedId = selectedId,
                    onRetry = onRetry
                )
            }
            Footer(modifier = modifier, onClick = onFooterClick)
        }
    }


}

@Composable
fun LazyListWithCircleCheckbox(
    onRetry: () -> Unit,
    modifier: Modifier,
    onItemClick: (CategoryItem) -> Unit,
    accountResult: State<UIState<CategoryModel>>,
    isSelectionMode: Boolean,
    selectedId: Int?,
    selectedSet: Set<Int>,
) {

    // accountResult.value is read through the State getter, so Kotlin cannot smart-cast it, and
    // each branch casts explicitly.
    when (accountResult.value) {
        is UIState.Success -> {
                // Only the Success branch carries data; an empty categoryItems list gives an empty
                // LazyColumn with no message.
                val categoryItems = (accountResult.value as UIState.Success<CategoryModel>).data.categoryItems

                LazyColumn(modifier.fillMaxWidth().padding(vertical = 12.dp)) {
                    // Every item receives the same selection values and decides for itself whether
                    // it is selected.
                    itemsIndexed(categoryItems) { index, item ->

                        ItemCategoryComponent(
                            modifier = modifier,
                            item = item,
                            selectedSet = selectedSet,
                            isSelectionMode = isSelectionMode,
                            selectedId = selectedId,
                            onItemClick = onItemClick
                        )
                    }
                }


        }

        is UIState.Loading -> {

            Row(
                modifier = modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
            ) {
                // The spinner is centered in the space that the Loading row fills.
                androidx.compose.material3.CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.primary
                )
            }

        }

        is UIState.Error -> {
            Row(
                modifier = modifier
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
            ) {
                // The whole text, including the exception message, is the retry target; a null
                // message is rendered as the text null by the string template.
                Text(
                    text =  "خطایی رخ داد، تلاش دوباره! \n ${(accountResult.value as UIState.Error).exception.message}",
                    modifier = modifier
                        .padding(16.dp)
                        .clickable(onClick = onRetry)
                )
            }
        }

        else -> {}
    }
}
