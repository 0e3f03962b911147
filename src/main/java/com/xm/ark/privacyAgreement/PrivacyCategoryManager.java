/*
 * Static holder of the current policy category, which PrivacyState puts into its consent key.
 */
package com.xm.ark.privacyAgreement;

/**
 * 隐私政策类别：类别变了，之前的同意不再算数
 */
public class PrivacyCategoryManager {

    /**
     * 0 until setCategory is called.
     */
    private static int category;

    public static void setCategory(int value) {
        category = value;
    }

    static int getCategory() {
        return category;
    }
}
