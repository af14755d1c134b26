package com.syrino.android.presenters.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication

/** Asks the member for a device permission when the app doesn't have it yet, and tells whether it was granted. */
object DevicePermissionHandler {
    enum class Permission(val manifestName: String) { CAMERA(Manifest.permission.CAMERA) }

    @JvmStatic
    fun handlePermission(callback: MNConsumer<in Boolean>, permission: Permission) {
        val activity = MBApplication.getMainActivity()
        if (ContextCompat.checkSelfPermission(activity, permission.manifestName) == PackageManager.PERMISSION_GRANTED) return callback.accept(true)
        asked[permission] = callback
        listen(activity, permission).launch(permission.manifestName)
    }

    /** Asked and not answered yet: an answer that comes after a turn reaches its callback through the activity made again ([listenAgain]). */
    private val asked = HashMap<Permission, MNConsumer<in Boolean>>()

    /** The main activity made again by a turn hears the answers to the permissions asked before it. */
    @JvmStatic
    fun listenAgain(activity: ComponentActivity) = asked.keys.toList().forEach { listen(activity, it) }

    private fun listen(activity: ComponentActivity, permission: Permission): ActivityResultLauncher<String> {
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register("permission:${permission.name}", ActivityResultContracts.RequestPermission()) { granted ->
            launcher.unregister()
            asked.remove(permission)?.accept(granted)
        }
        return launcher
    }
}
