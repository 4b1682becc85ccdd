/*
 * Base fragment that gives subclasses analytics screen logging and scroll-direction callbacks. A
 * subclass passes its RecyclerView to setRecyclerViewDetectScroller and registers an
 * OnScrollListener. When scrolling stops, the listener gets scrollDown or scrollUp depending on
 * the last scroll delta.
 */
package salami.shahab.checkman.ui.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import salami.shahab.checkman.BaseApplication

@AndroidEntryPoint
open class MyFragment : Hilt_MyFragment() {
    private var onScrollListener: OnScrollListener? = null

    fun getOnScrollListener(): OnScrollListener? {
        return onScrollListener
    }

    /**
     * Returns this so calls can be chained.
     */
    fun setOnScrollListener(onScrollListener: OnScrollListener?): MyFragment {
        this.onScrollListener = onScrollListener
        return this
    }

    /**
     * Logs a Firebase SCREEN_VIEW with the given name. The screen class is always MyFragment's
     * simple name, whichever subclass calls it.
     */
    fun setScreenName(name: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, MyFragment::class.simpleName)
        BaseApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }


    // Deliberately saves no state.
    override fun onSaveInstanceState(outState: Bundle) {
    }

    interface OnScrollListener {
        fun scrollDown()
        fun scrollUp()
    }

    /**
     * Clears existing scroll listeners first, so repeated calls do not stack callbacks. onScrolled
     * keeps only the latest dy. When scrolling goes idle, a positive value triggers scrollDown and
     * resets y, while zero or a negative value triggers scrollUp.
     */
    fun setRecyclerViewDetectScroller(recyclerViewChecks: RecyclerView?) {

        recyclerViewChecks?.apply {
            clearOnScrollListeners()

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var y = 0
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (y <= 0) {
                            if (getOnScrollListener() != null) getOnScrollListener()!!.scrollUp()
                        } else {
                            y = 0
                            if (getOnScrollListener() != null) getOnScrollListener()!!.scrollDown()
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    y = dy
                }
            })
        }
    }
}
