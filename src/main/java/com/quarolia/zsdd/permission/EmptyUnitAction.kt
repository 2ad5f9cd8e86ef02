/*
 * Default no-op for onAllGrant and permanentDeniedAction in requestPermissions.
 */
package com.quarolia.zsdd.permission

val EmptyUnitAction: () -> Unit = {}
