/*
 * Supplies the layout, fragment adapter and pager setup that SubBaseRenewalManagerActivity uses to
 * host two pages, auto-renewal and open record. Users cannot swipe between the pages. A RadioGroup
 * drives them instead: checking a button shows the matching top image, hides the other one, and
 * jumps the pager to that page without animation.
 */
package com.base.subscribe.template

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseRenewalManagerActivity
import com.base.subscribe.module.renewal.frag.AutoRenewalFrag
import com.base.subscribe.module.renewal.frag.OpenRecordFrag
import kotlinx.coroutines.internal.e_2

open class SubDefaultRenewalManagerActivity : SubBaseRenewalManagerActivity() {

    companion object {

        private const val TAG = "VersionTwoActivity"

        /**
         * Always starts SubDefaultRenewalManagerActivity itself, even when a subclass is meant,
         * because the class is named explicitly.
         */
        fun launch(context: Context) {
            val intent = Intent(context, SubDefaultRenewalManagerActivity::class.java)
            ContextCompat.startActivity(context, intent, null)

        }
    }

    /**
     * Holds exactly two pages. Position 0 is AutoRenewalFrag and any other position gives
     * OpenRecordFrag, matching the indices 0 and 1 used by the radio listener.
     */
    class DefaultFragmentAdapter(
        activity: AppCompatActivity,
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                AutoRenewalFrag()
            } else {
                OpenRecordFrag()
            }
        }

    }

    var rgRenewalPage: RadioGroup? = null
    var ivRenewalTopLeft: ImageView? = null
    var ivRenewalTopRight: ImageView? = null

    override fun initView() {

        e_2.s(window, false)

        super.initView()

        // These fields are nullable and are used through ?. calls, so a layout missing any of
        // these ids does not crash the listener.
        rgRenewalPage = findViewById(R.id.rgRenewalPage)
        ivRenewalTopLeft = findViewById(R.id.ivRenewalTopLeft)
        ivRenewalTopRight = findViewById(R.id.ivRenewalTopRight)

        val viewByIdBack: View = findViewById(R.id.back)
        e_2.p(viewByIdBack) {
            finish()
        }

        // For example, checking rbOpenRecord hides the left image, shows the right one and moves
        // the pager to page 1. Any other checked id is ignored.
        rgRenewalPage?.setOnCheckedChangeListener { _: RadioGroup?, i: Int ->
            if (i == R.id.rbAutoRenewal) {
                ivRenewalTopLeft?.visibility = View.VISIBLE
                ivRenewalTopRight?.visibility = View.GONE

                mViewPager?.setCurrentItem(0, false)
            } else if (i == R.id.rbOpenRecord) {
                ivRenewalTopLeft?.visibility = View.GONE
                ivRenewalTopRight?.visibility = View.VISIBLE

                mViewPager?.setCurrentItem(1, false)
            }
        }
    }

    override fun initViewPager() {
        super.initViewPager()
        // Turning off swiping keeps the pager in step with the checked radio button and the
        // visible top image, since the buttons are the only way to change page.
        mViewPager?.isUserInputEnabled = false
    }

    override fun createFragmentAdapter(): FragmentStateAdapter {
        return DefaultFragmentAdapter(this)
    }

    override fun onBindingLayout(): Int {
        return R.layout.template_activity_sub_renewal_manager
    }
}
