package com.h3c.babyrecorder;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start run of the README (mvn -B test -Dtest=StartApp), not a test: the app under Robolectric
 * from its own start, with the API stand-in up, past the splash to the screen that it opens, whose
 * activity and texts it prints.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent next = startApp();
        // The target class is loaded by name from the intent, so whichever screen the start picks
        // is built with that intent and its extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("Opened " + screen.getClass().getName() + " (title: " + screen.getTitle() + ")");
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
