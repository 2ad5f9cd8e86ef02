/*
 * Opens LocationListActivity by giving an explicit Intent to HomeActivity's locationListLauncher,
 * so any result goes to the callback registered with that launcher.
 */
package com.quarolia.zsdd.home

import android.content.Intent
import com.quarolia.zsdd.module.location.LocationListActivity

    class OpenLocationListAction(
        private val activity: HomeActivity,
    ) : () -> Unit {

        override fun invoke() {
            activity.locationListLauncher.launch(
                Intent(
                    activity,
                    LocationListActivity::class.java,
                )
            )
        }
    }
