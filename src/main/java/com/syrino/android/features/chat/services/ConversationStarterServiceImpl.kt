package com.syrino.android.features.chat.services

/** The server's side of a conversation's starters, for [com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl]. */
class ConversationStarterServiceImpl
