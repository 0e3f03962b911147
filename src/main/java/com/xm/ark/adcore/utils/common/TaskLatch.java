/*
 * Wraps a CountDownLatch so that each task index counts at most once; the set of seen indices
 * drops repeats.
 */
package com.xm.ark.adcore.utils.common;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 等待若干编号任务完成的门闩：每个编号的任务只计一次
 */
public class TaskLatch {

    private final CountDownLatch latch;
    private final Set<Integer> done = ConcurrentHashMap.newKeySet();

    public TaskLatch(int count) {
        latch = new CountDownLatch(count);
    }

    public void countDown(int taskIndex) {
        // Example with count 2: countDown(0), countDown(0), countDown(1) reaches zero only on the
        // third call. Once the count is zero, further calls have no effect.
        if (done.add(taskIndex)) {
            latch.countDown();
        }
    }

    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        // Returns true once the count reaches zero, or false if the timeout passes first.
        return latch.await(timeout, unit);
    }
}
