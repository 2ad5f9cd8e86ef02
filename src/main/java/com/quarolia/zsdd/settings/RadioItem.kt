/*
 * A radio-type settings row that keeps a mutable checked state and a click callback taking an Int
 * and a Boolean.
 */
package com.quarolia.zsdd.settings

class RadioItem(title: String, hasDivider: Boolean, switchOn: Boolean, private val itemClickListener: ((Int, Boolean) -> Unit)): SettingsItem(SettingItemType.Radio, title, hasDivider) {
    var checked: Boolean = switchOn

    fun getItemClickListener(): ((Int, Boolean) -> Unit) {
        return itemClickListener
    }
}
