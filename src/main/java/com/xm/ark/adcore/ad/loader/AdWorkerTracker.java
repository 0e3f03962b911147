/*
 * Forwards every overridden operation, including the two failure hooks and show with its flags, to
 * the wrapped group, so none of them consults this instance's own builder-initialized state. It
 * can call the wrapped group's protected hooks because both classes share a package.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

/**
 * 包装另一个分层组的组：各项操作都交给被包装的组
 */
public class AdWorkerTracker extends AdStratifyGroup {

    private final AdStratifyGroup wrappedGroup;

    public AdWorkerTracker(AdLoadRequestBuilder builder, AdStratifyGroup wrappedGroup) {
        super(builder);
        this.wrappedGroup = wrappedGroup;
    }

    public AdStratifyGroup getWrappedGroup() {
        return wrappedGroup;
    }

    @Override
    public boolean isLoadable() {
        return wrappedGroup.isLoadable();
    }

    @Override
    public AdLoader pickNextLoader(boolean doStart) {
        return wrappedGroup.pickNextLoader(doStart);
    }

    @Override
    protected void doStartLoading() {
        wrappedGroup.doStartLoading();
    }

    @Override
    public void release() {
        wrappedGroup.release();
    }

    @Override
    protected void onLoadFailed(AdLoader loader) {
        wrappedGroup.onLoadFailed(loader);
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        wrappedGroup.onLoaderFailed(loader);
    }

    @Override
    public void showInActivity(Activity activity, int flags) {
        wrappedGroup.showInActivity(activity, flags);
    }
}
