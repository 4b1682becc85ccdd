/*
 * Serves as an open base activity: onCreate enables vector drawables from resources, and
 * setScreenName lets subclasses log a screen-view analytics event.
 */
package salami.shahab.checkman.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import salami.shahab.checkman.BaseApplication

@AndroidEntryPoint
open class MyActivity : Hilt_MyActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // A failure here is only printed, so activity creation still goes on.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    fun setScreenName(name: String) {
        val firebaseAnalytics = BaseApplication.mFirebaseAnalytics


        val bundle = Bundle()
        // "Reminder" is logged as "Screen_Reminder"; the screen class is always MyActivity, even
        // from a subclass.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Screen_" + name)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, MyActivity::class.simpleName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

}
