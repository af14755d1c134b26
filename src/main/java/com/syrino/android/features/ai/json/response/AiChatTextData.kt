package com.syrino.android.features.ai.json.response

/** The AI chat's text answer. */
class AiChatTextData(val text: String = "")
