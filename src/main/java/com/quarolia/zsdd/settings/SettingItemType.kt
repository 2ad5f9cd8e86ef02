/*
 * Two item kinds; valueOf matches these names exactly, mixed case included.
 */
package com.quarolia.zsdd.settings

enum class SettingItemType {
    TEXT,
    Radio;
}
