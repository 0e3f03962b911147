/*
 * Mutable bean carrying the amount text for the winning dialog; it stays null until setAmount is
 * called.
 */
package com.xm.ark.base.beans;

/** 通用中奖弹窗的数据。 */
public class GeneralWinningDialogBean {

    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
