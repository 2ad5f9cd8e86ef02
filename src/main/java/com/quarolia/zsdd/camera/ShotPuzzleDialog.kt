/*
 * Shows a dialog that back presses and outside touches cannot close. Tapping its text view runs
 * the optional onClick callback and then dismisses the dialog.
 */
package com.quarolia.zsdd.camera

import android.app.Dialog
import android.content.Context
import com.quarolia.resources.R
import ui.binding.TextItemBinding

class ShotPuzzleDialog(context: Context) : Dialog(context, R.style.DialogActivity) {

    private val binding by lazy {
        TextItemBinding.inflate(layoutInflater)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    var onClick: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        // Back and outside touches do nothing; the dialog closes through its button.
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        // The listener is set on every onStart. If onClick is left null, the tap only dismisses
        // the dialog.
        binding.textView.setOnClickListener {
            onClick?.invoke()
            dismiss()
        }
    }
}
