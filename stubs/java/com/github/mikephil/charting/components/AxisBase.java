// Stand-in for MPAndroidChart's AxisBase: range, labels, colours and formatter shared by both axes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    //未设置时用数据范围
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity;
    private boolean drawAxisLine = true;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.LTGRAY;
    private int textColor = Color.BLACK;
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };
    //计算后的范围
    private float min;
    private float max;

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    /** force为true时标签均分整个范围 */
    public void setLabelCount(int labelCount, boolean force) {
        this.labelCount = labelCount;
        this.forceLabels = force;
    }

    /** 标签间隔的最小值 */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** 按数据范围算出轴的范围，设置过的最小/最大值优先 */
    public void calculate(float dataMin, float dataMax) {
        // Unlike MPAndroidChart, which also widens the range by the axis space margins and, for an
        // empty range, moves both ends out by 1, this stub takes the set or data bounds as they
        // are and, when max <= min, only lifts max to min + 1 (data 5..5 gives 5..6).
        min = Float.isNaN(axisMinimum) ? dataMin : axisMinimum;
        max = Float.isNaN(axisMaximum) ? dataMax : axisMaximum;
        if (max <= min) {
            max = min + 1;
        }
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    /** 标签所在的值 */
    public float[] getLabels() {
        int count = Math.max(labelCount, 2);
        if (forceLabels) {
            float[] labels = new float[count];
            float step = (max - min) / (count - 1);
            for (int i = 0; i < count; i++) {
                labels[i] = min + step * i;
            }
            return labels;
        }
        //取1、2、5、10倍的整齐间隔
        double raw = Math.max((max - min) / count, granularity);
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / mag;
        double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * mag;
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] labels = new float[Math.max(n, 0)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (float) (first + step * i);
        }
        return labels;
    }
}
