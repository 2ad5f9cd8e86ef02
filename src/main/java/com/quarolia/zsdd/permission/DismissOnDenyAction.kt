/*
 * Deny callback that dismisses the tip dialog, allowing state loss, then passes the denied
 * requests to onDeny.
 */
package com.quarolia.zsdd.permission

class DismissOnDenyAction(
    private val fragment: PermissionTipDialogFragment,
    private val onDeny: ((List<PermissionRequest>) -> Unit)
) : (List<PermissionRequest>) -> Unit {
    override fun invoke(denied: List<PermissionRequest>) {
        fragment.dismissAllowingStateLoss()
        onDeny.invoke(denied)
    }
}
