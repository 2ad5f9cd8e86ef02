/*
 * Gives renewal-manager screens a fixed start-up order: onCreate sets the subclass's layout, then
 * runs initView, then initViewPager, which finds the viewPager in that layout and attaches the
 * subclass's fragment adapter.
 */
package com.base.subscribe.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.base.subscribe.R

/** A renewal manager page: the subclass's layout with its pages in the viewPager. */
abstract class SubBaseRenewalManagerActivity : AppCompatActivity() {

    var mViewPager: ViewPager2? = null

    abstract fun onBindingLayout(): Int

    abstract fun createFragmentAdapter(): FragmentStateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(onBindingLayout())
        initView()
        initViewPager()
    }

    open fun initView() {}

    open fun initViewPager() {
        // When the layout has no viewPager id, mViewPager stays null and no adapter is set.
        mViewPager = findViewById(R.id.viewPager)
        mViewPager?.adapter = createFragmentAdapter()
    }
}
