package com.syrino.android.features.feed.components.polls

/** A hot-or-cold poll's card: the member votes by sliding between cold and hot; the vote goes to the server through [onVoteSubmitted]. */
class PollHotColdComposite(model: PollCompositeModel) : PollComposite(model)
