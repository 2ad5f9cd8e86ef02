/*
 * Holds an ItemViewBind and its FeatureAdapter, and uses the binding root as the item view.
 */
package app.subscribe.ui

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val owner: FeatureAdapter, val itemViewBind: ItemViewBind) : RecyclerView.ViewHolder(itemViewBind.root)
