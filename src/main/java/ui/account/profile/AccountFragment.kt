/*
 * Shows the account area as a full-screen dialog without a title, with a Compose navigation graph
 * as its content. When the view is created, it reads the first login state from UploadViewModel
 * once to pick the start screen: the account screen or the register and login screen. It then
 * keeps collecting that state for the view's lifetime to control the back key. The binding exists
 * only between onCreateView and onDestroyView, and the composition is disposed with the view tree
 * lifecycle.
 */
package ui.account.profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import app.navigation.AppScreen
import app.navigation.SetupNavGraph
import app.ui.binding.ComposeFragmentBinding
import app.ui.theme.ComposeSurface
import logging.Logger
import app.viewmodel.UploadViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import salami.shahab.checkman.R

@AndroidEntryPoint
class AccountFragment : Hilt_AccountFragment() {
    private val viewModel: UploadViewModel by viewModels()
    private var binding: ComposeFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null outside
     * that span.
     */
    private val viewBinding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ComposeFragmentBinding.inflate(inflater, container, false)
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first emitted value is used, and null counts as logged out. A later change
            // in login state does not rebuild the graph or change its start screen.
            val isLoginFlow = viewModel.isLogin().first() ?: false
            Logger.log("handle new data | isLogin=$isLoginFlow AccountFragment")
            viewBinding.composeView.apply {
                val f = @Composable {
                    val snackbarHostState = remember { SnackbarHostState() }
                    ComposeSurface.Content(false) {
                        val navController = rememberNavController()
                        // The transparent container and zero insets keep the scaffold from
                        // painting a background or adding system-bar padding, so innerPadding
                        // covers only what the scaffold itself needs.
                        Scaffold(
                            snackbarHost = { SnackbarHost(snackbarHostState) },
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                            contentWindowInsets = WindowInsets(0, 0, 0, 0)
                        ) { innerPadding ->
                            val startScreen = if (isLoginFlow) AppScreen.AccountScreen.name
                            else AppScreen.RegisterAndLoginScreen.name
                            // onShowSnackbar suspends until the snackbar closes and returns true
                            // only if its action was tapped. onDismiss closes the whole dialog.
                            SetupNavGraph(
                                navController = navController,
                                startDestination = startScreen,
                                onShowSnackbar = { message, actionLabel ->
                                    snackbarHostState.showSnackbar(
                                        message = message,
                                        actionLabel = actionLabel,
                                        withDismissAction = false,
                                        duration = SnackbarDuration.Long
                                    ) == SnackbarResult.ActionPerformed
                                },
                                onDismiss = { dismiss() },
                                modifier = Modifier.padding(innerPadding)
                            )
                        }
                    }
                }
                // Ties disposal of the composition to the view lifecycle, the same span in which
                // the binding is valid.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent(f)
            }

        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs for every login change. False installs a listener that returns true for BACK,
            // consuming it, and lets other keys pass. True removes the listener. Null leaves the
            // current listener in place.
            viewModel.isLogin().collect { isLoginFlow: Boolean? ->
                if (isLoginFlow == false) {
                    // Consume the back key so the dialog can't be closed while logged out
                    dialog?.setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
                        Logger.log("onCreateView: pressed")
                        return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
                    }
                } else if (isLoginFlow == true) {
                    dialog?.setOnKeyListener(null)
                }
            }
        }
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume because the dialog window exists by then; it stretches the dialog to
        // fill the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
