/*
 * Holds the metadata of one media item.
 */
package com.quarolia.zsdd.photo.picker.data

import android.net.Uri

/**
 * 具体媒体文件的抽象信息
 */
data class PickerInfo(
    val id: Long,
    val path: String?,
    val title: String?,
    val size: Long,
    val mimeType: String?,
    val createTime: Long,
    val width: Int,
    val height: Int,
    val duration: Long,
    var uri: Uri?
) {
    /**
     * Properties declared in the body are left out of data-class equals and hashCode, so list
     * lookups ignore them.
     */
    var folderName: String? = null
    var cropedFilePath: String? = null
}
