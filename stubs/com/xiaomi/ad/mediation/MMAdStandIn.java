/*
 * Stand-in for the Xiaomi mediation ad SDK, which no registry serves: written from its callers in
 * this module, it shows a plain placeholder ad and answers as the SDK would. See the README.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The placeholder that every ad of the stand-in shows: a solid amber block with the word "Ad",
 * and below it the ad's controls, each a button with a word on it.
 */
public class MMAdStandIn {

    public static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static LinearLayout placeholder(Context context, final Runnable onClick) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(0xFFFFB300);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(160);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        layout.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    public static void addControl(LinearLayout placeholder, String word, final Runnable action) {
        Button button = new Button(placeholder.getContext());
        button.setText(word);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
        placeholder.addView(button);
    }

    /**
     * Shows the placeholder in a container; its one control takes it out again and then runs.
     */
    public static void showIn(final ViewGroup container, String word, Runnable onClick, final Runnable onControl) {
        final LinearLayout placeholder = placeholder(container.getContext(), onClick);
        addControl(placeholder, word, new Runnable() {
            @Override
            public void run() {
                container.removeView(placeholder);
                onControl.run();
            }
        });
        container.addView(placeholder);
    }

    /**
     * Shows the placeholder over the activity in a full-screen dialog; onShown runs once it is up.
     */
    public static Dialog showFullScreen(Activity activity, View placeholder, final Runnable onShown) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                onShown.run();
            }
        });
        dialog.show();
        return dialog;
    }
}
