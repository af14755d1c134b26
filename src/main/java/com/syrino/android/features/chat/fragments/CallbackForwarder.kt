/*
 * Routes a value delivered through MNConsumer to the wrapped callback, with routeIndex picking one
 * of 29 numbered branches or the default. Each branch casts the incoming Any? to the type that
 * branch expects: a file wrapped in MNOptional, CommandError, AssetData, a button model or
 * ListData. It may then log or touch UI state, and passes the value, or something built from it,
 * to callback. Because routeIndex is fixed at construction, whoever produces the value must send
 * the type its index expects, or the cast throws ClassCastException. The only state is the index
 * and the callback.
 */
package com.syrino.android.features.chat.fragments

import app.actions4.ButtonStateAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * routeIndex selects the branch in acceptThrows. callback may be null, but many branches
 * dereference it with !! and so require it to be set.
 */
class CallbackForwarder(
        val routeIndex: Int,
        val callback: MNConsumer<Any?>?
) : Serializable , MNConsumer<Any?>{
    /**
     * Any index above 28, including a negative one, falls to the else branch, which expects a
     * CommandError.
     */
    override fun acceptThrows(value: Any?) {
        when (routeIndex) {
            // Unwraps the MNOptional. An empty optional or a file that is not an image is dropped
            // without calling callback, so the receiver gets no signal in that case.
            0 -> {
                ((value as MNOptional<*>).value as LocalFileInfo?)
                        ?.apply {
                            if (isImage()) {
                                MNCallback.safeInvoke(callback, this);
                            }
                        }
            }
            // Same filtering as route 0: only image files reach callback.
            1 -> {
                ((value as MNOptional<*>).value as LocalFileInfo?)
                        ?.apply {
                            if (isImage()) {
                                MNCallback.safeInvoke(callback, this);
                            }
                        }
            }
            2 -> {
                ((value as MNOptional<*>).value as LocalFileInfo?)
                        ?.apply {
                            // Unlike routes 0 and 1, any file type is forwarded. A null callback
                            // is skipped by this check instead of being handed to safeInvoke.
                            if (callback != null) {
                                callback.accept(this);
                            }
                        }
            }
            3 -> {
                (value as CommandError).apply { MNCallback.safeInvoke(callback, this) }
            }
            // Logs the upload success, then forwards the asset itself.
            4 -> {
                (value as AssetData).apply {
                    Timber.d("Asset URL Upload Success!");
                    MNCallback.safeInvoke(callback, this);
                }
            }
            5 -> {
                (value as CommandError).apply {
                    // Logs the error message at warn level before forwarding the same error
                    // object.
                    Timber.w("Asset URL Failure: %s", message);
                    MNCallback.safeInvoke(callback, this);
                }
            }
            6 -> {
                (value as AssetData).apply {
                    Timber.d("Base64 Image Upload Success!");
                    MNCallback.safeInvoke(callback, this);
                }
            }
            7 -> {
                (value as CommandError).apply {
                    Timber.w("Base64 Image Upload Failure: %s", message);
                    MNCallback.safeInvoke(callback, this);
                }
            }
            8 -> {
                (value as ButtonModel).apply {
                    // Needs a non-null callback: the !! throws NullPointerException before
                    // anything is forwarded.
                    callback!!.accept(this);
                }
            }
            9 -> {
                (value as LegacyButtonModel).apply {
                    // The model is marked busy first, then the same model is wrapped in a
                    // ButtonStateAction with state argument 2 for the receiver.
                    markBusy();
                    callback!!.accept(ButtonStateAction(this, 2));
                }
            }
            10 -> {
                (value as CommandError).let { error ->
                    MNCallback.safeInvoke(callback, error)
                }
            }
            11 -> {
                (value as ListData<*>).let { bundles ->
                    callback!!.accept(bundles)
                }
            }
            12 -> {
                (value as CommandError).apply {
                    callback!!.accept(this)
                }
            }
            // Routes 12 through 21 all forward the CommandError unchanged and each requires a
            // non-null callback.
            13 -> {
                (value as CommandError).let { error ->
                    callback!!.accept(error)
                }
            }
            14 -> {
                (value as CommandError).let { error ->
                    callback!!.accept(error)
                }
            }
            15 -> {
                (value as CommandError).let { error ->
                    callback!!.accept(error)
                }
            }
            16 -> {
                (value as CommandError).let { error ->
                    callback!!.accept(error)
                }
            }
            17 -> {
                (value as CommandError).let { error ->
                    callback!!.accept(error)
                }
            }
            18 -> {
                (value as CommandError).let { error ->
                    callback!!.accept(error)
                }
            }
            19 -> {
                (value as CommandError).let { error ->
                    callback!!.accept(error)
                }
            }
            20 -> {
                (value as CommandError).let { error ->
                    callback!!.accept(error)
                }
            }
            21 -> {
                (value as CommandError).let { error ->
                    callback!!.accept(error)
                }
            }
            22 -> {
                (value as CommandError).let {
                    // The error is only logged here: the receiver gets false, not the error, so on
                    // this route it must accept a Boolean.
                    Timber.e("Could not fetch existing member conversation: ${it.message}")
                    MNCallback.safeInvoke(callback, false)
                }
            }
            23 -> {
                (value as CommandError).let { error ->
                    MNCallback.safeInvoke(callback, error)
                }
            }
            24 -> {
                (value as CommandError).let { error ->
                    Timber.e("Failed to fetch the space: %s", error.message)
                    // Logs first, so the failure is recorded even though a null callback then
                    // throws.
                    callback!!.accept(error);
                }
            }
            25 -> {
                (value as CommandError).apply {
                    // The error dialog is shown before callback runs, so it appears even if the
                    // forward fails.
                    DialogUtil.showError(this)
                    callback!!.accept(this);
                }
            }
            26 -> {
                (value as CommandError).apply {
                    Timber.e("Deep Link Endpoint Failed: ${message}");
                    // Returns the deep link state to READY before reporting. The error is then
                    // wrapped by DeepLinkResult.endpointError, so the receiver gets a
                    // DeepLinkResult rather than a raw CommandError.
                    DeepLinkManager.setDeepLinkState(DeepLinkState.READY);
                    MNCallback.safeInvoke(callback, DeepLinkResult.endpointError(this));

                }
            }
            27 -> {
                (value as CommandError).apply {
                    // With the ?. call, a null callback means the error is dropped silently.
                    callback?.accept(this)
                }
            }
            28 -> {
                (value as CommandError).apply {
                    // The loading dialog is closed before forwarding, so it closes whatever the
                    // receiver does with the error.
                    LoadingDialog.close();
                    MNCallback.safeInvoke(callback, this);
                }
            }
            else -> {
                (value as CommandError).apply {
                    // Every index not matched above behaves like route 28.
                    LoadingDialog.close();
                    MNCallback.safeInvoke(callback, this);
                }
            }

        }
    }
}
