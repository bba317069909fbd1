/*
 * Marks a time period on an MPAndroidChart line chart. setupForPeriod registers a start limit
 * line, plus an end one when an end entry is given, and prepares tinted icons and a translucent
 * fill paint. On every renderLimitLines pass, after the base lines are drawn, each marker's icon
 * is drawn on a white disc at its entry's point. A translucent band is then filled over the full
 * left-axis height, from the start marker to the end marker, or to the x-axis maximum when there
 * is no end. The lines list and drawables set during setup are what the render pass reads.
 */
package com.se.struxureon.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.joda.time.DateTime;

public class LineChartPeriodXAxisRender extends XAxisRenderer {

    private final XAxis xAxis;
    private final YAxis axisLeft;
    private final Transformer transformer;
    private final Context context;

    private Drawable startDrawable;
    private Drawable endDrawable;

    /**
     * Holds at most two lines: index 0 is the start marker and index 1 is the end marker. It is
     * cleared at the start of every setupForPeriod call.
     */
    private final NonNullArrayList<LineChartPeriodLimitLine> lines;

    private final Paint startPainter;
    private final Paint whitePainter;

    LineChartPeriodXAxisRender(ViewPortHandler viewPortHandler, XAxis xAxis, YAxis axisLeft, Transformer transformer, Context context) {
        super(viewPortHandler, xAxis, transformer);

        this.lines = new NonNullArrayList<>();
        this.startPainter = new Paint();
        this.whitePainter = new Paint();
        this.xAxis = xAxis;
        this.axisLeft = axisLeft;
        this.transformer = transformer;
        this.context = context;

        // Colours the backing disc drawn behind each icon, so the icon stays readable over the
        // plotted line.
        whitePainter.setColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Wraps the drawable so DrawableCompat can tint it. A null input or a null wrap yields null,
     * and a null startDrawable makes renderLimitLines skip all period drawing.
     */
    private Drawable createDrawable(Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }

        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);

        if (wrappedDrawable == null) {
            return null;
        }

        DrawableCompat.setTint(wrappedDrawable, color);

