/*
 * Hosts a Compose navigation graph inside a sheet fragment. onCreateView inflates a view-binding
 * layout and sets cancelability from the constructor flag. It then fills the layout's ComposeView
 * with a themed surface whose graph starts at rootName and can show snackbars or dismiss the
 * sheet. The binding is held only from onCreateView until onDestroyView clears it.
 */
package app.ui.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.compose.rememberNavController
import app.navigation.SetupNavGraph
import app.ui.binding.ComposeFragmentBinding
import app.ui.theme.ComposeSurface
import logging.Logger

open class FragmentComposeBottomSheet(
        private val rootName: String,
        private val isCancelableBottomSheet: Boolean = false,
) : BaseSheetFragment() {

    private var _binding: ComposeFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        Logger.i("isCancelableBottomSheet=$isCancelableBottomSheet")
        // Reapplied on each view creation, so the constructor flag decides cancelability for the
        // sheet's whole life.
        isCancelable = isCancelableBottomSheet
        _binding = ComposeFragmentBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not merely
            // when the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // One remembered state survives recompositions and is shared by the graph's
                // callback and the SnackbarHost below.
                val snackbarHostState = remember { SnackbarHostState() }

                ComposeSurface(
                    isRtlLang = false
                ) {
                    // A controller is created per composition, so the sheet's navigation stays
                    // separate from other controllers.
                    val navController = rememberNavController()
                    // The snackbar callback returns true only when the user taps the action; the
                    // host below shows it over the sheet's bottom.
                    Box {
                        // onDismiss lets any destination close the whole sheet through dismiss().
                        SetupNavGraph(
                            navController = navController,
                            startDestination = rootName,
                            onShowSnackbar = { msg, action ->
                                snackbarHostState.showSnackbar(
                                    message = msg,
                                    actionLabel = action,
                                    duration = SnackbarDuration.Long,
                                ) == SnackbarResult.ActionPerformed
                            },
                            onDismiss = { dismiss() },
                            modifier = Modifier,
                        )
                        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
                    }
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so the view is torn down first; the fragment then holds no reference to
        // the destroyed layout.
        _binding = null
    }
}
