/*
 * Service interface for showing the winning dialog, either from a bean or directly from a money
 * string, each with a SceneAdPath.
 */
package com.xm.ark.base.services;

import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;

public interface ISupportService {

    void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath path);

    void showGeneralWinningDialog(String money, SceneAdPath path);
}
