/*
 * Shows one language's Watermark list in a two-column grid and, on a tap, reports a click event
 * and ends the hosting activity with the chosen template as its result. The list travels through
 * the fragment's arguments: the constructor stores it and the data getter reads it back, so a
 * fragment recreated without constructor arguments still finds it. setWatermarkType turns the
 * tapped item's type and language into an analytics key, then builds the result Intent with the
 * MarkListActivity extra keys.
 */
package com.quarolia.zsdd.module.watermark

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.binding.RecyclerBinding
import com.common.report.ReporterHelper
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import com.fondesa.recyclerviewdivider.DividerBuilder
import com.quarolia.resources.R
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage

class MarkListFragment(data:List<Watermark> = emptyList()) : Fragment() {

    init {
        // Kept in the arguments, which the fragment manager hands back to the fragment it
        // recreates through the no-argument constructor.
        arguments = bundleOf("data" to ArrayList(data))
    }

    /**
     * Falls back to an empty list when the arguments are absent or hold something else, which
     * gives an empty grid.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val data: List<Watermark>
        get() = arguments?.getSerializable("data") as? List<Watermark> ?: emptyList()

    /**
     * Inflated once per fragment instance without a parent; onCreateView returns this same root.
     */
    private val binding: RecyclerBinding by lazy {
        val view = layoutInflater.inflate(R.layout.fragment_mark_list, null, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView))
        RecyclerBinding(view as ConstraintLayout, recyclerView)
    }


    /**
     * Spaces grid items 16dp apart instead of drawing lines.
     */
    private val divider: BaseDividerItemDecoration by lazy {
        DividerBuilder(requireContext()).asSpace().size(16, TypedValue.COMPLEX_UNIT_DIP).build()
    }

    private fun setWatermarkType(watermarkType: Int,languageType:WatermarkLanguage) {
        // type is always btn, and value stays unknown for a type outside 0 to 11.
        var type = "btn"
        var value = "unknown"

        //传递eventKey
        when (watermarkType) {
            // Types 0 to 3 get a language-specific key; for example, type 1 in UYGHUR gives
            // click_uyghur_model_engineering. Types 4 to 11 have one key whatever the language.
            0 -> {
                value = when (languageType) {
                    WatermarkLanguage.CHINESE -> "click_model_attendance"
                    WatermarkLanguage.UYGHUR -> "click_uyghur_model_attendance"
                    WatermarkLanguage.TIBETAN -> "click_tibetan_model_attendance"
                }
            }
            1 -> {
                value = when (languageType) {
                    WatermarkLanguage.CHINESE -> "click_model_engineering"
                    WatermarkLanguage.UYGHUR -> "click_uyghur_model_engineering"
                    WatermarkLanguage.TIBETAN -> "click_tibetan_model_engineering"
                }
            }
            2 -> {
                value = when (languageType) {
                    WatermarkLanguage.CHINESE -> "click_model_custom"
                    WatermarkLanguage.UYGHUR -> "click_uyghur_model_custom"
                    WatermarkLanguage.TIBETAN -> "click_tibetan_model_custom"
                }
            }
            3 -> {
                value = when (languageType) {
                    WatermarkLanguage.CHINESE -> "click_model_property"
                    WatermarkLanguage.UYGHUR -> "click_uyghur_model_property"
                    WatermarkLanguage.TIBETAN -> "click_tibetan_model_property"
                }
            }
            4 -> value = "click_model_patrol"
            5 -> value = "click_model_altitude"
            6 -> value = "click_model_meeting"
            7 -> value = "click_model_coordinate"
            8 -> value = "click_model_scene"
            9 -> value = "click_model_brand"
            10 -> value = "click_model_test"
            11 -> value = "click_model_clock"
        }
        ReporterHelper.reportEvent("click", type, value, 3)

        // The result carries the raw type and the WatermarkLanguage enum as a Serializable extra.
        val ret = Intent()
        ret.putExtra(MarkListActivity.WATERMARK_TYPE, watermarkType)
        ret.putExtra(MarkListActivity.WATERMARK_LANGUAGE_TYPE, languageType)

        // requireActivity throws if the fragment is detached; finishing delivers the result to the
        // caller of MarkListActivity's launcher.
        requireActivity().setResult(Activity.RESULT_OK, ret)
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        divider.addTo(binding.recyclerView)

        // A new adapter is made each time the view is created; clicks route to setWatermarkType
        // with the item's type and language.
        val adapter = MarkListAdapter(data)
        adapter.onItemClickListener = {
            setWatermarkType(it.type,it.ethnicType)
        }
        binding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }
}
