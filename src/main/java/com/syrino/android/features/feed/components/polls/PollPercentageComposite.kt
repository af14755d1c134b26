package com.syrino.android.features.feed.components.polls

/** A percentage poll's card: the member votes by sliding to a share of 0 to 100 percent; the vote goes to the server through [onVoteSubmitted]. */
class PollPercentageComposite(model: PollCompositeModel) : PollComposite(model)
