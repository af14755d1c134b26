/*
 * Packs a two-argument composable call into a Kotlin Function2 so that the Compose runtime can run
 * it again later. The constructor stores two arguments, the caller's change mask, the
 * default-argument mask and a kind number. When invoke later receives the Composer, it re-runs the
 * one composable that the kind selects. Every branch casts the two stored arguments to the
 * parameter types its target expects, derives fresh change flags from the stored mask, and passes
 * the composer and the stored default mask through unchanged. Instances hold only final fields and
 * invoke always returns Unit, so the same object can be invoked any number of times.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.component.indicators.LiveActivityIndicatorComponentKt;
import com.syrino.android.app.component.indicators.NumberActivityIndicatorComponentKt;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.scope.MNNetworkScopeKt;
import com.syrino.android.data.constants.BadgeSize;
import com.syrino.android.data.models.Event;
import com.syrino.android.features.chat.compose.ChatConversationStarterComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScope;
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel;
import com.syrino.android.features.chat.fragments.ConversationListFragment;
import com.syrino.android.features.drawer.components.SharedComponentsKt;
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerState;
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponentKt;
import com.syrino.android.features.gamification.components.StreaksComponentKt;
import com.syrino.android.features.gamification.data.StreakDayData;
import com.syrino.android.features.gamification.models.GiftReceivedModel;
import com.syrino.android.features.gamification.screens.GiftReceivedScreenKt;
import com.syrino.android.features.indicators.components.MoreActivityIndicatorComponentKt;
import com.syrino.android.features.profile.components.StreakCalendarComponentKt;
import com.syrino.android.features.reactions.components.ReactionsBarComponentKt;
import com.syrino.android.features.reactions.models.ReactionsBarModel;
import com.syrino.android.features.webui.compose.BottomWebNavBarKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarModel;
import com.syrino.android.ui.components.search.SearchComponentKt;
import com.syrino.android.ui.components.search.SearchModel;
import com.syrino.android.ui.compose.components.icon.IconComponentKt;
import com.syrino.android.ui.compose.components.icon.IconModel;
import com.syrino.android.ui.compose.components.listitems.NotificationListItemComponentKt;
import com.syrino.android.ui.compose.components.listitems.NotificationListItemModel;
import com.syrino.android.ui.compose.components.loadingdots.LoadingDotsComponentKt;
import com.syrino.android.ui.compose.components.loadingdots.LoadingDotsModel;

import java.time.ZonedDateTime;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * One instance serves one call site, and kind must agree with the order of firstArg and secondArg
 * that its branch expects, since some branches take a Modifier first and others take it second.
 */
public final class ComposableContentLambda implements Function2 {
    /**
     * Change bitmask from the original call; invoke ORs in the lowest bit on a local copy, so the
     * stored value itself is never modified.
     */
    public final int changed;
    /**
     * Passed unchanged as the last argument of every target, so each composable receives the same
     * default mask on every invocation.
     */
    public final int defaultFlags;
    /**
     * Selects the target composable in invoke; 0 to 17 pick specific branches, and any other
     * value, negatives included, falls to the default branch.
     */
    public final int kind;
    /**
     * Held as Object and cast inside the chosen branch; a value of the wrong type for the kind
     * fails with ClassCastException only when invoke runs, not at construction.
     */
    public final Object firstArg;
    /**
     * Second value for the target, also cast per branch; for kinds 7 and 17 it is itself a
     * Function3 content lambda handed on as-is.
     */
    public final Object secondArg;

    /**
     * Stores the values as given with no checks; the parameter order (arguments, changed,
     * defaults, kind) differs from the field order, so callers must follow this signature.
     */
    public ComposableContentLambda(Object firstArg, Object secondArg, int changed, int defaultFlags, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * obj is the Composer supplied by the runtime; obj2 is unboxed but its value is discarded,
     * because the stored changed mask is used instead, and a null or non-Integer obj2 still throws
     * during that unboxing.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        int defaultFlags = this.defaultFlags;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        int changed = this.changed;
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Each branch computes updateChangedFlags(changed | 1), where OR-ing 1 sets the lowest bit
        // (a stored mask of 4 becomes 5, and 5 stays 5) before the runtime helper adjusts it; the
        // result goes in the slot right after the composer.
        switch (kind) {
            case 0:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                StreakCalendarComponentKt.StreakCalendarContent((ZonedDateTime) firstArg, (List) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 1:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SearchComponentKt.SearchComponent((SearchModel) firstArg, (Modifier) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 2:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                StreaksComponentKt.StreakDayItem((StreakDayData) firstArg, (String) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 3:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ReactionsBarComponentKt.ReactionsBarComponent((ReactionsBarModel) firstArg, (Modifier) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 4:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                GiftReceivedScreenKt.GiftReceivedScreen((GiftReceivedModel) firstArg, (Function0) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 5:
                // In this branch and in kinds 7, 11 and 15, the Modifier is the first stored
                // argument rather than the second, matching the target's parameter order.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                LiveActivityIndicatorComponentKt.LiveActivityIndicator((Modifier) firstArg, (BadgeSize) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 6:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                NumberActivityIndicatorComponentKt.NumberActivityIndicator((MNString) firstArg, (Modifier) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 7:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SharedComponentsKt.IconContainer((Modifier) firstArg, (Function3) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 8:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MoreActivityIndicatorComponentKt.MoreActivityPill((Function0) firstArg, (Modifier) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 9:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ChatConversationStarterComponentKt.ChatConversationStarterComponent((ChatConversationStarterModel) firstArg, (Modifier) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 10:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ChatMessageComponentKt.ChatMessageContent((ChatMessageScope) firstArg, (Modifier) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 11:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ComposableNavigationDrawerKt.SolmeBexNavigationDrawer((Modifier) firstArg, (NavigationDrawerState) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 12:
                // Unlike the other branches, this one calls an instance method: the fragment in
                // firstArg receives the call, and only secondArg is passed as a value argument.
                ConversationListFragment fragment = (ConversationListFragment) firstArg;
                Function0 onNavigateBack = (Function0) secondArg;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                fragment.ComposableContent(onNavigateBack, composer, updateChangedFlags, defaultFlags);
                break;
            case 13:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MiniEventCardComponentKt.MiniEventCardComponent((Event) firstArg, (Modifier) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 14:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                IconComponentKt.IconComponent((IconModel) firstArg, (Modifier) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 15:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                NotificationListItemComponentKt.NotificationListItemComponent((Modifier) firstArg, (NotificationListItemModel) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 16:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                LoadingDotsComponentKt.LoadingDotsComponent((LoadingDotsModel) firstArg, (Modifier) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            case 17:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MNNetworkScopeKt.MNNetworkScope((Network) firstArg, (Function3) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
            // Reached for kind 18 and for any value outside 0 to 17, so an unexpected kind renders
            // the bottom web nav bar, or throws ClassCastException if the arguments are not its
            // model and a Modifier.
            default:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BottomWebNavBarKt.BottomWebNavBar((BottomWebNavBarModel) firstArg, (Modifier) secondArg, composer, updateChangedFlags, defaultFlags);
                break;
        }
        // The composables return nothing, so the Kotlin Unit singleton is returned to satisfy
        // Function2.
        return Unit.INSTANCE;
    }
}
