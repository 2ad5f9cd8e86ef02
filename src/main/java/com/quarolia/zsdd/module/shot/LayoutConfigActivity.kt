/*
 * Lets the user pick a photo count, a column/row layout and a head type, starting from the values
 * in the launching intent and handing them back as the activity result. Values go from intent
 * extras into fields, then into LayoutItem rows of a LayoutAdapter, whose callbacks write the
 * user's picks back into those fields. A global-layout listener on the window root watches for the
 * soft keyboard and flips the header row's onKeyboardShow. complete() must run before the activity
 * closes so the result carries the current picks.
 */
package com.quarolia.zsdd.module.shot

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding.RecyclerScreenBinding
import com.common.report.ReporterHelper
import com.quarolia.resources.R
import com.quarolia.zsdd.utils.ColumnRowType
import com.quarolia.zsdd.utils.HeadType
import com.mellalin.base.BaseTranslateStatusBarActivity

class LayoutConfigActivity : BaseTranslateStatusBarActivity(), ViewTreeObserver.OnGlobalLayoutListener {

    private lateinit var binding: RecyclerScreenBinding

    //排版样式 列数、行数
    private var columnRowType: ColumnRowType = DEFAULT_COLUMN_ROW

    //拍摄张数 2张-20张
    private var pictureCount = DEFAULT_PICTURE_COUNT

    //是否在拍摄过程中
    private var isShooting = false

    //拼图头像类型
    private var headType: HeadType = DEFAULT_HEAD_TYPE

    /**
     * Last keyboard visibility seen by onGlobalLayout; each new reading is compared against it so
     * the header is refreshed only when the state flips.
     */
    private var editFocus = false

    override fun getViewRoot(): View {
        binding = RecyclerScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        super.initView()
        binding.toolbar.apply {
            updateStatusBarHeight()
            val typeFace = Typeface.defaultFromStyle(Typeface.BOLD)
            setTitleTypeFace(typeFace)
            setTitle(R.string.typesetting)
            // The toolbar back arrow sets the result itself before finishing, since this path does
            // not go through onBackPressed.
            setBackListener {
                complete()
                finish()
            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@LayoutConfigActivity, LinearLayoutManager.VERTICAL, false)
            // The three callbacks write picks straight into the fields that complete() returns;
            // the count is clamped to 2..20, so 25 becomes 20 and 1 becomes 2.
            val adapter = LayoutAdapter(
                getLayoutItems(),
                { num ->
                    pictureCount = num.coerceAtLeast(MIN_PICTURE_COUNT).coerceAtMost(MAX_PICTURE_COUNT)
                },
                {
                    columnRowType = it
                },
                {
                    headType = it
                }
            )
            // With no item animator, notifyItemChanged on the header rebinds in place without a
            // change animation.
            itemAnimator = null
            this.adapter = adapter
        }
    }

    override fun onBackPressed() {
        complete()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so anything it sets up sees the caller's values
        // instead of the defaults; the column/row and head extras are used as indexes into the
        // enum constants, so 0 selects the first.
        pictureCount = intent.getIntExtra(EXTRA_PICTURES_COUNT, DEFAULT_PICTURE_COUNT)
        columnRowType = ColumnRowType.values()[intent.getIntExtra(EXTRA_COLUMN_ROW, 0)]
        headType = HeadType.values()[intent.getIntExtra(EXTRA_HEAD_TYPE, 0)]
        isShooting = intent.getBooleanExtra(EXTRA_IS_SHOTING, false)
        super.onCreate(savedInstanceState)
        window.decorView.rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onCreate so the keyboard checks stop with the activity.
        window.decorView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val r = Rect()
        window.decorView.rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = window.decorView.rootView.height
        // Keyboard height is the root height minus the bottom of the visible frame; with height
        // 2000 and bottom 1400 it is 600, above 15% of 2000 (300), so the keyboard counts as
        // shown.
        val keypadHeight = screenHeight - r.bottom
        val logic = keypadHeight > screenHeight * 0.15
        if (editFocus != logic) {
            // Position 0 is the Header because getLayoutItems puts it first, and this cast depends
            // on that order.
            val adapter = binding.recyclerView.adapter as LayoutAdapter
            val position = 0
            (adapter.list[position] as LayoutItem.Header).onKeyboardShow = logic
            adapter.notifyItemChanged(position)
        }
        editFocus = logic
    }

    private fun complete() {
        // Stores the current count and the value of each chosen enum; both back paths call this,
        // so the caller gets RESULT_OK with the latest picks.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(EXTRA_PICTURES_COUNT, pictureCount)
            putExtra(EXTRA_COLUMN_ROW, columnRowType.value)
            putExtra(EXTRA_HEAD_TYPE, headType.value)
        })
    }

    override fun onResume() {
        super.onResume()
        // Reports a page show event on every resume, not only the first.
        ReporterHelper.reportEvent("show", "page", "typesetting_pag", 3)
    }

    /**
     * The header is built disabled while shooting is in progress, and with the last seen keyboard
     * state.
     */
    private fun getLayoutItems() = listOf(
        LayoutItem.Header(pictureCount, !isShooting, editFocus),
        LayoutItem.Title(getString(R.string.template)),
        LayoutItem.LayoutType(1, columnRowType),
        LayoutItem.Title(getString(R.string.jigsaw_template)),
        LayoutItem.Template(1, headType),
    )

    companion object {
        internal const val MIN_PICTURE_COUNT = 2
        internal const val MAX_PICTURE_COUNT = 20
        private const val DEFAULT_PICTURE_COUNT = 10
        private val DEFAULT_COLUMN_ROW = ColumnRowType.SINGLE
        private val DEFAULT_HEAD_TYPE = HeadType.NONE
        const val EXTRA_PICTURES_COUNT = "pictures_count"
        const val EXTRA_COLUMN_ROW = "column_row"
        const val EXTRA_HEAD_TYPE = "head_type"
        const val EXTRA_IS_SHOTING = "is_shoting"
    }
}
