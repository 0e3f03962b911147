/*
 * Receives the entry type and whether the user confirmed the dialog shown by OperationManager.
 */
package com.xm.ark.deviceActivate.operation;

public interface OperationCallback {

    /**
     * @param entryType 运营页入口类型
     * @param accepted  用户是否点了确定
     */
    void onResult(int entryType, boolean accepted);
}
