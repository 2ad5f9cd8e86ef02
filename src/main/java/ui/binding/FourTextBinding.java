/*
 * Inflates the d_u_p layout and binds its four text children, and getRoot returns the inflated
 * ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FourTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull public final TextView zsUserAgreementTipTv;
    @NonNull public final TextView zsUserAgreementTv;
    @NonNull public final TextView zsAgreeTv;
    @NonNull public final TextView zsExitTv;

    /**
     * The arguments are positional: firstText fills zsUserAgreementTipTv, secondText fills
     * zsUserAgreementTv, thirdText fills zsAgreeTv and fourthText fills zsExitTv.
     */
    public FourTextBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final TextView firstText,
            @NonNull final TextView secondText,
            @NonNull final TextView thirdText,
            @NonNull final TextView fourthText
    ) {
        this.rootView = rootView;
        this.zsUserAgreementTipTv = firstText;
        this.zsUserAgreementTv = secondText;
        this.zsAgreeTv = thirdText;
        this.zsExitTv = fourthText;
    }

    /** The privacy dialog's content: title, message with the two links, agree, exit. */
    @NonNull
    public static FourTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes do not take effect until the
        // caller adds it to a container.
        View root = inflater.inflate(com.quarolia.resources.R.layout.d_u_p, null, false);
        // The findViewById results are passed in unchecked, so an id absent from the layout leaves
        // its field null instead of raising an error. The order title, message, confirm, cancel
        // fills the constructor's four slots.
        return new FourTextBinding((ConstraintLayout) root,
                root.findViewById(com.quarolia.resources.R.id.cac_privacy_title),
                root.findViewById(com.quarolia.resources.R.id.cac_privacy_message),
                root.findViewById(com.quarolia.resources.R.id.cac_privacy_confirm),
                root.findViewById(com.quarolia.resources.R.id.cac_privacy_cancel));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
