/*
 * Callback that receives every activation verdict saved through
 * ActivateConfigManager.setActivated.
 */
package com.xm.ark.deviceActivate;

public interface ActivateListener {

    void onActivateResult(boolean activated);
}
