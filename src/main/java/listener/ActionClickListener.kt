/*
 * Opens a team dialog with a text field for a new nickname when the header card's edit image is
 * clicked. The dialog, the field and the view holder all go to a RenameConfirmClickListener as the
 * confirm action.
 */
package listener

import android.view.LayoutInflater
import android.view.View
import com.quarolia.resources.R
import com.quarolia.zsdd.team.TeamCommonDialog
import com.quarolia.zsdd.team.mine.ManagerViewHolder
import com.quarolia.zsdd.team.mine.RenameConfirmClickListener
import ui.binding.EditTextBinding

/**
 * The header card's edit image: asks for my new nickname in the team; RenameConfirmClickListener
 * hands it on.
 */
class ActionClickListener(private val type: Int, private val holder: ManagerViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        // A new dialog and field are built on every click.
        val dialog = TeamCommonDialog(v.context)
        // The field is inflated with the clicked view's context, so it uses that screen's theme.
        val editBinding = EditTextBinding.inflate(LayoutInflater.from(v.context))
        dialog.setContent(editBinding.root)
        dialog.setDialogTitle(v.context.getString(R.string.fc_team_rename_nickname))
        // The confirm listener gets the field's binding, the holder and the dialog it belongs to.
        dialog.setOnConfirmListener(RenameConfirmClickListener(editBinding, v.context, holder, dialog))
        dialog.show()
    }
}
