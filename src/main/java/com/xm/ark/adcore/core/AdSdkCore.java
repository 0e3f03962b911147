package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import cn.shuzilm.core.Main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.o00O0Oo0;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.xm.ark.adcore.ad.loader.AdLoaderManager;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.IProcess;
import com.xm.ark.adcore.oaid.OaidHelper;
import com.xm.ark.adcore.utils.common.TaskLatch;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.sdk.SceneStatusUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.ADLogPageDebug;
import com.xm.ark.debug.SdkDebugManager;
import com.xm.ark.debug.DebugConfig;
import com.xm.ark.deviceActivate.ActivateConfigManager;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.xm.ark.deviceActivate.ActivateConfig;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.privacyAgreement.PrivacyState;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.sensorsdata.TrackLifecycleCallbacks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CsjGameSdk;
import unnamed.DataDecoder;
import unnamed.ShumengInitListener;
import unnamed.AdCacheManager;
import unnamed.AppStartHelper;
import unnamed.ShumeiHelper;
import unnamed.ChannelReader;
import com.obraren.tool.utils.DebugSwitch;
import unnamed.EnvChecker;
import unnamed.EventData;
import unnamed.StatEvent;
import unnamed.UserEvent;
import unnamed.BackgroundTaskRunner;
import unnamed.StartupTask;

public class AdSdkCore {


    private static MdidInfo mdidInfo = new MdidInfo();
    private static SceneAdParams sceneParams;
    private static LoginHandler loginHandler;
    private static Application application;
    private static boolean initialized;
    private static boolean sdkPrepared;
    private static IWxCallback wxCallback;
    private static final TaskLatch initLatch = new TaskLatch(2);
    private static SdkInitializer sdkInitializer;

    private static IWxLoginCallback wxLoginCallback;

    /**
     * 轻量初始化Flag
     */
    private static boolean pendingInit;

    /**
     * 当前进程名
     */
    private static String processName;

    private static String cachedChannel;
    private static String pendingChannel = null;

    public static String getProductId() {
        return sceneParams != null ? sceneParams.getPrdid() : "";
    }

    @Deprecated
    public static void deprecatedNoOp() {
        String notice = com.obraren.step_obraren.StringDecryptor.decrypt("");
    }

    /**
     * 设置开关状态
     */
    public static void setAdSwitch(boolean status) {
        SdkSwitchManager.getInstance().setSwitch(status);
    }


    /**
     * 获取设备信息
     */
    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static MdidInfo setDeviceId(String id) {
        mdidInfo.setDeviceid(id);
        return mdidInfo;
    }

