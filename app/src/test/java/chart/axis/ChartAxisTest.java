/*
 * Tests how ChartAxis works out its range, formats its labels and limits its label count. It uses
 * an anonymous subclass and reads the package-visible fields customMin, customMax, axisRange,
 * decimals and labels directly. Text sizes are compared in pixels scaled by the system display
 * density.
 */
package chart.axis;

import static org.junit.Assert.*;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartAxisTest {

    @Test
    public void rangeAndLabelsForEntries() {
        ChartAxis axis = new ChartAxis() { };
        axis.setSpaceMax(1f);
        // With spaceMax 1 the top grows by one: max 12+1 = 13, min stays 3, so the range is 13−3 =
        // 10.
        axis.calculate(3f, 12f);
        assertEquals(3f, axis.customMin, 0f);
        assertEquals(13f, axis.customMax, 0f);
        assertEquals(10f, axis.axisRange, 0f);
        axis.decimals = 1;
        axis.labels = new float[] {3f, 7.5f, 1250f};
        assertEquals("7.5", axis.getFormattedLabel(1));
        // 1250 is the longest label and is formatted with a grouping separator and one decimal, as
        // decimals is 1.
        assertEquals("1,250.0", axis.getLongestLabel());
        // Index 3 is past the end of the three labels and gives an empty string, not an exception.
        assertEquals("", axis.getFormattedLabel(3));
        float density = Resources.getSystem().getDisplayMetrics().density;
        assertEquals(8f * density, new XAxis().getTextSize(), 0.001f);
        axis.setTextSize(40f);
        // A request for 40 is capped at 24 density-scaled units.
        assertEquals(24f * density, axis.getTextSize(), 0.001f);
    }

    @Test
    public void equalValuesCustomBoundsAndLabelCountLimits() {
        ChartAxis axis = new ChartAxis() { };
        // Equal min and max of 5 are widened by one each way, to 4..6, so the range is never zero.
        axis.calculate(5f, 5f);
        assertEquals(4f, axis.customMin, 0f);
        assertEquals(6f, axis.customMax, 0f);
        axis.setAxisMinimum(0f);
        // The fixed minimum of 0 overrides the data min of 2, giving range 9−0 = 9.
        axis.calculate(2f, 9f);
        assertEquals(0f, axis.customMin, 0f);
        assertEquals(9f, axis.axisRange, 0f);
        // A forced count of 40 is clamped to 25. Below, a count of 1 is raised to 2, and the plain
        // setter also clears the forced flag.
        axis.setLabelCountForced(40, true);
        assertEquals(25, axis.getLabelCount());
        assertTrue(axis.isForceLabels());
        axis.setLabelCount(1);
        assertEquals(2, axis.getLabelCount());
        assertFalse(axis.isForceLabels());
    }
}
