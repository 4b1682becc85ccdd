/*
 * Supplies CreationExtras for creating a view model. A given producer is used first; otherwise the
 * owner's default extras are used when it has a default factory, else CreationExtras.Empty.
 */
package salami.shahab.checkman.ui.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else CreationExtras.Empty
        }
}
