package com.syrino.android.app.realtime

import com.pusher.client.ChannelAuthorizer
import com.pusher.client.util.HttpChannelAuthorizer

/** Authorizes the app's private realtime channels through the server's auth endpoint. */
class RealtimeAuthorizer(authorizer: HttpChannelAuthorizer) : ChannelAuthorizer by authorizer
