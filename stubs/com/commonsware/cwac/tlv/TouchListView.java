/*
 * Stand-in for the CWAC TouchListView widget, which no package registry serves. Written for this
 * project from its callers: a ListView in which dragging a row up or down drops it at the row under
 * the finger, and sliding a row sideways past half the list's width removes it. A tap stays a tap.
 */
package com.commonsware.cwac.tlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class TouchListView extends ListView {

    private final int mTouchSlop;
    private DropListener mDropListener;
    private RemoveListener mRemoveListener;
    private int mFrom = INVALID_POSITION;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mFrom != INVALID_POSITION && Math.hypot(dx, dy) > mTouchSlop) {
                    // the gesture becomes a drag: the rows drop their press and click
                    mDragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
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
