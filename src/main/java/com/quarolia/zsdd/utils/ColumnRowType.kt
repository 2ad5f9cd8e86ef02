/*
 * Lists the row layout options, each pairing a stable numeric id with a title string, an icon
 * drawable and a column count from one to four.
 */
package com.quarolia.zsdd.utils

import com.quarolia.zsdd.R

enum class ColumnRowType(val id: Int, val title: Int, val iconRes: Int, val columns: Int = 1) {
    SINGLE(0, R.string.size_single_row, R.drawable.size_1, 1),
    DOUBLE(1, R.string.size_double_row, R.drawable.size_2, 2),
    TRIPLE(2, R.string.size_triple_row, R.drawable.size_3, 3),
    Quadruple(3, R.string.size_quadruple_row, R.drawable.size_4, 4),
    ;

    val value: Int get() = id
}
