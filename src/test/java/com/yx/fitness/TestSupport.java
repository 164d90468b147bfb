package com.yx.fitness;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers shared by the tests: waiting for answers that arrive on other threads, and a stored login.
 */
public class TestSupport {

    /**
     * Runs the main looper's posted work, sleeping a little between rounds, until cond holds.
     */
    public static boolean idleUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Answers from background threads are posted to the main looper; idle runs them on the
            // test thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            // The condition is checked at least once. Tests pass () -> false to use this as a
            // plain wait.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait and counts as a timeout.
                return false;
            }
        }
    }

    /**
     * Stores a logged-in user in the app's prefs as LoginActivity does (login code "1").
     */
    public static void login(String userId, String userName) {
        MyApplication.localuserDatamanager.setUserId(userId);
        MyApplication.localuserDatamanager.setUser_name(userName);
        MyApplication.localuserDatamanager.setLoginCode("1");
    }
}
