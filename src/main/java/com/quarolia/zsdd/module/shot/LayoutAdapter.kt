/*
 * Builds a RecyclerView settings list from LayoutItem entries, giving each of four item kinds its
 * own view type, layout and holder. getItemViewType picks the type from the item's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back and
 * binds it with the matching callback. The header holds a picture-count field that is clamped on
 * bind and reports values to onPictureCountEditListener. The two grid holders each fill a nested
 * RecyclerView with a fixed list of choices and report taps through their own callbacks.
 */
package com.quarolia.zsdd.module.shot

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.quarolia.resources.R
import com.quarolia.zsdd.utils.ColumnRowType
import com.quarolia.zsdd.utils.HeadType
import com.mellalin.base.ui.FontTextView
import ui.binding.InputBarBinding

// 适配器类
class LayoutAdapter(
    val list: List<LayoutItem>,
    private val onPictureCountEditListener: ((Int) -> Unit)?,
    private val onColumnRowTypeSelected: ((ColumnRowType) -> Unit)?,
    private val onHeadTypeSelected: ((HeadType) -> Unit)?

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Any LayoutItem subtype outside the four handled ones maps to -1, which onCreateViewHolder
     * rejects with an exception, so the four VIEW_TYPE constants must stay distinct from each
     * other and from -1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is LayoutItem.Header -> HeaderViewHolder.VIEW_TYPE_HEADER
            is LayoutItem.LayoutType -> LayoutTypeViewHolder.VIEW_TYPE_COLUMN_ROW
            is LayoutItem.Template -> TemplateViewHolder.VIEW_TYPE_TEMPLATE
            is LayoutItem.Title -> TitleViewHolder.VIEW_TYPE_TITLE
            else -> -1
        }
    }

    /**
     * Each cast relies on getItemViewType having chosen the holder for the same item class at this
     * position; Title items have no bind method and only take their text from item.name.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = list[position]) {
            is LayoutItem.Header -> (holder as HeaderViewHolder).bind(item) { onPictureCountEditListener?.invoke(it) }
            is LayoutItem.LayoutType -> (holder as LayoutTypeViewHolder).bind(item) { onColumnRowTypeSelected?.invoke(it) }
            is LayoutItem.Template -> (holder as TemplateViewHolder).bind(item) { onHeadTypeSelected?.invoke(it) }
            is LayoutItem.Title -> {
                (holder as TitleViewHolder).titleView.text = item.name
            }
            else -> throw IllegalArgumentException("Invalid item type")
        }
    }

    /**
     * The column-row and template holders inflate the same item_layout_config_type layout and
     * differ only in how they fill its nested typeRv list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HeaderViewHolder.VIEW_TYPE_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.item_layout_config_header, parent, false))
            LayoutTypeViewHolder.VIEW_TYPE_COLUMN_ROW -> LayoutTypeViewHolder(inflater.inflate(R.layout.item_layout_config_type, parent, false))
            TemplateViewHolder.VIEW_TYPE_TEMPLATE -> TemplateViewHolder(inflater.inflate(R.layout.item_layout_config_type, parent, false))
            TitleViewHolder.VIEW_TYPE_TITLE -> TitleViewHolder(inflater.inflate(R.layout.item_layout_config_title, parent, false))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Holds the picture-count input bar; its binding is resolved once when the holder is created
     * and reused on every bind.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Looks up every child view of the header layout and fails with the id of the first missing one
        val binding: InputBarBinding = run {
            var id = R.id.input
            val input = ViewBindings.findChildViewById<EditText>(itemView, id)
            if (input != null) {
                id = R.id.container
                val container = ViewBindings.findChildViewById<ConstraintLayout>(itemView, id)
                if (container != null) {
                    id = R.id.hint
                    val hint = ViewBindings.findChildViewById<TextView>(itemView, id)
                    if (hint != null) {
                        id = R.id.fullHint
                        val fullHint = ViewBindings.findChildViewById<FontTextView>(itemView, id)
                        if (fullHint != null) {
                            id = R.id.backButton
                            val backButton = ViewBindings.findChildViewById<ImageButton>(itemView, id)
                            if (backButton != null) {
                                id = R.id.sendButton
                                val sendButton = ViewBindings.findChildViewById<ImageButton>(itemView, id)
                                if (sendButton != null) {
                                    // The root view is cast to ConstraintLayout here, so the
                                    // header layout's root must be that class or creating the
                                    // holder throws ClassCastException.
                                    return@run InputBarBinding(
                                        itemView as ConstraintLayout, input, container, hint, fullHint,
                                        backButton, sendButton
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = itemView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        /**
         * Watcher currently attached to the input, kept so that a rebind can detach it before
         * attaching one for the new item.
         */
        private var textWatcher: HeaderTextWatcher? = null

        /**
         * Clamps the stored count into the MIN_PICTURE_COUNT..MAX_PICTURE_COUNT range from
         * LayoutConfigActivity, writing a clamped value back to the item and field with a toast,
         * then reports item.editValue to the listener even when nothing changed. For example, a
         * stored value of MAX_PICTURE_COUNT + 1 leaves the item, the field and the hint all at
         * MAX_PICTURE_COUNT.
         */
        fun bind(item: LayoutItem.Header, onPictureCountEditListener: ((Int) -> Unit)?) {
            var editValue = item.editValue
            if (editValue > LayoutConfigActivity.MAX_PICTURE_COUNT) {
                editValue = LayoutConfigActivity.MAX_PICTURE_COUNT
                Toast.makeText(itemView.context, itemView.context.getString(R.string.picture_count_over_max, LayoutConfigActivity.MAX_PICTURE_COUNT.toString()), Toast.LENGTH_SHORT).show()
                item.editValue = LayoutConfigActivity.MAX_PICTURE_COUNT
                binding.input.setText(editValue.toString())
                binding.hint.text = itemView.context.getString(R.string.picture_count_hint, LayoutConfigActivity.MAX_PICTURE_COUNT.toString())
            } else if (editValue < LayoutConfigActivity.MIN_PICTURE_COUNT) {
                editValue = LayoutConfigActivity.MIN_PICTURE_COUNT
                Toast.makeText(itemView.context, itemView.context.getString(R.string.picture_count_under_min, LayoutConfigActivity.MIN_PICTURE_COUNT.toString()), Toast.LENGTH_SHORT).show()
                item.editValue = LayoutConfigActivity.MIN_PICTURE_COUNT
                binding.input.setText(editValue.toString())
                binding.hint.text = itemView.context.getString(R.string.picture_count_hint, LayoutConfigActivity.MIN_PICTURE_COUNT.toString())
            } else {
                // In range, only the field and hint are refreshed and item.editValue is left as
                // stored.
                binding.input.setText(editValue.toString())
                binding.hint.text = itemView.context.getString(R.string.picture_count_hint, editValue.toString())
            }
            onPictureCountEditListener?.invoke(item.editValue)
            // Here it is item.enabled; onKeyboardShow sets focus and cursor on its own, so a
            // disabled item still gets a visible cursor at the end of the text when onKeyboardShow
            // is set.
            item.enabled.also {
                if (!item.onKeyboardShow) {
                    binding.input.clearFocus()
                    binding.input.isCursorVisible = false
                } else {
                    // Puts the cursor after the last character so further typing appends to the
                    // shown number.
                    binding.input.setSelection(binding.input.text.length)
                    binding.input.isCursorVisible = true
                }
                binding.container.isEnabled = it
                binding.hint.isEnabled = it
                binding.backButton.isEnabled = it
                binding.sendButton.isEnabled = it
                // fullHint is shown only while the item is disabled, in place of the active
                // controls.
                binding.fullHint.visibility = if (it) View.GONE else View.VISIBLE
                binding.input.isEnabled = it
            }
            val inputMethodManager = itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The buttons count from the field's current value and show the 最少/最多 message at
            // the limits.
            binding.backButton.setOnClickListener(DecrementClickListener(this, inputMethodManager, item, onPictureCountEditListener))
            // The untyped value passed back is cast to Int before it reaches
            // onPictureCountEditListener, so a non-Int value would throw ClassCastException.
            binding.sendButton.setOnClickListener(SwitchClickListener(this, inputMethodManager, item, { onPictureCountEditListener?.invoke(it as Int) }, 0))
            // The old watcher is removed before the new one is added, so after a rebind typing
            // updates only the newly bound item and the field never carries two watchers from this
            // holder.
            textWatcher?.let { binding.input.removeTextChangedListener(it) }
            textWatcher = HeaderTextWatcher(item, onPictureCountEditListener).also { binding.input.addTextChangedListener(it) }

        }

        companion object {
            const val VIEW_TYPE_HEADER = 0
        }
    }

    class LayoutTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val typeRecyclerView: RecyclerView = itemView.findViewById(R.id.typeRv)

        /**
         * Each bind replaces the layout manager and adapter with new ones built from this fixed
         * four-entry list, with item.selectedType as the current choice; with four spans the four
         * choices fill a single row.
         */
        fun bind(item: LayoutItem.LayoutType, onItemClickListener: ((ColumnRowType) -> Unit)?) {
            val gridLayoutManager = GridLayoutManager(itemView.context, 4, GridLayoutManager.VERTICAL, false)
            typeRecyclerView.layoutManager = gridLayoutManager
            // Without an item animator, changes in the nested list are redrawn without change
            // animations.
            typeRecyclerView.itemAnimator = null
            val typeList = arrayListOf<ColumnRowType>().apply {
                add(ColumnRowType.SINGLE)
                add(ColumnRowType.DOUBLE)
                add(ColumnRowType.TRIPLE)
                add(ColumnRowType.Quadruple)
            }
            typeRecyclerView.adapter = LayoutTypeAdapter(typeList, item.selectedType, onItemClickListener)
        }

        companion object {
            const val VIEW_TYPE_COLUMN_ROW = 1
        }
    }

    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val typeRecyclerView: RecyclerView = itemView.findViewById(R.id.typeRv)

        /**
         * Follows the column-row holder but with three spans, so the nine head types lay out as
         * three rows of three in the order they are added.
         */
        fun bind(item: LayoutItem.Template, onItemClickListener: ((HeadType) -> Unit)?) {
            val gridLayoutManager = GridLayoutManager(itemView.context, 3, GridLayoutManager.VERTICAL, false)
            typeRecyclerView.layoutManager = gridLayoutManager
            typeRecyclerView.itemAnimator = null
            val typeList = arrayListOf<HeadType>().apply {
                add(HeadType.NONE)
                add(HeadType.ATTENDANCE)
                add(HeadType.ENGINEERING)
                add(HeadType.DUTY_PATROL)
                add(HeadType.MEETING)
                add(HeadType.LIVE)
                add(HeadType.INNER_EXAM)
                add(HeadType.CUSTOMER_VISIT)
                add(HeadType.WORK_REPORT)
            }
            // item.selectedType is handed to the nested adapter as the current choice, and each
            // tapped head type is forwarded to the optional callback.
            typeRecyclerView.adapter = LayoutHeadAdapter(typeList, item.selectedType ) { headType->
                onItemClickListener?.invoke(headType)
            }
        }

        companion object {
            const val VIEW_TYPE_TEMPLATE = 2
        }
    }

    /**
     * Has no bind method; onBindViewHolder sets titleView directly.
     */
    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.titleTv)

        companion object {
            const val VIEW_TYPE_TITLE = 3
        }
    }

}
