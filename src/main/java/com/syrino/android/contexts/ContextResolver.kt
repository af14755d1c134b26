package com.syrino.android.contexts

import android.content.Context

/** Something that can hand out the context its views live in. */
interface ContextResolver {
    val viewContext: Context
}
