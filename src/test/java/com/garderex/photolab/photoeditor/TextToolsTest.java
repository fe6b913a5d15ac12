/*
 * Opens the editor on a 200x150 photo before each test. tap clicks a button and returns the newest
 * dialog, press clicks a dialog button, and touch sends one-finger events; each idles the main
 * looper so posted work has run before the checks. The tests cover the text dialog with its size
 * and rotation bars and drag, the font list, and the colour wheel dialog.
 */
package com.garderex.photolab.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTypeface;

/** The text label, its font and its colour. */
@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private MainActivity editor;
    private TextView label;

    @Before
    public void openEditor() throws Exception {
        editor = AppStart.open(AppStart.photo(dir.getRoot(), 200, 150)).get();
        label = editor.findViewById(R.id.showtext);
    }

    /**
     * The cast assumes the button opened an AlertDialog.
     */
    private AlertDialog tap(int button) {
        editor.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Converts sp to pixels with the test display's metrics, so the expectations hold at any
     * density.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, editor.getResources().getDisplayMetrics());
    }

    @Test
    public void textButtonSetsTrimmedTextWithSizeRotationAndDrag() {
        AlertDialog dialog = tap(R.id.textbtn);
        SeekBar size = editor.findViewById(R.id.seekbarsize);
        SeekBar rotation = editor.findViewById(R.id.seekbarrotation);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(View.VISIBLE, size.getVisibility());
        assertEquals(View.VISIBLE, rotation.getVisibility());
        ((EditText) dialog.findViewById(R.id.name)).setText("  Hello  ");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Hello", label.getText().toString());
        // Before the bar moves, the label is 30 sp.
        assertEquals(sp(30), label.getTextSize(), 0.01f);
        size.setProgress(120);
        // Size progress maps one to one to sp, and rotation progress to degrees.
        assertEquals(sp(120), label.getTextSize(), 0.01f);
        rotation.setProgress(90);
        assertEquals(90f, label.getRotation(), 0f);

        float x = label.getX();
        float y = label.getY();
        // A finger moved from (10, 10) to (40, 60) moves the label by (30, 50).
        touch(label, MotionEvent.ACTION_DOWN, 10, 10);
        touch(label, MotionEvent.ACTION_MOVE, 40, 60);
        assertEquals(x + 30, label.getX(), 0.01f);
        assertEquals(y + 50, label.getY(), 0.01f);

        dialog = tap(R.id.textbtn);
        ((EditText) dialog.findViewById(R.id.name)).setText("   ");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", label.getText().toString());
    }

    /**
     * For a font loaded from assets, the shadow records the asset path as the family name.
     */
    private static String fontOf(Typeface typeface) {
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    @Test
    public void fontListShowsEachFontAndSetsThePickedOne() {
        editor.findViewById(R.id.font).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.showfont);
        // 22 rows, so fonts font_1 to font_22 must exist.
        assertEquals(22, list.getAdapter().getCount());
        // Position 6 is the seventh row, so font_7.
        View row = list.getAdapter().getView(6, null, list);
        assertEquals("fonts/font_7.ttf", fontOf(((TextView) row).getTypeface()));
        // The click must set the same font on the label and close the dialog.
        list.performItemClick(row, 6, 6);
        assertEquals("fonts/font_7.ttf", fontOf(label.getTypeface()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void colourWheelOkSetsTheTouchedColourAndCancelKeepsTheOld() {
        AlertDialog dialog = tap(R.id.color);
        ColorPickerView wheel = dialog.findViewById(R.id.color_picker_view);
        // The wheel's centre, and half its shorter side as the radius, as ColorPickerView computes
        // them.
        float cx = wheel.getWidth() / 2f;
        float cy = wheel.getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Right of the centre, on the rim: hue 0, full saturation.
        touch(wheel, MotionEvent.ACTION_DOWN, cx + radius, cy);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, label.getCurrentTextColor());

        // Below the centre, half way out: hue 90, half saturation; then cancel.
        dialog = tap(R.id.color);
        wheel = dialog.findViewById(R.id.color_picker_view);
        // dx = 0 and dy = radius/2 give 90 degrees, since y grows downward, and saturation 0.5.
        touch(wheel, MotionEvent.ACTION_DOWN, cx, cy + radius / 2);
        assertEquals(Color.HSVToColor(new float[]{90, 0.5f, 1}), wheel.getSelectedColor());
        // Cancel keeps the red set by the first OK.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.RED, label.getCurrentTextColor());
    }
}
