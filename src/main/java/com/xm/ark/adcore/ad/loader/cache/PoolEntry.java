/*
 * Wraps a loader together with the wall-clock time it entered a pool and a process-wide sequence
 * number, and orders entries best first for the sorted pools.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 缓存池中的一项：加载器及其入池时间；ecpm、优先级、权重高者在前，相同时先入池者在前
 */
public class PoolEntry implements Comparable<PoolEntry> {
    private static final AtomicLong SEQ = new AtomicLong();
    public final AdLoader loader;
    public final long cacheTime = System.currentTimeMillis();
    private final long seq = SEQ.incrementAndGet();

    PoolEntry(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(PoolEntry o) {
        // The arguments are reversed so higher values sort first; for example, ecpm 5.0 comes
        // before 3.0. Because the final seq tie-break never returns 0 for distinct entries, a
        // sorted set never treats two entries as duplicates.
        int c = Double.compare(o.loader.getEcpm(), loader.getEcpm());
        if (c == 0) {
            c = Integer.compare(o.loader.getPriorityS(), loader.getPriorityS());
        }
        if (c == 0) {
            c = Integer.compare(o.loader.getWeightL(), loader.getWeightL());
        }
        return c != 0 ? c : Long.compare(seq, o.seq);
    }
}
