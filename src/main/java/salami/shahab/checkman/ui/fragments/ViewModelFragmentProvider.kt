/*
 * A function that returns the same fragment on every call.
 */
package salami.shahab.checkman.ui.fragments

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider(private val thisViewModels: Fragment) : () -> Fragment{
    override fun invoke(): Fragment = thisViewModels

}
