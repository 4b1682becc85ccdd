/*
 * Records a Firebase "screen_view" event with the given screen_name. The screen_class is always
 * "MyDialogFragment" because it is taken from MyDialogFragment::class and not from the runtime
 * subclass.
 */
package salami.shahab.checkman.ui.fragments.dialog

import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

import salami.shahab.checkman.BaseApplication

@AndroidEntryPoint
open class MyDialogFragment : Hilt_MyDialogFragment() {
    fun setScreenName(name: String) {
        val bundle = Bundle()
        bundle.putString("screen_name", name)
        bundle.putString("screen_class", MyDialogFragment::class.simpleName)
        BaseApplication.mFirebaseAnalytics.logEvent("screen_view", bundle)
    }
}
