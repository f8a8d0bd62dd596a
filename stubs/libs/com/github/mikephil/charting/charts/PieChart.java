// Stand-in for MPAndroidChart v3.1.0 API (not served by the registry): the members this app calls, on the Android framework.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws the slices of its {@link PieData} on a Canvas: slice i in colour i, starting at the
 * rotation angle (degrees clockwise from three o'clock), as a ring when the hole is on, with the
 * centre text in the hole, entry labels and values inside or outside the slices, and the legend
 * above. Dragging rotates it (slowing by the friction coefficient after release); a tap
 * highlights the slice under the finger, which then stands out by the data set's selection shift.
 * Sizes given in dp: text sizes, extra offsets, selection shift. Radii are percent of the radius.
 */
public class PieChart extends View {

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private Highlight[] highlights;

    private boolean usePercentValues;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private float rotationAngle = 270f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private boolean drawHoleEnabled = true;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;

    // Circle of the last layout, read by the touch handling.
    private float centerX;
    private float centerY;
    private float radius;

    // Drag and fling state.
    private float downX;
    private float downY;
    private boolean dragging;
    private float lastTouchAngle;
    private long lastTouchTime;
    private float angularVelocity;
    private long lastFlingTime;
    private final Runnable fling = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            float dt = (now - lastFlingTime) / 1000f;
            lastFlingTime = now;
            // The coefficient is the share of speed kept per tenth of a second.
            angularVelocity *= (float) Math.pow(dragDecelerationFrictionCoef, dt * 10f);
            setRotationAngle(rotationAngle + angularVelocity * dt);
            if (Math.abs(angularVelocity) > 5f) {
                postOnAnimation(this);
            }
        }
    };

    /**
     * This stub has only the constructor that takes an AttributeSet, so the chart can be inflated
     * from a layout but not built from a Context alone. MPAndroidChart's PieChart also has a
     * Context-only constructor and a three-argument one.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        highlights = null;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * The Description is kept but onDraw never draws it, while MPAndroidChart draws an enabled
     * description's text ("Description Label" by default) in the chart's bottom-right corner.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Passing null (or an empty array) clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        highlights = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** true: values are drawn as percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Extra room (dp) around the chart, beyond the padding. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    /** 0 stops a drag rotation at release; closer to 1 lets it turn on longer. */
    public void setDragDecelerationFrictionCoef(float coef) {
        if (coef < 0f) {
            coef = 0f;
        }
        if (coef >= 1f) {
            coef = 0.999f;
        }
        dragDecelerationFrictionCoef = coef;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = ((angle % 360f) + 360f) % 360f;
        invalidate();
    }

    /** Outer radius of the translucent ring around the hole, in percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data set the view stays blank, while MPAndroidChart shows its no-data text ("No
        // chart data available." by default) in the middle of the chart.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        if (set.getEntryCount() == 0 || sum <= 0f) {
            return;
        }
        float left = getPaddingLeft() + offsetLeft * density;
        float top = getPaddingTop() + offsetTop * density;
        float right = getWidth() - getPaddingRight() - offsetRight * density;
        float bottom = getHeight() - getPaddingBottom() - offsetBottom * density;
        // The legend is drawn as centred rows at the top, and the pie is pushed below it unless it
        // is drawn inside. MPAndroidChart's default legend sits at the bottom left, below the
        // chart.
        if (legend.isEnabled()) {
            float legendBottom = drawLegend(canvas, set, left, top, right);
            if (!legend.isDrawInsideEnabled()) {
                top = legendBottom;
            }
        }
        boolean outside = (drawEntryLabels && set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE)
                || (set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE);
        float shift = set.getSelectionShift() * density;
        float size = Math.min(right - left, bottom - top);
        if (size <= 0f) {
            return;
        }
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        float room = outside ? size / 2f / (1f + set.getValueLinePart1Length()) : size / 2f;
        radius = Math.max(0f, room - shift);

        float holeR = drawHoleEnabled ? radius * holeRadius / 100f : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f;
            float cx = centerX;
            float cy = centerY;
            if (isHighlighted(i)) {
                double mid = Math.toRadians(angle + sweep / 2f);
                cx += (float) Math.cos(mid) * shift;
                cy += (float) Math.sin(mid) * shift;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawPath(slicePath(cx, cy, radius, holeR, angle, sweep), paint);
            angle += sweep;
        }

        if (drawHoleEnabled) {
            float ringR = radius * transparentCircleRadius / 100f;
            if (ringR > holeR) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawPath(slicePath(centerX, centerY, ringR, holeR, 0f, 360f), paint);
            }
            if (Color.alpha(holeColor) != 0 && holeR > 0f) {
                paint.setColor(holeColor);
                canvas.drawCircle(centerX, centerY, holeR, paint);
            }
        }

        drawLabelsAndValues(canvas, set, sum, holeR);

        // Centre text is drawn here only while the hole is on. MPAndroidChart also draws it when
        // the hole is off, sized to the full radius.
        if (drawHoleEnabled && drawCenterText && centerText.length() > 0) {
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(centerTextSize * density);
            String[] lines = centerText.toString().split("\n");
            float lineHeight = textPaint.getFontSpacing();
            float y = centerY - lineHeight * (lines.length - 1) / 2f
                    - (textPaint.ascent() + textPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, centerX, y, textPaint);
                y += lineHeight;
            }
        }
    }

    /** A slice from startAngle over sweep degrees, as a ring segment when innerR > 0. */
    private Path slicePath(float cx, float cy, float outerR, float innerR, float startAngle, float sweep) {
        Path path = new Path();
        if (sweep >= 359.99f) {
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addCircle(cx, cy, outerR, Path.Direction.CW);
            if (innerR > 0f) {
                path.addCircle(cx, cy, innerR, Path.Direction.CW);
            }
            return path;
        }
        RectF outer = new RectF(cx - outerR, cy - outerR, cx + outerR, cy + outerR);
        if (innerR > 0f) {
            RectF inner = new RectF(cx - innerR, cy - innerR, cx + innerR, cy + innerR);
            path.arcTo(outer, startAngle, sweep, true);
            path.arcTo(inner, startAngle + sweep, -sweep, false);
        } else {
            path.moveTo(cx, cy);
            path.arcTo(outer, startAngle, sweep, false);
        }
        path.close();
        return path;
    }

    private void drawLabelsAndValues(Canvas canvas, PieDataSet set, float sum, float holeR) {
        boolean values = set.isDrawValuesEnabled();
        if (!drawEntryLabels && !values) {
            return;
        }
        ValueFormatter formatter = data.getValueFormatter();
        float labelSize = 13f * density;
        float valueSize = set.getValueTextSize() * density;
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getValue()) / sum * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);

            String label = drawEntryLabels ? entry.getLabel() : null;
            String value = null;
            if (values) {
                float shown = usePercentValues ? Math.abs(entry.getValue()) / sum * 100f : entry.getValue();
                value = formatter != null ? formatter.getFormattedValue(shown) : String.valueOf(shown);
            }
            boolean labelOut = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            boolean valueOut = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;

            // Inside: label above value, at the middle of the slice's ring.
            String labelIn = label != null && !labelOut ? label : null;
            String valueIn = value != null && !valueOut ? value : null;
            if (labelIn != null || valueIn != null) {
                float r = (radius + holeR) / 2f;
                float x = centerX + cos * r;
                float y = centerY + sin * r;
                if (labelIn != null) {
                    textPaint.setColor(entryLabelColor);
                    textPaint.setTextSize(labelSize);
                    canvas.drawText(labelIn, x, valueIn != null ? y : y + labelSize / 3f, textPaint);
                    y += labelSize;
                }
                if (valueIn != null) {
                    textPaint.setColor(data.getValueTextColor());
                    textPaint.setTextSize(valueSize);
                    canvas.drawText(valueIn, x, y, textPaint);
                }
            }

            // Outside: a line out of the slice, then sideways, with the text at its end.
            String labelOutText = label != null && labelOut ? label : null;
            String valueOutText = value != null && valueOut ? value : null;
            if (labelOutText != null || valueOutText != null) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float x1 = centerX + cos * r1;
                float y1 = centerY + sin * r1;
                float x2 = centerX + cos * r2;
                float y2 = centerY + sin * r2;
                float side = cos >= 0 ? 1f : -1f;
                float x3 = x2 + side * radius * set.getValueLinePart2Length();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density);
                paint.setColor(set.getValueLineColor());
                canvas.drawLine(x1, y1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                paint.setStyle(Paint.Style.FILL);
                String text = labelOutText != null && valueOutText != null
                        ? labelOutText + " " + valueOutText
                        : labelOutText != null ? labelOutText : valueOutText;
                textPaint.setColor(valueOutText != null ? data.getValueTextColor() : entryLabelColor);
                textPaint.setTextSize(valueOutText != null ? valueSize : labelSize);
                textPaint.setTextAlign(side > 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3 + side * 2f * density,
                        y2 - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    /** One centred row (wrapping when too wide) of colour squares and labels; returns its bottom. */
    private float drawLegend(Canvas canvas, PieDataSet set, float left, float top, float right) {
        float textSize = 11f * density;
        float form = 8f * density;
        float formGap = 4f * density;
        float entryGap = 12f * density;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = Math.max(textPaint.getFontSpacing(), form);
        float width = right - left;
        int start = 0;
        float y = top;
        while (start < set.getEntryCount()) {
            // Fit as many entries as the width allows on this row (at least one).
            float rowWidth = 0f;
            int end = start;
            while (end < set.getEntryCount()) {
                float w = entryWidth(set.getEntryForIndex(end), form, formGap);
                float next = rowWidth + (end > start ? entryGap : 0f) + w;
                if (end > start && next > width) {
                    break;
                }
                rowWidth = next;
                end++;
            }
            float x = left + (width - rowWidth) / 2f;
            float baseline = y + lineHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            for (int i = start; i < end; i++) {
                PieEntry entry = set.getEntryForIndex(i);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, y + (lineHeight - form) / 2f, x + form, y + (lineHeight + form) / 2f, paint);
                x += form + formGap;
                textPaint.setColor(Color.BLACK);
                String label = entry.getLabel() == null ? "" : entry.getLabel();
                canvas.drawText(label, x, baseline, textPaint);
                x += textPaint.measureText(label) + entryGap;
            }
            y += lineHeight + formGap;
            start = end;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        return y;
    }

    private float entryWidth(PieEntry entry, float form, float formGap) {
        String label = entry.getLabel() == null ? "" : entry.getLabel();
        return form + formGap + textPaint.measureText(label);
    }

    private boolean isHighlighted(int index) {
        if (highlights == null) {
            return false;
        }
        for (Highlight h : highlights) {
            if (h != null && (int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    /** Degrees clockwise from three o'clock of the point, seen from the centre. */
    private float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        return (float) ((a + 360.0) % 360.0);
    }

    /** The slice under the point, or -1. */
    private int indexAt(float x, float y) {
        if (data == null || data.getDataSet() == null) {
            return -1;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float distance = (float) Math.hypot(x - centerX, y - centerY);
        float holeR = drawHoleEnabled ? radius * holeRadius / 100f : 0f;
        if (sum <= 0f || distance > radius || distance < holeR) {
            return -1;
        }
        float a = ((angleOf(x, y) - rotationAngle) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f;
            if (a < end) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(fling);
                angularVelocity = 0f;
                downX = x;
                downY = y;
                dragging = false;
                lastTouchAngle = angleOf(x, y);
                lastTouchTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                        dragging = true;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    if (dragging) {
                        float a = angleOf(x, y);
                        float delta = a - lastTouchAngle;
                        if (delta > 180f) {
                            delta -= 360f;
                        } else if (delta < -180f) {
                            delta += 360f;
                        }
                        long dt = event.getEventTime() - lastTouchTime;
                        if (dt > 0) {
                            angularVelocity = delta / dt * 1000f;
                        }
                        lastTouchAngle = a;
                        lastTouchTime = event.getEventTime();
                        setRotationAngle(rotationAngle + delta);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (dragDecelerationFrictionCoef > 0f && Math.abs(angularVelocity) > 5f) {
                        lastFlingTime = System.currentTimeMillis();
                        postOnAnimation(fling);
                    }
                } else {
                    if (highlightPerTapEnabled) {
                        int index = indexAt(x, y);
                        if (index < 0 || isHighlighted(index)) {
                            highlightValues(null);
                        } else {
                            highlightValues(new Highlight[]{new Highlight(index)});
                        }
                    }
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
