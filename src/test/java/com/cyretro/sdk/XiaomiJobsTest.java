/*
 * Runs each ad type end to end through DuckAdsManager.showAd on a Robolectric activity, then
 * checks the fallback, time-period and layout rules under those jobs. Each test records listener
 * states in one list and idles the main looper so posted callbacks run. It then finds placeholder
 * views by their text ("Ad", "Close", "Skip", "Privacy") in the activity window or the latest
 * dialog. Log lines under DuckAdsLog.TAG stand as evidence of reports and closes. The config is
 * held in a static field, so tests that edit it put the old values back in finally blocks.
 */
package com.cyretro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.cyretro.api.AdsListenerType;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.plat.impl.xiaomi.Banner;
import com.cyretro.plat.impl.xiaomi.FullScreenVideo;
import com.cyretro.plat.impl.xiaomi.Interstitial;
import com.cyretro.plat.impl.xiaomi.PrivacyIcon;
import com.cyretro.plat.impl.xiaomi.RewardVideo;
import com.cyretro.plat.impl.xiaomi.Splash;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each job of shared/JOBS.md started as the SDK core starts it, then the rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiJobsTest {
    /**
     * OnError's index, 4. A failing source and an exhausted position can each report it, so some
     * tests expect it twice.
     */
    private static final int ON_ERROR = AdsListenerType.OnError.getIndex();

    /**
     * The states heard, in order. Tests compare whole lists, so an extra, missing or reordered
     * state fails them.
     */
    private final List<Integer> states = new ArrayList<>();
    private final IDuckAdsListener listener = states::add;
    private Activity activity;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        // A new activity for each test. makeContainers compares activities by identity, so it lays
        // fresh containers over this one on the first show.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---- the jobs ----

    @Test
    public void bannerShowsPinnedAtTheConfiguredPlace() {
        show("Banner");
        View ad = onScreen("Ad");
        FrameLayout container = containerOf(ad);
        // pinning reads the ScrollView's params inside its RelativeLayout; the shipped Banner
        // source pins it to the top.
        assertEquals(RelativeLayout.TRUE, pinning(container).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertMargins(container, 20, 40, 0, 0);
        // Banner reports loaded (0), then shown (2); no close follows while it stays on screen.
        assertEquals(Arrays.asList(0, 2), states);
        // One click is enough for both the show report and the click report to be logged.
        ad.performClick();
        assertTrue(logged("report mi Banner show"));
        assertTrue(logged("report mi Banner click"));
    }

    @Test
    public void closedOrHiddenBannerEmptiesItsContainer() {
        show("Banner");
        View first = onScreen("Ad");
        FrameLayout container = containerOf(first);
        // Closing empties the container, and the next show builds a different ad view instead of
        // reusing the first one.
        onScreen("Close").performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(logged("mi hide banner"));
        show("Banner");
        assertNotSame(first, onScreen("Ad"));
        // Banner.hide called directly empties the container just as the close placeholder does.
        Banner.hide(container);
        assertEquals(0, container.getChildCount());
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land-mdpi")
    public void feedBannerTakesTheMiddleHalfInLandscapeAndHidesOnClick() {
        show("FeedBanner");
        View ad = onScreen("Ad");
        FrameLayout container = containerOf(ad);
        assertEquals(RelativeLayout.TRUE, pinning(container).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // At mdpi the width of 800dp is 800 px. A quarter, 200 px, on each side leaves the middle
        // half, and 10 px is kept below.
        assertMargins(container, 200, 0, 200, 10);
        // FeedBanner reports only shown (2), without the loaded state that Banner reports.
        assertEquals(Collections.singletonList(2), states);
        ad.performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(logged("report mi FeedBanner click"));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-port-mdpi")
    public void feedInterstitialKeepsSideMarginsAndHidesOnClick() {
        show("FeedInterstitial");
        View ad = onScreen("Ad");
        FrameLayout container = containerOf(ad);
        // In portrait the side margins are 32 px of the 400 px width, against 200 px of 800 px in
        // landscape.
        assertMargins(container, 32, 0, 32, 0);
        assertEquals(Collections.singletonList(2), states);
        ad.performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(logged("report mi FeedInterstitial click"));
    }

    @Test
    public void fullScreenVideoShowsAndGoesOnAfterClose() {
        show("FullScreenVideo");
        assertEquals(Arrays.asList(0, 2), states);
        Dialog shown = ShadowDialog.getLatestDialog();
        // The click reports and also dismisses the dialog.
        inDialog("Ad").performClick();
        assertTrue(logged("report mi FullScreenVideo click"));
        assertFalse(shown.isShowing());

        show("FullScreenVideo");
        // Closing goes on through showAdAfterClose, whose listener only logs. The test expects no
        // further source, so the logged state is OnError.
        inDialog("Close").performClick();
        idle();
        assertTrue(logged("mi fullvideoscreen close"));
        assertTrue(logged("state " + ON_ERROR));

        states.clear();
        // With a blank position id the load fails and the listener hears a single OnError, with no
        // second one for the exhausted position.
        showRefused("FullScreenVideo", FullScreenVideo.class, "mInterstitialAd");
        assertEquals(Collections.singletonList(ON_ERROR), states);
    }

    @Test
    public void interstitialShowsAndGoesOnAfterClose() {
        // "Inline" is the config type that showAd routes to Interstitial.
        show("Inline");
        assertEquals(Arrays.asList(0, 2), states);
        inDialog("Ad").performClick();
        assertTrue(logged("report mi Inline click"));

        show("Inline");
        inDialog("Close").performClick();
        idle();
        assertTrue(logged("mi inline close"));
        assertTrue(logged("state " + ON_ERROR));

        states.clear();
        showRefused("Inline", Interstitial.class, "mInterstitialAd");
        assertEquals(Collections.singletonList(ON_ERROR), states);
    }

    @Test
    public void rewardVideoWatchedToTheEndRewards() {
        show("RewardedVideo");
        assertTrue(logged("report mi RewardedVideo show"));
        // Closing at the end gives only OnRward (5), with no loaded or shown state before it.
        inDialog("Close").performClick();
        assertEquals(Collections.singletonList(AdsListenerType.OnRward.getIndex()), states);

        states.clear();
        showRefused("RewardedVideo", RewardVideo.class, "mAdRewardVideo");
        // The load error, then no source left.
        assertEquals(Arrays.asList(ON_ERROR, ON_ERROR), states);
    }

    @Test
    public void splashShowsInItsContainerAndClosesOnSkip() {
        show("Splash");
        View ad = onScreen("Ad");
        FrameLayout container = containerOf(ad);
        // The splash container is a plain FrameLayout added straight to the content view, without
        // the ScrollView and RelativeLayout that banners sit in.
        assertEquals(android.R.id.content, ((View) container.getParent()).getId());
        ad.performClick();
        assertTrue(logged("report mi Splash click"));
        onScreen("Skip").performClick();
        assertEquals(0, container.getChildCount());
        // Skip clears the container. Splash reports shown and closed, and no loaded state.
        assertEquals(Arrays.asList(2, 3), states);
    }

    @Test
    public void privacyButtonOpensTheDialogAndDeclineExits() {
        PrivacyIcon.show();
        idle();
        View button = onScreen("Privacy");
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) button.getLayoutParams();
        // 30 px left and 200 px down, written as the margins of FloatingView's params.
        assertEquals(30, place.leftMargin);
        assertEquals(200, place.topMargin);

        button.performClick();
        AlertDialog agreed = (AlertDialog) ShadowDialog.getLatestDialog();
        // Agreeing closes the dialog and leaves the activity running.
        agreed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(agreed.isShowing());
        assertFalse(activity.isFinishing());

        button.performClick();
        AlertDialog declined = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each click on the button builds a new dialog.
        assertNotSame(agreed, declined);
        // Turns System.exit into an exception that carries the status, so the exit can be seen
        // without stopping the JVM. checkPermission allows every other check.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            declined.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            // Reached only if declining returns without calling exit.
            fail("declining did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so that later tests run without the exit guard.
            System.setSecurityManager(null);
        }
        // The exception stopped the handler at exit, so the activity must have been told to finish
        // before exit ran.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadFallsBackToTheNextSource() throws JSONException {
        // A blank Banner id makes the first source fail to load, so showAd goes on to the
        // FeedBanner source.
        String posId = swapPosId("Banner", "");
        try {
            show(position("{\"items\":[{\"type\":\"Banner\",\"display_pos\":1},{\"type\":\"FeedBanner\"}]}"));
        } finally {
            swapPosId("Banner", posId);
        }
        assertTrue(logged("mi errorCode = -2 errorMsg = empty position id"));
        assertNotNull(onScreen("Ad"));
        assertTrue(logged("report mi FeedBanner show"));
        // Only the FeedBanner's shown state arrives. The failed Banner reports no OnError because
        // a further source remained.
        assertEquals(Collections.singletonList(2), states);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void fallbackEndsInOnErrorOrStopsOutsideTheTimePeriods() throws JSONException {
        String posId = swapPosId("Banner", "");
        try {
            // One failing source and nothing after it: showAd runs out and reports OnError once.
            show(position("{\"items\":[{\"type\":\"Banner\"}]}"));
            assertEquals(Collections.singletonList(ON_ERROR), states);

            states.clear();
            // The only period starts an hour from now. The test expects the fallback to stop
            // silently, with no state and no ad, although a FeedBanner source follows.
            show(position("{\"items\":[{\"type\":\"Banner\"},{\"type\":\"FeedBanner\"}],\"periods\":[\"" + period(1, 2) + "\"]}"));
            assertTrue(states.isEmpty());
            assertNull(onScreen("Ad"));
        } finally {
            swapPosId("Banner", posId);
        }
    }

    @Test
    public void timePeriodsDecideWhetherAPositionMayShow() throws JSONException {
        DuckAdsController controller = DuckAdsManager.adsController;
        // No periods means the position may show at any time.
        assertTrue(controller.doPeriodTimeGroupCanShow(position("{}")));
        // From an hour ago to an hour ahead holds now. At 23:30 it is 22:30-00:30, which wraps,
        // and 23:30 >= 22:30 passes.
        assertTrue(controller.doPeriodTimeGroupCanShow(position("{\"periods\":[\"" + period(-1, 1) + "\"]}")));
        // One to two hours ahead never holds now. At 22:30 it is 23:30-00:30, which wraps, and
        // 22:30 is neither at or after 23:30 nor before 00:30.
        assertFalse(controller.doPeriodTimeGroupCanShow(position("{\"periods\":[\"" + period(1, 2) + "\"]}")));
    }

    @Test
    public void bannerOfAnotherDisplayPositionIsPinnedToTheBottom() throws JSONException {
        // Display position 2 pins the banner to the bottom with no margins, unlike the top-pinned
        // 1.
        show(position("{\"items\":[{\"type\":\"Banner\",\"display_pos\":2}]}"));
        FrameLayout container = containerOf(onScreen("Ad"));
        assertEquals(RelativeLayout.TRUE, pinning(container).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertMargins(container, 0, 0, 0, 0);
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-port-mdpi")
    public void feedMarginsFollowTheOrientation() {
        show("FeedBanner");
        View feedBanner = onScreen("Ad");
        // In portrait the FeedBanner loses its side margins but keeps 10 px below.
        assertMargins(containerOf(feedBanner), 0, 0, 0, 10);
        // The click hides the FeedBanner before the next show.
        feedBanner.performClick();

        // The orientation is read at show time, so switching qualifiers between shows changes the
        // margins.
        RuntimeEnvironment.setQualifiers("w800dp-h400dp-land");
        show("FeedInterstitial");
        assertMargins(containerOf(onScreen("Ad")), 200, 0, 200, 0);
    }

    @Test
    public void adErrorsOnShowGoOnToTheNextSource() {
        List<Integer> videoStates = new ArrayList<>();
        DuckAdsManager.showAd(runtimeItem("RewardedVideo"), listener);
        DuckAdsManager.showAd(runtimeItem("FullScreenVideo"), videoStates::add);
        // Finishing the activity before idling makes both pending shows fail when their callbacks
        // run.
        activity.finish();
        idle();
        // The ad's error, then no source left.
        assertEquals(Arrays.asList(ON_ERROR, ON_ERROR), states);
        // The video's listener hears loaded, then a single OnError, and does not fall through to a
        // second.
        assertEquals(Arrays.asList(0, ON_ERROR), videoStates);
    }

    @Test
    public void splashThatFailsToLoadCloses() {
        showRefused("Splash", Splash.class, "mAdSplash");
        // A splash that cannot load reports closed (3) and not OnError.
        assertEquals(Collections.singletonList(3), states);
    }

    @Test
    public void noPrivacyButtonWithoutItsPosition() {
        // Taking the position out of the shared map removes the button; finally puts it back for
        // the other tests.
        DuckAdsPosItem config = DuckAdsManager.getDuckAdsBaseConfig().positions.remove("PrivacyButtonConfig");
        try {
            PrivacyIcon.show();
            idle();
        } finally {
            DuckAdsManager.getDuckAdsBaseConfig().positions.put("PrivacyButtonConfig", config);
        }
        assertNull(onScreen("Privacy"));
    }

    // ---- helpers ----

    private static DuckAdsRuntimeItem runtimeItem(String position) {
        return new DuckAdsRuntimeItem(DuckAdsManager.adsController.getDuckAdsPosItem(position));
    }

    private void show(String position) {
        show(DuckAdsManager.adsController.getDuckAdsPosItem(position));
    }

    private void show(DuckAdsPosItem position) {
        // Idles after showAd so that callbacks posted to the main looper have run before any
        // assertion.
        DuckAdsManager.showAd(new DuckAdsRuntimeItem(position), listener);
        idle();
    }

    /**
     * Shows the position through a loader built anew with an empty position id, so that its load
     * fails, and leaves the class to build its loader again.
     */
    private void showRefused(String type, Class<?> platClass, String loaderField) {
        String posId = swapPosId(type, "");
        // Clears the class's cached loader so that the show builds one with the blank id; the same
        // call in finally makes the next show build it again with the real id.
        ReflectionHelpers.setStaticField(platClass, loaderField, null);
        try {
            show(type);
        } finally {
            swapPosId(type, posId);
            ReflectionHelpers.setStaticField(platClass, loaderField, null);
        }
    }

    private static DuckAdsPosItem position(String json) throws JSONException {
        return new DuckAdsPosItem(new JSONObject(json));
    }

    /**
     * Edits the parsed config in place and returns the old id for the caller to put back. A
     * missing platform or type throws.
     */
    private static String swapPosId(String type, String posId) {
        try {
            JSONObject ids = DuckAdsManager.getDuckAdsBaseConfig().platforms.getJSONObject("mi").getJSONObject("pos_ids");
            String old = ids.getString(type);
            ids.put(type, posId);
            return old;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A time period from hours after now to hours after now, as the config writes it.
     */
    private static String period(int fromHours, int toHours) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        long now = System.currentTimeMillis();
        // Only whole hours (3600000 ms each) are added, so both ends keep now's minutes. HH:mm in
        // Locale.US matches the text that doPeriodTimeGroupCanShow compares.
        return format.format(new Date(now + fromHours * 3600000L)) + "-" + format.format(new Date(now + toHours * 3600000L));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(DuckAdsLog.TAG)) {
            // Matches whole messages only, not substrings.
            if (item.msg.equals(line)) {
                return true;
            }
        }
        return false;
    }

    private View onScreen(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View inDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order; the first match wins. null means no match, which tests use
        // to assert that something is off screen.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The container that a placeholder ad was put in.
     */
    private static FrameLayout containerOf(View ad) {
        // Two levels up from the ad's text view.
        return (FrameLayout) ad.getParent().getParent();
    }

    private static RelativeLayout.LayoutParams pinning(FrameLayout container) {
        // For banner and feed containers, the parent is the ScrollView, whose params inside the
        // RelativeLayout hold the pinning rules.
        return (RelativeLayout.LayoutParams) ((View) container.getParent()).getLayoutParams();
    }

    private static void assertMargins(FrameLayout container, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Compared as one list in the order left, top, right, bottom, so a failure shows all four
        // margins.
        assertEquals(Arrays.asList(left, top, right, bottom), Arrays.asList(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
    }
}
