/*
 * Static holder of the entry type that OperationManager.show reads for each dialog; it stays 0
 * until setType is called.
 */
package com.xm.ark.standard;

/**
 * 运营页的入口类型
 */
public class OperationEntry {

    private static int type;

    public static void setType(int value) {
        type = value;
    }

    public static int getType() {
        return type;
    }
}
