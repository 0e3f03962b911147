/*
 * Exercises the public AdSdkCore calls against a started SDK. Before each test, the static
 * initialized flag is reset and initSdk runs on the shared application with a fresh per-test
 * ANDROID_ID, and setup waits until the background login has changed the Mustang user number. The
 * params object p stays live after the start, so tests change behaviour by setting fields on it
 * after initSdk. Callbacks from the login handler, the EventBus subscriber, dialogs and ad
 * listeners all append to one list, and tests assert on its order.
 */
package com.xm.ark.adcore.core;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xm.ark.adcore.ad.loader.cache.AbstractLoaderCache;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.debug.DebugConfig;
import com.xm.ark.deviceActivate.ActivateConfig;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.xm.ark.privacyAgreement.PrivacyAgreementCallback;
import com.xm.ark.standard.ImeiRequester;
import com.xm.ark.stubs.ActivateServer;
import com.xm.ark.stubs.AnalyticsServer;
import com.xm.ark.stubs.OaidProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.UserEvent;

@RunWith(RobolectricTestRunner.class)
public class AdSdkCoreCallsTest {

    /**
     * Shared recorder for every callback in this class; assertions compare its exact order, so
     * each test must add to it only through the calls it means to check.
     */
    private final List<String> got = new ArrayList<>();
    private Application app;
    private Activity act;
    private SceneAdParams p;
    /**
     * Made unique with nanoTime so records that servers collect across tests can be filtered down
     * to this test's device.
     */
    private String aid;

