/*
 * No-op passed as both success callbacks by requestPermissionsWithTip.
 */
package com.quarolia.zsdd.permission

val EmptyUnitCallback: () -> Unit = {}
