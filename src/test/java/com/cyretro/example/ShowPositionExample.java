/*
 * Drives the SDK as a game would. It looks up a position by name and shows it through
 * DuckAdsManager.showAd with a listener that prints each state. It then runs the main looper dry
 * and dumps the text views in the activity window and in any showing dialog. The privacy button
 * takes its own entry point through PrivacyIcon instead of showAd.
 */
package com.cyretro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.plat.impl.xiaomi.PrivacyIcon;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's part, on an activity under Robolectric: shows the position named by -Dposition from
 * the shipped config and prints what came up on screen. Not a test: run it with
 * mvn test -Dtest=ShowPositionExample -Dposition=Banner
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPositionExample {

    @Test
    public void showPosition() {
        String position = System.getProperty("position", "Banner");
        // ResourceUtils reads the config from assets, and ActivityUtils finds the top activity,
        // only after Utils knows the application, so this must come before any show.
        Utils.init(RuntimeEnvironment.getApplication());
        // setup() brings the activity to resumed, so it is the top activity that makeContainers
        // lays its containers over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (position.equals("PrivacyButtonConfig")) {
            PrivacyIcon.show();
        } else {
            // A fresh runtime item stands before the first source, so showAd tries the position's
            // sources from the first one.
            DuckAdsRuntimeItem item = new DuckAdsRuntimeItem(DuckAdsManager.adsController.getDuckAdsPosItem(position));
            DuckAdsManager.showAd(item, new IDuckAdsListener() {
                @Override
                public void onAdsCurrentState(int state) {
                    System.out.println("listener state: " + state);
                }
            });
        }
        // Callbacks posted to the main looper run only here; without idling, the printout would
        // show the screen before any ad arrived.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("on screen after showing " + position + ":");
        print(activity.getWindow().getDecorView(), "  ");
        // Full-screen types put their views in a dialog, which is not under the activity's decor
        // view, so the dialog is printed on its own.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("in a full-screen dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * Prints the views that hold text or other views, with where they were laid out.
     */
    private static void print(View view, String indent) {
        // Text views are printed as leaves. Groups without children are skipped, so empty
        // containers leave no line.
        if (view instanceof TextView) {
            System.out.printf("%s%s \"%s\" at x=%d y=%d%n", indent, view.getClass().getSimpleName(), ((TextView) view).getText(), locationOf(view)[0], locationOf(view)[1]);
        } else if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            System.out.println(indent + view.getClass().getSimpleName());
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static int[] locationOf(View view) {
        int[] location = new int[2];
        // Fills x then y, measured in the window and not on the screen.
        view.getLocationInWindow(location);
        return location;
    }
}
