/*
 * Shows a settings screen with two independent on/off options, each mirrored to a boolean stored
 * through AppSpConfig under poSyncKey or localPoSyncKey. getViewRoot inflates the layout and
 * assigns the lateinit binding, and initView reads that binding. initView therefore depends on
 * getViewRoot having run first; otherwise accessing binding throws
 * UninitializedPropertyAccessException. initView loads both stored values, checks the buttons to
 * match, and lets each click flip its value and write it back.
 */
package com.quarolia.zsdd.team

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.quarolia.zsdd.base.config.AppSpConfig
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.ui.AppToolBar
import com.mellalin.base.ui.FontTextView
import com.quarolia.resources.R
import ui.binding.RadioSettingsBinding

class TeamSetting : BaseTranslateStatusBarActivity() {

    lateinit var binding: RadioSettingsBinding

    override fun getViewRoot(): View {
        val view = layoutInflater.inflate(R.layout.a_t_s, null, false)
        // id holds the lookup last tried, so the exception below names the first missing view; the
        // two FontTextView lookups only check that those views exist.
        var id = R.id.item_divide
        val firstDivider = ViewBindings.findChildViewById<View>(view, id)
        if (firstDivider != null) {
            id = R.id.item_switch
            val firstRadio = ViewBindings.findChildViewById<RadioButton>(view, id)
            if (firstRadio != null) {
                id = R.id.local_divide
                val secondDivider = ViewBindings.findChildViewById<View>(view, id)
                if (secondDivider != null) {
                    id = R.id.local_switch
                    val secondRadio = ViewBindings.findChildViewById<RadioButton>(view, id)
                    if (secondRadio != null) {
                        id = R.id.local_synchronize
                        if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                            id = R.id.photo_synchronize
                            if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                                id = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<AppToolBar>(view, id)
                                if (toolbar != null) {
                                    binding = RadioSettingsBinding(
                                        view as ConstraintLayout,
                                        firstDivider,
                                        firstRadio,
                                        secondDivider,
                                        secondRadio,
                                        toolbar
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        super.initView()
        with(binding.toolbar) {
            setTitleColor(Color.BLACK)
            setTitleTypeFace(Typeface.DEFAULT_BOLD)
            setTitle(getString(R.string.s))
            updateStatusBarHeight()
        }

        // A null AppSpConfig instance yields false, so both options then start unchecked.
        var photoSyn = AppSpConfig.getInstance(this)?.run {
            getBoolean(this.poSyncKey, false)
        } ?: false

        var localSyn = AppSpConfig.getInstance(this)?.run {
            getBoolean(this.localPoSyncKey, false)
        } ?: false

        binding.optionRb1.isChecked = photoSyn
        binding.optionRb2.isChecked = localSyn

        // Clicking a plain RadioButton cannot uncheck it, so the listener keeps its own captured
        // flag, inverts it and sets isChecked explicitly, which makes the button act as a toggle.
        binding.optionRb1.setOnClickListener {
            photoSyn = !photoSyn
            binding.optionRb1.isChecked = photoSyn
            // The write is skipped when no AppSpConfig instance is available; the toggle then
            // changes only what is on screen, and the change is lost on the next visit.
            AppSpConfig.getInstance(this)?.run {
                putBoolean(this.poSyncKey, photoSyn)
            }
        }
        binding.optionRb2.setOnClickListener {
            localSyn = !localSyn
            binding.optionRb2.isChecked = localSyn
            AppSpConfig.getInstance(this)?.run {
                putBoolean(this.localPoSyncKey, localSyn)
            }
        }
    }

    companion object
}
