/*
 * The Config annotation makes Robolectric start ExampleApp first, so the SDK is initialized before
 * ExampleActivity is built and set up; then loadKnown, closeAndRelease and loadUnknown run in that
 * order.
 */
package com.xm.ark.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 在 Android 宿主（Robolectric）中运行示例：启动应用和页面，让主线程执行各步。不是测试，不做断言。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {

    @Test
    public void run() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        activity.loadKnown();
        // Runs the tasks queued on the main looper so that callbacks from each step print before
        // the next step starts.
        shadowOf(Looper.getMainLooper()).idle();
        activity.closeAndRelease();
        shadowOf(Looper.getMainLooper()).idle();
        activity.loadUnknown();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