    public static String getDeviceId(Context context) {
        String deviceId = getMdidInfo().getDeviceid();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(context);
        }
        return deviceId;
    }

    public static MdidInfo setCdidInfo(String id) {
        mdidInfo.setCdid(id);
        return mdidInfo;
    }

    public static MdidInfo updateOaid(String oaid) {
        mdidInfo.setOaid(oaid);
        return mdidInfo;
    }


    /**
     * body 签名
     */
    public static String signBody(@NonNull String requestBody) {
        return EncodeUtils.signRequestBody(requestBody);
    }

    /**
     * 显示调试页面
     */
    public static void openDebugPage(Activity activity) {
        if (!isPendingInit() && !isInitialized()) {
            com.obraren.step_obraren.StringDecryptor.decrypt("");
            return;
        }
        SdkDebugManager sdkDebugManager = new SdkDebugManager(activity);
        sdkDebugManager.show();
    }

    /**
     * 获取渠道号
     */
    public static String getAppChannel() {
        return getChannel(application);
    }

    public static String getChannel(Context context) {
        String channel = sceneParams != null ? sceneParams.getChannel() : null;
        if (context != null) {
            if (isDebugMode()) {
                String debugChannel = DebugConfig.getInstance().getString(com.obraren.step_obraren.StringDecryptor.decrypt(""), null);
                if (debugChannel != null) {
                    channel = debugChannel;
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelReader.getChannel(context);
            }
        }
        if (TextUtils.isEmpty(channel)) {
            channel = com.obraren.step_obraren.StringDecryptor.decrypt("");
        }
        return channel;
    }

    /**
     * 微信登录，通过此方法获取微信登录结果
     */
    public static void loginWithWechat(Context context, IWxCallback callback) {
        ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(context, 1, callback);
    }


    /**
     * 支付宝登录
     */
    public static void loginWithAlipay(Activity activity, IAliCallback callback) {
        ModuleService.getService(IAliSdkService.class).callAliLoginAuthorize(activity, true, callback);
    }

    /**
     * 获取应用场景广告参数对象
     */
    public static SceneAdParams getSceneParams() {
        return sceneParams;
    }

    /**
     * 获取用户userId
     */
    public static String getUserId() {
        return sceneParams.getUserIdentify();
    }


    /**
     * 设置用户id，变化时发送通知
     */
    public static void setUserId(String userId) {
        checkInitialized();
        String oldUserId = sceneParams.getUserIdentify();
        sceneParams.setUserIdentify(userId);
        if (!TextUtils.equals(oldUserId, userId)) {
            EventBus.getDefault().post(new UserEvent(1, userId));
        }
    }

    /**
     * 是否有用户标识
     */
    public static boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(sceneParams.getUserIdentify());
    }

    /**
     * 触发设备激活判定
     */
    public static void checkActivation(Activity activity) {
        com.xm.ark.deviceActivate.ActivateController.getInstance().checkActivate(activity);
    }

    /**
     * 激活判定状态
     */
    public static boolean isDeviceActivated() {
        return com.xm.ark.deviceActivate.ActivateController.getInstance().isActivated();
    }

    public static boolean prejudgeNature(PrejudgeNatureBean bean) {
        return com.xm.ark.deviceActivate.ActivateController.getInstance().prejudgeNature(bean);
    }


    /**
     * 添加激活判定监听
     *
     * @param listener 激活判定监听
     */
    public static void addActivateListener(com.xm.ark.deviceActivate.ActivateListener listener) {
        ActivateConfigManager.getInstance().addListener(listener, false);
    }

    /**
     * 注册激活类型配置
     *
     * @param type   激活类型id
     * @param config 激活配置
     */
    public static void registerAdConfig(int type, ActivateConfig config) {
        ActivateConfigManager.getInstance().registerConfig(type, config);
    }

    public static void reportActivateEvent(int type, String value) {
        if (type != 5 && type != 6 && type != 7 && type != 10 && type != 10029 && type != 10030) {
            ActivateConfigManager.getInstance().reportEvent(type, value);
        }
    }

    private static void loginWithAdHead() {
        if (com.xm.ark.deviceActivate.ActivateController.getInstance().isActivated()) return;
        ModuleService.getService(IUserService.class).loginByAdHead(new Response.Listener<WxUserLoginResult>() {
            @Override
            public void onResponse(WxUserLoginResult response) {
                com.obraren.step_obraren.StringDecryptor.decrypt("");
                String message = com.obraren.step_obraren.StringDecryptor.decrypt("") + response.toString();
                com.obraren.step_obraren.StringDecryptor.decrypt("");
                String detail = com.obraren.step_obraren.StringDecryptor.decrypt("") + response.toString();
                if (wxCallback != null) {
                    wxCallback.loginCallback(response);
                }
                if (sdkInitializer != null)
                    sdkInitializer.onLoginSuccess();
                initLatch.countDown(1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                com.obraren.step_obraren.StringDecryptor.decrypt("");
                String message = com.obraren.step_obraren.StringDecryptor.decrypt("") + error.getMessage();
                if (wxCallback != null) {
                    wxCallback.loginCallback(null);
                }
            }
        });
    }

    /**
     * 获取顶部Activity实例
     */
    public static Activity getTopActivity() {
        return ActivityLifecycleTracker.getTopActivity();
    }

    /**
     * 按启动参数打开页面
     */
    public static void openLaunchPage(Context context, String deepLink) {
        com.xm.ark.adcore.core.launch.LaunchHelper.launch(context, deepLink);
    }

    /**
     * 初始化数盟SDK
     */
    private static void initShuMengSdk(Application application, SceneAdParams params) {
        String appKey = params.getShuMengAppKey();
        if (TextUtils.isEmpty(appKey)) {
            ShumengInitListener shumengInitListener = params.getShumengInitListener();
            if (shumengInitListener != null) {
                shumengInitListener.onInitResult(false, null);
            }
            com.obraren.step_obraren.StringDecryptor.decrypt("");
            return;
        }
        String cdid = new SharePrefenceUtils(application, com.obraren.step_obraren.StringDecryptor.decrypt("")).getString(com.obraren.step_obraren.StringDecryptor.decrypt(""));
        Main.init(application, appKey);
        Main.setConfig(com.obraren.step_obraren.StringDecryptor.decrypt(""), com.obraren.step_obraren.StringDecryptor.decrypt(""));
        Main.setConfig(com.obraren.step_obraren.StringDecryptor.decrypt(""), com.obraren.step_obraren.StringDecryptor.decrypt(""));

        Main.getQueryID(application, params.getActivityChannel(), null, 1, queryId -> {
            boolean flag = false;
            if (!TextUtils.isEmpty(queryId)) {
                char[] cs = queryId.trim().toCharArray();
                for (char c : cs) {
                    if (c != '0') {
                        flag = true;
                        break;
                    }
                }
            }
            com.obraren.step_obraren.StringDecryptor.decrypt("");
            String message = com.obraren.step_obraren.StringDecryptor.decrypt("") + queryId;
            if (!flag) {
                com.obraren.step_obraren.StringDecryptor.decrypt("");
                com.obraren.step_obraren.StringDecryptor.decrypt("");
                setCdidInfo(null);
            } else {
                com.obraren.step_obraren.StringDecryptor.decrypt("");
                com.obraren.step_obraren.StringDecryptor.decrypt("");
                setCdidInfo(queryId);
            }
            initLatch.countDown(2);
            ShumengInitListener shumengInitListener = params.getShumengInitListener();
            if (shumengInitListener != null) {
                shumengInitListener.onInitResult(flag, getMdidInfo().getCdid());
            }
        });

        CommonCachedExecutors.runInThread(() -> {
            try {
                initLatch.await(20L, TimeUnit.SECONDS);
            } catch (Exception e) {
                com.obraren.step_obraren.StringDecryptor.decrypt("");
                com.obraren.step_obraren.StringDecryptor.decrypt("");
            }
            if (mdidInfo != null && !TextUtils.isEmpty(mdidInfo.getCdid())) {
                String currentCdid = mdidInfo.getCdid();
                if (!currentCdid.equals(cdid)) {
                    com.obraren.step_obraren.StringDecryptor.decrypt("");
                    com.obraren.step_obraren.StringDecryptor.decrypt("");
                    ModuleService.getService(IUserService.class).updateUserCdid(currentCdid, response -> {
                        new SharePrefenceUtils(application, com.obraren.step_obraren.StringDecryptor.decrypt("")).putString(com.obraren.step_obraren.StringDecryptor.decrypt(""), currentCdid);
                        com.obraren.step_obraren.StringDecryptor.decrypt("");
                        com.obraren.step_obraren.StringDecryptor.decrypt("");
                    }, error -> {
                        com.obraren.step_obraren.StringDecryptor.decrypt("");
                        String message = com.obraren.step_obraren.StringDecryptor.decrypt("") + error.networkResponse;
                    });
                } else {
                    com.obraren.step_obraren.StringDecryptor.decrypt("");
                    com.obraren.step_obraren.StringDecryptor.decrypt("");
                }
            } else {
                com.obraren.step_obraren.StringDecryptor.decrypt("");
                com.obraren.step_obraren.StringDecryptor.decrypt("");
            }
        });
    }

    public static void showPrivacyAgreement(Activity activity, com.xm.ark.privacyAgreement.PrivacyAgreementCallback callback) {
        com.xm.ark.deviceActivate.ActivateController.getInstance().showPrivacyAgreement(activity, callback);
    }

    /**
     * 获取json广告配置状态
     */
    public static String getStatusJson(Context context) {
        return SceneStatusUtils.getCommonStatusJson(context);
    }

    public static String encodeData(String data) {
        return DataDecoder.decode(data);
    }

    /**
     * 获取app当前进程名
     */
    public static String getProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            processName = AppUtils.getCurProcessName(context);
        }
        return processName;
    }

    /**
     * 初始化oaid信息
     */
    public static void initOaid() {
        if (!sceneParams.isNeedInitOaid()) {
            throw new IllegalStateException(com.obraren.step_obraren.StringDecryptor.decrypt(""));
        }
        OaidHelper oaidHelper = OaidHelper.getInstance(application);
        oaidHelper.init(application, new Runnable() {
            @Override
            public void run() {
                if (sdkInitializer != null)
                    sdkInitializer.onOaidReady(sceneParams);
            }
        });
    }

    /**
     * 请求获取imei信息
     */
    public static void requestImei() {
        if (!sceneParams.isNeedRequestIMEI()) {
            throw new IllegalStateException(com.obraren.step_obraren.StringDecryptor.decrypt(""));
        }
        com.xm.ark.standard.ImeiRequester.getInstance().request(application);
    }

    public static void showGeneralDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath path) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(bean, path);
    }

    /**
     * 通用提现弹窗
     */
    public static void showWinningDialog(String money, @NonNull SceneAdPath path) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(money, path);
    }

    /**
     * 开启帮助页
     */
    public static void openHelpPage(Activity activity) {
        if (!isInitialized()) {
            com.obraren.step_obraren.StringDecryptor.decrypt("");
            return;
        }
        try {
            JSONObject config = new JSONObject();
            config.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), com.obraren.step_obraren.StringDecryptor.decrypt(""));
            JSONObject params = new JSONObject();
            params.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), NetSeverUtils.getHost2() + com.obraren.step_obraren.StringDecryptor.decrypt("") + com.blankj.utilcode.util.AppUtils.getAppName());
            params.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), true);
            config.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), params);
            com.xm.ark.adcore.core.launch.LaunchHelper.launch(activity, config.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预加载广告
     */
    public static void preloadAds() {
        if (!isInitialized()) {
            com.obraren.step_obraren.StringDecryptor.decrypt("");
            return;
        }
        AdLoaderManager.getInstance().preload();
    }


    /**
     * 获取是否初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 获取网络模式
     */
    public static int getNetMode() {
        return sceneParams == null ? 1 : sceneParams.getNetMode();
    }

    public static boolean isCustomNetMode() {
        return getNetMode() != 1;
    }

    public static String getWxAppId() {
        return sceneParams.getWxAppId();
    }

    /**
     * 获取报头包装信息
     */
    public static JSONObject getRequestHeader2() {
        boolean entend = sceneParams != null && sceneParams.getRequestHeaderHandler() != null;
        if (entend) {
            JSONObject requestHeader = sceneParams.getRequestHeaderHandler().getRequestHeader();
            String androidId = Machine.getAndroidId(application);
            try {
                if (!requestHeader.has(com.obraren.step_obraren.StringDecryptor.decrypt(""))) {
                    String encodeAndroidID = TextUtils.isEmpty(androidId) ? "" : EncodeUtils.encodeString(androidId);
                    requestHeader.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), encodeAndroidID);
                }
                if (!requestHeader.has(com.obraren.step_obraren.StringDecryptor.decrypt(""))) {
                    String AESAndroidId = TextUtils.isEmpty(androidId) ? "" : AESUtils.encrypt(androidId);
                    requestHeader.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), AESAndroidId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return requestHeader;
        }
        JSONObject jsonObject = new JSONObject();
        String androidId;
        try {
            androidId = Machine.getAndroidId(application);
            jsonObject.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), sceneParams.getPrdid());
            jsonObject.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), com.obraren.step_obraren.StringDecryptor.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObject;
        }
        try {
            String AESAndroidId = TextUtils.isEmpty(androidId) ? "" : AESUtils.encrypt(androidId);
            jsonObject.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), AESAndroidId);
            String encodeAndroidID = TextUtils.isEmpty(androidId) ? "" : EncodeUtils.encodeString(androidId);
            jsonObject.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), encodeAndroidID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 创建adhead json串
     */
    public static String buildAdHeadJson(Context context) {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(context);
        try {
            long timeMillis = System.currentTimeMillis();
            pheadJson.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), timeMillis);
            String sign = EncodeUtils.signJson(pheadJson);
            pheadJson.put(com.obraren.step_obraren.StringDecryptor.decrypt(""), sign);
            SecureVerifier.SecureVerifyAdHead(pheadJson);
        } catch (JSONException e) {
        }
        return pheadJson.toString();
    }

    /**
     * 判断是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getProcessName(context), context.getPackageName());
    }

    private static boolean isAllowedProcess(Application application) {
        boolean ok = true;
        try {
            String processName = getCurProcessName();
            if (processName != null) {
                processName = processName.replaceAll(com.obraren.step_obraren.StringDecryptor.decrypt(""), com.obraren.step_obraren.StringDecryptor.decrypt(""));
                if (IProcess.IGNORED_PROCESSES.contains(processName)) {
                    ok = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }


    public static String getCurProcessName() {
        return getProcessName(application);
    }

    public static String getCachedChannel() {
        return cachedChannel;
    }

    /**
     * 是否在debug模式下
     */
    public static boolean isDebugMode() {
        if (sceneParams == null)
            return false;
        return sceneParams.isDebug();
    }

    public static boolean checkNotRunning() {
        if (loginHandler != null) {
            throw null;
        }
        return false;
    }


    /**
     * 获取Application
     */
    public static Application getApplication() {
        if (application != null)
            return application;
        return Utils.getApp();
    }

    public static void gotoLogin() {
        checkInitialized();
        sceneParams.getGotoLoginHandler().onResult();
    }

    /**
     * 是否已轻量初始化
     */
    public static boolean isPendingInit() {
        return pendingInit;
    }

    public static boolean isSdkPrepared() {
        return sdkPrepared;
    }

    public static void init(Application application, boolean flag) {
        preInit(application, flag, true);
    }

    public static void preInit(Application application, boolean firstFlag, boolean secondFlag) {
        AdSdkCore.application = application;
        com.xm.ark.deviceActivate.ActivateController.getInstance().preInit(firstFlag, secondFlag);
    }

    public static String getActivityChannel() {
        return sceneParams != null ? sceneParams.getActivityChannel() : "";
    }

    public static LogoutUiStyle getLogoutUiStyle() {
        if (sceneParams != null && !sceneParams.isExistsLoginModule()) {
            return LogoutUiStyle.InfoClear;
        }
        return LogoutUiStyle.Default;
    }

    public static IWxLoginCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    public static void setCachedChannel(String channel) {
        cachedChannel = channel;
    }

    public static LoginHandler getLoginHandler() {
        return loginHandler;
    }

    public static void applyChannel(final String channel) {
        if (!initialized) {
            pendingChannel = channel;
            return;
        }
        checkInitialized();
        if (TextUtils.isEmpty(channel))
            return;
        if (sceneParams != null) {
            sceneParams.setActivityChannel(channel);
        }
        com.xm.ark.adcore.ad.controller.AdController.getInstance(application).setActivityChannel(channel);
    }

    private static void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException(com.obraren.step_obraren.StringDecryptor.decrypt(""));
        }
    }

    /**
     * 初始化SDK
     *
     * @param application   应用上下文
     * @param sceneAdParams 广告参数信息
     */
    @MainThread
    public static void initSdk(Application application, final SceneAdParams sceneAdParams) {
        if (initialized) return;
        if (sceneAdParams.isDebug()) {
            String channelStr = sceneAdParams.getChannel();
            if (!TextUtils.isEmpty(channelStr)) {
                int channel = Integer.parseInt(channelStr);
            }
        }
        Utils.init(application);
        AdSdkCore.application = application;
        LogUtils.setDebug(sceneAdParams.isDebug());
        AdSdkCore.sceneParams = sceneAdParams;
        BaseApplicationProxy.init(application);
        com.xm.ark.adcore.utils.ap.ApHelper.init(application);

        long currentCpuUtc = SystemClock.currentThreadTimeMillis();

        initShuMengSdk(AdSdkCore.application, sceneAdParams);

        if (!isAllowedProcess(application)) {
            return;
        }
        applyReflectionTweaks();
        //初始化本地激活配置
        ActivateConfigManager.getInstance().loadLocalConfig();
        if (!PrivacyState.INSTANCE.isUserAgentBlocked()) {
            Machine.initUserAgent(AdSdkCore.application);
        }
        if (!pendingInit) {
            initSdkCore();
        }
        //初始化广告配置
        com.xm.ark.adcore.ad.loader.config.AdConfigManager.getInstance().loadConfig();
        if (sdkInitializer == null) {
            sdkInitializer = new SdkInitializer();
        }
        sdkInitializer.init(AdSdkCore.application, sceneAdParams);


        ImageOptionUtils.initImageLoaderConfig(AdSdkCore.application);
        SceneAdParamsHolder.set(sceneAdParams);
        initialized = true;
        pendingInit = false;
        if (isMainProcess(AdSdkCore.application)) {
            com.xm.ark.statistics.StatisticsManager.getInstance(application).start();
            ProcessLifecycleObserver.register();
            initBackgroundTasks(application);
            AppStartHelper.init(AdSdkCore.application);
        }
        if (sceneAdParams.getMaxAdCacheMinute() >= 0) {
            AdCacheManager.getInstance().setMaxCacheMinute(sceneAdParams.getMaxAdCacheMinute());
        }
        if (!TextUtils.isEmpty(sceneAdParams.getCsjGameAppId())) {
            initCsjGame();
        } else {
            com.obraren.step_obraren.StringDecryptor.decrypt("");
        }
        flushPendingChannel();
        EnvChecker.getInstance().check();
        if (isDebugMode()) {
            com.xm.ark.debug.check.DebugChecker.getInstance()
                    .check(application);
        }
        new StartupTask()
                .run(application);
    }

    private static void initBackgroundTasks(final Application application) {
        ThreadUtils.runInGlobalWorkThread(() -> {
            if (sceneParams != null && sceneParams.isNeedInitOaid() && !PrivacyState.INSTANCE.isOaidBlocked()) {
                initOaid();
            }
            if (sceneParams != null && sceneParams.isNeedRequestIMEI()) {
                requestImei();
            }
            if (sceneParams != null) {
                loginWithAdHead();
            }
            if (sceneParams != null && !TextUtils.isEmpty(sceneParams.getShumeiAppId())) {
                //数美初始化
                ShumeiHelper.getInstance().init(application, sceneParams.getShumeiAppId());
            }
            BackgroundTaskRunner.run();
        });
    }

    private static void initCsjGame() {
        com.obraren.step_obraren.StringDecryptor.decrypt("");
        String packageName = application.getPackageName();
        String csjProcess = packageName + com.obraren.step_obraren.StringDecryptor.decrypt("");
        String currentProcess = getCurProcessName();
        boolean sandBox = false;
        if (currentProcess.equals(packageName)
                || currentProcess.startsWith(csjProcess)) {
            sandBox = true;
        }
        if (!sandBox) {
            String message = com.obraren.step_obraren.StringDecryptor.decrypt("") + currentProcess;
            return;
        }
        String message = com.obraren.step_obraren.StringDecryptor.decrypt("") + currentProcess;

        CsjGameSdk csjManager = null;
        try {
            csjManager = (CsjGameSdk) Class.forName(com.obraren.step_obraren.StringDecryptor.decrypt("")).newInstance();
        } catch (Exception e) {
            com.obraren.step_obraren.StringDecryptor.decrypt("");
        }
        if (csjManager != null) {
            csjManager.init(application);
        }
    }

    private static void initSdkCore() {
        Utils.init(application);
        //初始化MMKV存储框架
        MMKV.initialize(application);
        if (isDebugMode())
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        //初始化ModuleService服务
        ModuleService.init(application);

        //未配置日志时使用默认配置
        LogConfigE[] logConfiguration = sceneParams.getLogConfig();
        if (logConfiguration == null) {
            logConfiguration = ADLogPageDebug.getLogConfig();
            LogManagement.getInstance().initEnableLog(logConfiguration);
        } else {
            LogManagement.getInstance().initEnableLog(logConfiguration);
        }

        //生命周期获取Activity
        boolean mainProcess = isMainProcess(application);
        if (mainProcess) {
            ActivityLifecycleTracker activityLifecycleCallback = new ActivityLifecycleTracker(sceneParams);
            application.registerActivityLifecycleCallbacks(activityLifecycleCallback);
        }

        //初始化统计
        com.xm.ark.statistics.StatisticsManager.getInstance(application)
                .init();

        //仅主进程开启内部打点
        if (mainProcess) {
            if (sceneParams != null && sceneParams.isEnableInnerTrack()) {
                application.registerActivityLifecycleCallbacks(new TrackLifecycleCallbacks());
                StatisticsDataAUtils.init();
                StatisticsDataAUtils.start();
            }
        }
        if (sceneParams != null) {
            //静态属性
            DebugSwitch.enabled = sceneParams.isDebug();
            SdkSwitchManager.getInstance().setFlags(sceneParams.getFlags());
        }
        o00O0Oo0.oOoooo(application);
        new com.xm.ark.adcore.core.managers.ManagersInitializer().init();

        com.xm.ark.adcore.ad.loader.config.AdConfigManager.getInstance().prepare();
        com.xm.ark.privacyAgreement.PrivacyCategoryManager.setCategory(sceneParams.getPrivacyCategory());
    }

    public static int getMustangUserNum() {
        int activityCount;
        IUserService iUserService = ModuleService.getService(IUserService.class);
        activityCount = 0;
        if (iUserService != null) {
            WxUserLoginResult wxUserInfo = iUserService.getWxUserInfo();
            if (wxUserInfo != null) {
                activityCount = wxUserInfo.getMustangUserNum();
            }
        }
        return activityCount;
    }

    /**
     * 场景应用启动时调用此方法初始化轻量SDK核心服务
     */
    @MainThread
    public static void initLite(Application application, final SceneAdParams params) {
        AdSdkCore.application = application;
        if (!(isAllowedProcess(application))) {
            return;
        }
        AdSdkCore.sceneParams = params;
        LogUtils.setDebug(params.isDebug());
        BaseApplicationProxy.init(application);
        //初始化本地激活配置
        ActivateConfigManager.getInstance().loadLocalConfig();
        if (!PrivacyState.INSTANCE.isUserAgentBlocked()) {
            Machine.initUserAgent(AdSdkCore.application);
        }
        if (!initialized) {
            pendingInit = true;
            initSdkCore();
        }
        if (isMainProcess(AdSdkCore.application)) {
            if (params.isNeedInitOaid() && !PrivacyState.INSTANCE.isOaidBlocked()) {
                initOaid();
            }
            loginWithAdHead();
        }
    }


    public static FunctionInnerBuy getInnerBuyService() {
        if (initialized) {
            IInnerBuyService serviceProtocol = ModuleService.getService(IInnerBuyService.class);
            if (serviceProtocol != null) {
                return serviceProtocol;
            }
        }
        return new IInnerBuyService.EmptyService();
    }


    /**
     * Android 9 及以上通过反射调整内部访问状态
     */
    private static void applyReflectionTweaks() {
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class.forName(com.obraren.step_obraren.StringDecryptor.decrypt(""))
                    .getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> cls = Class.forName(com.obraren.step_obraren.StringDecryptor.decrypt(""));
            Method declaredMethod = cls.getDeclaredMethod(com.obraren.step_obraren.StringDecryptor.decrypt(""));
            declaredMethod.setAccessible(true);
            Object instance = declaredMethod.invoke(null);
            Field declaredField = cls.getDeclaredField(com.obraren.step_obraren.StringDecryptor.decrypt(""));
            declaredField.setAccessible(true);
            declaredField.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理暂存的渠道修改
     */
    private static void flushPendingChannel() {
        if (!TextUtils.isEmpty(pendingChannel)) {
            applyChannel(pendingChannel);
            pendingChannel = null;
        }
    }

    /**
     * 显示运营页面
     *
     * @param context  页面上下文
     * @param callback 回调
     */
    public static void showOperation(final Activity context,
                                     final com.xm.ark.deviceActivate.operation.OperationCallback callback) {
        if (!isPendingInit() && !isInitialized()) {
            com.obraren.step_obraren.StringDecryptor.decrypt("");
        }
        com.xm.ark.standard.OperationEntry.setType(0);
        com.xm.ark.deviceActivate.operation.OperationManager.getInstance().show(callback);
    }

    /**
     * 统计打点事件上报
     *
     * @param key    事件key
     * @param values 对应属性
     */
    public static void reportEvent(String key, String values) {
        EventBus.getDefault().post(new StatEvent(0, new EventData(key, values)));
    }

    /**
     * 上报打点事件
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        if (!isPendingInit() && !isInitialized()) {
            com.obraren.step_obraren.StringDecryptor.decrypt("");
            return;
        }
        com.xm.ark.sensorsdata.SensorsTracker.getInstance().track(eventName, properties);
    }

    /**
     * 无参回调
     */
    public interface Callback {
        void onResult();
    }

}
