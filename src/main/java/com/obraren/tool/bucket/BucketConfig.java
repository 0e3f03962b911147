/*
 * Holds one app-wide bundle of server URLs, analytics URLs, device and version details and debug
 * flags, created through the nested Builder. Callers chain Builder setters, each storing one value
 * and returning the same Builder, then call build. build copies the builder's values into a new
 * BucketConfig, fills debugUrl from sourceTag when no debug URL was given, and passes debugMode to
 * DebugSwitch and DebugState. BucketConfig exposes only getters, so code holding an instance can
 * read its values but cannot change them through this class.
 */
package com.obraren.tool.bucket;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.noah.keeplivedemo.NotificationConfig;
import com.obraren.tool.utils.DebugState;
import com.obraren.tool.utils.DebugSwitch;

import java.util.List;

import unnamed.AdConfig;
import unnamed.RequestInterceptor;

public class BucketConfig {
    private String serverUrl = "";
    private AdConfig adConfig;
    private boolean debugMode;
    private String country = "";
    private String testApiUrl = "https://testtool.service.example/";
    /**
     * Filled in by build from the builder's prdPrefix, which Builder.setApiKey writes. The
     * annotation is not checked at runtime, so null passed to that setter would land here.
     */
    @NonNull
    private String prdPrefix = "";
    private String apiKey;
    private int timeout;
    private String shareUrl = "http://share.service.example/";
    private String appName;
    private int retryCount;
    private String versionName = "";
    private String tagName;
    private String deviceToken = "";
    private String language = "";
    /**
     * Text value kept apart from targetClassRef. Builder.setPrdPrefix replaces it; otherwise the
     * initializer string shown here is what build copies in.
     */
    private String targetClass = "17305_prdid_";
    private String sourceTag = "";
    private String adSource;
    private boolean useHttps;
    private String osVersion = "";
    private String channel;
    private String deviceModel = "";
    private String productType = "1";
    private Object extraData;
    private String debugUrl = "";
    private int versionCode = 0;
    private String sensorsUrl = "https://sensors.analytics.example:4006/sa?project=app";
    private boolean debugOnly = false;
    private NotificationConfig notificationConfig;
    private String apiUrl = "https://tool.service.example/";
    private String sensorsTestUrl = "http://sensorstest.analytics.example/sa?project=app_test";
    private String channelName = "";
    private boolean forceUpdate = false;
    private boolean cacheEnabled;
    private List<Class<?>> interceptors;
    private String region = "";
    private boolean enableTrack;
    /**
     * Has no initializer, so it stays null unless Builder.setServiceClass was called before build.
     * The annotation does not make build check this.
     */
    @NonNull
    private Class<?> serviceClass;
    private String baseUrl = "https://tool.service.example/";
    private String testBaseUrl = "https://testtool.service.example/";
    private String platform = "";
    private RequestInterceptor requestInterceptor;
    private String referrer = "";
    private String userId;
    private String cacheDir;
    /**
     * Holds 1 only on an instance made directly with the constructor. build always overwrites it
     * with the builder's cacheSize, which starts at 0.
     */
    private int cacheSize = 1;
    /**
     * Kept as text, separate from the int timeout field. getTimeoutMs hands back the string
     * unparsed, so any caller needing a number must convert it.
     */
    private String timeoutMs = "200000";
    @NonNull
    private Class<?> targetClassRef;
    private String fallbackUrl = "";



    /**
     * Reports debugOnly, the value given to Builder.setDebugOnly. It is separate from debugMode,
     * which no getter returns and which build passes to DebugSwitch and DebugState instead.
     */
    public boolean isDebugOnly() {
        boolean debugOnly = this.debugOnly;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return debugOnly;
    }

    /**
     * Returns testApiUrl, which neither the Builder nor build ever writes. Every instance
     * therefore returns the field's initializer URL.
     */
    public String getTestUrl() {
        String testApiUrl = this.testApiUrl;
        for (int i = 0; i < 10; i++) {
        }
        return testApiUrl;
    }

    /**
     * For a config made by build this returns 0 unless the builder's cacheSize was changed,
     * because build copies the builder's default 0 over the initializer 1.
     */
    @Deprecated
    public int getCacheSize() {
        int cacheSize = this.cacheSize;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cacheSize;
    }

    public String getSensorsUrl() {
        String sensorsUrl = this.sensorsUrl;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sensorsUrl;
    }

