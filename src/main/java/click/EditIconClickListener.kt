/*
 * Each tap builds a fresh team dialog holding a newly inflated text field. The field, the row
 * holder and the dialog itself all go to the confirm listener.
 */
package click

import android.view.LayoutInflater
import android.view.View
import com.quarolia.resources.R
import com.quarolia.zsdd.team.TeamCommonDialog
import com.quarolia.zsdd.team.mine.EditConfirmClickListener
import com.quarolia.zsdd.team.mine.OptionViewHolder
import ui.binding.EditTextBinding

/**
 * The team name row's edit icon: asks for the new team name; EditConfirmClickListener hands it on.
 */
class EditIconClickListener(private val type: Int, private val holder: OptionViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        val dialog = TeamCommonDialog(v.context)
        val editBinding = EditTextBinding.inflate(LayoutInflater.from(v.context))
        // The content and confirm listener are set before show, so the dialog opens complete.
        dialog.setContent(editBinding.root)
        dialog.setDialogTitle(v.context.getString(R.string.fc_team_rename_team))
        dialog.setOnConfirmListener(EditConfirmClickListener(editBinding, v.context, holder, dialog))
        dialog.show()
    }
}
