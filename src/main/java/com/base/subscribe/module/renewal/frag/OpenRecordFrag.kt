/*
 * Shows the user's subscription records, fetched from PaySdk once per view lifetime. onCreateView
 * binds the layout by hand into OpenRecordBinding and fails fast if any expected id is missing.
 * onViewCreated and onResume both call lazyData, which starts a request only after the page has
 * resumed and only if no request has run since the view was created. sendNet runs
 * querySubscribeRecord on lifecycleScope and routes the outcome through changePageState.
 * onDestroyView resets both flags so a recreated view fetches again.
 */
package com.base.subscribe.module.renewal.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.subscribe.ui.ConstraintTextBinding
import app.subscribe.ui.OpenRecordBinding
import app.subscribe.ui.RecordAdapter
import com.base.subscribe.R
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch

class OpenRecordFrag: Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so each use goes through a safe call and
     * does nothing while no view exists.
     */
    private var binding: OpenRecordBinding? = null
    /**
     * isFirst is cleared before the request starts, so later onResume calls do not fetch again.
     */
    private var isFirst = true
    private var isPageVisible = false
    /**
     * The fragment keeps the adapter, so a recreated view reuses the same instance and its
     * records.
     */
    private val adapter: RecordAdapter by lazy { RecordAdapter(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_open_record_layout, container, false)
        // A required view that is missing fails with the resource name of its id
        fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val netErrView = ViewBindings.findChildViewById<View>(view, R.id.include_net_err)
            ?: throw missingView(view, R.id.include_net_err)
        // The image, info and title views are only checked to exist; only the retry view and the
        // include's root are passed to ConstraintTextBinding.
        ViewBindings.findChildViewById<AppCompatImageView>(netErrView, R.id.ivNetErr)
            ?: throw missingView(netErrView, R.id.ivNetErr)
        val netErrRoot = netErrView as ConstraintLayout
        ViewBindings.findChildViewById<AppCompatTextView>(netErrView, R.id.tvNetErrInfo)
            ?: throw missingView(netErrView, R.id.tvNetErrInfo)
        val retryView = ViewBindings.findChildViewById<AppCompatTextView>(netErrView, R.id.tvNetErrRetry)
            ?: throw missingView(netErrView, R.id.tvNetErrRetry)
        ViewBindings.findChildViewById<AppCompatTextView>(netErrView, R.id.tvNetErrTitle)
            ?: throw missingView(netErrView, R.id.tvNetErrTitle)
        val netErrBinding = ConstraintTextBinding(retryView, netErrRoot)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw missingView(view, R.id.recyclerView)
        val root = view as ConstraintLayout
        binding = OpenRecordBinding(root, netErrBinding, recyclerView)
        return root
    }

    override fun onDestroyView() {
        // lifecycleScope follows the fragment, not its view, so a request can finish after this
        // point; with binding null, changePageState then changes nothing.
        binding = null
        hideDialog()
        isFirst = true
        isPageVisible = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        isPageVisible = true
        // On first start onViewCreated runs lazyData while isPageVisible is still false, so the
        // fetch actually starts here; on a second onResume isFirst is false and nothing happens.
        lazyData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyData()
        initRecyclerView()
        initView()
    }

    private fun initRecyclerView() {
        binding?.recyclerView?.adapter = adapter
    }

    private fun initView() {
        binding?.netErrBinding?.textView?.setOnClickListener { onRetryClick() }
    }

    private fun lazyData() {
        if(isPageVisible && isFirst) {
            isFirst = false
            sendNet()
        }
    }

    private fun onRetryClick() {
        // Hides both the list and the error view while the retry is loading.
        changePageState(false,false, false)
        sendNet()
    }

    private fun sendNet() {
        showDialog()
        lifecycleScope.launch {
            // A null result is treated as a failure and a list as success.
            val list = PaySdk.querySubscribeRecord()
            hideDialog()
            if (list != null) {
                // With three records this is (false, false, true), which shows the list and hides
                // the error view; with an empty list it is (false, true, false), which hides both.
                changePageState(false, list.isEmpty(), list.isNotEmpty())
                if(list.isNotEmpty()) {
                    // Replacing the contents rather than appending keeps a retry from duplicating
                    // records.
                    adapter.records.clear()
                    adapter.records.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            } else {
                changePageState(true, false , false)
            }
        }
    }

    /**
     * List visibility follows pageState, the network error view netState.
     */
    private fun changePageState(netState: Boolean, emptyState: Boolean, pageState: Boolean) {
        binding?.recyclerView?.isVisible = pageState
        binding?.netErrBinding?.root?.isVisible = netState
    }

    private fun showDialog() {

    }

    private fun hideDialog() {

    }
}
