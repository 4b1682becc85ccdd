/*
 * Builds the Compose bottom sheet shown when a free account reaches its limit and offers an
 * upgrade. PremiumRequiredScreen hosts the modal sheet. It looks up the hosting FragmentActivity
 * and builds the upgrade action. That action is passed down through PremiumSheetContent to
 * UpgradeButton. PremiumSheetContent stacks a close button over a scrolling column made of
 * PremiumHeader, PremiumBenefitsList and the buttons. All three dismiss paths (close icon, text
 * button, back press or outside tap) end in the caller's onDismiss, so the caller must remove the
 * sheet from composition there.
 */
package checkman.payment

import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import logging.Logger
import app.navigation.AppScreen
import app.ui.component.CustomScreenFragment
import salami.shahab.checkman.R

@Composable
fun PremiumBenefitsList(
    features: List<String>
) {
    // Modifier order matters here: the 24 dp horizontal padding comes before background, so the
    // tinted rounded box is inset from the edges, and the 16 dp padding after it spaces the text
    // inside the box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .background(
                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
                RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        features.forEachIndexed { index, feature ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = feature,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Dividers go only between rows, so seven features give six dividers, one feature
            // gives none, and an empty list leaves just the empty tinted box.
            if (index < features.lastIndex) {
                Divider(
                    modifier = Modifier.padding(start = 32.dp), // Indent divider
                    color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
                )
            }
        }
    }
}

@Composable
fun PremiumHeader() {
    // With no modifier this Column wraps its content, so the horizontal centring comes from the
    // parent column in PremiumSheetContent.
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        // The box is the same 85 dp as the image, so it only fixes the logo's slot and centres it.
        Box(
            modifier = Modifier
                .size(85.dp),
            contentAlignment = Alignment.Center,

            ) {
            Image(
                painter = painterResource(R.drawable.logo_gold),
                contentDescription = null,
                modifier = Modifier.size(85.dp)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = "ظرفیت حساب رایگان پر شد!",
            style = MaterialTheme.typography.headlineSmall.copy(
                fontWeight = FontWeight.Bold
            ),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = "برای ادامه ثبت چک، افزودن دسته چک جدید و گزارش‌گیری نامحدود، حساب خود را ارتقا دهید.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 32.dp),
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PremiumRequiredScreen(
    navController: NavHostController,
    onDismiss: () -> Unit,
) {
    // The sheet skips the partially expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Walks the context chain starting from LocalContext.current, taking baseContext at each step
    // while the context is a ContextWrapper, and keeps the first FragmentActivity. If none is
    // found, this is null and the upgrade click can only log and dismiss.
    val activity = generateSequence(LocalContext.current) { (it as? android.content.ContextWrapper)?.baseContext }.filterIsInstance<FragmentActivity>().firstOrNull()
    val supportFragmentManager = activity?.supportFragmentManager

    // Keyed on Unit, this logs once each time the sheet enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        Logger.instance.logInfo("Premium Marketing Bottom sheet is rendered")
    }


    // With dragHandle set to null no handle is drawn, and back press is routed to
    // onDismissRequest, so it goes through the same onDismiss as the other exits.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = null,
        properties = ModalBottomSheetDefaults.properties(
            shouldDismissOnBackPress = true
        )
    ) {
        // Pass a simple lambda for dismissal and the action lambda.
        val onUpgradeClick = remember(supportFragmentManager, onDismiss) {
            {
                Logger.instance.logEvent("Marketing Upgrade Clicked")
                // Shows a CustomScreenFragment built from AppScreen.ShowPlansScreen.name, using
                // that name as the fragment tag. It is skipped silently when no fragment manager
                // was found.
                supportFragmentManager?.let {
                    CustomScreenFragment(AppScreen.ShowPlansScreen.name).show(
                        it,
                        AppScreen.ShowPlansScreen.name
                    )
                }
                // The sheet is dismissed after the plans fragment is shown, and also when no
                // fragment manager was found.
                onDismiss()
            }
        }
        PremiumSheetContent(
            onDismiss = onDismiss,
            onUpgradeClick = onUpgradeClick,
        )
    }
}


@Composable
fun PremiumSheetContent(
    onDismiss: () -> Unit,
    onUpgradeClick: () -> Unit

) {

    // The Box lets the close button float at the top end while the column below starts 24 dp down,
    // so the two overlap rather than stack.
    Box(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {


        // Because padding comes before size and background, the circular tint is drawn on the 32
        // dp button area inside the 16 dp margin.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopEnd) // Position the button at the top-end
                .padding(16.dp) // Apply padding around the button
                .size(32.dp) // Set a specific, smaller size for the IconButton itself
                .background(
                    MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                    CircleShape
                ),
            content = PremiumSheetComposables.getCloseIconLambda()
        )

        // Vertical scrolling keeps the upgrade and dismiss buttons reachable when the header and
        // seven features are taller than the sheet on small screens.
        Column(
            modifier = Modifier
                .padding(top = 24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            PremiumHeader()

            Spacer(Modifier.height(16.dp))

            PremiumBenefitsList(
                features = listOf(
                    "♾️ ثبت چک‌های جدید بدون هیچ سقفی",
                    "📘 افزودن بی‌نهایت دسته چک مختلف",
                    "📊 ساخت و خروجی نامحدود گزارش‌ها",
                    "🚫 حذف دائمی تبلیغات از برنامه",
                    "📱 ویجت دسترسی سریع و پیشرفته",
                    "🔍 جستجوی پیشرفته در چک‌ها",
                    "📅 تقویم اختصاصی مدیریت چک‌ها"
                )
            )

            Spacer(Modifier.height(24.dp))
            UpgradeButton(
                onClick = onUpgradeClick,
                label = "حذف تمام محدودیت‌ها"
            )

            // The text button calls the same onDismiss as the close icon, and its content comes
            // from PremiumSheetComposables.
            TextButton(
                onClick = onDismiss,
                content = PremiumSheetComposables.getTextButtonLambda(),
                modifier = Modifier.padding(bottom = 16.dp)
            )
        }
    }

}


@Composable
fun UpgradeButton(
    onClick: () -> Unit,
    label: String
) {
    val buttonColor = MaterialTheme.colorScheme.primary

    // Height 56 dp is set before the 4 dp bottom padding, so the button surface itself gets 52 dp
    // and the gap below stays inside the 56 dp slot.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .height(56.dp)
            .padding(bottom = 4.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = buttonColor),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 6.dp,
            pressedElevation = 2.dp
        )
    ) {
        // The explicit 18 sp fontSize takes precedence over the size in titleMedium; the style
        // still supplies the bold weight and the other text attributes.
        Text(
            text = label,
            fontSize = 18.sp,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
        )
    }
}
