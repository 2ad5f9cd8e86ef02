package network

import com.quarolia.zsdd.network.api.NetworkApi
import com.quarolia.zsdd.network.api.PayApi

/**
 * The app's APIs from the application component; reached with
 * EntryPointAccessors.fromApplication(context, NetworkComponent::class.java).
 */
interface NetworkComponent {
    val networkApi: NetworkApi
    val payApi: PayApi
}
