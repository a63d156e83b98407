/*
 * Places a floating privacy button on the top activity when the "PrivacyButtonConfig" position
 * item exists, at a position read from that item's extra data. Tapping the button opens a privacy
 * dialog: its cancel action closes every activity and exits the app, and confirm does nothing.
 */
package com.cyretro.plat.impl.xiaomi;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsPosItem;
import com.cyretro.tools.FloatingView;
import com.cyretro.xiaomi.R;
import com.yxhd.privacyview.PrivicyHelper;

public class PrivacyIcon {
    public static void show() {
        // All view work runs on the top activity's UI thread. If no such item is configured, the
        // method returns and nothing is shown.
        ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DuckAdsPosItem duckAdsPosItem = DuckAdsManager.adsController.getDuckAdsPosItem("PrivacyButtonConfig");

                if (duckAdsPosItem == null) {
                    return;
                }

                String extra_data = duckAdsPosItem.getExtra_data();

                int x = 0;
                int y = 0;


                // extra_data is parsed as JSON, and each missing coordinate defaults to 0; for
                // example, {"x":40} places the button at (40, 0).
                if (!StringUtils.isEmpty(extra_data)) {
                    x = JsonUtils.getInt(extra_data, "x", 0);
                    y = JsonUtils.getInt(extra_data, "y", 0);
                }
                // Each call to show creates a new floating view.
                FloatingView floatingView = new FloatingView(ActivityUtils.getTopActivity(), R.layout.privacy_view, new FloatingView.FloatingListener() {
                    @Override
                    public void onClick() {
                        PrivicyHelper privicyHelper = new PrivicyHelper(ActivityUtils.getTopActivity());
                        privicyHelper.setCancelClickListener(new PrivicyHelper.OnSweetClickListener() {
                            @Override
                            public void onClick() {
                                ActivityUtils.finishAllActivities();
                                AppUtils.exitApp();
                            }
                        }).setConfirmClickListener(new PrivicyHelper.OnSweetClickListener() {
                            @Override
                            public void onClick() {

                            }
                        }).showPrivacy(false);
                    }
                });
                floatingView.setPosition(x, y);

                floatingView.show();
            }
        });
    }
}
