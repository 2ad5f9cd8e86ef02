/*
 * Holds a ConstraintLayout and six of its children. bind looks the children up by id and passes
 * them to the constructor, and getRoot returns the root.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final TextView tvPayType;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView description;
    @NonNull
    public final View ivTehuiFlag;

    /**
     * The parameter names differ from the fields they fill: title goes to tvValue, detail to
     * tvPayType, body to tvDesc, meta to description and link to ivTehuiFlag, matching the id
     * order that bind passes.
     */
    public ContentBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatTextView title,
            @NonNull final TextView detail,
            @NonNull final TextView body,
            @NonNull final TextView meta,
            @NonNull final View divider,
            @NonNull final TextView link
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.tvValue = title;
        this.tvPayType = detail;
        this.tvDesc = body;
        this.description = meta;
        this.ivTehuiFlag = link;
    }

    /** A team SKU item (layout content_sku_3). */
    @NonNull
    public static ContentBinding bind(@NonNull View root) {
        // The arguments are positional, so the ids must stay in the order tv_value, tv_pay_type,
        // tv_desc, description, divider, iv_tehui_flag. tv_value must resolve to an
        // AppCompatTextView to fit the first parameter.
        return new ContentBinding((ConstraintLayout) root,
                ActivityTeamPayBinding.find(root, com.quarolia.resources.R.id.tv_value),
                ActivityTeamPayBinding.find(root, com.quarolia.resources.R.id.tv_pay_type),
                ActivityTeamPayBinding.find(root, com.quarolia.resources.R.id.tv_desc),
                ActivityTeamPayBinding.find(root, com.quarolia.resources.R.id.description),
                ActivityTeamPayBinding.find(root, com.quarolia.resources.R.id.divider),
                ActivityTeamPayBinding.find(root, com.quarolia.resources.R.id.iv_tehui_flag));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
