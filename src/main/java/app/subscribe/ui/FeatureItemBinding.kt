package app.subscribe.ui

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/** The views of `layout_vip_expire_feature_item`. */
class FeatureItemBinding(
    val root: FrameLayout,
    val contentBox: LinearLayout,
    val image: AppCompatImageView,
    val text: AppCompatTextView
)
