package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarolia.zsdd.module.watermark.ui.WatermarkSuitView;
import com.mellalin.base.ui.FontTextView;

/**
 * Root ConstraintLayout holding an image, three FontTextViews, a divider View and a
 * WatermarkSuitView.
 */
public final class WatermarkBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FontTextView textView1;

    @NonNull
    public final FontTextView textView2;

    @NonNull
    public final FontTextView textView3;

    @NonNull
    public final View divider;

    @NonNull
    public final WatermarkSuitView watermarkView;

    /**
     * textView1 to textView3 share the FontTextView type, so their order is not checked by the
     * compiler. Nulls are stored as given.
     */
    public WatermarkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull FontTextView textView1, @NonNull FontTextView textView2,
            @NonNull FontTextView textView3, @NonNull View divider,
            @NonNull WatermarkSuitView watermarkView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.divider = divider;
        this.watermarkView = watermarkView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
