/*
 * Moves itself by the finger's raw screen movement between touch events, and on release can snap
 * to the left or right edge of its parent, picked by where its centre lies.
 */
package com.it.lepandiscount.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout that follows a drag. With setNearScreenEdge(true) it settles at the nearer side edge of
 * its parent on release.
 */
public class FloatDragLayout extends FrameLayout {

    private boolean nearScreenEdge;
    private float lastX;
    private float lastY;

    public FloatDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNearScreenEdge(boolean nearScreenEdge) {
        this.nearScreenEdge = nearScreenEdge;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                if (nearScreenEdge) {
                    int parentWidth = ((View) getParent()).getWidth();
                    // E.g. parent 1080 wide, view 200 wide at x 500: the centre 600 is past 540,
                    // so x becomes 880.
                    setX(getX() + getWidth() / 2f < parentWidth / 2f ? 0 : parentWidth - getWidth());
                }
                break;
        }
        // Stored after every event, including the down that starts a drag, so each move adds only
        // the change since the last event.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
