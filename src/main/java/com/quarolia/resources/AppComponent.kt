package com.quarolia.resources

import android.content.Context
import com.quarolia.zsdd.network.api.NetworkApi
import com.quarolia.zsdd.network.api.PayApi
import network.NetworkService

class AppComponent (
    private val module: s6.a_2
) : AppEntryPoint() {

    private val singletonComponent: AppComponent = this
    private val networkApiProvider: x6.a_2<NetworkApi>
    private val payApiProvider: x6.a_2<PayApi>

    init {
        // Each provider is wrapped once so that it creates its instance only once
        val networkProvider: x6.a_2<NetworkApi> = ApiProvider(this, 0)
        // Wraps the provider in v6.a_2 unless it already is one, so it is never wrapped twice.
        networkApiProvider = if (networkProvider !is v6.a_2<*>) v6.a_2(networkProvider) else networkProvider
        val payProvider: x6.a_2<PayApi> = ApiProvider(this, 1)
        payApiProvider = if (payProvider !is v6.a_2<*>) v6.a_2(payProvider) else payProvider
    }

    override fun inject() = Unit

    override val networkApi: NetworkApi
        get() = networkApiProvider.get()
    override val payApi: PayApi
        get() = payApiProvider.get()


    /**
     * A new SessionManager is built on every read, so callers that need one shared instance must
     * hold on to it.
     */
    override val sessionManager: SessionManager
        get() = SessionManager(singletonComponent)

    override val emptyFlags: Set<Boolean>
        get() = emptySet()

    /**
     * id picks the API: 0 creates NetworkApi, 1 creates PayApi, and any other value throws
     * AssertionError. The unchecked cast is correct only while the ids in init match T.
     */
    class ApiProvider<T>(
        private val component: AppComponent,
        private val id: Int
    ) : x6.a_2<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            if (id != 0) {
                if (id != 1) {
                    throw AssertionError(id)
                }
                val api = NetworkService.instance().create(PayApi::class.java)
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return api as T
            }
            // A null module context throws NullPointerException here, before NetworkApi is
            // created.
            val context: Context = component.module.a
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            val api = NetworkService.instance().create(NetworkApi::class.java)
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            return api as T
        }
    }
}