    /** Each test is a fresh app start: initSdk on this test's application, its ad-head login done. */
    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        aid = "aid" + System.nanoTime();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, aid);
        // initSdk would return early on a second call (see the repeated-start check in
        // AdSdkCoreStartTest), so the static flag is cleared by reflection to force a full start
        // for every test.
        Field f = AdSdkCore.class.getDeclaredField("initialized");
        f.setAccessible(true);
        f.set(null, false);
        // Taken before the start so the loop below can tell when the background login has changed
        // the number.
        int before = AdSdkCore.getMustangUserNum();
        p = new SceneAdParams();
        p.setPrdid("prd");
        p.setChannel("8001");
        p.setDebug(true);
        p.setWxAppId("wx1");
        // The handler records "login", which lets the user test check that gotoLogin reached it
        // and in what order.
        p.setGotoLoginHandler(() -> got.add("login"));
        AdSdkCore.initSdk(app, p);
        // Polls at most 500 × 10 ms, about 5 s; if the login never lands, the assertion below
        // fails instead of letting tests run against a half-started SDK.
        for (int i = 0; i < 500 && AdSdkCore.getMustangUserNum() == before; i++) Thread.sleep(10);
        assertNotEquals(before, AdSdkCore.getMustangUserNum());
        // Created after the start, so this is the activity the pages test expects getTopActivity
        // to return.
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Receives UserEvent posts only while a test has registered this instance, and records the
     * user ID into the shared list.
     */
    @Subscribe
    public void onUser(UserEvent e) {
        got.add(e.getUserId());
    }

    /**
     * Presses a button on the newest dialog, then drains the main looper so any callback the click
     * posts has run before the caller asserts.
     */
    private void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Device ID, cdid, OAID and IMEI reach MdidInfo; OAID and IMEI only when the params ask. */
    @Test
    public void identifiers() {
        // With the params' OAID and IMEI flags still off, both calls refuse with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, AdSdkCore::initOaid);
        assertThrows(IllegalStateException.class, AdSdkCore::requestImei);
        assertEquals(aid, AdSdkCore.getDeviceId(app));
        AdSdkCore.setDeviceId("d1");
        assertEquals("d1", AdSdkCore.getDeviceId(app));
        AdSdkCore.setDeviceId(null);
        AdSdkCore.setCdidInfo("c1");
        AdSdkCore.updateOaid("o1");
        assertEquals("c1", AdSdkCore.getMdidInfo().getCdid());
        assertEquals("o1", AdSdkCore.getMdidInfo().getOaid());
        // Set on the live params object after the start; the two calls below see the new flags
        // without another initSdk.
        p.setNeedInitOaid(true);
        p.setNeedRequestIMEI(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // READ_PHONE_STATE is granted and an IMEI is put on the TelephonyManager so requestImei
        // has a value to read.
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("860001");
        AdSdkCore.initOaid();
        AdSdkCore.requestImei();
        // The provider's OAID replaces the "o1" set earlier by updateOaid.
        assertEquals(OaidProvider.getOaid(app), AdSdkCore.getMdidInfo().getOaid());
        assertEquals("860001", ImeiRequester.getInstance().getImei());
    }

    /** The params' channel; applyChannel after the start sets the activity channel, an empty one is ignored. */
    @Test
    public void channel() {
        assertEquals("8001", AdSdkCore.getChannel(app));
        AdSdkCore.applyChannel("9002");
        // The empty value is ignored, so 9002 stays the activity channel.
        AdSdkCore.applyChannel("");
        assertEquals("9002", AdSdkCore.getActivityChannel());
    }

    /** Channel order: debug channel (debug mode only), params, manifest meta-data, default. */
    @Test
    public void channelOrder() throws Exception {
        // The debug channel wins only while p is in debug mode; turning debug off below drops back
        // to the params channel 8001.
        DebugConfig.getInstance().putString("", "7001");
        assertEquals("7001", AdSdkCore.getChannel(app));
        p.setDebug(false);
        assertEquals("8001", AdSdkCore.getChannel(app));
        // With no params channel and no meta-data, the lookup falls through to the default.
        p.setChannel(null);
        assertEquals("", AdSdkCore.getChannel(app));
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "6001");
        // The CHANNEL meta-data entry is written into the package info, so the lookup now finds
        // 6001 after the null params channel.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("6001", AdSdkCore.getChannel(app));
    }

    /** setUserId stores the ID and posts a UserEvent; gotoLogin calls the params' handler. */
    @Test
    public void user() {
        // Registering only around these two calls keeps other posts out of the list; "u1" coming
        // before "login" shows the event was delivered before gotoLogin ran.
        EventBus.getDefault().register(this);
        AdSdkCore.setUserId("u1");
        AdSdkCore.gotoLogin();
        EventBus.getDefault().unregister(this);
        assertEquals(List.of("u1", "login"), got);
        assertEquals("u1", AdSdkCore.getUserId());
        assertTrue(AdSdkCore.isUserLoggedIn());
    }

    /** Setting the same user ID again posts nothing. */
    @Test
    public void unchangedUserIdPostsNothing() {
        EventBus.getDefault().register(this);
        AdSdkCore.setUserId("u2");
        // The repeated ID adds nothing, so the list holds a single "u2".
        AdSdkCore.setUserId("u2");
        EventBus.getDefault().unregister(this);
        assertEquals(List.of("u2"), got);
    }

    /** WeChat and Alipay sign-in answer through their callbacks; getMustangUserNum is the signed-in user's. */
    @Test
    public void signIn() {
        // One-element array so the lambda can hand the result out; it is read right after the
        // call, which only works if the callback has already run.
        WxUserLoginResult[] wx = {null};
        AdSdkCore.loginWithWechat(app, r -> wx[0] = r);
        // The Alipay callback appends whatever it is given to the shared list; a size of 1 shows
        // it answered exactly once.
        AdSdkCore.loginWithAlipay(act, got::add);
        assertEquals(wx[0].getMustangUserNum(), AdSdkCore.getMustangUserNum());
        assertEquals(1, got.size());
    }

    /** checkActivation judges from the reported events; listener and isDeviceActivated follow; prejudgeNature. */
    @Test
    public void activation() {
        List<Boolean> heard = new ArrayList<>();
        // With ActivateConfig(2) registered for type 100, one reported event leaves the device
        // unactivated and a second activates it; the listener hears each checkActivation verdict
        // in turn.
        AdSdkCore.registerAdConfig(100, new ActivateConfig(2));
        AdSdkCore.addActivateListener(heard::add);
        AdSdkCore.reportActivateEvent(100, "a");
        AdSdkCore.checkActivation(act);
        assertFalse(AdSdkCore.isDeviceActivated());
        AdSdkCore.reportActivateEvent(100, "b");
        AdSdkCore.checkActivation(act);
        assertTrue(AdSdkCore.isDeviceActivated());
        assertEquals(List.of(false, true), heard);
        // A bean with no source is prejudged natural, while the "csj" source is not.
        assertTrue(AdSdkCore.prejudgeNature(new PrejudgeNatureBean(null)));
        assertFalse(AdSdkCore.prejudgeNature(new PrejudgeNatureBean("csj")));
    }

    /** Activation events of types 5, 6, 7, 10, 10029 and 10030 are dropped; others reach the server. */
    @Test
    public void droppedActivateEventTypes() {
        // Type 8 is the control that must get through; the filter on aid drops records other tests
        // left on the server.
        for (int t : new int[]{5, 6, 7, 10, 10029, 10030, 8}) AdSdkCore.reportActivateEvent(t, "v");
        assertEquals(List.of(8), ActivateServer.received().stream()
                .filter(e -> aid.equals(e.deviceId)).map(e -> e.type).collect(Collectors.toList()));
    }

    /** The privacy dialog's and the operation page's choices reach their callbacks. */
    @Test
    public void privacyAndOperation() {
        // One callback object serves both dialogs, so agree and disagree arrive in click order.
        PrivacyAgreementCallback cb = new PrivacyAgreementCallback() {
            public void onAgree() { got.add("agree"); }
            public void onDisagree() { got.add("disagree"); }
        };
        AdSdkCore.showPrivacyAgreement(act, cb);
        click(DialogInterface.BUTTON_POSITIVE);
        AdSdkCore.showPrivacyAgreement(act, cb);
        click(DialogInterface.BUTTON_NEGATIVE);
        // The operation page answers with its type and result; the positive button gives type 0
        // and true.
        AdSdkCore.showOperation(act, (type, ok) -> got.add(type + ":" + ok));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("agree", "disagree", "0:true"), got);
    }

    /** Body signature, data encoding, signed ad head, request headers and status JSON. */
    @Test
    public void signingAndHeaders() throws Exception {
        // The signature depends only on the body: the same body signs the same, and a different
        // body signs differently.
        assertEquals(AdSdkCore.signBody("b1"), AdSdkCore.signBody("b1"));
        assertNotEquals(AdSdkCore.signBody("b1"), AdSdkCore.signBody("b2"));
        // The input holds '+', '/' and a non-ASCII letter, so only URL-safe Base64 over UTF-8
        // decodes back to the same text.
        assertEquals("a+b/é", new String(Base64.getUrlDecoder().decode(AdSdkCore.encodeData("a+b/é")), UTF_8));
        JSONObject head = new JSONObject(AdSdkCore.buildAdHeadJson(app));
        assertEquals(aid, head.getString("deviceId"));
        assertTrue(SecureVerifier.SecureVerifyAdHead(head));
        // The request headers carry the device ID Base64-encoded.
        assertEquals(aid, new String(Base64.getDecoder().decode(AdSdkCore.getRequestHeader2().getString("")), UTF_8));
        JSONObject mine = new JSONObject().put("x", "y");
        // A handler set on the live params adds its own fields, and the encoded device ID is still
        // there next to them.
        p.setRequestHeaderHandler(() -> mine);
        JSONObject own = AdSdkCore.getRequestHeader2();
        assertEquals("y", own.getString("x"));
        assertEquals(aid, new String(Base64.getDecoder().decode(own.getString("")), UTF_8));
        assertTrue(new JSONObject(AdSdkCore.getStatusJson(app)).getBoolean("initialized"));
    }

    /** Top activity, the debug page, and launch / help pages opened through LaunchHelper. */
    @Test
    public void pages() {
        assertSame(act, AdSdkCore.getTopActivity());
        AdSdkCore.openDebugPage(act);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The URI becomes the data of the activity started on the application.
        AdSdkCore.openLaunchPage(app, "ark://page/1");
        assertEquals("ark://page/1", shadowOf(app).getNextStartedActivity().getDataString());
        AdSdkCore.openHelpPage(act);
        // The help page is started with a launch config extra from LaunchHelper.
        assertNotNull(shadowOf(app).getNextStartedActivity().getStringExtra(LaunchHelper.EXTRA_LAUNCH_CONFIG));
    }

    /** The winning dialogs show the amount on the top activity. */
    @Test
    public void winningDialogs() {
        AdSdkCore.showWinningDialog("1.5", new SceneAdPath());
        // Kept before the second call, because the newest dialog is replaced by the general
        // dialog; both must still carry their own amount.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setAmount("2.0");
        AdSdkCore.showGeneralDialog(bean, new SceneAdPath());
        assertEquals("1.5", shadowOf(first).getMessage().toString());
        assertEquals("2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** reportEvent reaches the analytics server through StatisticsManager; trackEvent through SensorsTracker. */
    @Test
    public void events() {
        AdSdkCore.reportEvent("k1", "v1");
        AdSdkCore.trackEvent("e1", new JSONObject());
        assertTrue(AnalyticsServer.received("stat").stream().anyMatch(r -> "k1".equals(r.optString("key"))));
        assertTrue(AnalyticsServer.received("sensors").stream().anyMatch(r -> "e1".equals(r.optString("event"))));
    }

    /** Ad switch, net mode, WeChat app ID, product ID, logout style, inner-buy service. */
    @Test
    public void switchesAndSettings() {
        // The switch is forwarded to SdkSwitchManager.
        AdSdkCore.setAdSwitch(false);
        assertFalse(SdkSwitchManager.getInstance().isSwitchOn());
        assertFalse(AdSdkCore.isCustomNetMode());
        // Net mode 2 counts as custom, while the default mode does not.
        p.setNetMode(2);
        assertTrue(AdSdkCore.isCustomNetMode());
        assertEquals("wx1", AdSdkCore.getWxAppId());
        assertEquals("prd", AdSdkCore.getProductId());
        // Without a login module the logout style is InfoClear; setting existsLoginModule switches
        // it to Default.
        assertEquals(LogoutUiStyle.InfoClear, AdSdkCore.getLogoutUiStyle());
        p.setExistsLoginModule(true);
        assertEquals(LogoutUiStyle.Default, AdSdkCore.getLogoutUiStyle());
        // With no inner-buy service registered, the getter returns the empty service.
        assertTrue(AdSdkCore.getInnerBuyService() instanceof IInnerBuyService.EmptyService);
    }

    /** preloadAds puts the preload positions' ads in the common pool, where an app's worker takes one without loading. */
    @Test
    public void preload() {
        AdSdkCore.preloadAds();
        // Preload work is posted to the main looper, so it is drained before the pool is read;
        // virtual position v1001 then holds placement p1001b.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("p1001b", AbstractLoaderCache.getCommonCache().getLoader("v1001").getPlacementId());
        AdWorker w = new AdWorker(act, new SceneAdRequest("1001"), null, new IAdListener() {
            public void onAdLoaded() { got.add("loaded"); }
            public void onAdFailed(String msg) { got.add(msg); }
            public void onAdShowed() { got.add("showed"); }
            public void onAdClosed() { }
        });
        // As in the other worker tests, cancelLoad begins the load; the pooled ad makes the worker
        // preloaded before the looper runs at all.
        w.cancelLoad();
        assertTrue(w.isPreloaded());
        w.show(act);
        shadowOf(Looper.getMainLooper()).idle();
        // The pooled ad answers loaded, then showed, with no failure in between.
        assertEquals(List.of("loaded", "showed"), got);
        assertEquals("p1001b", w.getAdInfo().getPlacementId());
    }
}
