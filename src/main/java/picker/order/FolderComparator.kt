/*
 * Orders picker folders by ascending folderOrder, for use with any sort that takes a Comparator.
 */
package picker.order

import com.quarolia.zsdd.photo.picker.data.PickerFolder

class FolderComparator : Comparator<PickerFolder> {
    override fun compare(lhs: PickerFolder, rhs: PickerFolder): Int {
        return lhs.folderOrder.compareTo(rhs.folderOrder)
    }
}
