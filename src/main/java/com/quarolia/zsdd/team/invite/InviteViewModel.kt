/*
 * Runs the invite screen's network calls on the view model's scope. Share info and team renames
 * are published to state flows that the UI observes, while a member lookup by code hands each
 * result to a callback supplied by the caller instead of to shared state.
 */
package com.quarolia.zsdd.team.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quarolia.zsdd.network.api.PayApi
import com.quarolia.zsdd.network.entity.ShareInfo
import com.quarolia.zsdd.team.CodeMemberInfo
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.AsyncResultStateFlow
import com.mellalin.base.utils.requestFlow
import com.mellalin.base.utils.runRequest

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class InviteViewModel(private val api : PayApi) : ViewModel() {

    val shareState : MutableStateFlow<AsyncResult<ShareInfo?>> = AsyncResultStateFlow(null)

    val nameState : MutableStateFlow<AsyncResult<String?>> = AsyncResultStateFlow(null)

    fun getShare(){
        viewModelScope.runRequest({
            api.getShareInfo()
        }, callback = {
            shareState.value = it
        }, nullIsFailure = false)
    }

    /**
     * On success the name that was sent, not the response body, is published; results that are
     * neither Success nor Failure leave nameState unchanged.
     */
    fun updateTeamName(name : String){
        viewModelScope.runRequest({
            api.updateTeamName(mutableMapOf("name" to name))
        }, callback = {
            if (it is AsyncResult.Success){
                nameState.value = AsyncResult.Success(name)
            }else if (it is AsyncResult.Failure){
                nameState.value = AsyncResult.Failure(it.error)
            }
        }, nullIsFailure = false)
    }

    /**
     * Every emission of the request flow reaches the callback, and collection stops when
     * viewModelScope is cancelled.
     */
    fun getMemberInfo(teamCode : String, callback : (result : AsyncResult<CodeMemberInfo?>) -> Unit){
        requestFlow({
            api.codeGetInfo(teamCode)
        }).onEach {
            callback.invoke(it)
        }.launchIn(viewModelScope)
    }
}
