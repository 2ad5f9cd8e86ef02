/*
 * Holder pairing a feature-list item binding with its owning adapter.
 */
package app.subscribe.ui

import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val adapter: FeatureListAdapter, val itemViewBind: FeatureListItemBinding) :
    RecyclerView.ViewHolder(itemViewBind.rootView)
