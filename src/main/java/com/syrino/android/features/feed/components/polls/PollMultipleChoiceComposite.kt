package com.syrino.android.features.feed.components.polls

/** A multiple-choice poll's card: the member votes by picking one of the card's choices; the vote goes to the server through [onVoteSubmitted]. */
class PollMultipleChoiceComposite(model: PollCompositeModel) : PollComposite(model)
