/*
 * Feeds the static parser a null and then a two-element array stored under the empty key, and
 * checks three values on the model it returns. The parser returns null for null input. Otherwise
 * the list holds both elements, the second element reads back as the text "3", and a count comes
 * out as zero.
 */
package com.bytedance.sdk.component.adexpress.dynamic.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1 (model): a template's JSON parsed into the model with its animation frames, as far as the hidden keys allow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateModelTest {
    @Test
    public void framesOfATemplateAreParsed() throws Exception {
        // Null input returns null.
        assertNull(f_2.a((JSONObject) null));
        // every key of the template format is a hidden (empty) string, so one "" entry feeds every field
        f_2 model = f_2.a(new JSONObject("{\"\":[{\"\":2},{\"\":3}]}"));
        assertEquals(2, model.au().size());
        // The integer 3 in the JSON reads back as the string "3".
        assertEquals("3", model.au().get(1).i());
        assertEquals(0, model.av()); // no frame of the hidden type with a negative offset
    }
}
