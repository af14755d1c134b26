package com.syrino.android.features.carousel.adapters

import com.syrino.android.features.carousel.data.BaseDiscovery

/** The members of a [discovery] carousel. */
class DiscoveryMembersAdapter(val discovery: BaseDiscovery)
