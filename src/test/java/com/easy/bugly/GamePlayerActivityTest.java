/*
 * Checks that setting up GamePlayerActivity under Robolectric installs a JVM-wide default
 * uncaught-exception handler from the com.tencent.bugly package, and restores the earlier handler
 * after each test.
 */
package com.easy.bugly;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlayerActivityTest {

    /**
     * JUnit creates a new instance for each test method, so this holds whatever handler was
     * installed before that test's activity setup.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    /** Bugly's handler would stay for the whole JVM and see other tests' failures. */
    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    private static boolean buglyHandles() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        return handler != null && handler.getClass().getName().startsWith("com.tencent.bugly.");
    }

    @Test
    public void startingTheGameStartsBuglyCrashReporting() {
        assertFalse(buglyHandles());
        Robolectric.buildActivity(GamePlayerActivity.class).setup();
        assertTrue(buglyHandles());
    }
}
