/*
 * Fills the base renewal fragment's hooks for the auto-renewal tab. It inflates the tab's own
 * layout, uses a LoadDialog while loading and the default template dialog for cancelling renewal,
 * and adds no handling of its own when a data fetch succeeds or fails.
 */
package com.base.subscribe.module.renewal.frag

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseCancelRenewalDialog
import com.base.subscribe.dialog.LoadDialog
import com.base.subscribe.base.SubBaseRenewalFragment
import com.base.subscribe.template.SubDefaultCancelRenewalDialog

/** The renewal manager's auto-renewal tab. */
class AutoRenewalFrag : SubBaseRenewalFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_auto_renewal_layout, container, false)

    override fun createLoadingDialog(): Dialog? = LoadDialog(requireContext())

    override fun fetchDataSuccess() {}

    override fun fetchDataFailed() {}

    override fun createCancelRenewalDialog(): SubBaseCancelRenewalDialog =
        SubDefaultCancelRenewalDialog(requireContext())
}
