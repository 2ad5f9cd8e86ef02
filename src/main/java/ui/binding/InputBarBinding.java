package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

/**
 * Binding for an input bar with an EditText, a hint, a full hint, and back and send buttons. rootView
 * and container are separate ConstraintLayout references, and getRoot returns rootView.
 */
public final class InputBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText input;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView hint;

    @NonNull
    public final FontTextView fullHint;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton sendButton;

    public InputBarBinding(@NonNull ConstraintLayout rootView, @NonNull EditText input, @NonNull ConstraintLayout container, @NonNull TextView hint, @NonNull FontTextView fullHint, @NonNull ImageButton backButton, @NonNull ImageButton sendButton) {
        this.rootView = rootView;
        this.input = input;
        this.container = container;
        this.hint = hint;
        this.fullHint = fullHint;
        this.backButton = backButton;
        this.sendButton = sendButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
