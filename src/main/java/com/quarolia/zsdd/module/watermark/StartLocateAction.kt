/*
 * Zero-argument callback that just runs the save screen's startLocate.
 */
package com.quarolia.zsdd.module.watermark

class StartLocateAction(val activity: WatermarkSaveActivity):()->Unit {
    override fun invoke() {
        activity.startLocate()
    }
}
