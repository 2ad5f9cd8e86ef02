/*
 * Base row model with the view type, title and divider flag shared by all rows.
 */
package com.quarolia.zsdd.settings

open class SettingsItem(
    val type: SettingItemType,
    val title: String,
    val hasDivider: Boolean
)
