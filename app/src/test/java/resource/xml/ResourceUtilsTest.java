/*
 * Checks that ResourceUtils reads an XML resource whose root tag matches a given name, and builds
 * a tint filter only when there is a tint.
 */
package resource.xml;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import org.robolectric.RuntimeEnvironment;
import com.google.android.material.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceUtilsTest {

    @Test
    public void readsAnXmlRootAndMakesTintFilters() {
        Context context = RuntimeEnvironment.getApplication();
        // The root tag must match the given name; a different name throws NotFoundException.
        assertNotNull(ResourceUtils.getAttributeSetFromXml(context, R.xml.standalone_badge, "badge"));
        assertThrows(Resources.NotFoundException.class,
                () -> ResourceUtils.getAttributeSetFromXml(context, R.xml.standalone_badge, "shape"));
        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        assertNotNull(ResourceUtils.createTintFilter(drawable, ColorStateList.valueOf(Color.RED), PorterDuff.Mode.SRC_IN));
        // Without a tint list no filter is made and the result is null.
        assertNull(ResourceUtils.createTintFilter(drawable, null, PorterDuff.Mode.SRC_IN));
    }
}
