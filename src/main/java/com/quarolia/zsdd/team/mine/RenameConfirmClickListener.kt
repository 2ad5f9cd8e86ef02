/*
 * Confirms a rename typed into a dialog, passing non-empty text to the owner's option listener and
 * then closing the dialog.
 */
package com.quarolia.zsdd.team.mine

import android.content.Context
import android.view.View
import android.widget.Toast
import com.quarolia.resources.R
import com.quarolia.zsdd.team.TeamCommonDialog
import ui.binding.EditTextBinding

class RenameConfirmClickListener(
    private val binding: EditTextBinding,
    private val context: Context,
    private val owner: ManagerViewHolder,
    private val dialog: TeamCommonDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val name = binding.inputText.text.toString()
        // Only a zero-length value is rejected; whitespace-only text passes, and on rejection the
        // dialog stays open.
        if (name.isEmpty()) {
            Toast.makeText(context, R.string.cannot_be_empty, Toast.LENGTH_SHORT).show()
        } else {
            owner.optionListener.showMessage(name)
            dialog.dismiss()
        }
    }

}
