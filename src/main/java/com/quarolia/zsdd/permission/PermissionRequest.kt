/*
 * Pairs a permission list with grant and deny actions. Equality and hash use only the list, so
 * contains checks and hashed collections treat requests with the same list as one.
 */
package com.quarolia.zsdd.permission

import permission.callback.DefaultDenyAction
import permission.callback.DefaultGrantAction

data class PermissionRequest(
    val permission: List<String>,
    val onGrant: () -> Unit = DefaultGrantAction,
    val onDeny: () -> Unit = DefaultDenyAction
) {
    // 只按权限列表判断是否为同一个请求
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is PermissionRequest) return false
        return permission == other.permission
    }

    override fun hashCode(): Int = permission.hashCode()
}
