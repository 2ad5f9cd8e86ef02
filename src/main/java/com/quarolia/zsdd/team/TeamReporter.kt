/*
 * Wraps ReporterHelper.reportEvent with fixed event names and the constant 3 for team payment and
 * join outcomes, and replaces a null product or reason with unknown.
 */
package com.quarolia.zsdd.team

import com.common.report.ReporterHelper

object TeamReporter {

    fun reportTeamPayBtnClick(product: String?) {
        ReporterHelper.reportEvent(
            "team_pay_btn_click",
            "product",
            product ?: "unknown",
            3
        )
    }

    fun reportTeamPaySuccess(product: String?) {
        ReporterHelper.reportEvent(
            "team_pay_success",
            "product",
            product ?: "unknown",
            3
        )
    }

    /**
     * Failure events put fail in the first argument and the event name in the second, unlike the
     * click and success events.
     */
    fun reportTeamPayFail(reason: String?) {
        ReporterHelper.reportEvent(
            "fail",
            "team_pay_fail",
            reason ?: "unknown",
            3
        )
    }

    fun reportJoinTeamSuccess(source : String) {
        ReporterHelper.reportEvent(
            "join_team_success",
            "source",
            source,
            3
        )
    }

    fun reportJoinTeamFail(reason: String?) {
        ReporterHelper.reportEvent(
            "fail",
            "join_team_fail",
            reason ?: "unknown",
            3
        )
    }
}
