/*
 * Returns a block to launch on a coroutine scope. A null server reply clears the list, the adapter
 * is created on the first load and refreshed afterwards, and then onLoaded runs.
 */
package com.tools.pay

import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.ui.SubRecordActivity
import kotlinx.coroutines.CoroutineScope

/** Loads the server's purchase records into the records page and shows them. */
@Suppress("FunctionName")
internal fun RecordLoader(activity: SubRecordActivity, onLoaded: (() -> Unit)?): suspend CoroutineScope.() -> Unit = {
    val list = PaySdk.querySubscribeRecord().orEmpty()
    activity.records.clear()
    activity.records.addAll(list)
    val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view)
    if (recyclerView.adapter == null) {
        recyclerView.adapter = activity.RecordAdapter()
    } else {
        recyclerView.adapter?.notifyDataSetChanged()
    }
    onLoaded?.invoke()
}
