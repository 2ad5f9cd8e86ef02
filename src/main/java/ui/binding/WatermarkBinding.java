/*
 * Binds layout a_w_s: a ConstraintLayout root holding an ImageView, three FontTextViews, a plain
 * View and a WatermarkSuitView. Both inflate overloads end in bind. bind fetches every child
 * through BindingViews.find and passes the results straight to the constructor in argument order.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarolia.resources.R;
import com.quarolia.zsdd.module.watermark.ui.WatermarkSuitView;
import com.mellalin.base.ui.FontTextView;

public final class WatermarkBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FontTextView actionText;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final FontTextView detailText;

    @NonNull
    public final View divider;

    @NonNull
    public final WatermarkSuitView wmSuit;

    /**
     * actionText to detailText share the FontTextView type, so their order is not checked by the
     * compiler. Nulls are stored as given.
     */
    public WatermarkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull FontTextView actionText, @NonNull FontTextView titleText,
            @NonNull FontTextView detailText, @NonNull View divider,
            @NonNull WatermarkSuitView wmSuit) {
        this.rootView = rootView;
        this.image = image;
        this.actionText = actionText;
        this.titleText = titleText;
        this.detailText = detailText;
        this.divider = divider;
        this.wmSuit = wmSuit;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static WatermarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WatermarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the inflated root for bind to cast. attachToParent true
        // then relies on a non-null parent for addView.
        View root = inflater.inflate(R.layout.a_w_s, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatermarkBinding bind(@NonNull View root) {
        // Field names and id names differ: image comes from iv_back, actionText from
        // btn_watermark, titleText from btn_save, and detailText from btn_share. The three btn_
        // ids feed parameters of the same type, so reordering them compiles but relabels fields.
        // root must be a ConstraintLayout for the cast.
        return new WatermarkBinding((ConstraintLayout) root, BindingViews.find(root, R.id.iv_back),
                BindingViews.find(root, R.id.btn_watermark), BindingViews.find(root, R.id.btn_save),
                BindingViews.find(root, R.id.btn_share), BindingViews.find(root, R.id.divider),
                BindingViews.find(root, R.id.wmSuit));
    }
}
