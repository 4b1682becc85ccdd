/*
 * Extends the Material TabLayout so each tab's label is drawn with the iranSans.ttf typeface from
 * FontCache. The font is applied right after a tab is added and again each time one is selected,
 * both through the same private helper that walks the tab's child views.
 */
package salami.shahab.checkman.helper.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.resources.FontCache;

public class AATabLayout extends TabLayout {

    public AATabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Assumes the tab strip is this layout's first child and that its child at the tab's position
     * is that tab's view; only TextView children of that view get the font, in NORMAL style.
     */
    private void setTabTypeFace(TabLayout.Tab selectedTab){
        ViewGroup mainTab = (ViewGroup) getChildAt(0);
        ViewGroup tab = (ViewGroup) mainTab.getChildAt(selectedTab.getPosition());
        int tabChildCount = tab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(FontCache.getTypeface(getContext(),"iranSans.ttf"), Typeface.NORMAL);
            }
        }
    }


    @Override
    public void addTab(TabLayout.Tab tab, int position, boolean updateIndicator) {
        super.addTab(tab, position, updateIndicator);
        // Runs after super so the new tab's view already sits in the strip at its position.
        setTabTypeFace(tab);
    }

    @Override
    public void selectTab(TabLayout.Tab tab, boolean updateIndicator) {
        super.selectTab(tab, updateIndicator);
        // A null tab has no position to look up, so the font step is skipped.
        if (tab != null) {
            setTabTypeFace(tab);
        }
    }
}
