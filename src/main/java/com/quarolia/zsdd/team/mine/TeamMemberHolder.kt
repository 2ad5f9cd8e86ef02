/*
 * View holder for a team member row, holding an isOwner flag and the option listener that
 * TeamMemberRemoveAction calls. Its TeamMemberBinding is built lazily on first access from five
 * required children, looked up in a fixed order. The first lookup that returns null throws with
 * the name of the view that id last held.
 */
package com.quarolia.zsdd.team.mine

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.mellalin.base.ui.FontTextView
import databinding.TeamMemberBinding
import viewutil.ViewFinder

class TeamMemberHolder(
    val isOwner: Boolean,
    itemView: View,
    val optionListener: TeamOptionListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Lazy, so lookups happen once; a throwing build leaves no cached value and is retried on the
     * next access.
     */
    val binding: TeamMemberBinding by lazy {
        // Tracks the id of the view being looked up, for the error message
        var id = 2131362271
        val ivAvatar = ViewFinder.findChildView(2131362271, itemView) as ShapeableImageView?
        if (ivAvatar != null) {
            id = 2131362790
            val tvRemove = ViewFinder.findChildView(2131362790, itemView) as FontTextView?
            if (tvRemove != null) {
                id = 2131362799
                val tvName = ViewFinder.findChildView(2131362799, itemView) as FontTextView?
                if (tvName != null) {
                    id = 2131362800
                    val tvRole = ViewFinder.findChildView(2131362800, itemView) as FontTextView?
                    if (tvRole != null) {
                        id = 2131362801
                        val tvMemberCount = ViewFinder.findChildView(2131362801, itemView) as FontTextView?
                        if (tvMemberCount != null) {
                            // The layout root must be a ConstraintLayout
                            itemView as ConstraintLayout
                            // All five views were found; a root that is not a ConstraintLayout
                            // fails with ClassCastException before this binding is built.
                            return@lazy TeamMemberBinding(ivAvatar, tvRemove, tvName, tvRole, tvMemberCount)
                        }
                    }
                }
            }
        }
        // Example: ivAvatar, tvRemove and tvName are found but tvRole is null, so id is 2131362800
        // and that view's name is reported.
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }
}
