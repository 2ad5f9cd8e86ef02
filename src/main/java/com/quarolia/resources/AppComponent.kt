package com.quarolia.resources

import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import javax.inject.Provider
import com.quarolia.zsdd.network.api.NetworkApi
import com.quarolia.zsdd.network.api.PayApi
import com.mellalin.base.network.NetworkService

class AppComponent (
    private val module: ApplicationContextModule
) : AppEntryPoint() {

    private val singletonComponent: AppComponent = this
    private val networkApiProvider: Provider<NetworkApi>
    private val payApiProvider: Provider<PayApi>

    init {
        // Each provider is wrapped once so that it creates its instance only once
        val networkProvider: Provider<NetworkApi> = ApiProvider(this, 0)
        // DoubleCheck wraps the provider unless it already is one, so it is never wrapped twice.
        networkApiProvider = DoubleCheck.provider(networkProvider)
        val payProvider: Provider<PayApi> = ApiProvider(this, 1)
        payApiProvider = DoubleCheck.provider(payProvider)
    }

    override fun inject() = Unit

    override val networkApi: NetworkApi
        get() = networkApiProvider.get()
    override val payApi: PayApi
        get() = payApiProvider.get()


    /**
     * A new builder is made on every call; each builds its own retained component.
     */
    override fun retainedComponentBuilder() = AppComponentHolder(singletonComponent)

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * id picks the API: 0 creates NetworkApi, 1 creates PayApi, and any other value throws
     * AssertionError. The unchecked cast is correct only while the ids in init match T.
     */
    class ApiProvider<T>(
        private val component: AppComponent,
        private val id: Int
    ) : Provider<T> {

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
            val api = NetworkService.instance().create(NetworkApi::class.java)
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            return api as T
        }
    }
}
