package com.syrino.android.features.chat.usecases

import com.syrino.android.features.chat.services.ChatMessagesServiceImpl

/** Gets a conversation's messages from [service]. */
class GetMessagesUseCaseImpl(val service: ChatMessagesServiceImpl)
