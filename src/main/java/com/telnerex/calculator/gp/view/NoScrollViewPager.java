/*
 * A ViewPager whose swiping can be switched off. While paging is disabled, both touch hooks return
 * false without passing events to ViewPager, so swipes never change the page.
 */
package com.telnerex.calculator.gp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so swiping stays off until setPagingEnabled(true) is called.
     */
    private boolean pagingEnabled;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
