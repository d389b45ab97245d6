/*
 * Replays a script of calls against one MainActivity, whose state carries from line to line, and
 * echoes every log line to standard output as it is written. Each line is matched by reflection to
 * a declared method that takes either no parameters or one String and is invoked; the main looper
 * is then drained, so posted work finishes before the next line.
 */
package com.elvinia.mhgjol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Plays the part of the game's Unity scripts: starts MainActivity as Android does, then calls its
 * methods by name, as Unity's AndroidJavaObject.Call does, one line of the file named by -Dcalls
 * each: the method's name, then after one space its String argument if it takes one. Every log
 * line is printed, and each activity that the app starts. Started by README's command, not by
 * surefire.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCalls {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // The limit of 2 keeps spaces inside the argument, so a JSON argument with spaces
            // stays whole.
            String[] call = line.split(" ", 2);
            Class<?>[] types = call.length == 1 ? new Class<?>[0] : new Class<?>[] {String.class};
            // A name with no such method, including an empty line, throws NoSuchMethodException
            // and ends the run.
            Method method = MainActivity.class.getDeclaredMethod(call[0], types);
            // copyOfRange gives an empty array for no argument, or the single String.
            method.invoke(activity, (Object[]) Arrays.copyOfRange(call, 1, call.length));
            shadowOf(Looper.getMainLooper()).idle();

            Intent started;
            // Drains every intent started since the last line, so each one is printed once.
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("started activity: " + started.getAction() + " " + started.getData());
            }
        }
    }
}
