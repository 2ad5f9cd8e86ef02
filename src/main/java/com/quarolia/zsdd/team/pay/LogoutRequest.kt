/*
 * Sends the logout call through the view model's payApi and returns its response.
 */
package com.quarolia.zsdd.team.pay

internal suspend fun logoutRequest(viewModel: TeamPayViewModel) =
    viewModel.payApi.logout()
