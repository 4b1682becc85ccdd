/*
 * Base fragment for the app's screens that adds a scroll-direction callback and a screen-view
 * analytics helper to Fragment. A subclass sets an OnScrollListener with setOnScrollListener and
 * hands its RecyclerView to attachScrollListener. Each time scrolling comes to rest, the
 * RecyclerView listener then reports whether the last movement was up or down. Subclasses such as
 * FragmentSupport call logScreenView while building their view.
 */
package salami.shahab.checkman.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import salami.shahab.checkman.BaseApplication;

public class MyFragment extends Fragment {

    /**
     * Read when each event arrives, so it may be set before or after attachScrollListener; while
     * it is null, scroll events are ignored.
     */
    public  OnScrollListener scrollListener;

    @Override
    public void c1(Bundle savedInstanceState) {
    }

    @Override
    public void G0(Bundle savedInstanceState) {
        super.G0(savedInstanceState);
        Q1(true);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public MyFragment setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
        return this;
    }

    public interface OnScrollListener {
        void onScrolledUp();

        void onScrolledDown();
    }

    /**
     * Does nothing for a null recycler.
     */
    public void attachScrollListener(RecyclerView recycler) {

        if (recycler != null) {
            recycler.u();
            recycler.l(new RecyclerView.OnScrollListener() {

                // vertical offset of the last scroll event
                int lastDy = 0;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the settle to idle fires a callback. Example: a last onScrolled dy of
                    // 12 gives onScrolledDown and resets lastDy to 0. A later idle with no scroll
                    // in between then gives onScrolledUp, as does any dy of 0 or less.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastDy <= 0) {
                            if (scrollListener != null)
                                scrollListener.onScrolledUp();
                        } else {
                            lastDy = 0;
                            if (scrollListener != null)
                                scrollListener.onScrolledDown();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastDy = dy;
                }
            });
        }
    }

    /**
     * Records a select_content event whose bundle has one entry, with key and value both "Fragment
     * " plus the name, e.g. "Fragment Support".
     */
    public void logScreenView(String fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("Fragment " + fragment, "Fragment " + fragment);
        BaseApplication.analytics.a("select_content", bundle);

    }

}
