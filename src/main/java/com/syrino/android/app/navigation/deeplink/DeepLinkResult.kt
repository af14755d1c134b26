package com.syrino.android.app.navigation.deeplink

import com.syrino.android.app.network.CommandError

/** How handling a deep link ended: success, or the endpoint's error. */
class DeepLinkResult private constructor(val originalError: CommandError?) {

    val isSuccess: Boolean get() = originalError == null

    companion object {
        @JvmStatic
        fun success() = DeepLinkResult(null)

        @JvmStatic
        fun endpointError(error: CommandError) = DeepLinkResult(error)
    }
}
