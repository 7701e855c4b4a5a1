/*
 * Stand-in for the CWAC TouchListView widget, which no package registry serves. Written for this
 * project from its callers: a ListView in which dragging a row up or down by its grabber (the child
 * named by the grabber attribute) drops it at the row under the finger, and sliding a row sideways
 * past half the list's width removes it. Any other move scrolls the list, and a tap stays a tap.
 */
package com.commonsware.cwac.tlv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class TouchListView extends ListView {

    private final int mTouchSlop;
    private final int mGrabberId;
    private DropListener mDropListener;
    private RemoveListener mRemoveListener;
    private int mFrom = INVALID_POSITION;
    private float mDownX;
    private float mDownY;
    private boolean mOnGrabber;
    private boolean mDragging;
    private boolean mScrolling;

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchListView);
        // Only the grabber attribute is read; the library's list also takes settings such as its
        // remove mode, while here a row is always removed by a sideways slide past half the list's
        // width.
        mGrabberId = a.getResourceId(R.styleable.TouchListView_grabber, NO_ID);
        a.recycle();
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        mRemoveListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
                mDownX = ev.getX();
                mDownY = ev.getY();
                mOnGrabber = isOnGrabber((int) mDownX, (int) mDownY);
                mDragging = false;
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mScrolling && mFrom != INVALID_POSITION && Math.hypot(dx, dy) > mTouchSlop) {
                    // a sideways slide removes a row, a move of its grabber reorders, any other scrolls
                    mDragging = (Math.abs(dx) > Math.abs(dy)) ? mRemoveListener != null
                            : mOnGrabber && mDropListener != null;
                    mScrolling = !mDragging;
                    if (mDragging) {
                        // the gesture becomes a drag: the rows drop their press and click
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    moveRow(dx, dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    moveRow(0, 0);
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (mRemoveListener != null && Math.abs(dx) > getWidth() / 2) {
                            mRemoveListener.remove(mFrom);
                        }
                    } else if (mDropListener != null) {
                        int to = pointToPosition((int) mDownX, (int) ev.getY());
                        if (to == INVALID_POSITION) {
                            to = (dy < 0) ? 0 : getCount() - 1;
                        }
                        mDropListener.drop(mFrom, to);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                moveRow(0, 0);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether the point lies on the grabber of the row under it. */
    private boolean isOnGrabber(int x, int y) {
        View row = getChildAt(mFrom - getFirstVisiblePosition());
        View grabber = (row == null) ? null : row.findViewById(mGrabberId);
        if (grabber == null) {
            return false;
        }
        Rect bounds = new Rect(0, 0, grabber.getWidth(), grabber.getHeight());
        offsetDescendantRectToMyCoords(grabber, bounds);
        return bounds.contains(x, y);
    }

    /** Shows the dragged row under the finger. */
    private void moveRow(float dx, float dy) {
        View row = getChildAt(mFrom - getFirstVisiblePosition());
        if (row != null) {
            row.setTranslationX(Math.abs(dx) > Math.abs(dy) ? dx : 0);
            row.setTranslationY(Math.abs(dx) > Math.abs(dy) ? 0 : dy);
        }
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }
}
