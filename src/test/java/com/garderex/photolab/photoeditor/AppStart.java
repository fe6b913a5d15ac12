/*
 * Drives the app as a host and user would, for Robolectric tests only. photo writes a one-colour
 * PNG with ImageIO. open starts FirstActivity from the package's launch intent, taps its pick
 * button and checks the gallery intent. It then answers with the photo as a RESULT_OK reply and
 * builds MainActivity from the intent FirstActivity starts in response.
 */
package com.garderex.photolab.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/** The host's part: starts the app from its launcher intent and answers the gallery pick. */
final class AppStart {

    private AppStart() {
    }

    /** A w x h PNG photo, one colour, written to dir. */
    static Uri photo(File dir, int w, int h) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                image.setRGB(x, y, 0x3366AA);
        // The size is in the name, so photos of different sizes in one folder get separate files,
        // while the same size overwrites.
        File file = new File(dir, "photo_" + w + "x" + h + ".png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Launches the app, taps "Pick photo", picks the photo and returns the editor it opens. */
    static ActivityController<MainActivity> open(Uri photo) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start and resume, so the pick button exists before it is clicked.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
        first.findViewById(R.id.pick).performClick();
        ShadowActivity shadow = shadowOf(first);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The reply goes back under the request that was just started, so it passes
        // FirstActivity's PICK_PHOTO and RESULT_OK checks.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // This is the editor intent that carries the imageUri and scale extras.
        ActivityController<MainActivity> editor = Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()).setup();
        // Runs work the editor posted during setup, so callers see it fully laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }
}
