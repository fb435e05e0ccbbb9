/*
 * Each child is laid out at the pager's full width, side by side, and the pager moves between them
 * by scrolling its own content. The resting scroll x is currentScreen times the width. Touches are
 * taken from the children only after a horizontal move beyond the touch slop, or at once while a
 * snap is still running. Releasing a drag picks the target page from position and velocity. Snaps
 * animate through the Scroller, which computeScroll advances frame by frame. Only an animated snap
 * to a different page tells the listener.
 */
package com.brivirel.calculator.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Shows its children side by side, one per screen width. A swipe drags them along; on release the pager
 * snaps to the nearest screen, or to the neighbour in the direction of a fling.
 */
public class HorizontalPager extends ViewGroup {

    /** Told when a swipe or an animated move heads for another screen. */
    public interface OnScreenSwitchListener {
        void onScreenSwitched(int screen);
    }

    /**
     * Duration of a snap animation in milliseconds.
     */
    private static final int SNAP_MILLIS = 300;

    private final Scroller scroller;
    /**
     * Distance in pixels a finger must move before the pager treats it as a drag.
     */
    private final int touchSlop;
    /**
     * Four times the system's minimum fling speed, so only a brisk swipe moves on by velocity
     * alone.
     */
    private final int flingVelocity;
    /**
     * Obtained on the first touch event, then recycled and nulled at up or cancel.
     */
    private VelocityTracker velocityTracker;
    private OnScreenSwitchListener listener;
    /**
     * Page the pager rests on or is animating to; it changes when a snap starts, not when it ends.
     */
    private int currentScreen;
    private float downX;
    private float lastX;
    /**
     * True during a drag, so onLayout does not jump back to the resting position mid-gesture.
     */
    private boolean dragging;

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        flingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /**
     * There is one listener; a new one replaces the old.
     */
    public void setOnScreenSwitchListener(OnScreenSwitchListener listener) {
        this.listener = listener;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(int screen, boolean animate) {
        if (animate) {
            snapToScreen(screen);
        } else {
            // Stops any running snap so it cannot scroll on after the jump. The listener is not
            // told on this path.
            scroller.forceFinished(true);
            currentScreen = clamp(screen);
            // The width is 0 before the first layout; onLayout then scrolls to currentScreen times
            // the real width.
            scrollTo(currentScreen * getWidth(), 0);
        }
    }

    private int clamp(int screen) {
        // With no children, getChildCount() - 1 is -1, and the result is 0.
        return Math.max(0, Math.min(screen, getChildCount() - 1));
    }

    private void snapToScreen(int screen) {
        screen = clamp(screen);
        boolean switched = screen != currentScreen;
        // Set before the animation runs, so getCurrentScreen already reports the target.
        currentScreen = screen;
        // Scrolls by the distance to the target. Example: width 1000, scrollX 1300 and target 1
        // give dx -300 over 300 ms.
        scroller.startScroll(getScrollX(), 0, screen * getWidth() - getScrollX(), 0, SNAP_MILLIS);
        // Causes a redraw, which calls computeScroll and starts the animation.
        invalidate();
        if (switched && listener != null) {
            listener.onScreenSwitched(screen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Every child is forced to exactly the pager's width; the height spec is passed on
        // unchanged.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The pager's height is its tallest child's, limited by the parent's spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans i times the width to (i + 1) times the width, each at its own measured
            // height.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, getChildAt(i).getMeasuredHeight());
        }
        // After a size change this realigns to the current page, unless an animation or drag is
        // under way.
        if (scroller.isFinished() && !dragging) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs; postInvalidateOnAnimation asks for
        // the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = event.getX();
            // A touch during a running snap is intercepted at once, so it catches the page instead
            // of tapping a child.
            dragging = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                dragging = true;
                // The drag starts where the slop was crossed, so the content does not jump by the
                // slop distance.
                lastX = event.getX();
            }
            break;
        default:
            // Up, cancel and any other action end interception.
            dragging = false;
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Halts a running snap where it is, so the finger takes over from there.
            scroller.forceFinished(true);
            downX = lastX = event.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            // A finger moving left (x decreasing) raises the scroll x and pulls the next page in.
            int x = getScrollX() + (int) (lastX - event.getX());
            lastX = event.getX();
            // Kept between the first page and the last page's offset; there is no overscroll.
            scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * getWidth())), 0);
            break;
        case MotionEvent.ACTION_UP:
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            // Nearest page by half widths. Example: width 1000 and scrollX 1600 give (1600 + 500)
            // / 1000 = 2.
            int nearest = getWidth() == 0 ? currentScreen : (getScrollX() + getWidth() / 2) / getWidth();
            // A positive velocity means a rightward fling, toward the previous page. Example:
            // currentScreen 2 and nearest 2 give 1.
            if (velocity > flingVelocity) {
                nearest = Math.min(nearest, currentScreen - 1);
            } else if (velocity < -flingVelocity) {
                nearest = Math.max(nearest, currentScreen + 1);
            }
            // Out-of-range targets such as -1 are clamped inside snapToScreen.
            snapToScreen(nearest);
            // falls through: the gesture is over
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            velocityTracker.recycle();
            velocityTracker = null;
            // After ACTION_UP the snap is already started; only a cancel snaps back to the current
            // page.
            if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                snapToScreen(currentScreen);
            }
            break;
        }
        // Always consumed, so the pager receives the whole gesture.
        return true;
    }
}
