/*
 * Opens the editor on a fresh 200x150 photo before each test, then drives buttons, a SeekBar and
 * hand-built multi-touch events, and checks the frame overlay, the photo's image matrix, files on
 * external storage and started intents. Buttons and drawables numbered 1 to 30 are looked up by
 * name, so they can be looped over. Save and share run with native graphics, so the editor is
 * really drawn before being encoded as JPEG.
 */
package com.garderex.photolab.photoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

import javax.imageio.ImageIO;

/** Gestures on the photo, frames, frame brightness, save and share. */
@RunWith(RobolectricTestRunner.class)
public class PhotoToolsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private MainActivity editor;
    private ImageView photo;
    private ImageView overlay;

    @Before
    public void openEditor() throws Exception {
        editor = AppStart.open(AppStart.photo(dir.getRoot(), 200, 150)).get();
        photo = editor.findViewById(R.id.showimage);
        overlay = editor.findViewById(R.id.frame);
    }

    /**
     * Resource lookup by name; an unknown name gives 0, which then fails the comparison rather
     * than throwing.
     */
    private int id(String type, String name) {
        return editor.getResources().getIdentifier(name, type, editor.getPackageName());
    }

    @Test
    public void framesButtonTogglesTheStripAndEachFrameButtonSetsItsFrame() {
        View strip = editor.findViewById(R.id.scroll);
        editor.findViewById(R.id.frames).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        // getCreatedFromResId reports the resource each overlay drawable was loaded from, so
        // frameK must load frame_K.
        for (int k = 1; k <= 30; k++) {
            editor.findViewById(id("id", "frame" + k)).performClick();
            assertEquals("frame " + k, id("drawable", "frame_" + k), shadowOf(overlay.getDrawable()).getCreatedFromResId());
        }
        editor.findViewById(R.id.frames).performClick();
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void brightnessBarLightensAndDarkensTheFrameOnly() {
        SeekBar bar = editor.findViewById(R.id.sb_brightness);
        editor.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Above the midpoint the frame is washed with white, and below it with black. SRC_ATOP
        // tints only the frame's own pixels.
        bar.setProgress(150);
        assertEquals(new PorterDuffColorFilter(Color.argb(127, 255, 255, 255), PorterDuff.Mode.SRC_ATOP), overlay.getColorFilter());
        bar.setProgress(40);
        assertEquals(new PorterDuffColorFilter(Color.argb(153, 0, 0, 0), PorterDuff.Mode.SRC_ATOP), overlay.getColorFilter());
        // The photo itself must stay unfiltered.
        assertNull(photo.getColorFilter());
        editor.findViewById(R.id.effect).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** Sends one event to the photo; xy holds each finger's x and y, and the acting finger is the last. */
    private void touch(int action, float... xy) {
        // Two values per finger; an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids follow slot order, so a finger keeps its id across events as long as it stays in
            // the same slot.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // A pointer-down event must name the finger going down; the last one, at index count-1, is
        // shifted in. Pointer-up is sent without an index, so it lifts finger 0.
        if (action == MotionEvent.ACTION_POINTER_DOWN)
            action |= (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private float[] matrix() {
        float[] values = new float[9];
        // Row-major 3x3: scale x, skew x, translate x, skew y, scale y, translate y, then
        // perspective.
        photo.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void fingersDragPinchAndTurnThePhoto() {
        // Fingers under 5 px apart start no zoom, however far they then spread.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // 3 px apart, under the 5 px threshold.
        touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 103, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        // The first finger never moved, so neither zoom nor drag changed anything.
        assertTrue(photo.getImageMatrix().isIdentity());

        // From 100 px to 200 px apart: twice the size, about their midpoint (150, 100).
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100);
        // Spread from 100 to 200 px about (150, 100): scale 2, translation 150-2*150 = -150 and
        // 100-2*100 = -100.
        touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        touch(MotionEvent.ACTION_POINTER_UP, 50, 100, 250, 100);
        assertArrayEquals(new float[]{2, 0, -150, 0, 2, -100, 0, 0, 1}, matrix(), 1e-3f);

        // One finger moved by (30, 40) moves the photo by as much.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // The drag adds to the kept zoom: -150+30 = -120, -100+40 = -60.
        touch(MotionEvent.ACTION_MOVE, 40, 50);
        touch(MotionEvent.ACTION_UP, 40, 50);
        assertArrayEquals(new float[]{2, 0, -120, 0, 2, -60, 0, 0, 1}, matrix(), 1e-3f);

        // The pair turned by 45 degrees turns the photo by 45 degrees.
        touch(MotionEvent.ACTION_DOWN, 200, 100);
        // The pair starts along +x. The move puts finger 0 at 100 px from the still finger, at 45
        // degrees, so the distance and scale stay the same.
        touch(MotionEvent.ACTION_POINTER_DOWN, 200, 100, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 170.7107f, 170.7107f, 100, 100);
        float[] turned = matrix();
        // atan2(skew y, scale x) is the matrix's turn, and hypot of the same pair is its scale,
        // still 2 from the pinch.
        assertEquals(45, Math.toDegrees(Math.atan2(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X])), 0.01);
        assertEquals(2, Math.hypot(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X]), 1e-3);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheEditorAsJpegAndNamesTheFolder() throws Exception {
        editor.findViewById(R.id.save).performClick();
        // Expects the save to add exactly one folder holding exactly one file.
        File[] folders = Environment.getExternalStorageDirectory().listFiles();
        assertEquals(1, folders.length);
        File[] saved = folders[0].listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        BufferedImage jpeg = ImageIO.read(saved[0]);
        View frame = editor.findViewById(R.id.editorMainFrame);
        // The JPEG has the size of editorMainFrame, not the photo's 200x150, so it is the whole
        // editor area.
        assertEquals(frame.getWidth(), jpeg.getWidth());
        assertEquals(frame.getHeight(), jpeg.getHeight());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(folders[0].getPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareOffersTheEditorAsJpeg() throws Exception {
        editor.findViewById(R.id.share).performClick();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
        File jpeg = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(jpeg.length() > 0);
        FileInputStream in = new FileInputStream(jpeg);
        // A JPEG starts with the bytes 0xFF 0xD8.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
    }

    @Test
    public void shareWithNoStorageStartsNoChooser() throws Exception {
        // newFile makes a plain file, so a directory beneath it cannot exist or be made.
        ShadowEnvironment.setExternalStorageDirectory(new File(dir.newFile("unmounted"), "storage").toPath());
        // Drops intents started while opening, so only what share starts is seen.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.share).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
