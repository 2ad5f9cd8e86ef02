/*
 * View holder for the team name row, holding an isOwner flag, the option listener and a lazily
 * built TeamNameBinding. On first access three children are looked up in order, with id advanced
 * before each lookup so a miss reports that view. All three must exist, yet only two go into the
 * binding.
 */
package com.quarolia.zsdd.team.mine

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mellalin.base.ui.FontTextView
import databinding.TeamNameBinding
import viewutil.ViewFinder

class TeamNameHolder(
    val isOwner: Boolean,
    itemView: View,
    val optionListener: TeamOptionListener
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val TYPE = 0
    }

    val binding: TeamNameBinding by lazy {
        // Tracks the id of the view being looked up, for the error message
        var id = 2131362264
        val ivEdit = ViewFinder.findChildView(2131362264, itemView) as ImageView?
        if (ivEdit != null) {
            id = 2131362820
            val tvTeamName = ViewFinder.findChildView(2131362820, itemView) as FontTextView?
            if (tvTeamName != null) {
                id = 2131362821
                // Checked only for presence: a missing view throws, but a found one is dropped,
                // since TeamNameBinding takes just ivEdit and tvTeamName.
                if (ViewFinder.findChildView(2131362821, itemView) as FontTextView? != null) {
                    // The layout root must be a ConstraintLayout
                    itemView as ConstraintLayout
                    return@lazy TeamNameBinding(ivEdit, tvTeamName)
                }
            }
        }
        // Example: ivEdit is found but tvTeamName is null, so id is 2131362820 and that view's
        // name is reported.
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }
}
