/*
 * Opens LocationListActivity through the save screen's locationListLauncher, so the result comes
 * back to that launcher's callback.
 */
package com.quarolia.zsdd.module.watermark

import android.content.Intent
import com.quarolia.zsdd.module.location.LocationListActivity

class OpenLocationAction(val activity: WatermarkSaveActivity):()->Unit {
    override fun invoke() {
        activity.locationListLauncher.launch(Intent(activity, LocationListActivity::class.java))
    }
}
