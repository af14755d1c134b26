package com.syrino.android.presenters.utils

import androidx.lifecycle.LifecycleOwner
import com.syrino.android.contexts.ContextResolver

/** What work is tied to: a lifecycle (its lifecycleScope ends with it) and a context for its views. */
interface SubscriptionHandler : LifecycleOwner, ContextResolver
