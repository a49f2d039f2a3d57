/*
 * Frame layout that hands out the ViewPager it holds among its children.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds the seller cards' ViewPager in the contact dialog.
 */
public class PagerContainer extends FrameLayout {

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the first direct child that is a ViewPager, or null when there is none; deeper
     * descendants are not searched.
     */
    public ViewPager getViewPager() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                return (ViewPager) getChildAt(i);
            }
        }
        return null;
    }
}
