// Stand-in for MPAndroidChart's ValueFormatter: turns a value into label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    /** 整数不带小数点，其余原样 */
    public String getFormattedValue(float value) {
        // Drops ".0" on whole numbers; MPAndroidChart's default returns String.valueOf(value).
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.valueOf(value);
    }
}
