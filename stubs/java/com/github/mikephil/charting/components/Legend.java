// Stand-in for MPAndroidChart's Legend: colour key of the data set, drawn bottom-left.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
