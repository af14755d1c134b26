/*
 * Wraps a content lambda so it can serve as the body of a theme or screen container. invoke reads
 * the Composer and changed mask it is given and skips the body when both the mask and the Composer
 * allow it; otherwise it calls the content with a zero mask. The kinds differ only in the trace
 * key and label they report and in whether a null content is tolerated. Trace events are emitted
 * only while a trace is in progress, and each start is matched by an end check after the content
 * runs.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Generated Kotlin lambda wrappers for compose* invocations
public final class ThemeContentLambda implements Function2 {
    /**
     * Kinds 0 to 4 each have their own case; any other value uses the default case.
     */
    public final int kind;
    /**
     * Content to run. Kinds 2, 3 and 4 accept null and draw nothing, while the other kinds call it
     * directly and would throw NullPointerException on null.
     */
    public final Function2 content;

    public ThemeContentLambda(int kind, Function2 content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // Unlike the other wrappers, this one reads the second argument as the changed mask, so
        // the caller must pass a Number.
        int changed = ((Number) o2).intValue();
        switch (kind) {
            case 0:
                // When the low two bits equal 2 and the Composer is skipping, the group is jumped
                // over. For example, changed 2 or 6 skips while skipping, but changed 0 or 3
                // always runs the content.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
                if (ComposerKt.isTraceInProgress()) {
                    // The numeric key and label identify this body in traces; each kind has its
                    // own pair.
                    ComposerKt.traceEventStart(728467848, changed, -1, "com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment.Theme.<anonymous> (BaseExternalOnboardingComposeFragment.kt:23)");
                }
                // Passes a zero mask, so the content receives no changed information from this
                // wrapper.
                this.content.invoke(composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    // Ends the event only when tracing is active, matching the start above.
                    ComposerKt.traceEventEnd();
                }
                break;
            case 1:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1726602424, changed, -1, "com.syrino.android.ui.fragments.compose.FullComposeFragment.Theme.<anonymous> (FullComposeFragment.kt:47)");
                }
                this.content.invoke(composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                break;
            case 2:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(974087993, changed, -1, "com.syrino.android.features.badges.screens.BadgeListScreen.<anonymous> (BadgeListFragment.kt:204)");
                }
                // Copied to a local before the null check, so one read decides both the check and
                // the call.
                Function2 content = this.content;
                if (content != null) {
                    content.invoke(composer, 0);
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                break;
            case 3:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1978021983, changed, -1, "com.syrino.android.features.notifications.screens.NotificationFragment.Screen.<anonymous>.<anonymous> (NotificationFragment.kt:158)");
                }
                Function2 contentNotif = this.content;
                if (contentNotif != null) {
                    contentNotif.invoke(composer, 0);
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                break;
            case 4:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-545042266, changed, -1, "com.syrino.android.features.profile.screens.YourProfileFragment.Screen.<anonymous>.<anonymous> (YourProfileFragment.kt:106)");
                }
                Function2 contentProfile = this.content;
                if (contentProfile != null) {
                    contentProfile.invoke(composer, 0);
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                break;
            default:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-181098952, changed, -1, "com.syrino.android.features.settings.fragments.BaseComposeSettingsFragment.Theme.<anonymous> (BaseComposeSettingsFragment.kt:51)");
                }
                // Same flow as case 0, also with no null check on content.
                this.content.invoke(composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
        }
        return Unit.INSTANCE;
    }
}
