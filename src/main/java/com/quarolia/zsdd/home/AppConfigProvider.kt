/*
 * Supplies the app-wide AppSpConfig on demand by calling AppSpConfig.getInstance with the
 * application each time it is invoked.
 */
package com.quarolia.zsdd.home

import com.quarolia.resources.App
import com.quarolia.zsdd.base.config.AppSpConfig

class AppConfigProvider : () -> AppSpConfig {
    companion object {
        val instance = AppConfigProvider()
    }

    override fun invoke(): AppSpConfig {
        return AppSpConfig.getInstance(App.application)
    }
}
