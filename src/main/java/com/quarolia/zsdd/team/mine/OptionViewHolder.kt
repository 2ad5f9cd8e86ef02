/*
 * Wraps one RecyclerView item view and builds its ItemHeaderBinding on demand from child views
 * found by id.
 */
package com.quarolia.zsdd.team.mine

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.widget.ImageView
import com.mellalin.base.ui.FontTextView
import com.quarolia.resources.R
import ui.binding.ItemHeaderBinding

class OptionViewHolder constructor(val selectable: Boolean, val view: View, val optionListener: TeamActions) : RecyclerView.ViewHolder(view) {
    companion object {
        const val VIEW_TYPE = 0
    }

    // Binds the item layout; every child view has to be present, else the missing id is reported
    val binding = lazy {
        // missingId always holds the id currently being looked up, so the exception below names
        // the first child view that was not found.
        var missingId = R.id.iv_edit
        val icon = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (icon != null) {
            missingId = R.id.tv_team_name
            val title = ViewBindings.findChildViewById<FontTextView>(view, missingId)
            if (title != null) {
                missingId = R.id.tv_team_name_title
                if (ViewBindings.findChildViewById<FontTextView>(view, missingId) != null) {
                    // The cast throws ClassCastException if the item's root view is not a
                    // ConstraintLayout.
                    return@lazy ItemHeaderBinding(view as ConstraintLayout, icon, title)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
