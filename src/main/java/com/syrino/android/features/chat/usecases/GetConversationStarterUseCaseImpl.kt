package com.syrino.android.features.chat.usecases

import com.syrino.android.features.chat.services.ConversationStarterServiceImpl

/** Gets the starters offered for an empty conversation from [service]. */
class GetConversationStarterUseCaseImpl(val service: ConversationStarterServiceImpl)
