/*
 * Lists points of interest near the device and returns the tapped one's name to the caller.
 * initView sets up the toolbar and list, then requests location permission. On grant,
 * LocationHelper tracks this activity's lifecycle and fills the adapter on each successful update.
 * An error or a refusal hides the list. A tap on a row finishes the activity with RESULT_OK and
 * the POI name stored under the POI extra.
 */
package com.quarolia.zsdd.module.location

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.quarolia.zsdd.permission.PermissionRequest
import com.quarolia.zsdd.permission.PermissionHelper.PermissionUtils
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.ui.AppToolBar
import com.quarolia.resources.R
import ui.binding.ListToolbarBinding

class LocationListActivity :
    BaseTranslateStatusBarActivity() {
    companion object {
        /**
         * Intent extra key under which the chosen POI name is returned.
         */
        const val POI = "poi"
    }

    /**
     * The binding is built by hand. The id variable holds the view currently being looked up, so
     * the exception names whichever required view was missing. The root is cast to
     * ConstraintLayout.
     */
    private val binding: ListToolbarBinding by lazy {
        val view = layoutInflater.inflate(R.layout.a_l_l, null, false)
        var id = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (recyclerView != null) {
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<AppToolBar>(view, id)
            if (toolbar != null) {
                return@lazy ListToolbarBinding(view as ConstraintLayout, recyclerView, toolbar)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    private val adapter by lazy { LocationListAdapter() }

    @Override
    override fun getViewRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        binding.toolbar.apply {
            updateStatusBarHeight()
            setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
            setTitle(R.string.l)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Only the POI's name is passed back, not the whole TencentPoi.
        adapter.onItemClickListener = {
            setLocationPoi(it.name)
        }
        binding.recyclerView.adapter = adapter
        // Called last, so the adapter is already attached before the first location result can
        // arrive.
        requestPermission()
    }

    private fun requestPermission() {
        PermissionUtils.requestPermissionsWithTip(
            activity = this,
            requests = listOf(
                PermissionRequest(
                    PermissionUtils.LOCATION_PERMISSIONS,
                    onGrant = {
                        LocationHelper.startLocate(
                            this,
                            onLocate = {
                                binding.recyclerView.visibility = View.VISIBLE
                                adapter.replaceData(it.poiList)
                            },
                            onError = {
                                binding.recyclerView.visibility = View.GONE
                            }

                        )
                    },
                    onDeny = {
                        binding.recyclerView.visibility = View.GONE
                    }
                )), getDialogTitleByDeniedPermissions = { R.string.l_p_i }
        )
    }

    /**
     * Sets the result before finishing, so the caller receives it together with the POI extra.
     */
    private fun setLocationPoi(poi: String) {
        val intent = Intent()
        intent.putExtra(POI, poi)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
