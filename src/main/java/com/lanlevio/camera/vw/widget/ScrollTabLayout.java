/*
 * Horizontal scroller holding a single LinearLayout of tabs built by a TabViewFactory. setup
 * rebuilds the tabs from the items, links each tab to its pager page and listens for page changes.
 * select runs from setup and on every page change: it marks one tab selected, shows only that
 * tab's indicator, scrolls it to the centre and then tells the factory.
 */
package com.lanlevio.camera.vw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A scrolling row of tabs tied to a ViewPager: a tap on a tab turns the pager to its page, and
 * turning the pager selects the page's tab, whose indicator then shows.
 */
public class ScrollTabLayout<T> extends HorizontalScrollView {

    /**
     * createTabView builds each tab, and getIndicatorView must return a non-null view for every
     * tab. onTabSelected hears every selection, including the first one.
     */
    public interface TabViewFactory<T> {
        View createTabView(T item);

        void onTabSelected(int position);

        View getIndicatorView(View tabView);
    }

    private final LinearLayout tabsLay;
    private TabViewFactory<T> factory;

    public ScrollTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLay = new LinearLayout(context);
        addView(tabsLay);
    }

    public void setup(ViewPager viewPager, List<T> items, int gap, int selected, TabViewFactory<T> factory) {
        this.factory = factory;
        // The tabs are rebuilt from scratch on each call.
        tabsLay.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View tab = factory.createTabView(items.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The gap goes before every tab, including the first, so the row starts with one gap.
            params.leftMargin = gap;
            // This copy is effectively final, so each click lambda keeps its own index.
            int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabsLay.addView(tab, params);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The first selection is made directly, because the pager listener fires only on later
        // page changes.
        select(selected);
    }

    private void select(int position) {
        for (int i = 0; i < tabsLay.getChildCount(); i++) {
            View tab = tabsLay.getChildAt(i);
            tab.setSelected(i == position);
            factory.getIndicatorView(tab).setVisibility(i == position ? VISIBLE : INVISIBLE);
            if (i == position) {
                // Centres the tab: a tab at left 500 and width 100, in a view 400 wide, scrolls to
                // 500 - (400 - 100) / 2 = 350. smoothScrollTo clamps targets that fall outside the
                // scroll range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
        // The factory is told even about a position that has no tab, and a position such as -1
        // leaves every tab unselected.
        factory.onTabSelected(position);
    }
}
