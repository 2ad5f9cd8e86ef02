/*
 * Handles the confirm tap of a text-input dialog. Empty input shows a toast and leaves the dialog
 * open. Otherwise the text goes to the holder listener's showError and the dialog is dismissed.
 */
package com.quarolia.zsdd.team.mine

import android.content.Context
import android.view.View
import android.widget.Toast
import com.quarolia.resources.R
import com.quarolia.zsdd.team.TeamCommonDialog
import ui.binding.EditTextBinding

/**
 * 编辑框确认提交
 */
class EditConfirmClickListener(
    private val binding: EditTextBinding,
    private val context: Context,
    private val holder: OptionViewHolder,
    private val dialog: TeamCommonDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        val value = binding.inputText.text.toString()
        // Only the exact empty string is rejected, so text made only of spaces passes through.
        if (value.isEmpty()) {
            Toast.makeText(
                context,
                R.string.fc_team_tip_team_name_is_empty,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            holder.optionListener.showError(value)
            dialog.dismiss()
        }
    }
}
