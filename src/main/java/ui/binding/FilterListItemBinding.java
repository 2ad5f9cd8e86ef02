package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class FilterListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView imgThumbnail;

    @NonNull
    public final FrameLayout flImgContainer;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayoutCompat llVideoInfoContainer;

    @NonNull
    public final TextView tvVideoDateTaken;

    @NonNull
    public final TextView tvRight;

    /**
     * Two LinearLayoutCompat and three TextView parameters share types, so a call that swaps two
     * of them still compiles. Keep the order in step with the fields.
     */
    public FilterListItemBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ImageView imgThumbnail, @NonNull FrameLayout flImgContainer,
            @NonNull TextView tvTitle, @NonNull LinearLayoutCompat llVideoInfoContainer,
            @NonNull TextView tvVideoDateTaken, @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.imgThumbnail = imgThumbnail;
        this.flImgContainer = flImgContainer;
        this.tvTitle = tvTitle;
        this.llVideoInfoContainer = llVideoInfoContainer;
        this.tvVideoDateTaken = tvVideoDateTaken;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
