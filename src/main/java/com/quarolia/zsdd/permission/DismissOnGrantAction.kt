/*
 * Grant callback that dismisses the tip dialog, allowing state loss, then calls onGrant.
 */
package com.quarolia.zsdd.permission

class DismissOnGrantAction(
    private val fragment: PermissionTipDialogFragment,
    private val onGrant: (() -> Unit)
) : (() -> Unit) {

    override fun invoke() {
        fragment.dismissAllowingStateLoss()
        onGrant.invoke()
    }
}
