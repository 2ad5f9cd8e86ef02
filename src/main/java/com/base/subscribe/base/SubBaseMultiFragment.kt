/*
 * Fills the product list from the loaded skus and routes every payment through two gates. A
 * subscription with an unticked renewal box opens the protocol dialog, and a guest is sent to
 * login. In this class, payment is only ever reached through continuePayAfterLogin, which repeats
 * the protocol check.
 */
package com.base.subscribe.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.mellalin.pay.PayHelper.isTeamSku
import com.mellalin.pay.SkuDataHolder
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import kotlinx.coroutines.launch

/**
 * The multi-product VIP page: loads the page's skus through [PaySdkManager] (or the cached ones),
 * lists them with [createSubAdapter] in the `subRecyclerView`, and pays the selected product on the
 * chosen channel through [PaySdk.pay] when `subBtPay` is tapped. A guest is sent to [onLogin]
 * first; the subclass calls [continuePayAfterLogin] once signed in.
 */
abstract class SubBaseMultiFragment : Fragment() {
    /**
     * Cleared and refilled by showProducts, with one entry per product group.
     */
    val mProducts = mutableListOf<ProductEntity>()
    var closeDownTime = 0
    /**
     * Null until onViewCreated, so getCurSelectedProduct returns null before the view exists.
     */
    private var subAdapter: SubBaseProductAdapter? = null

    open fun isUseLocalData(): Boolean = false
    abstract fun onBindPage(): String
    abstract fun createSubAdapter(): SubBaseProductAdapter
    abstract fun payChanelConfig(): PayChanelConfig
    abstract fun getPayChannel(): Int
    abstract fun onLogin()
    abstract fun createRenewalProtocolDialog(): SubBaseProtocolDialog
    abstract fun createExitRetainDialog(): SubBaseRetainDialog?
    abstract fun createSubSuccessDialog(): SubBasePaySuccessDialog
    abstract fun setDeleteLineText(sourceString: String): CharSequence
    open fun onProductSelectChanged(product: ProductEntity, position: Int) {}
    open fun onFetchDataSuccess() {}
    /**
     * Called only when the network load throws; the shown list is left as it was.
     */
    open fun onFetchDataFailed() {}

    fun getCurSelectedProduct(): ProductEntity? = subAdapter?.selectedProduct()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = createSubAdapter()
        adapter.onSelectChanged = { product, position -> onProductSelectChanged(product, position) }
        subAdapter = adapter
        view.findViewById<RecyclerView>(R.id.subRecyclerView)?.let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.subBtPay)?.setOnClickListener {
            // The protocol check runs first, so a guest sees the dialog before login; the agree
            // action then takes the login route.
            if (renewalProtocolShown(getCurSelectedProduct())) return@setOnClickListener
            if (PaySdk.isLogin()) continuePayAfterLogin() else onLogin()
        }
        fetchData()
    }

    private fun fetchData() {
        val page = onBindPage()
        // The cache is read only when the subclass opts in. A null or empty cache falls through to
        // the network load.
        val cached = if (isUseLocalData()) SkuDataHolder.getMultiProductList(page) else null
        if (!cached.isNullOrEmpty()) {
            showProducts(cached)
            return
        }
        // The load is tied to the view's lifecycle and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val skus = try {
                PaySdkManager.perLoadProduct(page, payChanelConfig().supportPayChanelList)
            } catch (e: Exception) {
                onFetchDataFailed()
                return@launch
            }
            showProducts(skus)
        }
    }

    private fun showProducts(skus: List<Sku>) {
        val channels = payChanelConfig().supportPayChanelList
        // Keeps skus on a supported channel that are not team skus, then groups them by name (id
        // when the name is null), in first-seen order. For example, with channels [1, 2], Month on
        // 1, Month on 2, Year on 1 and a channel-3 sku give two products: Month with two skus and
        // Year with one.
        val products = skus.filter { it.payChannel in channels && it.isTeamSku().not() }
            .groupBy { it.name ?: it.id }.values.map { ProductEntity(it) }
        mProducts.clear()
        mProducts.addAll(products)
        subAdapter?.setProducts(products)
        onFetchDataSuccess()
    }

    /**
     * A subscription with the renewal box (`subRenewalCheckBox`) unticked gets the page's protocol
     * dialog instead of an order; agreeing there ticks the box and goes on to pay.
     */
    private fun renewalProtocolShown(product: ProductEntity?): Boolean {
        val box = view?.findViewById<View>(R.id.subRenewalCheckBox)
        // Returns false, letting the caller go on, for a null or non-subscription product, a
        // layout without the box, or a box already ticked.
        if (product?.isSubProduct != true || box == null || box.isSelected) return false
        createRenewalProtocolDialog().apply {
            onAgree = {
                box.isSelected = true
                if (PaySdk.isLogin()) continuePayAfterLogin() else onLogin()
            }
        }.show(childFragmentManager, "sub_protocol")
        // True tells the caller to stop; the agree action resumes the flow later.
        return true
    }

    /** Pays the selected product on the channel the page has chosen. */
    fun continuePayAfterLogin() {
        val product = getCurSelectedProduct() ?: return
        // Repeated here because subclasses call this directly after login.
        if (renewalProtocolShown(product)) return
        // The sku is picked for the page's chosen channel. The first argument of payFail is
        // dropped.
        PaySdk.pay(activity, product.getPaySku(getPayChannel()),
            paySuccess = { onPaySuccess(product) },
            payFail = { _, code, msg -> onPayFailed(code, msg) })
    }

    open fun onPaySuccess(product: ProductEntity) {
        // Skipped when the fragment is no longer added, since the pay result can arrive late and
        // childFragmentManager needs an attached fragment.
        if (isAdded) createSubSuccessDialog().show(childFragmentManager, "sub_success")
    }

    open fun onPayFailed(code: Int, msg: String) {}
}
