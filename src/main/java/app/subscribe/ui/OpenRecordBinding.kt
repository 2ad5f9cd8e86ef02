/*
 * Holds the record list page's RecyclerView and a nested binding for the network error view, under
 * a private ConstraintLayout root.
 */
package app.subscribe.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of fragment_open_record_layout. */
class OpenRecordBinding(
    private val rootView: ConstraintLayout,
    val netErrBinding: ConstraintTextBinding,
    val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot() = rootView
}
