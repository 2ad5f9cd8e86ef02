package com.quarolia.zsdd.camera

import android.content.Context
import com.quarolia.resources.R
import java.io.File

object OutputDirectoryProvider : (Context) -> File {
    /**
     * Returns a cache directory named after the app, or the files directory when it is unavailable.
     */
    override fun invoke(context: Context): File = context.applicationContext.run {
        return@run getOutputDirectory(this)
    }

    private fun getOutputDirectory(context: Context): File {
        // externalCacheDir is null when external storage is unavailable; otherwise an app-named
        // subfolder is created under it.
        val mediaDir = context.externalCacheDir.let {
            if (it != null) {
                File(it, context.resources.getString(R.string.app_name)).apply {
                    mkdirs()
                }
            } else {
                null
            }
        }
        // If the folder still doesn't exist, for example because mkdirs failed, files go to
        // internal filesDir.
        return if (mediaDir != null && mediaDir.exists())
            mediaDir else context.filesDir
    }
}
