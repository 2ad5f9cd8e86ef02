package com.mellalin.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Shares a saved photo or video through the system chooser (ACTION_SEND with the content uri).
 */
object ShareUtils {

    fun shareImage(context: Context, uri: Uri) = share(context, uri, "image/*")

    fun shareVideo(context: Context, uri: Uri) = share(context, uri, "video/*")

    private fun share(context: Context, uri: Uri, type: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            this.type = type
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
