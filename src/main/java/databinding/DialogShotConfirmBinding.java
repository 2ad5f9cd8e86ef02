/*
 * Inflates dialog_shot_confirm and holds its title, content, cancel and confirm text views for the
 * confirmation dialog to fill in and wire up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

/**
 * Binding of layout dialog_shot_confirm: the undo / abandon confirmation of the puzzle shots.
 */
public final class DialogShotConfirmBinding implements ViewBinding {
    /**
     * The inflated layout's top view, which getRoot returns.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    /**
     * The fields are final, so each binding keeps the same four views for its whole life.
     */
    public DialogShotConfirmBinding(@NonNull View rootView, @NonNull TextView title,
            @NonNull TextView content, @NonNull TextView cancel, @NonNull TextView confirm) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with no parent, so the caller attaches the root itself.
     */
    @NonNull
    public static DialogShotConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_shot_confirm, null, false);
        // Each child is found under the root by id with ViewBindings.findChildViewById, in the
        // order title, content, cancel and confirm.
        return new DialogShotConfirmBinding(root, ViewBindings.findChildViewById(root, R.id.title),
                ViewBindings.findChildViewById(root, R.id.content),
                ViewBindings.findChildViewById(root, R.id.cancel),
                ViewBindings.findChildViewById(root, R.id.confirm));
    }
}
