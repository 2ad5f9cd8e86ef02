/*
 * Pairs the width an item uses when selected with its unselected width.
 */
package com.mellalin.pay.ui

data class ItemWidth(val selectedWidth: Int, val unselectedWidth: Int)
