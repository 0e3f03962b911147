/*
 * Service interface for a login authorization started from an activity, optionally with a loading
 * indicator; the auth code arrives through IAliCallback.
 */
package com.xm.ark.base.services;

import android.app.Activity;

import com.xm.ark.base.beans.ali.IAliCallback;

public interface IAliSdkService {

    void callAliLoginAuthorize(Activity activity, boolean showLoading, IAliCallback callback);
}
