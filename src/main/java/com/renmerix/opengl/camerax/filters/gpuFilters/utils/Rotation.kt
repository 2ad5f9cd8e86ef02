/*
 * Lists the four right-angle rotations; asInt maps each to its angle in degrees, for example
 * ROTATION_270 to 270.
 */
package com.renmerix.opengl.camerax.filters.gpuFilters.utils

enum class Rotation {

    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    fun asInt() = when (this) {
        NORMAL -> 0
        ROTATION_90 -> 90
        ROTATION_180 -> 180
        ROTATION_270 -> 270
        else -> throw IllegalStateException("Unknown Rotation!")
    }

    companion object
}
