/*
 * Hands a join-team result to the caller's callback exactly as received.
 */
package com.quarolia.zsdd.team.pay

import com.mellalin.base.utils.AsyncResult

internal fun deliverJoinTeamResult(
    value: AsyncResult<Unit?>,
    onResult: (AsyncResult<Unit?>) -> Unit
) {
    onResult.invoke(value)
}
