package com.syrino.android.features.live.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The device permissions a live broadcast needs, and what runs once all are granted. */
class PermissionsRequestModel(val permissions: List<DevicePermissionHandler.Permission>) :
    BaseComponentModel<PermissionsRequestModel>() {
    var onAllGranted: MNAction? = null
}

/** Lists the permissions still needed and asks for them one at a time; a refused one stays pending and ends the round. */
class PermissionsRequestComposite(model: PermissionsRequestModel) :
    BaseCompositeComponent<PermissionsRequestComposite, PermissionsRequestModel>(model) {
    val pendingPermissions = model.permissions.toMutableList()

    override fun onSetupComponents() {
        pendingPermissions.forEach {
            containerComponent.addChild(LegacyTextComponent(LegacyTextModel().apply { text = MNString.fromString(it.name) }))
        }
    }

    fun requestNextPermission() {
        val permission = pendingPermissions.firstOrNull() ?: return model.onAllGranted?.run() ?: Unit
        DevicePermissionHandler.handlePermission(MNConsumer { granted ->
            if (granted) {
                pendingPermissions.remove(permission)
                requestNextPermission()
            }
        }, permission)
    }
}
