/*
 * Command-line entry that runs the nested Launch test through JUnitCore, prints the trace of each
 * failure and exits with 0 on success or 1 otherwise. Launch starts and resets the services, asks
 * the package manager for the app's launcher intent and builds that activity. It then prints the
 * activity's title and walks its content view depth first, printing the visible texts.
 */
package com.melnotia.shenyin.house;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program as the README says: the stand-ins, then the app from its manifest launcher in
 * Robolectric, and prints what the first screen shows.
 */
public class Start {
    /**
     * runClasses runs Launch under its RobolectricTestRunner, so the Android environment exists
     * only inside launch(); main itself calls no Android API.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // Started and reset before any activity, so the first screen's requests find the
            // seeded state.
            TestSupport.standIns();
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
            // The class comes from the manifest's launcher component; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            System.out.println("== " + activity.getTitle() + " (" + launcher.getSimpleName() + ") ==");
            // android.R.id.content is the frame that holds the inflated layout, so the walk starts
            // at the screen's own views.
            print(activity.findViewById(android.R.id.content));
        }

        private static void print(View view) {
            // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Tested before the TextView branch because EditText extends TextView; an empty field
            // prints its hint in brackets, so an empty field with hint "Phone" prints [Phone].
            if (view instanceof EditText) {
                EditText edit = (EditText) view;
                System.out.println("[" + (edit.length() > 0 ? edit.getText() : edit.getHint()) + "]");
            } else if (view instanceof TextView && ((TextView) view).length() > 0) {
                System.out.println(((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
