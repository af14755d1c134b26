package com.syrino.android.features.chat.services

/** The server's side of a conversation's messages, for [com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl]. */
class ChatMessagesServiceImpl
