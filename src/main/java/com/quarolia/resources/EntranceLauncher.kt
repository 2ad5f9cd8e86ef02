/*
 * Builds an ordered list of startup steps when constructed and runs them by index, calling its
 * Listener for the agreement dialog and for entering the main screen. The privacy step is included
 * only when the stored config flag is false.
 */
package com.quarolia.resources

import android.content.Context
import com.quarolia.zsdd.base.config.AppSpConfig

/**
 * 应用启动流程管理
 */
class EntranceLauncher(
    val context: Context,
    private val listener: Listener
) {

    enum class ProgressStep {
        P_PRIVACY,
        P_INIT_DATA,
        P_MAIN
    }

    interface Listener {
        fun onEnterMain()
        fun onShowUserAgreementDialog(onAgree: ((Final: Boolean) -> Unit)?)
    }

    data class ProgressData(val progress: ProgressStep, val unit: () -> Unit)

    /**
     * Index into progressOrder of the step being run; the init-data step pre-increments it, so
     * with no privacy step, 0 runs init data and then 1 runs main.
     */
    var step: Int = 0
    private val progressMap by lazy { LinkedHashMap<ProgressStep, ProgressData>() }
    private val progressOrder by lazy { ArrayList<ProgressStep>() }

    init {
        // 隐私政策
        val spConfig: AppSpConfig? = AppSpConfig.getInstance(context.applicationContext)
        // A null config compares unequal to false, so a missing config skips the privacy step just
        // like an enabled flag.
        if (spConfig?.isFlagEnabled == false) {
            val pPrivacy = ProgressStep.P_PRIVACY
            progressMap[pPrivacy] = ProgressData(
                pPrivacy
            ) {
                listener.onShowUserAgreementDialog(PrivacyAcceptAction(this))
            }
            progressOrder.add(pPrivacy)
        }

        // 应用初始化数据
        val pInitData = ProgressStep.P_INIT_DATA
        progressMap[pInitData] = ProgressData(
            pInitData
        ) {
            runStep(++step)
        }
        progressOrder.add(pInitData)

        // 打开首页
        val pMain = ProgressStep.P_MAIN
        progressMap[pMain] = ProgressData(
            pMain
        ) {
            listener.onEnterMain()
        }
        progressOrder.add(pMain)
    }

    fun runStep(index: Int) {
        // Out-of-range indexes, such as 3 after main, are ignored instead of throwing.
        if (index < 0 || index >= progressOrder.size) {
            return
        }
        val key = progressOrder[index]
        progressMap[key]?.unit?.invoke()
    }
}
