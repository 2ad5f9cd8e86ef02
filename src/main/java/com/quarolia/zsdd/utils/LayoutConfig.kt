/*
 * Groups a merge setup: picture count, grid shape and header type.
 */
package com.quarolia.zsdd.utils

data class LayoutConfig(val pictureCount: Int, val columnRowType: ColumnRowType, val headType: HeadType)
