/*
 * Text-type row carrying a tap callback that receives the row position and the item.
 */
package com.quarolia.zsdd.settings

class TextItem(
    title: String, hasDivider: Boolean,
    val itemClickListener: (position: Int, item: TextItem) -> Unit
) : SettingsItem(SettingItemType.TEXT, title, hasDivider)
