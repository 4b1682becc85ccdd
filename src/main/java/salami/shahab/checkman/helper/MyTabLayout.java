/*
 * A subclass of aw that makes the text of every tab it adds use one medium-weight font asset. The
 * typeface is created once per instance when it is constructed. Both overrides of a pass through
 * to super and then restyle the TextView children of the new tab's view.
 */
package salami.shahab.checkman.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.aw;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MyTabLayout extends aw {

    private Typeface tabTypeface;

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initTypeface();
    }

    public MyTabLayout(Context context) {
        super(context);
        initTypeface();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    private void initTypeface() {
        // Created before any tab is added through the overrides, so setTabTypeFace never sees a
        // null typeface from that path.
        tabTypeface = Typeface.createFromAsset(getContext().getAssets(), "IRANSansMobile_Medium.ttf");
    }

    @Override
    public void a(aw.e tab, boolean setSelected) {
        // super.a runs first so that the tab's view exists before its children are looked up.
        super.a(tab, setSelected);
        setTabTypeFace(tab);
    }

    @Override
    public void a(aw.e tab, int position, boolean setSelected) {
        super.a(tab, position, setSelected);
        setTabTypeFace(tab);
    }

    private void setTabTypeFace(aw.e tab) {
        ViewGroup vg = (ViewGroup) getChildAt(0);
        // Looks up the child at the index given by tab.c() in the first child of this layout;
        // calling this before super.a could find no view there.
        ViewGroup tabsContainer = (ViewGroup) vg.getChildAt(tab.c());
        // Only direct children are checked, so a TextView nested deeper inside the tab view keeps
        // its font.
        for (int j = 0, jMax = tabsContainer.getChildCount(); j < jMax; j++) {
            View tabViewChild = tabsContainer.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(tabTypeface, Typeface.NORMAL);
            }
        }
    }
}
