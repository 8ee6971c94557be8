/*
 * Runs the app from its launcher intent under Robolectric against a fresh stub backend and prints
 * every screen it reaches. After granting three permissions it builds MainActivity. It then
 * repeatedly idles the main looper, prints the visible texts, and builds the activity that was
 * started next. The walk stops when a screen starts nothing or after 20 screens.
 */
package com.selrilia.customer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.customer.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric: the backend replacement, then MainActivity as the launcher
 * starts it, following each activity started and printing each screen with its visible texts.
 * Not a test: run it with mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        System.out.println("backend: " + Backend.fresh().baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The 20-screen cap makes the walk end even when screens keep starting one another.
        for (int screens = 0; activity != null && screens < 20; screens++) {
            // Runs pending main-thread work first, so text set after setup is printed and starts
            // posted to the looper are recorded.
            ShadowLooper.idleMainLooper();
            print(activity);
            // Follows only the first intent each screen started; any others are left unread.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : start(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The intent must name a component class. An unknown class is rethrown as
            // IllegalStateException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        texts(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree recursively and skips any view not shown, together with its children. A
     * TextView prints its text, or its hint when the text is empty, and an EditText's value is
     * printed in brackets.
     */
    private static void texts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("   " + (view instanceof EditText ? "[" + shown + "]" : shown));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
