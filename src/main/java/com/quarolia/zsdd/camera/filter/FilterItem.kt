/*
 * Holds one filter choice: its filter type, icon resource and display name.
 */
package com.quarolia.zsdd.camera.filter

import com.renmerix.opengl.camerax.model.MagicFilterType as FilterType

data class FilterItem(
    var filterType: FilterType = FilterType.NONE,
    val iconRes: Int = 0,
    var nameRes: String = ""
)
