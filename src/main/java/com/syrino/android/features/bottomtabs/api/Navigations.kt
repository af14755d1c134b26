package com.syrino.android.features.bottomtabs.api

/** Marks a screen that opens in the chat tab. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ChatNavigation

/** Marks a screen that opens in the search tab. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SearchNavigation

/** Marks a screen that opens in the notifications tab. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NotificationNavigation

/** Marks a screen that opens in the profile tab. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ProfileNavigation
