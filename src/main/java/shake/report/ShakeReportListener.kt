/*
 * Reports a shake event through the FunReporter, then unregisters the reporter's own shake sensor
 * helper and clears its listener, so no further shakes are reported until listening is set up
 * again.
 */
package shake.report

import android.content.Context

import com.common.report.impl.FunReporter
import com.common.report.util.shake.SensorManagerHelper

import java.util.HashMap

class ShakeReportListener(val context: Context, val reporter: FunReporter) :
    SensorManagerHelper.ShakeListener {
    override fun onShake() {
        val shakeParam = HashMap<String, String>()
        shakeParam.put("shake", "has_shake")
        reporter.reportEvent(context, "shake_inf", shakeParam) // 上报摇一摇行为
        // 停止FunReporter 内置的震动监听
        val sensorHelper = reporter.sensorHelper
        // With no helper, the event is still reported but nothing is unregistered.
        if (sensorHelper != null) {
            val sensorManager = sensorHelper.sensorManager!!
            sensorManager.unregisterListener(sensorHelper)
            sensorHelper.shakeListener = null
        }
    }
}
