// Stand-in for MPAndroidChart's LineChart: a View drawing axes, grid, labels and one line data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Draws one line data set on a single canvas pass: it sorts a copy of the entries, fits the axis
 * ranges to them, places the content box inside the axis labels, legend and description, then
 * draws the grid, the line, the points and the values. There is no touch handling, so none of the
 * library's dragging, zooming or highlighting is available here.
 */
public class LineChart extends View {
    private LineData data;
    private Description description = new Description();
    private Legend legend = new Legend();
    private YAxis axisLeft = new YAxis();
    private YAxis axisRight = new YAxis();
    private XAxis xAxis = new XAxis();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;
    //内容区域
    private float left, top, right, bottom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** 不做动画，直接重绘 */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //按x排序的点
        List<Entry> entries = new ArrayList<>();
        if (data != null) {
            entries.addAll(data.getDataSet().getEntries());
        }
        // The entries are sorted here, unlike the library, which expects them to arrive already
        // sorted by x.
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Float.compare(a.getX(), b.getX());
            }
        });
        // With no data the axes are still drawn over a 0..1 range, unlike the library, which draws
        // only its no-data text when no data is set.
        float xMin = 0, xMax = 1, yMin = 0, yMax = 1;
        if (!entries.isEmpty()) {
            xMin = xMax = entries.get(0).getX();
            yMin = yMax = entries.get(0).getY();
            for (Entry e : entries) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);

        float textSize = 10 * density;
        float pad = 8 * density;
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        left = pad + (axisLeft.isEnabled() ? labelWidth(axisLeft) + pad : 0);
        right = getWidth() - pad - (axisRight.isEnabled() ? labelWidth(axisRight) + pad : 0);
        top = pad + textSize / 2;
        // X labels always sit below the content box here, whereas the library's XAxis puts them on
        // top by default.
        bottom = getHeight() - pad - (xAxis.isEnabled() ? textSize + pad : 0)
                - (legend.isEnabled() || description.isEnabled() ? textSize + pad : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        paint.setStrokeWidth(density);
        if (xAxis.isEnabled()) {
            drawXAxis(canvas, textSize, pad);
        }
        if (axisLeft.isEnabled()) {
            drawYAxis(canvas, axisLeft, true, textSize, pad);
        }
        if (axisRight.isEnabled()) {
            drawYAxis(canvas, axisRight, false, textSize, pad);
        }
        if (data != null) {
            drawData(canvas, entries);
        }
        //图例和描述
        float baseline = getHeight() - pad;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        if (legend.isEnabled() && data != null) {
            LineDataSet set = data.getDataSet();
            paint.setColor(set.getColor());
            canvas.drawRect(pad, baseline - textSize * 0.8f, pad + textSize * 0.8f, baseline, paint);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), pad + textSize * 1.2f, baseline, paint);
        }
        if (description.isEnabled()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - pad, baseline, paint);
        }
    }

    private float labelWidth(AxisBase axis) {
        float width = 0;
        for (float v : axis.getLabels()) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width;
    }

    private float mapX(float x) {
        return left + (x - xAxis.getMin()) / (xAxis.getMax() - xAxis.getMin()) * (right - left);
    }

    private float mapY(float y, AxisBase axis) {
        return bottom - (y - axis.getMin()) / (axis.getMax() - axis.getMin()) * (bottom - top);
    }

    //x轴：竖网格线、底部标签和轴线
    private void drawXAxis(Canvas canvas, float textSize, float pad) {
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v : xAxis.getLabels()) {
            float x = mapX(v);
            paint.setColor(xAxis.getGridColor());
            canvas.drawLine(x, top, x, bottom, paint);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), x, bottom + pad + textSize * 0.8f, paint);
        }
        if (xAxis.isDrawAxisLine()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
    }

    //y轴：横网格线、侧边标签和轴线
    private void drawYAxis(Canvas canvas, YAxis axis, boolean isLeft, float textSize, float pad) {
        paint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = isLeft ? left - pad / 2 : right + pad / 2;
        for (float v : axis.getLabels()) {
            float y = mapY(v, axis);
            paint.setColor(axis.getGridColor());
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), textX, y + textSize / 3, paint);
        }
        if (axis.isDrawAxisLine()) {
            paint.setColor(axis.getAxisLineColor());
            float x = isLeft ? left : right;
            canvas.drawLine(x, top, x, bottom, paint);
        }
    }

    //折线、圆点和数值
    private void drawData(Canvas canvas, List<Entry> entries) {
        LineDataSet set = data.getDataSet();
        float radius = set.getCircleRadius() * density;
        canvas.save();
        canvas.clipRect(left - radius, top - radius, right + radius, bottom + radius);
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = mapX(entries.get(i).getX());
            // Every point is plotted against the left axis, even when the left axis is disabled.
            float y = mapY(entries.get(i).getY(), axisLeft);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            float x = mapX(e.getX());
            float y = mapY(e.getY(), axisLeft);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, paint);
            if (set.isDrawCircleHole()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius / 2, paint);
            }
        }
        canvas.restore();
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * density);
        // Values are drawn for every entry with no check on the data set, unlike the library,
        // which skips them when value drawing is turned off.
        for (Entry e : entries) {
            canvas.drawText(data.getValueFormatter().getFormattedValue(e.getY()),
                    mapX(e.getX()), mapY(e.getY(), axisLeft) - radius - 2 * density, paint);
        }
    }
}
