/*
 * Rows of the layout settings list: a count header that tracks keyboard visibility, section
 * titles, and head-type and column/row pickers.
 */
package com.quarolia.zsdd.module.shot

import com.quarolia.zsdd.utils.ColumnRowType
import com.quarolia.zsdd.utils.HeadType

sealed class LayoutItem {

    data class Header(var editValue: Int, val enabled: Boolean, var onKeyboardShow: Boolean) : LayoutItem()

    data class Title(val name: String) : LayoutItem()

    data class Template(val id: Int, val selectedType: HeadType) : LayoutItem()

    data class LayoutType(val id: Int, val selectedType: ColumnRowType) : LayoutItem()
}
