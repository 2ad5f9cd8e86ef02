/*
 * Card-based title bar that inflates a fixed layout and exposes setters for its status-bar spacer,
 * back button, title, and right-hand button area. The binding is created lazily, but the init
 * block reads it at once, so inflation and the check for required children happen during
 * construction. Background colour comes from the toolbar_bg attribute, or white. Back clicks go to
 * backClickListener when one is set, otherwise to the host activity's onBackPressed. Every setter
 * only changes the bound child views and relies on the binding already being present.
 */
package com.mellalin.base.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.mellalin.base.R
import com.mellalin.base.utils.StatusBarUtils
import databinding.ToolBarBinding

class AppToolBar(@JvmField val context: Context, attrs: AttributeSet) : CardView(context, attrs, DEFAULT_STYLE) {
    // Inflates the layout and binds its required child views.
    private val viewBinding: ToolBarBinding by lazy {
        // Inflating with this as root attaches the layout's children to the card. Each required
        // child is then looked up in a fixed order, and id always holds the one being checked. If
        // title_bar_back is missing, for example, id is still title_bar_back when the lookups
        // stop. The title_bar frame must exist but is not stored in the binding.
        LayoutInflater.from(context).inflate(R.layout.app_toolbar_layout, this)
        var id = R.id.space_statusbar
        val spaceStatusbar = ViewBindings.findChildViewById<View>(this, id)
        if (spaceStatusbar != null) {
            id = R.id.title_bar
            if (ViewBindings.findChildViewById<FrameLayout>(this, id) != null) {
                id = R.id.title_bar_back
                val titleBarBack = ViewBindings.findChildViewById<ImageView>(this, id)
                if (titleBarBack != null) {
                    id = R.id.title_bar_btn
                    val titleBarBtn = ViewBindings.findChildViewById<ImageView>(this, id)
                    if (titleBarBtn != null) {
                        id = R.id.title_bar_title
                        val titleBarTitle = ViewBindings.findChildViewById<FontTextView>(this, id)
                        if (titleBarTitle != null) {
                            id = R.id.title_right_btn_container
                            val titleRightBtnContainer = ViewBindings.findChildViewById<FrameLayout>(this, id)
                            if (titleRightBtnContainer != null) {
                                return@lazy ToolBarBinding(
                                    this,
                                    spaceStatusbar,
                                    titleBarBack,
                                    titleBarBtn,
                                    titleBarTitle,
                                    titleRightBtnContainer
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the first missing child.
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @JvmField
    var backClickListener: ((View) -> Unit)? = null

    @JvmField
    var backgroundColor: Int = Color.WHITE

    init {
        if (attrs != null) {
            // A default style attribute of 0 means no theme attribute supplies defaults. The typed
            // array is recycled as soon as the colour has been read.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppToolBar, DEFAULT_STYLE, 0)
            backgroundColor = typedArray.getColor(R.styleable.AppToolBar_toolbar_bg, backgroundColor)
            typedArray.recycle()
        }
        setCardBackgroundColor(backgroundColor)

        // The listener reads backClickListener on each click, so a listener set after construction
        // still takes effect. If no listener is set and the context is not an Activity, the click
        // does nothing.
        viewBinding.titleBarBack.setOnClickListener {
            if (backClickListener != null) {
                backClickListener?.invoke(it)
            } else {
                (context as? Activity)?.onBackPressed()
            }
        }
    }


    fun updateStatusBarHeight() {
        // This changes the spacer's existing layout params in place, so the spacer takes the
        // status bar's height.
        viewBinding.spaceStatusbar.layoutParams.height =
            StatusBarUtils.getStatusBarHeight(context)
    }

    fun addRightButton(view: View, width: Int, height: Int, titleMarginHorizontal: Int) {
        // Each call adds another child to the container and sets the same margin on both sides of
        // the title. The cast assumes the title sits inside a FrameLayout; any other parent would
        // throw ClassCastException.
        viewBinding.titleRightBtnContainer.visibility = View.VISIBLE

        val layoutParams = FrameLayout.LayoutParams(width, height)
        viewBinding.titleRightBtnContainer.addView(view, layoutParams)
        (viewBinding.titleBarTitle.layoutParams as FrameLayout.LayoutParams).apply {
            leftMargin = titleMarginHorizontal
            rightMargin = titleMarginHorizontal
        }
    }

    fun setRightButtonListener(clickListener: View.OnClickListener?) {
        // Sets one listener on both the image button and the container, so a click on either one
        // triggers it; passing null clears both.
        viewBinding.titleBarBtn.setOnClickListener(clickListener)
        viewBinding.titleRightBtnContainer.setOnClickListener(clickListener)
    }

    /**
     * 设置标题
     *
     * @param titleRes
     */
    fun setTitle(@StringRes titleRes: Int) {
        viewBinding.titleBarTitle.setText(titleRes)
    }

    /**
     * 设置标题字体
     *
     * @param typeface
     */
    fun setTitleTypeFace(typeface: Typeface) {
        viewBinding.titleBarTitle.setTypeface(typeface)
    }

    /**
     * 设置标题
     *
     * @param title
     */
    fun setTitle(title: String?) {
        // A null title is shown as empty text.
        viewBinding.titleBarTitle.text = title ?: ""
    }

    /**
     * 设置返回按钮图标
     *
     * @param res
     */
    fun setBackBtnImage(res: Int) {
        viewBinding.titleBarBack.setImageResource(res)
    }

    /**
     * 设置返回按钮是否隐藏
     *
     * @param visible
     */
    fun setBackBtnVisible(visible: Boolean) {
        // GONE removes the button from layout, not just from view.
        viewBinding.titleBarBack.visibility = if (visible) VISIBLE else GONE
    }

    fun setBackListener(backClickListener: ((View) -> Unit)?) {
        // Passing null brings back the default, which calls the activity's onBackPressed.
        this.backClickListener = backClickListener
    }

    /**
     * 设置是否可以点击
     *
     * @param enabled
     */
    fun setRightButtonEnabled(enabled: Boolean) {
        viewBinding.titleBarBtn.isEnabled = enabled
    }

    /**
     * 设置右边按钮图标
     */
    fun setRightButtonImage(res: Int) {
        viewBinding.titleBarBtn.setImageResource(res)
    }

    /**
     * 设置右边按钮是否隐藏
     *
     * @param visible
     */
    fun setRightButtonVisible(visible: Boolean) {
        viewBinding.titleBarBtn.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 设置状态栏颜色
     *
     * @param color
     */
    fun setStatusBarColor(color: Int) {
        viewBinding.spaceStatusbar.setBackgroundColor(color)
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    fun setTitleColor(color: Int) {
        viewBinding.titleBarTitle.setTextColor(color)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

}
