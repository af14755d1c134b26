package kotlin.reflect.jvm.internal.impl.descriptors.impl;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.InstallState;
import kotlinx.coroutines.channels.ProducerScope;

/** A project class filed under a library package (its caller imports it from here; Java, as Kotlin may not declare in kotlin.*): the install failed or was cancelled, so the update's channel closes. */
public final class n_2 {
    private final ProducerScope<? super AppUpdateInfo> scope;
    private final int kind;

    public n_2(ProducerScope<? super AppUpdateInfo> scope, int kind) {
        this.scope = scope;
        this.kind = kind;
    }

    public void invoke(InstallState state) {
        scope.close(null);
    }
}
