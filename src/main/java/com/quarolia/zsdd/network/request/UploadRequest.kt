/*
 * Upload payload carrying an image as base64 text, with its file name, capture time and location.
 */
package com.quarolia.zsdd.network.request

import androidx.annotation.Keep

@Keep
data class UploadRequest(
    //图片base64
    var imageBase64:String,
    //图片名
    var filename: String,
    //拍摄日期
    var createTime: Long,
    //经纬度
    var location: String
)
