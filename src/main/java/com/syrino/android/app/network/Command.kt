package com.syrino.android.app.network

import okhttp3.Call

/** A request in flight (e.g. an upload), kept by whoever may need to stop it. */
class Command(val call: Call)
