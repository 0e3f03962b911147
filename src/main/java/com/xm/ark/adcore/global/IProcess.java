/*
 * Holds one constant set of process-name suffixes, whose contains answers by suffix match instead
 * of equality.
 */
package com.xm.ark.adcore.global;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 进程相关常量
 */
public interface IProcess {

    /** 不做 SDK 启动的子进程名后缀；contains 按后缀匹配完整进程名 */
    Set<String> IGNORED_PROCESSES = new HashSet<String>(Arrays.asList(":filedownloader", ":pushservice", ":daemon")) {
        @Override
        public boolean contains(Object processName) {
            for (String suffix : this) {
                // String.valueOf turns null into "null", which matches no suffix, while a name
                // such as "pkg:daemon" returns true. Only contains is overridden, so add, remove
                // and iteration still work on exact strings.
                if (String.valueOf(processName).endsWith(suffix)) {
                    return true;
                }
            }
            return false;
        }
    };
}
