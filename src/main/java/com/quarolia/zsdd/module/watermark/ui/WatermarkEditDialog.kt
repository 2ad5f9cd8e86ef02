/*
 * Wraps a bottom sheet listing editable watermark items and reports two things back: each change
 * in the sheet's laid-out height, and on dismissal whether the user saved. The constructor builds
 * the views and wires close, dismiss and layout listeners. show installs the list adapter and the
 * save button. update and updateUri cast that adapter, so they need show to have run first.
 * dismissFlag starts false and only the save button sets it.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarolia.resources.BooleanConstants
import com.quarolia.resources.R
import com.mellalin.base.ui.FontTextView
import ui.binding.ListPageBinding
import watermark.text.PropertyType

class WatermarkEditDialog(
    context: Context,
    private val layoutCallback: ((height: Int) -> Unit)?
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Last height passed to layoutCallback; starting at 0 means the first layout with a nonzero
     * height gets reported.
     */
    private var layoutHeight = 0
    private val dialog = BottomSheetDialog(context, R.style.AppTheme_Window)
    private val binding: ListPageBinding

    init {
        // When DEFAULT_VALUE is false, FLAG_SECURE keeps the sheet out of screenshots and
        // screen recordings.
        if (BooleanConstants.DEFAULT_VALUE.not()) {
            dialog.window?.setFlags(FLAG_SECURE, FLAG_SECURE)
        }
        // Bind the sheet's views by ID; a missing view fails with its resource name.
        val view = dialog.layoutInflater.inflate(R.layout.d_w_e, null, false)
        val closeView = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_close)
            ?: throw missingViewError(view, R.id.btn_close)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.edit_list)
            ?: throw missingViewError(view, R.id.edit_list)
        val emptyText = ViewBindings.findChildViewById<FontTextView>(view, R.id.edit_save_btn)
            ?: throw missingViewError(view, R.id.edit_save_btn)
        // edit_title is only checked for presence; the binding does not keep it.
        ViewBindings.findChildViewById<FontTextView>(view, R.id.edit_title)
            ?: throw missingViewError(view, R.id.edit_title)
        // The inflated root is cast to ConstraintLayout, so the layout's root must be one.
        binding = ListPageBinding(view as ConstraintLayout, closeView, recyclerView, emptyText)

        binding.closeView.setOnClickListener {
            dialog.cancel()
        }
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(false)

        // Runs for both cancel and dismiss, passing whether the save button was used.
        dialog.setOnDismissListener {
            dismissCallback?.invoke(dismissFlag)
        }
        // Registers this instance so onGlobalLayout can report height changes of the sheet's root.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Nothing resets this, so once saved, later dismissals of the same instance also report true.
     */
    var dismissFlag = false;

    private fun missingViewError(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    fun show(
        list: List<EditItem>,
        openEditCallback: (type: PropertyType, text: List<String>, isShow: Boolean?) -> Unit,
        itemModifyCallback: (item: List<EditItem>) -> Unit,
        language: WatermarkLanguage,
        itemMoreCallback: ((item: EditItem) -> Unit)?
    ) {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The adapter gets an open-edit handler, a modify handler and a more handler. The
            // modify handler always reports the list passed to show, and the more handler does
            // nothing when itemMoreCallback is null.
            adapter = EditAdapter(language, list, {
                // BrandImage text passes through unchanged. For TIBETAN only the first two entries
                // are sent, and a missing entry becomes "". Other languages map every entry
                // through trim().
                openEditCallback.invoke(it.type, when (it.type) {
                    PropertyType.BrandImage -> it.text
                    else -> if (language == WatermarkLanguage.TIBETAN) {
                        // With text ["k v", "x：y"] this sends ["v", "y"]; an entry lacking its
                        // separator is sent whole.
                        val split = it.text.getOrNull(0)?.let { text -> text.substringAfter(" ") } ?: ""
                        val split2 = it.text.getOrNull(1)?.let { text -> text.substringAfter("：") } ?: ""
                        arrayOf(split, split2).toList()
                    } else {
                        it.text.map { text -> text.trim() }
                    }
                }, it.isModified)
            }, { itemModifyCallback(list) }, {
                itemMoreCallback?.invoke(it)
            })
        }
        // The save button (bound as emptyText) marks the sheet saved and closes it, so the
        // dismiss callback keeps the edit; the close view cancels.
        binding.emptyText.setOnClickListener {
            dismissFlag = true
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Casts the adapter, so calling this before show throws.
     */
    fun update(type: PropertyType, textList: List<String>, isShow: Boolean?) {
        (binding.recyclerView.adapter as EditAdapter).update(type, textList, isShow)
    }

    /**
     * Sets the same field the dismiss listener reads; a later call replaces the earlier callback,
     * and null stops reporting.
     */
    fun setOnDismissListener(dismissListener: ((dismissFlag: Boolean) -> Unit)?) {
        this.dismissCallback = dismissListener
    }

    var dismissCallback: ((Boolean) -> Unit)? = null

    fun updateUri(uri: Uri?, isShow: Boolean?) {
        (binding.recyclerView.adapter as EditAdapter).updateUri(uri, isShow)
    }

    /**
     * Reports only when the root height differs from the last reported one: going from 0 to 800
     * reports 800, and a second pass at 800 stays silent.
     */
    override fun onGlobalLayout() {
        binding.root.apply {
            if (layoutHeight == height) return
            layoutHeight = height
        }
        layoutCallback?.invoke(layoutHeight)
    }
}
