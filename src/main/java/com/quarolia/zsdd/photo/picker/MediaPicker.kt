/*
 * Keeps the picker settings in one process-wide object and opens MediaPickerActivity with them.
 * start(context, func) first resets every field, then runs the block with MediaPicker as receiver,
 * then calls start(context). That call passes the two listeners through static fields of
 * MediaPickerActivity and packs the remaining settings into a PickerParam extra. PickerParam is
 * written to and read from the Parcel in one fixed field order, so both sides must change
 * together.
 */
package com.quarolia.zsdd.photo.picker

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.UiThread
import com.quarolia.zsdd.photo.crop.CropActivity
import com.quarolia.zsdd.photo.picker.data.PickerInfo

/**
 * 媒体文件选择器
 */
object MediaPicker {

    /**
     * Set by start(context) and cleared only by reset(), so the object keeps this Context between
     * launches.
     */
    var context: Context? = null
    var dataType: Int = -1
    var minCount: Int = 1
    var maxCount: Int = 1
    /**
     * JvmField suppresses the generated Java setter, which would otherwise clash with the
     * same-signature setNeedCrop below; the same holds for the other JvmField properties with
     * chained setters.
     */
    @JvmField
    var needCrop = true
    @JvmField
    var cropResultReturn = true
    var singleSelect = true

    @JvmField
    var onItemClickListener: ((Context, List<PickerInfo>, PickerInfo?, Boolean) -> Boolean)? = null

    @JvmField
    var onEventListener: (() -> Unit)? = null

    var cropPageCls: Class<*> = CropActivity::class.java

    /**
     * Returns MediaPicker itself through apply, so configuration calls can be chained.
     */
    fun setNeedCrop(needCrop: Boolean) = apply { this.needCrop = needCrop }

    fun setCropResultReturn(cropResultReturn: Boolean) = apply { this.cropResultReturn = cropResultReturn }

    fun setOnItemClickListener(listener: (Context, List<PickerInfo>, PickerInfo?, Boolean) -> Boolean) = apply { onItemClickListener = listener }

    fun setOnEventListener(listener: () -> Unit) = apply { onEventListener = listener }

    /**
     * Restores every field to its declared initial value, so settings from an earlier launch
     * cannot carry into the next one.
     */
    fun reset() {
        context = null
        dataType = -1
        minCount = 1
        maxCount = 1
        needCrop = true
        cropResultReturn = true
        singleSelect = true
        onItemClickListener = null
        onEventListener = null
        cropPageCls = CropActivity::class.java
    }

    @UiThread
    fun start(context: Context, func: MediaPicker.() -> Unit) {
        reset()
        this.func()
        start(context)
    }

    /**
     * Launches with whatever state is currently held, including values left by an earlier launch
     * if reset was not called.
     */
    @UiThread
    fun start(context: Context) {
        this.context = context

        // Each start overwrites these static fields, so only the most recent launch's listeners
        // are seen by the activity.
        MediaPickerActivity.sOnItemClickPickerListener = onItemClickListener
        MediaPickerActivity.sOnEventListener = onEventListener
        context.startActivity(
            Intent(context, MediaPickerActivity::class.java).apply {
                // multiSelect is always sent as false from here.
                putExtra(
                    "extra_picker_param",
                    PickerParam(
                        dataType,
                        minCount,
                        maxCount,
                        needCrop,
                        cropResultReturn,
                        singleSelect,
                        false,
                        cropPageCls
                    )
                )
            }
        )
    }

    data class PickerParam(
        val dataType: Int = -1,
        val minCount: Int = 1,
        val maxCount: Int = 1,
        val needCrop: Boolean = true,
        val cropResultReturn: Boolean = true,
        val singleSelect: Boolean = true,
        val multiSelect: Boolean = false,
        val cropPageCls: Class<*> = CropActivity::class.java
    ) : Parcelable {

        // 页面类以类名写入，读取时按类名加载
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            Class.forName(parcel.readString())
        )

        /**
         * Writes three ints, four bytes and one string, in exactly the order the Parcel
         * constructor reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(dataType)
            parcel.writeInt(minCount)
            parcel.writeInt(maxCount)
            parcel.writeByte(if (needCrop) 1 else 0)
            parcel.writeByte(if (cropResultReturn) 1 else 0)
            parcel.writeByte(if (singleSelect) 1 else 0)
            parcel.writeByte(if (multiSelect) 1 else 0)
            parcel.writeString(cropPageCls.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR provides the static CREATOR field that Android looks up to
         * rebuild a Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<PickerParam> {
            override fun createFromParcel(parcel: Parcel): PickerParam {
                return PickerParam(parcel)
            }

            override fun newArray(size: Int): Array<PickerParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
