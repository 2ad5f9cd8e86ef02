/*
 * Defines three fixed tab modes; ordinals follow declaration order, Mode_Photo first.
 */
package com.quarolia.zsdd.home.ui.tab

enum class TabMode { Mode_Photo, Mode_Video, Mode_Shot }
