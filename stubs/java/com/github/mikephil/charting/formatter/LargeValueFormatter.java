// Stand-in for MPAndroidChart's LargeValueFormatter: the number followed by a unit, e.g. 36.5 -> "36.5°C".
package com.github.mikephil.charting.formatter;

public class LargeValueFormatter extends ValueFormatter {
    private String appendix;

    public LargeValueFormatter(String appendix) {
        this.appendix = appendix;
    }

    @Override
    public String getFormattedValue(float value) {
        // Only appends the text; MPAndroidChart also shortens large numbers with suffixes such as
        // k and m.
        return super.getFormattedValue(value) + appendix;
    }
}
