package com.renmerix.opengl.camerax

import com.renmerix.opengl.camerax.model.MagicFilterType

/** The colour filters offered for selection, in the order of R.array.list_filter. */
object a_2 {
    val a: List<MagicFilterType> = MagicFilterType.values().toList()
}
