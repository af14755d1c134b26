package com.syrino.android.features.carousel.data

/** A discovery carousel's data; [moreLink] is the deep link its "more" opens. */
open class BaseDiscovery(var moreLink: String = "")
