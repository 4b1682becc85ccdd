/*
 * Calls the producer and casts its result to ViewModelStoreOwner; a result of any other type
 * throws ClassCastException.
 */
package salami.shahab.checkman.ui.fragments

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner{
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
