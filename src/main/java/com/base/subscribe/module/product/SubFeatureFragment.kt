/*
 * Shows a page with the user's info and VIP-related views. It inflates a layout whose required
 * views are checked one by one and wrapped in a SubFeatureBinding, then wires the back, user-info
 * and instructions clicks. The source string given to newInstance travels in the arguments and is
 * read in onCreate. On every resume, user info is fetched through UserManager with a
 * UserInfoBinder tied to this fragment. viewBinding is set only in onCreateView, so initView and
 * the inset listener depend on onCreateView having completed.
 */
package com.base.subscribe.module.product

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.dialog.VipBindWarnDialog
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.google.android.material.imageview.ShapeableImageView
import analytics.Tracker
import com.mellalin.base.utils.log.LogHelper
import shared.SubFeatureBinding
import app.subscribe.ui.UserInfoBinder

class SubFeatureFragment : Fragment() {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: SubFeatureBinding
    /**
     * Keeps this empty default when the fragment has no arguments at all.
     */
    var mSource: String = ""

    @Keep
    companion object {
        private const val TAG = "SubFeatureFragment"
        const val EXTRA_SOURCE = "source"

        @JvmStatic
        fun newInstance(source: String = ""): SubFeatureFragment {
            val fragment = SubFeatureFragment()
            // A string is always stored under EXTRA_SOURCE, even an empty one, so fragments built
            // here give onCreate a non-null value.
            fragment.arguments = Bundle().apply {
                putString(EXTRA_SOURCE, source)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The setting_page fallback applies only when arguments exist but hold no string under
            // EXTRA_SOURCE.
            mSource = it.getString(EXTRA_SOURCE) ?: "setting_page"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_sub_feature, container, false)
        // Every view the layout must contain is looked up; the id of the first missing one is reported.
        var id = R.id.back
        // Each lookup leaves the bind block on null, so id still names the view that was not
        // found; lookups whose result is discarded only check presence. Example: if
        // tv_multiple_five is absent, the block exits with id = R.id.tv_multiple_five and the
        // exception names that resource.
        run bind@{
            val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_vip_badge
            val ivVipBadge = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.toolbar
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.tv_multiple_dec
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_multiple_five
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_multiple_four
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_multiple_one
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_multiple_six
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_multiple_three
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_multiple_two
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_multiple_web
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_vip_expired
            val tvVipExpired = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_vip_instructions
            val tvVipInstructions = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_vip_introduce_title
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_vip_manager
            val tvVipManager = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.user_avatar
            val userAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@bind
            id = R.id.user_info_area
            val userInfoArea = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.user_name
            val userName = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.view_status
            val viewStatus = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            // The root view must be a LinearLayout or this cast throws; only ten of the checked
            // views are kept in the binding.
            viewBinding = SubFeatureBinding(
                view as LinearLayout, back, ivVipBadge, tvVipExpired, tvVipInstructions,
                tvVipManager, userAvatar, userInfoArea, userName, viewStatus
            )
            return viewBinding.root
        }
        // Reached only when some lookup failed; the missing id's resource name goes into the
        // exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so user info is fetched again each time the fragment returns to
        // the front, for example after the login screen launched from here closes.
        parseUserInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pay_show is logged and tracked each time a view is created, before any click handler is
        // wired.
        LogHelper.d("XhReport", "event = pay_show")
        Tracker.instance.onEvent("pay_show")
        initView()
    }

    // Sizes the status bar placeholder to the top system window inset.
    private fun initStatus() {
        val statusView = viewBinding.viewStatus
        ViewCompat.setOnApplyWindowInsetsListener(statusView) { _, insets ->
            val params = statusView.layoutParams as ViewGroup.MarginLayoutParams
            // The height follows the top system window inset on each dispatch; the insets are
            // returned unchanged, so they are not consumed here.
            params.height = insets.systemWindowInsetTop
            statusView.layoutParams = params
            return@setOnApplyWindowInsetsListener insets
        }
    }


    /**
     * Needs viewBinding to be set, which onCreateView does before onViewCreated calls this.
     */
    fun initView(){
        initStatus()

        viewBinding.back.setOnClickListener {
            activity?.finish()

        }

        viewBinding.userInfoArea.setOnClickListener {
            // A tap does nothing for a logged-in user. A user who is not logged in but is VIP
            // first sees VipBindWarnDialog, whose callback starts login; anyone else goes to login
            // straight away.
            if (!UserManager.isLogin()) {
                if (UserManager.isVip()) {
                    context?.let {
                        VipBindWarnDialog(it) {
                            doLogin()
                        }.show()
                    }
                } else {
                    doLogin()
                }
            }
        }

        viewBinding.tvVipInstructions.setOnClickListener {
            // context is null once the fragment is detached, and the tap is then ignored.
            context?.let {
                Intent(it, MemberNoticeActivity::class.java).apply {
                    ContextCompat.startActivity(it, this, null)
                }
            }
        }
    }

    // Closes the host activity; used by RouteClickListener.
    fun onBackClick(view: View?) {
        activity?.finish()
    }

    fun doLogin(){
        ALiLoginActivity.launch(context)
    }


    fun parseUserInfo() {
        UserManager.fetchUserInfo(UserInfoBinder(this))
    }
}
