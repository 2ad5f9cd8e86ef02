/*
 * Screen where the user picks a watermark template and returns it to the caller as an activity
 * result. A ViewPager2 shows one page per language (Chinese, Uyghur, Tibetan). Each page is a
 * MarkListFragment that the inner pager adapter builds from a fixed list of Watermark entries. A
 * TabLayoutMediator labels the tabs in that same order, and PageSelectReporter reports page
 * selections. The fragment, not this activity, sets the result and finishes the activity when an
 * item is tapped.
 */
package com.quarolia.zsdd.module.watermark

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quarolia.resources.R
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.ui.AppToolBar

class MarkListActivity : BaseTranslateStatusBarActivity() {
    companion object {

        /**
         * Result extra keys; MarkListFragment writes the chosen type and the WatermarkLanguage
         * under them.
         */
        const val WATERMARK_TYPE = "watermark_type"
        const val WATERMARK_LANGUAGE_TYPE = "watermark_language_type"

        /**
         * Starts this screen through the caller's launcher, so the chosen template arrives in that
         * launcher's result callback.
         */
        fun launch(activity: ComponentActivity, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(activity, MarkListActivity::class.java))
        }
    }

    private var vpTwpAdapter: WatermarkPagerAdapter? = null

    /**
     * Inflated on first access without a parent; the three child views must exist in the layout,
     * or the lookup throws and names the missing id.
     */
    private val binding: TabPagerBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_mark_list, null, false)
        // Binds the views by hand; the first missing child is reported by its resource name
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val tabLayout = requireView<TabLayout>(R.id.tabLayout)
        val toolBar = requireView<AppToolBar>(R.id.toolBar)
        val viewPager = requireView<ViewPager2>(R.id.viewPager)
        TabPagerBinding(view as ConstraintLayout, tabLayout, toolBar, viewPager)
    }

    override fun getViewRoot(): View = binding.root
    override fun initView() {
        super.initView()

        binding.toolBar.apply {
            updateStatusBarHeight()
            setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
            setTitle(R.string.common_size_title_watermark_select)
        }

        vpTwpAdapter = WatermarkPagerAdapter(supportFragmentManager, lifecycle)

        binding.viewPager.apply {
            registerOnPageChangeCallback(PageSelectReporter())
            adapter = vpTwpAdapter
            // The default means no explicit limit, which leaves off-screen pages to the
            // RecyclerView's own caching.
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        }

        // Attached after the adapter is set, because TabLayoutMediator.attach throws when the
        // ViewPager2 has no adapter. Tab positions match the order of pages (0 Chinese, 1 Uyghur,
        // 2 Tibetan), and any other position also gets the Chinese label.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                1 -> getString(R.string.label_watermark_ug)
                2 -> getString(R.string.label_watermark_bo)
                else -> getString(R.string.label_watermark_zh_cn)
            }
        }.attach()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Supplies one fragment per entry of pages; the tab count follows pages.size, which is three
     * here.
     */
    inner class WatermarkPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
        /**
         * The outer list index is the tab position. Each Watermark's type is the id sent back as
         * the result: 0 to 11 on the Chinese page and 0 to 3 on the others. On those other pages,
         * the extra string and the language drive the summary line and the right-to-left layout in
         * MarkListAdapter.
         */
        val pages=mutableListOf<List<Watermark>>(
            listOf(
                Watermark(R.drawable.image_watermark_normal, R.string.label_watermark_01, 0),
                Watermark(R.drawable.image_watermark_engineering, R.string.label_watermark_02, 1),
                Watermark(R.drawable.image_watermark_patrol, R.string.label_watermark_03, 2),
                Watermark(R.drawable.image_watermark_scene, R.string.label_watermark_04, 3),
                Watermark(R.drawable.image_watermark_project, R.string.label_watermark_05, 4),
                Watermark(R.drawable.image_watermark_altitude, R.string.label_watermark_06, 5),
                Watermark(R.drawable.image_watermark_meeting, R.string.label_watermark_07, 6),
                Watermark(R.drawable.image_watermark_position, R.string.label_watermark_08, 7),
                Watermark(R.drawable.image_watermark_scene_card, R.string.label_watermark_09, 8),
                Watermark(R.drawable.image_watermark_brand, R.string.label_watermark_10, 9),
                Watermark(R.drawable.image_watermark_test, R.string.label_watermark_11, 10),
                Watermark(R.drawable.image_watermark_clock, R.string.label_watermark_12, 11),
            ),
            listOf(
                Watermark(R.drawable.image_watermark_normal_ug, R.string.label_watermark_01, 0, R.string.label_watermark_dir_ug, WatermarkLanguage.UYGHUR),
                Watermark(R.drawable.image_watermark_engineering_ug, R.string.label_watermark_02, 1, R.string.label_watermark_engineering_ug, WatermarkLanguage.UYGHUR),
                Watermark(R.drawable.image_watermark_patrol_ug, R.string.label_watermark_03, 2, R.string.label_watermark_patrol_ug, WatermarkLanguage.UYGHUR),
                Watermark(R.drawable.image_watermark_scene_ug, R.string.label_watermark_04, 3, R.string.label_watermark_scene_ug, WatermarkLanguage.UYGHUR),
            ),
            listOf(
                Watermark(R.drawable.image_watermark_normal_bo, R.string.label_watermark_01, 0, R.string.label_watermark_dir_bo, WatermarkLanguage.TIBETAN),
                Watermark(R.drawable.image_watermark_engineering_bo, R.string.label_watermark_02, 1, R.string.label_watermark_engineering_bo, WatermarkLanguage.TIBETAN),
                Watermark(R.drawable.image_watermark_patrol_bo, R.string.label_watermark_03, 2, R.string.label_watermark_patrol_bo, WatermarkLanguage.TIBETAN),
                Watermark(R.drawable.image_watermark_scene_bo, R.string.label_watermark_04, 3, R.string.label_watermark_scene_bo, WatermarkLanguage.TIBETAN),
            ),

        )
        /**
         * Each page gets a fresh fragment holding its list; for example, position 2 yields a
         * fragment with the four Tibetan entries.
         */
        override fun createFragment(position: Int): Fragment {
            return MarkListFragment(pages[position])
        }

        override fun getItemCount(): Int {
            return pages.size
        }
    }

}
