/*
 * Each test opens the editor through AppStart on a photo written to a temporary folder. It then
 * reads back the bitmap shown in showimage, or the intent that back starts.
 */
package com.garderex.photolab.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The launcher opens the picked photo in the editor; back returns to it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Assumes a BitmapDrawable; no drawable gives null.
     */
    private static Bitmap shownPhoto(MainActivity editor) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) editor.findViewById(R.id.showimage)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void smallPhotoOpensAtItsOwnSize() throws Exception {
        // The larger side, 640, is under 2048, so no scaling.
        Bitmap shown = shownPhoto(AppStart.open(AppStart.photo(dir.getRoot(), 640, 480)).get());
        assertEquals(640, shown.getWidth());
        assertEquals(480, shown.getHeight());
    }

    @Test
    public void photoOver2048PixelsOpensWithHalvedSides() throws Exception {
        // The larger side, 2050, is over 2048, so both sides are halved, the 1201 side too: 1201/2
        // = 600 and 2050/2 = 1025.
        Bitmap shown = shownPhoto(AppStart.open(AppStart.photo(dir.getRoot(), 1201, 2050)).get());
        assertEquals(600, shown.getWidth());
        assertEquals(1025, shown.getHeight());
    }

    @Test
    public void unreadablePhotoOpensAnEmptyEditor() {
        // The file is never written, so the bounds read fails, yet the editor still opens.
        assertNull(shownPhoto(AppStart.open(Uri.fromFile(new File(dir.getRoot(), "missing.jpg"))).get()));
    }

    @Test
    public void backReturnsToTheLauncherScreen() throws Exception {
        MainActivity editor = AppStart.open(AppStart.photo(dir.getRoot(), 64, 48)).get();
        editor.onBackPressed();
        Intent back = shadowOf(editor).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), back.getComponent().getClassName());
        // Exactly these two flags bring back the launcher already on the stack instead of stacking
        // a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
    }
}
