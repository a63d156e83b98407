package com.cyretro.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.cyretro.api.AdsListenerType;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.plat.impl.xiaomi.Banner;
import com.cyretro.plat.impl.xiaomi.FeedBanner;
import com.cyretro.plat.impl.xiaomi.FeedInterstitial;
import com.cyretro.plat.impl.xiaomi.FullScreenVideo;
import com.cyretro.plat.impl.xiaomi.Interstitial;
import com.cyretro.plat.impl.xiaomi.RewardVideo;
import com.cyretro.plat.impl.xiaomi.Splash;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a game shows a position: it makes a {@link DuckAdsRuntimeItem} of the position and calls
 * {@link #showAd}, which starts the Xiaomi class for the position's next source.
 */
public class DuckAdsManager {
    public static final String CONFIG = "duckads_config.json";
    public static final DuckAdsController adsController = new DuckAdsController();

    private static DuckAdsBaseConfig baseConfig;
    private static Activity containerActivity;
    private static FrameLayout bannerContainer;
    private static FrameLayout feedInterstitialContainer;
    private static FrameLayout splashContainer;

    /**
     * The config in the app's assets, read on first use.
     */
    public static DuckAdsBaseConfig getDuckAdsBaseConfig() {
        if (baseConfig == null) {
            try {
                baseConfig = new DuckAdsBaseConfig(new JSONObject(ResourceUtils.readAssets2String(CONFIG)));
            } catch (JSONException e) {
                throw new IllegalStateException("cannot read " + CONFIG, e);
            }
        }
        return baseConfig;
    }

    /**
     * Moves the item to its position's next source and starts the Xiaomi class for that source's
     * type. With no source left the listener hears OnError.
     */
    public static void showAd(DuckAdsRuntimeItem item, IDuckAdsListener listener) {
        item.index++;
        if (item.index >= item.duckAdsPosItem.items.size()) {
            DuckAdsLog.log("no source left");
            listener.onAdsCurrentState(AdsListenerType.OnError.getIndex());
            return;
        }
        makeContainers();
        switch (item.getDuckAdsItem().type) {
            case "Banner":
                Banner.show(item, listener, bannerContainer);
                break;
            case "FeedBanner":
                FeedBanner.show(item, listener, bannerContainer);
                break;
            case "FeedInterstitial":
                FeedInterstitial.show(item, listener, feedInterstitialContainer);
                break;
            case "Splash":
                Splash.show(item, listener, splashContainer);
                break;
            case "FullScreenVideo":
                FullScreenVideo.show(item, listener);
                break;
            case "Inline":
                Interstitial.show(item, listener);
                break;
            case "RewardedVideo":
                if (RewardVideo.isReady()) {
                    RewardVideo.show(item, listener);
                } else {
                    showAd(item, listener);
                }
                break;
        }
    }

    /**
     * After a full-screen ad closes: goes on with the position's next source as showAd does. No
     * caller's listener is handed on, so the states of that show are only logged.
     */
    public static void showAdAfterClose(DuckAdsRuntimeItem item) {
        showAd(item, new IDuckAdsListener() {
            @Override
            public void onAdsCurrentState(int state) {
                DuckAdsLog.log("state " + state);
            }
        });
    }

    /**
     * The user closed a container ad: hides it through its class, so that the next show builds a
     * fresh one.
     */
    public static void hideClosedAd(DuckAdsRuntimeItem item) {
        switch (item.getDuckAdsItem().type) {
            case "Banner":
                Banner.hide(bannerContainer);
                break;
            case "FeedBanner":
                FeedBanner.hide(bannerContainer);
                break;
            case "FeedInterstitial":
                FeedInterstitial.hide(feedInterstitialContainer);
                break;
        }
    }

    public static void reportEvent(String plat, String type, boolean isClick) {
        DuckAdsLog.log(String.format("report %s %s %s", plat, type, isClick ? "click" : "show"));
    }

    /**
     * Lays the containers over the top activity's content, once for that activity: the banner and
     * the feed interstitial containers each a FrameLayout in a ScrollView in a RelativeLayout, and
     * the splash container a plain FrameLayout.
     */
    private static void makeContainers() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == containerActivity) {
            return;
        }
        containerActivity = activity;
        bannerContainer = scrolledContainer(activity);
        feedInterstitialContainer = scrolledContainer(activity);
        splashContainer = new FrameLayout(activity);
        activity.addContentView(splashContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static FrameLayout scrolledContainer(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout layout = new RelativeLayout(activity);
        layout.addView(scrollView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }
}
