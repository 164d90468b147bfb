/*
 * Tooltip variant that draws only the value text, in bold blue, with no box or pointer, because
 * drawModel draws nothing. The colour and typeface are set on the Paint object taken from the
 * shared list.
 */
package com.yx.fitness.dlfitmanager.view.curvechart.element;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.List;

public class NumberCursor extends DlCursor {
    public NumberCursor(List<Paint> paints) {
        super(paints);
        cursorTextPaint.setColor(Color.parseColor("#ff25abea"));
        cursorTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void drawModel(Canvas canvas, float valueX, float model, float textW, float textH, float textY) {
    }
}
