package picker

import com.quarolia.zsdd.photo.picker.data.PickerInfo

/**
 * Receives the media a loader found; null when the query gave no cursor.
 */
interface ResultCallback {
    fun onResult(result: ArrayList<PickerInfo?>?)
}
