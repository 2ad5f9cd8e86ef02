package permission.callback

/**
 * No-op grant callback, the default of PermissionRequest.onGrant.
 */
val DefaultGrantAction: () -> Unit = {}

/**
 * No-op deny callback, the default of PermissionRequest.onDeny.
 */
val DefaultDenyAction: () -> Unit = {}
