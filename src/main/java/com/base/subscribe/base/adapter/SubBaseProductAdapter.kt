/*
 * Binds product cards to a list and tracks which card is selected. setProducts replaces the list
 * and selects the first product that has a default-selected sku. Each bind marks the selected
 * card. A tap moves the selection, redraws the old and new cards, then calls onSelectChanged with
 * the product and its position.
 */
package com.base.subscribe.base.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.mellalin.pay.PayHelper.getShowPrice

/**
 * The product cards of a VIP page ([page] is the server's page of skus). Holds the products and the
 * selected one; a tap selects a card and tells [onSelectChanged].
 */
abstract class SubBaseProductAdapter(val page: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val products = mutableListOf<ProductEntity>()
    var selectedPosition = 0
        private set
    var onSelectChanged: ((ProductEntity, Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setProducts(list: List<ProductEntity>) {
        products.clear()
        products.addAll(list)
        // indexOfFirst gives -1 when no product has a default sku, so coerceAtLeast selects the
        // first card. On an empty list the position stays 0 and selectedProduct returns null.
        selectedPosition = list.indexOfFirst { p -> p.skus.any { it.defaultSelected } }.coerceAtLeast(0)
        notifyDataSetChanged()
    }

    fun selectedProduct(): ProductEntity? = products.getOrNull(selectedPosition)

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(products[position], position)
    }

    open inner class BaseViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun getTvProductPrice(): TextView? = itemView.findViewById(R.id.sub_price)

        internal fun bind(product: ProductEntity, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_name)?.text = product.sku.name
            getTvProductPrice()?.text = product.sku.getShowPrice()
            itemView.isSelected = position == selectedPosition
            itemView.setOnClickListener {
                val old = selectedPosition
                // bindingAdapterPosition is read when the card is tapped, so the card's current
                // place is used even if items moved after binding.
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(old)
                notifyItemChanged(selectedPosition)
                onSelectChanged?.invoke(product, selectedPosition)
            }
            onProductBound(product)
        }

        open fun onProductBound(product: ProductEntity) {}
    }
}
