/*
 * Holds one menu entry's data; only name and status can change afterwards.
 */
package com.quarolia.zsdd.team.mine

class TeamMenuEntry(
    var name: String,
    val sortOrder: Int,
    var status: Int,

    val createdAt: Long,
)
