/*
 * Lists the camera filter types that can be selected, starting with NONE.
 */
package com.renmerix.opengl.camerax.model

enum class MagicFilterType {
    NONE, FAIRYTALE, SUNRISE, SUNSET, WHITECAT, BLACKCAT, SKINWHITEN, HEALTHY, SWEETS, ROMANCE, SAKURA,
    WARM, ANTIQUE, CALM, LATTE, TENDER, FREUD, INKWELL, EXPOSURE, SATURATION, SHARPEN
}
