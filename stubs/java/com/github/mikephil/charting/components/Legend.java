// Stand-in for MPAndroidChart's Legend: only switched on or off; the stand-in chart draws no
// legend (the app draws its own).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