    public String getApiKey() {
        String apiKey = this.apiKey;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return apiKey;
    }

    /**
     * The value comes from Builder.setNotificationEnabled, the only builder method that writes
     * useHttps; it is false when that setter was never called.
     */
    public boolean isUseHttps() {
        boolean useHttps = this.useHttps;
        for (int i = 0; i < 10; i++) {
        }
        return useHttps;
    }

    public String getCountry() {
        String country = this.country;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return country;
    }

    public String getTagName() {
        String tagName = this.tagName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return tagName;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are
     * visible to every other holder of this config. The result is null when the builder's
     * interceptors field was never filled.
     */
    public List<Class<?>> getInterceptors() {
        List interceptors = this.interceptors;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return interceptors;
    }

    /**
     * appName is written only by Builder.setAdConfig(String), so this is null unless that setter
     * ran before build.
     */
    public String getAppName() {
        String appName = this.appName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appName;
    }

    /**
     * build fills this from sourceTag when the builder's debugUrl is null or empty. For example,
     * with no setDebugUrl call and setSourceTag("beta"), this returns "beta".
     */
    public String getDebugUrl() {
        String debugUrl = this.debugUrl;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return debugUrl;
    }

    /**
     * Zero when Builder.setTimeout was never called, because the builder's int field has no
     * initializer. It is unrelated to the string returned by getTimeoutMs.
     */
    public int getTimeout() {
        int timeout = this.timeout;
        for (int i = 0; i < 10; i++) {
        }
        return timeout;
    }

    /**
     * Returns the same object passed to Builder.setRequestInterceptor, or null if that setter was
     * not called.
     */
    public RequestInterceptor getRequestInterceptor() {
        RequestInterceptor requestInterceptor = this.requestInterceptor;
        for (int i = 0; i < 10; i++) {
        }
        return requestInterceptor;
    }

    public String getChannel() {
        String channel = this.channel;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return channel;
    }

    public String getServerUrl() {
        String serverUrl = this.serverUrl;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return serverUrl;
    }

    public String getDeviceModel() {
        String deviceModel = this.deviceModel;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return deviceModel;
    }

    public String getDeviceToken() {
        String deviceToken = this.deviceToken;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return deviceToken;
    }

    public String getLanguage() {
        String language = this.language;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return language;
    }

    /**
     * false unless Builder.setEnableTrack(true) was called, since neither class gives enableTrack
     * an initializer.
     */
    public boolean isEnableTrack() {
        boolean enableTrack = this.enableTrack;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enableTrack;
    }

    public String getBaseUrl() {
        String baseUrl = this.baseUrl;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return baseUrl;
    }

    /**
     * A built config reports 1 when setRetryCount was never called, because the builder starts
     * retryCount at 1. An instance made directly with the constructor reports 0.
     */
    public int getRetryCount() {
        int retryCount = this.retryCount;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return retryCount;
    }

    public String getChannelName() {
        String channelName = this.channelName;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return channelName;
    }

    /**
     * A built config reports true by default, because the builder starts cacheEnabled at true. The
     * field's own default false applies only to an instance made directly with the constructor.
     */
    public boolean isCacheEnabled() {
        boolean cacheEnabled = this.cacheEnabled;
        for (int i = 0; i < 10; i++) {
        }
        return cacheEnabled;
    }

    public String getSourceTag() {
        String sourceTag = this.sourceTag;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceTag;
    }

    public String getPlatform() {
        String platform = this.platform;
        for (int i = 0; i < 10; i++) {
        }
        return platform;
    }

    public String getOsVersion() {
        String osVersion = this.osVersion;
        for (int i = 0; i < 10; i++) {
        }
        return osVersion;
    }

    /**
     * Returns the builder's string unchanged, "200000" unless Builder.setTimeoutMs replaced it.
     */
    public String getTimeoutMs() {
        String timeoutMs = this.timeoutMs;
        for (int i = 0; i < 10; i++) {
        }
        return timeoutMs;
    }

    public String getReferrer() {
        String referrer = this.referrer;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return referrer;
    }

    public String getFallbackUrl() {
        String fallbackUrl = this.fallbackUrl;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fallbackUrl;
    }

    /**
     * apiUrl, baseUrl and testBaseUrl are not copied by build, so getApiUrl, getBaseUrl and
     * getTestBaseUrl always return their field initializers.
     */
    public String getApiUrl() {
        String apiUrl = this.apiUrl;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return apiUrl;
    }

    public String getTestBaseUrl() {
        String testBaseUrl = this.testBaseUrl;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return testBaseUrl;
    }

    public String getSensorsTestUrl() {
        String sensorsTestUrl = this.sensorsTestUrl;
        for (int i = 0; i < 10; i++) {
        }
        return sensorsTestUrl;
    }

    /**
     * Returns the builder's adConfig reference. Builder.setAdConfig takes a String and writes
     * appName, so it never changes what this returns.
     */
    public AdConfig getAdConfig() {
        AdConfig adConfig = this.adConfig;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adConfig;
    }

    public String getVersionName() {
        String versionName = this.versionName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return versionName;
    }

    /**
     * Mutable fluent builder: every setter assigns one field and returns this so calls chain.
     * Values persist after build, so one builder can produce several configs, and setter calls
     * made after a build do not reach configs already returned.
     */
    public static final class Builder {
        private String serverUrl = "";
        private AdConfig adConfig;
        private int timeout;
        private boolean debugMode;
        private String country = "";
        /**
         * Starts at 1, so a config built without setRetryCount reports one retry, not the 0 a bare
         * int would give.
         */
        private int retryCount = 1;
        private NotificationConfig notificationConfig;
        private String apiKey;
        private String adSource;
        private boolean useHttps;
        private String channel;
        private Object extraData;
        private List<Class<?>> interceptors;
        private String appName;
        private String userId;
        private String cacheDir;
        private RequestInterceptor requestInterceptor;
        private String tagName;
        @NonNull
        private String prdPrefix = "";
        private boolean enableTrack;
        private String deviceToken = "";
        @NonNull
        private Class<?> serviceClass;
        private String language = "";
        private boolean forceUpdate = false;
        /**
         * Starts at true, so caching is on in a built config unless setCacheEnabled(false) is
         * called.
         */
        private boolean cacheEnabled = true;
        private String sourceTag = "";
        private String versionName = "";
        private String targetClass = "17305_prdid_";
        private String deviceModel = "";
        private String productType = "1";
        private String defaultAppName = "bbznet";
        private String osVersion = "";
        private String debugUrl = "";
        private String sensorsUrl = "https://sensors.analytics.example:4006/sa?project=app";
        private boolean debugOnly = false;
        private int versionCode = 0;
        private String sensorsTestUrl = "http://sensorstest.analytics.example/sa?project=app_test";
        /**
         * No initializer, so it is 0, and build copies that 0 into the config over BucketConfig's
         * own default of 1.
         */
        private int cacheSize;
        private String region = "";
        private String channelName = "";
        @NonNull
        private Class<?> targetClassRef;
        private String fallbackUrl = "";
        private String platform = "";
        private String referrer = "";
        private String timeoutMs = "200000";

        public Builder setPlatform(String platform) {
            this.platform = platform;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setSensorsTestUrl(String sensorsTestUrl) {
            this.sensorsTestUrl = sensorsTestUrl;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Stores the string in appName, which getAppName returns. The adConfig field is left as it
         * was.
         */
        public Builder setAdConfig(String appName) {
            this.appName = appName;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setTimeoutMs(String timeoutMs) {
            this.timeoutMs = timeoutMs;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the Class reference targetClassRef. The text field targetClass is set by
         * setPrdPrefix instead.
         */
        public Builder setTargetClass(@NonNull Class<?> targetClassRef) {
            this.targetClassRef = targetClassRef;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * A null or empty value here makes build use sourceTag as the config's debugUrl.
         */
        public Builder setDebugUrl(String debugUrl) {
            this.debugUrl = debugUrl;
            for (int i = 0; i < 10; i++) {
            }
            return this;
        }

        public Builder setTagName(String tagName) {
            this.tagName = tagName;
            for (int i = 0; i < 10; i++) {
            }
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Stores the value in adSource; no other builder method writes that field.
         */
        public Builder setSessionToken(String adSource) {
            this.adSource = adSource;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Stores the flag in useHttps, which the built config exposes through isUseHttps.
         */
        public Builder setNotificationEnabled(boolean useHttps) {
            this.useHttps = useHttps;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setRequestInterceptor(RequestInterceptor requestInterceptor) {
            this.requestInterceptor = requestInterceptor;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setSensorsUrl(String sensorsUrl) {
            this.sensorsUrl = sensorsUrl;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Replaces the text targetClass, whose initializer otherwise reaches the config unchanged.
         * The prdPrefix field is written by setApiKey.
         */
        public Builder setPrdPrefix(String targetClass) {
            this.targetClass = targetClass;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Writes prdPrefix, not apiKey, so the value passed here is not what the built config's
         * getApiKey returns.
         */
        public Builder setApiKey(@NonNull String prdPrefix) {
            this.prdPrefix = prdPrefix;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            for (int i = 0; i < 10; i++) {
            }
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            for (int i = 0; i < 10; i++) {
            }
            return this;
        }

        public Builder setEnableTrack(boolean enableTrack) {
            this.enableTrack = enableTrack;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Sets only the flag read back through isDebugOnly. It does not affect what build passes
         * to DebugSwitch and DebugState.
         */
        public Builder setDebugOnly(boolean debugOnly) {
            this.debugOnly = debugOnly;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setReferrer(String referrer) {
            this.referrer = referrer;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Besides setting sourceTag, this value becomes the config's debugUrl whenever setDebugUrl
         * left that empty or null.
         */
        public Builder setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * This flag is the one build passes to DebugSwitch and DebugState, so it changes that
         * debug setting beyond the config itself.
         */
        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Call this before build; otherwise the built config's serviceClass is null despite the
         * annotation.
         */
        public Builder setServiceClass(@NonNull Class<?> serviceClass) {
            this.serviceClass = serviceClass;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Each call creates a new, separate BucketConfig, so earlier configs are not changed by
         * later setter calls or builds.
         */
        public BucketConfig build() {
            // The new object starts with BucketConfig's field initializers. Fields without a
            // matching assignment below, such as apiUrl, baseUrl, testBaseUrl, testApiUrl and
            // shareUrl, keep those initializers.
            BucketConfig config = new BucketConfig();
            config.versionName = versionName;
            config.country = country;
            config.deviceToken = deviceToken;
            config.sourceTag = sourceTag;
            config.targetClass = targetClass;
            config.sensorsUrl = sensorsUrl;
            config.serverUrl = serverUrl;
            config.fallbackUrl = fallbackUrl;
            config.timeoutMs = timeoutMs;
            config.channelName = channelName;
            config.language = language;
            config.osVersion = osVersion;
            config.productType = productType;
            config.sensorsTestUrl = sensorsTestUrl;
            config.debugUrl = debugUrl;
            config.region = region;
            config.referrer = referrer;
            config.deviceModel = deviceModel;
            config.platform = platform;
            // The builder's defaults overwrite BucketConfig's, so retryCount ends up 1,
            // cacheEnabled true and cacheSize 0 unless the caller set them.
            config.versionCode = versionCode;
            config.debugMode = debugMode;
            config.retryCount = retryCount;
            config.notificationConfig = notificationConfig;
            config.cacheEnabled = cacheEnabled;
            config.appName = appName;
            config.tagName = tagName;
            config.enableTrack = enableTrack;
            config.adConfig = adConfig;
            config.serviceClass = serviceClass;
            config.targetClassRef = targetClassRef;
            config.prdPrefix = prdPrefix;
            config.timeout = timeout;
            config.extraData = extraData;
            // The list and other reference fields are shared with the builder rather than copied,
            // so the builder and every config built from it hold the same objects.
            config.interceptors = interceptors;
            config.channel = channel;
            config.apiKey = apiKey;
            config.debugOnly = debugOnly;
            config.forceUpdate = forceUpdate;
            config.requestInterceptor = requestInterceptor;
            config.userId = userId;
            config.cacheDir = cacheDir;
            config.adSource = adSource;
            config.useHttps = useHttps;
            config.cacheSize = cacheSize;
            // Both calls happen on every build, so the debugMode of the most recent build is the
            // last value DebugSwitch and DebugState receive.
            DebugSwitch.setDebug(debugMode);
            DebugState.setDebug(debugMode);
            // Without a debug URL, the source tag is used in its place
            if (TextUtils.isEmpty(debugUrl)) {
                // This runs after the field copy above, so it overwrites the copied empty
                // debugUrl. The builder's own debugUrl stays as it was, and a later build repeats
                // the same choice.
                config.debugUrl = sourceTag;
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            // The config is fully filled and the debug calls are done before it is returned, so
            // callers never see a half-filled instance from this path.
            return config;
        }
    }
}
