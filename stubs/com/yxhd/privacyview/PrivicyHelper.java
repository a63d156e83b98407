/*
 * Stand-in for the privacy dialog library com.yxhd.privacyview, which no registry serves: a small
 * working replacement written from its one caller, PrivacyIcon. See the README.
 *
 * showPrivacy(cancelable): the flag says whether the dialog may be dismissed without an answer
 * (back key, touch outside). PrivacyIcon passes false: the user must decline or agree.
 */
package com.yxhd.privacyview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PrivicyHelper {
    public interface OnSweetClickListener {
        void onClick();
    }

    private final Activity activity;
    private OnSweetClickListener cancelListener;
    private OnSweetClickListener confirmListener;

    public PrivicyHelper(Activity activity) {
        this.activity = activity;
    }

    public PrivicyHelper setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public void showPrivacy(boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("This app shows ads. Its ad partners may collect device information, "
                        + "such as the device model and an advertising identifier, to show and count "
                        + "ads. Agree to go on using the app, or decline to leave it.")
                .setCancelable(cancelable)
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelListener.onClick();
                    }
                })
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmListener.onClick();
                    }
                })
                .show();
    }
}
