package com.syrino.android.features.ai.json.response

/** The AI chat's yes/no answer. */
class AiChatBooleanData(val response: Boolean = false)