        return wrappedDrawable;
    }

    @Override
    public void renderLimitLines(Canvas c) {
        super.renderLimitLines(c);

        // Needs at least the start line and its icon. Otherwise only the base limit lines are
        // drawn.
        if (lines.size() > 0 && startDrawable != null) {
            // get the pixel Y of the top and bottom of the left axis
            float[] alarmTimeWith0Y = {0, axisLeft.getAxisMaximum()};
            // pointValuesToPixel converts the array in place, and only the y result (index 1) is
            // read afterwards.
            transformer.pointValuesToPixel(alarmTimeWith0Y);
            float[] clearedTimeWith0Y = {0, axisLeft.getAxisMinimum()};
            transformer.pointValuesToPixel(clearedTimeWith0Y);

            LineChartPeriodLimitLine alarmLimitLine = lines.get(0);
            // Icon rendering stores the marker's pixel X on the line, and the following drawRect
            // reads it, so it must run first.
            renderLineIcon(c, alarmLimitLine, startDrawable);

            if (lines.size() == 2 && endDrawable != null) {
                LineChartPeriodLimitLine clearedLimitLine = lines.get(1);
                renderLineIcon(c, clearedLimitLine, endDrawable);

                // Screen y grows downward, so the axis maximum gives the top edge and the axis
                // minimum gives the bottom edge of the band.
                c.drawRect(alarmLimitLine.positionX, alarmTimeWith0Y[1], clearedLimitLine.positionX, clearedTimeWith0Y[1], startPainter);
            } else {
                // With no end marker, the band runs open-ended to the pixel X of the x-axis
                // maximum.
                float[] endRightSide = {xAxis.getAxisMaximum(), 0};
                transformer.pointValuesToPixel(endRightSide);

                c.drawRect(alarmLimitLine.positionX, alarmTimeWith0Y[1], endRightSide[0], clearedTimeWith0Y[1], startPainter);
            }
        }
    }

    private void renderLineIcon(Canvas c, LineChartPeriodLimitLine line, Drawable drawable) {
        // get alarm point in pixels
        final float inputY = line.entry.getY();
        // A NaN y is replaced by 0, so the icon sits at value 0 instead of at NaN coordinates.
        float alarmPointY = Float.isNaN(inputY) ? 0 : inputY;
        float[] alarmPoint = new float[]{line.entry.getX(), alarmPointY};
        transformer.pointValuesToPixel(alarmPoint);
        // The icon is a 32 px square around the point, with coordinates truncated to int. For
        // example, (120.7, 80.2) gives bounds (104, 64, 136, 96).
        final float positionX = alarmPoint[0], positionY = alarmPoint[1];

        // set saved X for highlight
        line.setPixelPosition(positionX);

        // create white background for icon
        c.drawCircle(positionX, positionY, 10, whitePainter);

        // draw the icon
        drawable.setBounds((int) positionX - 16, (int) positionY - 16, (int) positionX + 16, (int) positionY + 16);
        drawable.draw(c);
    }

    private void setupDrawablesForPeriod(LineChartPeriod lineChartPeriod) {
        if (lineChartPeriod != null) {
            startDrawable = createDrawable(ContextCompat.getDrawable(context, lineChartPeriod.getStartIcon()), lineChartPeriod.getStartColor());
            if (lineChartPeriod.getEnd() != null) {
                // endDrawable is set only when the period has an end. Rendering uses it only when
                // a second line exists.
                endDrawable = createDrawable(ContextCompat.getDrawable(context, lineChartPeriod.getEndIcon()), lineChartPeriod.getEndColor());
            }

            startPainter.setColor(lineChartPeriod.getStartColor());
            // Alpha is set after setColor because setColor also replaces alpha from the colour
            // int. 25 of 255 leaves the band about 10% opaque.
            startPainter.setAlpha(25);
        } else {
            startDrawable = null;
            endDrawable = null;
        }
    }

    /**
     * With a null period or start entry no lines are added, so nothing period-specific is drawn.
     * The drawables are still rebuilt or cleared afterwards.
     */
    void setupForPeriod(LineChartPeriod lineChartPeriod, Entry entryStart, Entry entryEnd) {
        lines.clear();
        if (lineChartPeriod != null && entryStart != null) {
            // add alarm time limit line
            LineChartPeriodLimitLine alarmLimitLine = new LineChartPeriodLimitLine(entryStart);
            alarmLimitLine.setLineColor(lineChartPeriod.getStartColor());
            alarmLimitLine.setLineWidth(1f);
            lines.add(alarmLimitLine);
            xAxis.addLimitLine(alarmLimitLine);

            if (entryEnd != null) {
                // add cleared time limit line
                LineChartPeriodLimitLine clearedLimitLine = new LineChartPeriodLimitLine(entryEnd);
                clearedLimitLine.setLineColor(ContextCompat.getColor(context, R.color.black));
                clearedLimitLine.setLineWidth(0.4f);
                lines.add(clearedLimitLine);
                xAxis.addLimitLine(clearedLimitLine);
            }
        }
        setupDrawablesForPeriod(lineChartPeriod);
    }

    /**
     * A limit line at its entry's x value. It keeps the entry for the icon's y, and stores the
     * pixel X computed while rendering.
     */
    private static class LineChartPeriodLimitLine extends LimitLine {
        private float positionX;
        private final Entry entry;

        LineChartPeriodLimitLine(Entry entry) {
            super(entry.getX());
            this.entry = entry;
        }

        void setPixelPosition(float positionX) {
            this.positionX = positionX;
        }
    }

    /**
     * Describes one period. The colours are colour ints, and the icons are drawable resource ids
     * resolved through ContextCompat.getDrawable.
     */
    public static class LineChartPeriod {
        final private DateTime start;
        final private DateTime end;
        final private int startColor;
        final private int endColor;
        final private int startIcon;
        final private int endIcon;
        final private boolean alwaysShowPeriod;

        public LineChartPeriod(DateTime start, DateTime end, int startColor, int endColor, int startIcon, int endIcon, boolean alwaysShowPeriod) {
            this.start = start;
            this.end = end;
            this.startColor = startColor;
            this.endColor = endColor;
            this.startIcon = startIcon;
            this.endIcon = endIcon;
            this.alwaysShowPeriod = alwaysShowPeriod;
        }

        int getStartColor() {
            return startColor;
        }

        int getStartIcon() {
            return startIcon;
        }

        int getEndColor() {
            return endColor;
        }

        int getEndIcon() {
            return endIcon;
        }

        public DateTime getStart() {
            return start;
        }

        public DateTime getEnd() {
            return end;
        }

        boolean isAlwaysShowPeriod() {
            return alwaysShowPeriod;
        }
    }
}
