package com.syrino.android.features.gamification.models

/** A gift the member just received: who sent it, what it is, and the sender's note if any. */
class GiftReceivedModel(val senderName: String, val giftName: String, val message: String? = null)
