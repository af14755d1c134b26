package com.syrino.android.contexts.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

/**
 * Registers the device for push messages: fetches the messaging token, keeps it, and hands it to the
 * server on the member's account. Started when push is turned on.
 */
class RegistrationIntentService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        runCatching { FirebaseMessaging.getInstance().token }
            .onSuccess { task -> task.addOnSuccessListener { retryRegistration(it) }.addOnFailureListener { storeToken("") } }
            .onFailure { Timber.e(it, "No messaging token"); storeToken("") }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        private const val PREFS = "push"
        private const val TOKEN = "token"

        /** Whether the server has the current token. */
        @JvmField
        var sInitialized = false

        @JvmStatic
        fun storeToken(token: String) {
            MBApplication.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(TOKEN, token).apply()
        }

        /** Keeps [token] and sends it to the server unless it already has it. */
        @JvmStatic
        fun retryRegistration(token: String) {
            storeToken(token)
            if (sInitialized || token.isEmpty()) return
            NetworkPresenter.send(null, "PATCH", "users/me", mapOf("pushToken" to token),
                MNAction { sInitialized = true }, MNConsumer { Timber.e("Push registration failed: %s", it.message) })
        }
    }
}
