/*
 * Stand-in for the markupartist ActionBar widget, which no package registry serves. Written for
 * this project from its callers: a bar that shows the screen's title and one image button per
 * added action. Only the members the app calls are here.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.markupartist.android.widget.actionbar.R;

public class ActionBar extends LinearLayout {

    private final TextView mTitleView;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The title is a TextView made in code; the library's bar inflates a layout holding a home
        // button, title, actions area and progress bar.
        mTitleView = new TextView(context);
        mTitleView.setId(R.id.actionbar_title);
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(int resid) {
        mTitleView.setText(resid);
    }

    /** Adds a button at the end of the bar that performs the action when tapped. */
    public void addAction(final Action action) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(action.getDrawable());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                action.performAction(view);
            }
        });
        addView(button);
    }

    public interface Action {
        int getDrawable();

        void performAction(View view);
    }

    /** An action that starts an intent; the app declares one but adds none. */
    public abstract static class IntentAction implements Action {
    }
}
