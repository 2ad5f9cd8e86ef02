/*
 * View holder for the team header row that keeps the option listener used by the dissolve and
 * logout dialog actions and builds its TeamHeaderBinding lazily. On first access each of six
 * required children is looked up in a fixed order and id is advanced before each lookup. The first
 * miss throws with that view's resource name, and the root must be a ConstraintLayout.
 */
package com.quarolia.zsdd.team.mine

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.mellalin.base.ui.FontTextView
import databinding.TeamHeaderBinding
import viewutil.ViewFinder

class TeamHeaderHolder(
    itemView: View,
    val optionListener: TeamOptionListener,
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val TYPE = 0
    }

    /**
     * Lazy, so the lookups run once and the binding is cached; if building throws, nothing is
     * stored and the next access runs the lookups again.
     */
    val binding: TeamHeaderBinding by lazy {
        // Tracks the id of the view being looked up, for the error message
        var id = 2131362264
        val ivEdit = ViewFinder.findChildView(2131362264, itemView) as ImageView?
        if (ivEdit != null) {
            id = 2131362268
            val ivAvatar = ViewFinder.findChildView(2131362268, itemView) as ShapeableImageView?
            if (ivAvatar != null) {
                id = 2131362782
                val tvValidity = ViewFinder.findChildView(2131362782, itemView) as FontTextView?
                if (tvValidity != null) {
                    id = 2131362788
                    val tvRole = ViewFinder.findChildView(2131362788, itemView) as FontTextView?
                    if (tvRole != null) {
                        id = 2131362795
                        val tvAction = ViewFinder.findChildView(2131362795, itemView) as FontTextView?
                        if (tvAction != null) {
                            id = 2131362828
                            val tvName = ViewFinder.findChildView(2131362828, itemView) as FontTextView?
                            if (tvName != null) {
                                // The layout root must be a ConstraintLayout
                                itemView as ConstraintLayout
                                // Only reached when all six lookups succeeded, so every argument
                                // is non-null; a root of another type throws ClassCastException
                                // here instead.
                                return@lazy TeamHeaderBinding(ivEdit, ivAvatar, tvValidity, tvRole, tvAction, tvName)
                            }
                        }
                    }
                }
            }
        }
        // Example: ivEdit and ivAvatar are found but tvValidity is null, so id is 2131362782 and
        // that view's name is reported.
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }
}
