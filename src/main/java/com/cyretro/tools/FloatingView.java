package com.cyretro.tools;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view inflated from a layout that floats over the activity's content at x/y pixels from the top
 * left. A click on it calls the listener.
 */
public class FloatingView {
    public interface FloatingListener {
        void onClick();
    }

    private final Activity activity;
    private final View view;
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public FloatingView(Activity activity, int layoutId, final FloatingListener listener) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setPosition(int x, int y) {
        params.leftMargin = x;
        params.topMargin = y;
    }

    public void show() {
        activity.addContentView(view, params);
    }
}
