/*
 * Builds a TextInputLayout under a Material Components theme, with a TextInputEditText that masks
 * its text from the start, and attaches a PasswordToggleDelegate to the layout. It then checks
 * that the end icon is visible and that each click on it flips the text between hidden and shown.
 * Robolectric runs the Android framework on the JVM, so these views work without a device.
 */
package ui.endicon;

import static org.junit.Assert.*;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import com.google.android.material.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasswordToggleDelegateTest {

    @Test
    public void endIconShowsAndHidesThePassword() {
        // Material widgets need a Material Components theme in their context; TextInputLayout
        // checks its theme and throws when handed a plain application context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light);
        TextInputLayout layout = new TextInputLayout(context);
        TextInputEditText edit = new TextInputEditText(layout.getContext());
        edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        PasswordToggleDelegate delegate = new PasswordToggleDelegate(layout);
        delegate.setUp();
        layout.addView(edit);
        assertTrue(delegate.isHidden());
        assertTrue(layout.isEndIconVisible());
        delegate.endIconView.performClick();
        assertFalse(delegate.isHidden());
        delegate.endIconView.performClick();
        assertTrue(delegate.isHidden());
    }
}
