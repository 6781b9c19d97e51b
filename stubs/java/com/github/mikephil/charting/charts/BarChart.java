// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * A plain bar chart view. It keeps the data and settings it is given and draws one (stacked) bar
 * per entry, scaled so the tallest bar fills the height, with the x labels from the x axis
 * formatter.
 */
public class BarChart extends View {
    private BarData data;
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private boolean fitBars;

    private long animStart;
    private int animDuration;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(1f);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
                context.getResources().getDisplayMetrics()));
    }

    public void setData(BarData data) {
        this.data = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /** Re-reads the data after its entries were changed in place. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
        invalidate();
    }

    public boolean isDrawGridBackgroundEnabled() {
        return drawGridBackground;
    }

    public void setFitBars(boolean enabled) {
        // This stub only stores the flag for isFitBarsEnabled, and its drawing never reads it. In
        // MPAndroidChart the flag widens the x range by half a bar at each end, so the outer bars
        // are not cut off.
        this.fitBars = enabled;
    }

    public boolean isFitBarsEnabled() {
        return fitBars;
    }

    /** Grows the bars from zero to full height over durationMillis. */
    public void animateY(int durationMillis) {
        animStart = SystemClock.uptimeMillis();
        animDuration = durationMillis;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the x axis is drawn here. The description and both y axes kept by this stub are
        // never drawn, whereas MPAndroidChart draws them by default.
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();

        int slots = 0;
        if (data != null) {
            for (IBarDataSet set : data.getDataSets()) {
                slots = Math.max(slots, set.getEntryCount());
            }
        }
        IAxisValueFormatter labels = xAxis.isEnabled() ? xAxis.getValueFormatter() : null;

        // Reserve a band for the (possibly rotated) x labels.
        float labelBand = 0f;
        if (labels != null && slots > 0) {
            float widest = 0f;
            for (int i = 0; i < slots; i++) {
                widest = Math.max(widest, textPaint.measureText(labels.getFormattedValue(labelX(i), xAxis)));
            }
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            labelBand = textPaint.getTextSize() * 1.5f + (float) (widest * Math.abs(Math.sin(angle)));
            labelBand = Math.min(labelBand, (bottom - top) / 2f);
        }
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float valueBand = textPaint.getTextSize() * 1.5f;
        float chartTop = top + valueBand + (labelsOnTop ? labelBand : 0f);
        float chartBottom = bottom - (labelsOnTop ? 0f : labelBand);

        if (drawGridBackground) {
            barPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, chartTop, right, chartBottom, barPaint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = labelsOnTop ? chartTop : chartBottom;
            canvas.drawLine(left, y, right, y, linePaint);
        }
        if (slots == 0 || chartBottom <= chartTop) {
            return;
        }

        float phase = 1f;
        if (animDuration > 0) {
            phase = Math.min(1f, (SystemClock.uptimeMillis() - animStart) / (float) animDuration);
            if (phase < 1f) {
                postInvalidateOnAnimation();
            }
        }

        float slotWidth = (right - left) / slots;
        float yMax = data.getYMax();
        float scale = yMax > 0f ? (chartBottom - chartTop) / yMax * phase : 0f;
        int setCount = data.getDataSetCount();
        float barWidth = slotWidth * 0.8f / setCount;
        ValueFormatter valueFormatter = data.getValueFormatter();

        for (int i = 0; i < slots; i++) {
            float center = left + slotWidth * (i + 0.5f);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(center, chartTop, center, chartBottom, linePaint);
            }
            for (int s = 0; s < setCount; s++) {
                IBarDataSet set = data.getDataSetByIndex(s);
                if (i >= set.getEntryCount()) {
                    continue;
                }
                BarEntry entry = set.getEntryForIndex(i);
                float barLeft = center - slotWidth * 0.4f + barWidth * s;
                float y = chartBottom;
                float[] stack = entry.getYVals();
                if (stack == null) {
                    barPaint.setColor(set.getColor(i));
                    // This stub draws negative values as zero-height bars, while MPAndroidChart
                    // draws them below the zero line.
                    float h = Math.max(0f, entry.getY()) * scale;
                    canvas.drawRect(barLeft, y - h, barLeft + barWidth, y, barPaint);
                    y -= h;
                } else {
                    for (int k = 0; k < stack.length; k++) {
                        // Negative stack parts are skipped in this stub, while MPAndroidChart
                        // stacks them below zero.
                        if (stack[k] <= 0f) {
                            continue;
                        }
                        barPaint.setColor(set.getColor(k));
                        float h = stack[k] * scale;
                        canvas.drawRect(barLeft, y - h, barLeft + barWidth, y, barPaint);
                        y -= h;
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    String text = valueFormatter != null
                            ? valueFormatter.getFormattedValue(entry.getY(), entry, s, null)
                            : String.valueOf(entry.getY());
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, barLeft + barWidth / 2f, y - textPaint.descent(), textPaint);
                }
            }
            if (labels != null) {
                String text = labels.getFormattedValue(labelX(i), xAxis);
                float ty = labelsOnTop ? chartTop - textPaint.getTextSize() * 0.5f
                        : chartBottom + textPaint.getTextSize() * 1.2f;
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), center, ty);
                textPaint.setTextAlign(xAxis.getLabelRotationAngle() == 0f ? Paint.Align.CENTER : Paint.Align.RIGHT);
                canvas.drawText(text, center, ty, textPaint);
                canvas.restore();
            }
        }
    }

    /** The x value of slot i, taken from the first data set that has an entry there. */
    private float labelX(int i) {
        for (IBarDataSet set : data.getDataSets()) {
            if (i < set.getEntryCount()) {
                return set.getEntryForIndex(i).getX();
            }
        }
        return i;
    }
}
