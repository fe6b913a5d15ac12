package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small replacement for the colour picker library, which no registry here serves, written for
 * this app from its calls alone: a view made from XML that draws a colour wheel (hue round it,
 * saturation from the centre out, full value) and selects the colour under the finger.
 */
public class ColorPickerView extends View {

    private final Paint hues = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whites = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Hue h sits at h degrees, clockwise from the right, as onTouchEvent reads it back; the
        // white wash fades out towards the rim, so saturation is the distance over the radius.
        int[] colors = new int[13];
        for (int i = 0; i < colors.length; i++)
            colors[i] = Color.HSVToColor(new float[]{i * 30 % 360, 1f, 1f});
        hues.setShader(new SweepGradient(w / 2f, h / 2f, colors, null));
        if (radius() > 0)
            whites.setShader(new RadialGradient(w / 2f, h / 2f, radius(), Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), hues);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), whites);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
        selectedColor = Color.HSVToColor(new float[]{hue, saturation, 1f});
        return true;
    }
}
