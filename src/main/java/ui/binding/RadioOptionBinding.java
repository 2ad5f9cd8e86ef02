/*
 * Holds a ConstraintLayout root with a View, a RadioButton and a FontTextView. bind looks up all
 * three children first and then checks them together. It throws one NullPointerException if any is
 * absent; otherwise it wraps them with the cast root.
 */
package ui.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

import com.mellalin.base.ui.FontTextView;

public final class RadioOptionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View optionDividerLine;

    @NonNull
    public final RadioButton optionCheckbox;

    @NonNull
    public final FontTextView optionCheckText;

    public RadioOptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull View optionDividerLine, @NonNull RadioButton optionCheckbox,
            @NonNull FontTextView optionCheckText) {
        this.rootView = rootView;
        this.optionDividerLine = optionDividerLine;
        this.optionCheckbox = optionCheckbox;
        this.optionCheckText = optionCheckText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioOptionBinding bind(@NonNull View rootView) {
        View line = ViewBindings.findChildViewById(rootView, R.id.option_divider_line);
        RadioButton checkbox = ViewBindings.findChildViewById(rootView, R.id.option_checkbox);
        FontTextView text = ViewBindings.findChildViewById(rootView, R.id.option_check_text);
        // The message does not name which of the three ids was absent. To find out, each id must
        // be looked up separately.
        if (line == null || checkbox == null || text == null) {
            throw new NullPointerException("Missing required view in radio_option");
        }
        // The lookups have already succeeded here. This cast can still fail with
        // ClassCastException if rootView is not a ConstraintLayout.
        return new RadioOptionBinding((ConstraintLayout) rootView, line, checkbox, text);
    }
}
