/*
 * Turns a TextInputLayout end icon into a password visibility toggle. setUp installs the eye icon
 * and its description, a click handler that swaps the EditText between plain and
 * PasswordTransformationMethod text, and two layout listeners. isHidden is the single source of
 * truth, and the icon's checked state is kept equal to its negation whenever text changes or an
 * EditText attaches.
 */
package ui.endicon;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordToggleDelegate extends EndIconDelegate {

  public PasswordToggleDelegate(@NonNull TextInputLayout textInputLayout) {
    super(textInputLayout);
  }

  public final TextWatcher textWatcher =
      new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          // Runs before every edit, keeping the icon checked while text is visible and unchecked
          // while it is masked.
          endIconView.setChecked(!isHidden());
        }

        @Override
        public void afterTextChanged(Editable s) {}
      };

  public final TextInputLayout.OnEditTextAttachedListener layoutListener =
      new TextInputLayout.OnEditTextAttachedListener() {
        @Override
        public void onEditTextAttached(@NonNull TextInputLayout textInputLayout) {
          EditText editText = textInputLayout.getEditText();
          textInputLayout.setEndIconVisible(true);
          endIconView.setChecked(!isHidden());
          // Removing before adding keeps exactly one watcher registered if the same EditText is
          // attached again.
          editText.removeTextChangedListener(textWatcher);
          editText.addTextChangedListener(textWatcher);
        }
      };

  public final TextInputLayout.OnEndIconChangedListener transformationListener =
      new TextInputLayout.OnEndIconChangedListener() {

        @Override
        public void onEndIconChanged(@NonNull TextInputLayout input, int previousTransformationMode) {
          EditText editText = input.getEditText();
          // Reapplies masking only when an EditText exists and the previous mode value was 1;
          // other mode changes leave the transformation untouched.
          if (editText != null && previousTransformationMode == 1) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
          }
        }
      };

  @Override
  public void setUp() {
    textInputLayout.setEndIconDrawable(AppCompatResources.getDrawable(context, R.drawable.design_password_eye));
    textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(R.string.password_toggle_content_description));

    textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            EditText editText = textInputLayout.getEditText();
            if (editText == null) {
              return;
            }

            // Store the current cursor position
            final int selection = editText.getSelectionEnd();

            // Hidden text is shown by clearing the transformation, and visible text is masked, so
            // each click flips isHidden.
            if (isHidden()) {
              editText.setTransformationMethod(null);
            } else {
              editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // And restore the cursor position
            if (selection >= 0) {
              editText.setSelection(selection);
            }
          }
        });

    textInputLayout.addOnEditTextAttachedListener(layoutListener);
    textInputLayout.addOnEndIconChangedListener(transformationListener);
  }

  public final boolean isHidden() {
    EditText editText = textInputLayout.getEditText();
    return editText != null && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
  }
}
