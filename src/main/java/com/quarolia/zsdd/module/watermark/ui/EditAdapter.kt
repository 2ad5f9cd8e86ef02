/*
 * Binds a fixed list of EditItem rows to edit_item views in a RecyclerView, one row per item.
 * update and updateUri change an item's fields in place, mark it modified, rebind its row and then
 * call itemModifyCallback. update also calls itemMoreCallback for ScreenWater and Map items.
 * onBindViewHolder sets the direction for the language, hides the controls on the More row and
 * builds a one- or two-line label through the holder's resolveLabel. Row clicks reach
 * openEditCallback only when arrowShow is set, and switch clicks go to a SwitchClickListener that
 * is given the same callbacks.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.quarolia.resources.R
import com.quarolia.zsdd.module.shot.SwitchClickListener
import com.mellalin.base.ui.FontTextView
import com.mellalin.base.utils.DeviceUtils
import ui.binding.EditItemBinding
import watermark.text.PropertyType
import watermark.text.WatermarkText

/**
 * items is stored as passed in. update and updateUri change its elements, and indexOf on this same
 * list gives the adapter position that is rebound.
 */
class EditAdapter(
    private val language: WatermarkLanguage,
    private val items: List<EditItem>,
    private val openEditCallback: (item: EditItem) -> Unit,
    private val itemModifyCallback: () -> Unit,
    private val itemMoreCallback: (item: EditItem) -> Unit
) : RecyclerView.Adapter<EditViewHolder>() {

    /**
     * Works on the first item of the given type. The text is copied into a new mutable list, and a
     * null isShow leaves the current value as it is. All fields are set before the row is rebound
     * and the callbacks run.
     */
    fun update(type: PropertyType, text: List<String>, isShow: Boolean?) {
        val item = items.find { it.type == type }
        item?.text = text.toMutableList()
        item?.isModified = true
        if (isShow != null) {
            item?.isShow = isShow
        }
        val index = if (item == null) -1 else items.indexOf(item)
        notifyItemChanged(index)
        // ScreenWater and Map items also get itemMoreCallback, before the general modify callback
        // runs.
        if (item != null && (item.type == PropertyType.ScreenWater || item.type == PropertyType.Map)) {
            itemMoreCallback(item)
        }
        itemModifyCallback()
    }

    /**
     * Follows the same steps as update, but for the BrandImage item. It stores an image Uri in
     * place of text and fires no item-specific callback.
     */
    fun updateUri(uri: Uri?, isShow: Boolean?) {
        val item = items.find { it.type == PropertyType.BrandImage }
        item?.uri = uri
        item?.isModified = true
        if (isShow != null) {
            item?.isShow = isShow
        }
        val index = if (item == null) -1 else items.indexOf(item)
        notifyItemChanged(index)
        itemModifyCallback()
    }

    override fun onBindViewHolder(holder: EditViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        val textDirection: Int
        val rotation: Float
        val layoutDirection: Int
        // Only Uyghur turns rows right-to-left and rotates the arrow 180 degrees so it points the
        // other way. The More row stays left-to-right in every language.
        if (language != WatermarkLanguage.UYGHUR || item.type == PropertyType.More) {
            textDirection = TextView.TEXT_DIRECTION_LTR
            rotation = 0f
            layoutDirection = View.LAYOUT_DIRECTION_LTR
        } else {
            textDirection = TextView.TEXT_DIRECTION_RTL
            rotation = 180f
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        binding.rootLayout.layoutDirection = layoutDirection
        binding.labelText.textDirection = textDirection
        binding.arrowImage.rotation = rotation

        // The More row shows only moreText. No switch listener is set and any row click listener is cleared.
        if (item.type == PropertyType.More) {
            holder.itemView.setOnClickListener(null)
            binding.labelText.visibility = View.GONE
            binding.showButton.visibility = View.GONE
            binding.arrowImage.visibility = View.GONE
            binding.moreText.visibility = View.VISIBLE
        } else {
            val itemText = ArrayList<String>()
            // A recycled row may have been the More row: show its views again.
            binding.labelText.visibility = View.VISIBLE
            binding.showButton.visibility = View.VISIBLE
            binding.moreText.visibility = View.GONE

            binding.showButton.isChecked = item.isShow
            binding.showButton.setOnClickListener(SwitchClickListener(item, holder, itemModifyCallback, { itemMoreCallback(it as EditItem) }, 1))

            // item.text must hold at least one entry, because last() throws on an empty list. The
            // last entry is resolved with index 0, and for Chinese it is the only label.
            val enLabel = holder.resolveLabel(
                item.text.last(),
                0,
                item.type == PropertyType.Title
            )
            itemText.add(enLabel)

            // For other languages the first entry is resolved with the language ordinal and placed
            // first, so itemText becomes [ordinal label, index-0 label]. Example: Uyghur with text
            // ["a","b"] gives a two-line label of resolve("a") over resolve("b"). With a one-entry
            // text, only the ordinal label is shown.
            if (language != WatermarkLanguage.CHINESE) {
                val locLabel = holder.resolveLabel(
                    item.text[0],
                    language.ordinal,
                    item.type == PropertyType.Title
                )
                itemText.clear()
                itemText.add(locLabel)
                itemText.add(enLabel)
            }

            // Labels take two lines only when the item has more than one text entry and two labels
            // were resolved. The first line is itemText[0] and the second is itemText.last().
            val textRes: CharSequence = if (item.text.size > 1 && itemText.size > 1) {
                val context = holder.binding.rootLayout.context
                // Uyghur sets RTL on the label again, and Tibetan adds a 5dp bottom margin through
                // the label's ConstraintLayout params.
                if (language == WatermarkLanguage.UYGHUR) {
                    holder.binding.labelText.textDirection = TextView.TEXT_DIRECTION_RTL
                } else if (language == WatermarkLanguage.TIBETAN) {
                    (holder.binding.labelText.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = DeviceUtils.dp2px(context, 5.0f)
                }
                WatermarkText.buildTwoLineSpan(context, itemText[0], itemText.last(), R.dimen.Small)
            } else {
                itemText[0]
            }

            binding.labelText.text = textRes
            // INVISIBLE, unlike GONE, keeps the arrow's space in the layout.
            binding.arrowImage.visibility = if (item.arrowShow) View.VISIBLE else View.INVISIBLE

            // The listener is set on every non-More row, but it opens the editor only when
            // arrowShow is true.
            holder.itemView.setOnClickListener { if (item.arrowShow) openEditCallback(item) }
        }

        // The divider shows on every row except More.
        val divider = holder.itemView.findViewById<View>(R.id.divider)
        if (item.type != PropertyType.More) {
            divider.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
        }
    }

    /**
     * missingId always holds the id of the lookup about to run, so the NullPointerException names
     * the first view that is absent. The inflated root must be a ConstraintLayout for the binding
     * cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.edit_item, parent, false)
        // 逐个查找子视图，缺失时报出对应的资源名
        var missingId = R.id.item_arrow
        val arrowImage = ViewBindings.findChildViewById<ImageView>(view, R.id.item_arrow)
        if (arrowImage != null) {
            missingId = R.id.item_switch
            val showButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.item_switch)
            if (showButton != null) {
                missingId = R.id.item_text
                val labelText = ViewBindings.findChildViewById<FontTextView>(view, R.id.item_text)
                if (labelText != null) {
                    missingId = R.id.more
                    val moreText = ViewBindings.findChildViewById<TextView>(view, R.id.more)
                    if (moreText != null) {
                        missingId = R.id.divider
                        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                        if (divider != null) {
                            val binding = EditItemBinding(view as ConstraintLayout, arrowImage, showButton, labelText, moreText, divider)
                            return EditViewHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
