/*
 * An activity that edits one main text value and, when the extra language type is nonzero, a
 * second value shown beside it. The caller opens it through start, which puts the title, values,
 * language type and an edited flag into the intent. getViewRoot inflates the layout and builds the
 * binding, and initView then reads the intent to set up the inputs. ethnicLoading shows or hides
 * the extra rows and records the starting values. The save button returns both texts, with a
 * modified flag, through setResult. Because binding is lateinit, getViewRoot must have succeeded
 * before initView or onSaveClicked use it.
 */
package com.quarolia.zsdd.home

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.common.report.ReporterHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.quarolia.zsdd.base.config.AppSpConfig
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.ui.AppToolBar
import com.mellalin.base.ui.FontTextView
import com.quarolia.resources.R
import ui.binding.EditAccountBinding

class EditTextActivity : BaseTranslateStatusBarActivity() {

    private lateinit var binding: EditAccountBinding
    /**
     * The starting values for comparison in onSaveClicked. initialExtraValue stays null unless the
     * extra rows are shown.
     */
    private var initialChineseValue: String? = null
    private var initialExtraValue: String? = null
    private var initialExtraLanguageType: Int? = null

    override fun getViewRoot(): View? {
        val view = layoutInflater.inflate(R.layout.a_t_e, null, false)
        // Binds every required child view; the id of the first missing one is reported
        var missingId = R.id.chinese_edit_layout
        // Each return@run leaves only this block and falls through to the throw below, while
        // return root leaves the whole function.
        run {
            val emailLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.chinese_edit_layout) ?: return@run
            missingId = R.id.chinese_edit_text
            val emailInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.chinese_edit_text) ?: return@run
            missingId = R.id.edit_save_btn
            val titleText = ViewBindings.findChildViewById<FontTextView>(view, R.id.edit_save_btn) ?: return@run
            missingId = R.id.extra_edit_layout
            val passwordLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.extra_edit_layout) ?: return@run
            missingId = R.id.extra_edit_text
            val passwordInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.extra_edit_text) ?: return@run
            // The scroll view's id comes from another module's R class, and the view is not kept
            // in the binding. It is only required to be present.
            missingId = com.tools.pay.huawei.R.id.scroll_layout
            ViewBindings.findChildViewById<NestedScrollView>(view, com.tools.pay.huawei.R.id.scroll_layout)
                ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<AppToolBar>(view, R.id.toolbar) ?: return@run
            missingId = R.id.tv_name_chinese
            val hintText = ViewBindings.findChildViewById<FontTextView>(view, R.id.tv_name_chinese) ?: return@run
            missingId = R.id.tv_name_extra
            val actionText = ViewBindings.findChildViewById<FontTextView>(view, R.id.tv_name_extra) ?: return@run
            // The layout's root must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            binding = EditAccountBinding(
                root, emailLayout, emailInput, titleText, passwordLayout, passwordInput, toolbar, hintText, actionText
            )
            return root
        }
        // This is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun initView() {
        super.initView()
        // A missing type extra defaults to 19, so only an explicit 17 turns this branch on.
        val isFeedBack = intent?.getIntExtra(PARAMS_TYPE, 19) == 17
        if (isFeedBack) {
            binding.accountDialogEmailInputView.filters = arrayOf(InputFilter.LengthFilter(15))
            binding.accountDialogEmailInputLayout.counterMaxLength = 15
            val sp = AppSpConfig.getInstance(this)
            // The default text is filled in only on the first visit: the flag is then stored as
            // true, so later launches skip it. If getInstance returns null, the comparison is null
            // == false, which is false, so nothing is filled in.
            if (sp?.getBoolean(sp.feedbackKey, false) == false) {
                binding.accountDialogEmailInputView.setText(getString(R.string.default_full_screen_watermark_text))
                val sp2 = AppSpConfig.getInstance(this)
                sp2?.putBoolean(sp2.feedbackKey, true)
            }
        }
        binding.accountDialogToolBar.run {
            updateStatusBarHeight()
            val bold = Typeface.defaultFromStyle(Typeface.BOLD)
            setTitleTypeFace(bold)
            val title = intent?.getStringExtra(PARAMS_TITLE) ?: ""
            setTitle(title)
        }
        binding.accountDialogEmailInputView.hint = getString(R.string.w_e_i_h)
        // A missing extra, or a null intent, gives 0, so this is never null below.
        initialExtraLanguageType = intent?.getIntExtra(PARAMS_EXTRA_LANGUAGE_TYPE, 0) ?: 0
        initialExtraLanguageType?.let {
            // Type 1 sets the extra field's hint, right-to-left text and right-to-left layout.
            // Type 2 sets only a different hint.
            if (it == 1) {
                binding.accountDialogPasswordInputView.hint = getString(R.string.w_e_i_h_ug)
                binding.accountDialogPasswordInputView.textDirection = View.TEXT_DIRECTION_RTL
                binding.accountDialogPasswordInputLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else if (it == 2) {
                binding.accountDialogPasswordInputView.hint = getString(R.string.w_e_i_h_bo)
            }
        }
        // The extra rows are shown for any nonzero type: 2 gives true and 0 gives false.
        ethnicLoading(
            initialExtraLanguageType?.let { it != 0 } ?: true
        )
        binding.accountDialogTitle.setOnClickListener {
            onSaveClicked()
        }
        // Focus goes to the main input only when no extra field is shown.
        if (initialExtraLanguageType == 0) {
            binding.accountDialogEmailInputView.requestFocus()
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }


    /**
     * Shows or hides the extra-language rows and loads the starting values from the intent. When
     * the caller marked the values as edited, it also puts them into the inputs.
     */
    private fun ethnicLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.accountDialogTvPasswordHint.visibility = View.VISIBLE
            // Type 1 uses its own label, and any other nonzero type, such as 2, uses the other
            // one.
            val save = if (initialExtraLanguageType == 1) {
                R.string.marklist_tab_uy
            } else {
                R.string.marklist_tab_tibetan
            }
            binding.accountDialogTvPasswordHint.text = getString(save)
            binding.accountDialogPasswordInputLayout.visibility = View.VISIBLE
            binding.accountDialogTvEmailHint.visibility = View.VISIBLE
            // start puts a one-element list here, so joining with "" gives that element. A missing
            // list gives "".
            val initialExtraValue = intent?.getStringArrayListExtra(PARAMS_EXTRA_VALUE)
                ?.joinToString("") { it } ?: ""
            this.initialExtraValue = initialExtraValue
        } else {
            binding.accountDialogTvPasswordHint.visibility = View.GONE
            binding.accountDialogPasswordInputLayout.visibility = View.GONE
            binding.accountDialogTvEmailHint.visibility = View.GONE
        }
        initialChineseValue = intent?.getStringArrayListExtra(PARAMS_CHINESE_VALUE)
            ?.joinToString("") { it } ?: ""
        // This setText replaces the default text that initView may have put in the main input for
        // type 17.
        if (intent?.getBooleanExtra(PARAMS_MODIFIED, false) == true) {
            binding.accountDialogEmailInputView.setText(initialChineseValue ?: "")
            if (isLoading) {
                binding.accountDialogPasswordInputView.setText(initialExtraValue ?: "")
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The event is reported on every resume, not only the first, while the type is 17.
        if (intent?.getIntExtra(PARAMS_TYPE, 19) == 17) {
            ReporterHelper.reportEvent("other", "in_screen_water", "in_screen_water", 3)
        }
    }


    companion object {

        /**
         * The same keys are used in the launch intent and the result intent. At launch the two
         * values are string array lists, while in the result they are plain strings.
         */
        const val PARAMS_TITLE = "title"
        const val PARAMS_CHINESE_VALUE = "chinese_value"
        const val PARAMS_EXTRA_VALUE = "extra_value"
        const val PARAMS_EXTRA_LANGUAGE_TYPE = "extra_language_type"
        const val PARAMS_TYPE = "type"
        const val PARAMS_MODIFIED = "modified"


        /**
         * The main value is the list's last element, and the extra value is its first. For
         * ["a","b"] with extraType 1, the main value is "b" and the extra value is "a". A
         * one-element list sends the same string for both, and an empty list makes last() throw.
         */
        fun start(
            activity: BaseTranslateStatusBarActivity,
            type: Int,
            title: String,
            stringListValue: List<String>,
            extraType: Int,
            isEdited: Boolean,
            launcher: ActivityResultLauncher<Intent>,
        ) {
            val intent = Intent(activity, EditTextActivity::class.java)
            intent.putExtra(PARAMS_TYPE, type)
            intent.putExtra(PARAMS_TITLE, title)
            intent.putStringArrayListExtra(PARAMS_CHINESE_VALUE, arrayListOf(stringListValue.last()))
            // With extraType 0 no extra value is sent, so ethnicLoading leaves the extra field
            // empty.
            if (extraType != 0) {
                intent.putStringArrayListExtra(PARAMS_EXTRA_VALUE, arrayListOf(stringListValue[0]))
            }
            intent.putExtra(PARAMS_EXTRA_LANGUAGE_TYPE, extraType)
            intent.putExtra(PARAMS_MODIFIED, isEdited)
            launcher.launch(intent)
        }
    }

    private fun onSaveClicked() {
        ReporterHelper.reportEvent("click", "btn", "ck_text_edit_save", 3)
        val chineseValue = binding.accountDialogEmailInputView.text.toString()
        // The extra field is read even when it is hidden, in which case it is normally empty.
        val extraValue = binding.accountDialogPasswordInputView.text.toString()
        val intent = Intent()
        intent.putExtra(PARAMS_TYPE, this.intent?.getIntExtra(PARAMS_TYPE, 19) ?: 19)
        intent.putExtra(PARAMS_CHINESE_VALUE, chineseValue)
        intent.putExtra(PARAMS_EXTRA_VALUE, extraValue)
        // The flag is true if either text differs from its starting value. With no extra rows,
        // initialExtraValue is null and becomes "", which an empty hidden field matches, so only
        // the main text decides.
        intent.putExtra(
            PARAMS_MODIFIED, chineseValue != initialChineseValue || extraValue != (initialExtraValue ?: "")
        )
        intent.putExtra(PARAMS_EXTRA_LANGUAGE_TYPE, initialExtraLanguageType)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
