/*
 * No-op callback for a list of requests that ignores its argument.
 */
package com.quarolia.zsdd.permission

val EmptyPermissionCallback: (List<PermissionRequest>) -> Unit = {}
