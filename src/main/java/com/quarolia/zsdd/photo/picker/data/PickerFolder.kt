/*
 * Describes a media folder that can be passed in a Parcel. Two folders are equal when their path
 * and name match, whatever their uri, count or order.
 */
package com.quarolia.zsdd.photo.picker.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.util.Objects

data class PickerFolder(
    val path: String?,
    val uri: Uri?,
    val folderName: String?,
    var folderFileCount: Int,
    val folderOrder: Int,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Uri::class.java.classLoader),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * TextUtils.equals treats two nulls as equal, so two folders with null paths and the same name
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is PickerFolder) {
            return false
        }
        return TextUtils.equals(path, other.path)
                && TextUtils.equals(folderName, other.folderName)
    }

    /**
     * Hashes only path and folderName, matching equals, so equal folders share a hash bucket.
     */
    override fun hashCode(): Int {
        return Objects.hash(path, folderName)
    }

    /**
     * The field order must match the Parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeParcelable(uri, flags)
        parcel.writeString(folderName)
        parcel.writeInt(folderFileCount)
        parcel.writeInt(folderOrder)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickerFolder> {
        override fun createFromParcel(parcel: Parcel): PickerFolder {
            return PickerFolder(parcel)
        }

        override fun newArray(size: Int): Array<PickerFolder?> {
            return arrayOfNulls(size)
        }
    }
}
