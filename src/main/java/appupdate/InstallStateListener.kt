package appupdate

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/** Hears the update's install: while it goes on [onProgress] reports it; once it has failed or was cancelled, [onStopped] ends the report. */
class InstallStateListener(private val onProgress: InstallProgressRefresher, private val onStopped: InstallStoppedListener) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.FAILED || state.installStatus() == InstallStatus.CANCELED) onStopped.invoke(state)
        else onProgress(state)
    }
}
