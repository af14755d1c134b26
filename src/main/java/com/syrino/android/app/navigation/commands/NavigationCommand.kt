package com.syrino.android.app.navigation.commands

/** A request to show a place in the app, sent on the navigation bus. */
interface NavigationCommand
