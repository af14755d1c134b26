package com.syrino.android.features.feed.screens

/** A step a post's action hands on to be run later. */
fun interface PostActionRunnable : Runnable
