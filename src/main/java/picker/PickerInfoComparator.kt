package picker

import com.quarolia.zsdd.photo.picker.data.PickerInfo

/**
 * Newest first by createTime; null entries go last.
 */
class PickerInfoComparator : Comparator<PickerInfo?> {
    override fun compare(lhs: PickerInfo?, rhs: PickerInfo?): Int {
        if (lhs == null || rhs == null) {
            return (lhs == null).compareTo(rhs == null)
        }
        return rhs.createTime.compareTo(lhs.createTime)
    }
}
