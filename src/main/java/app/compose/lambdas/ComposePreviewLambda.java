/*
 * Wraps a no-argument composable preview in a Kotlin Function2 so that the Compose runtime can
 * re-run it. An instance keeps only a caller change mask and a kind number, and invoke receives
 * the Composer and calls the one preview that the kind selects. Unlike the two-argument content
 * wrapper, it stores no arguments and no default mask, because every target takes only the
 * composer and the change flags. Each call derives fresh flags from the stored mask with the
 * lowest bit set and returns Unit.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.app.component.button.SelectableButtonRowComponentKt;
import com.syrino.android.app.component.indicators.LiveActivityIndicatorComponentKt;
import com.syrino.android.app.theme.MNColorKt;
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponentKt;
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureItemKt;
import com.syrino.android.features.drawer.components.links.LinkItemKt;
import com.syrino.android.features.gamification.components.GiftsCountComponentKt;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.gamification.screens.GiftTransactionDetailsScreenKt;
import com.syrino.android.features.profile.components.StreakCalendarComponentKt;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewScreenKt;
import com.syrino.android.features.quiz.components.QuizResultsCompositeKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarKt;
import com.syrino.android.ui.compose.components.icon.IconComponentKt;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingComponentKt;
import com.syrino.android.ui.compose.components.pulsar.PulsarComponentKt;
import com.syrino.android.ui.compose.components.textfield.TextFieldComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The mapping from kind to preview is positional, so moving or inserting a branch changes what
 * every instance with a later kind renders.
 */
public final class ComposePreviewLambda implements Function2 {
    /**
     * Values 0 to 25 select named branches; any other value, negatives included, reaches the
     * default branch and renders TextFieldPreview instead of failing.
     */
    public final int kind;
    /**
     * Mask from the original call; invoke never changes it, so repeated invocations compute the
     * same flags.
     */
    public final int changed;

    /**
     * Parameters are (changed, kind), the reverse of the field declaration order, and swapping
     * them at a call site would select a preview by the mask value.
     */
    public ComposePreviewLambda(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    /**
     * obj is the Composer; obj2 is unboxed but its value is unused, so only the stored mask drives
     * the flags, and a null or non-Integer obj2 still throws.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags;
        int i = this.changed;
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Branches either store the flags in changedFlags first or compute them inline; both forms
        // call updateChangedFlags(i | 1) once, so a stored mask of 0 becomes 1 before the runtime
        // helper adjusts it.
        switch (kind) {
            case 0:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                StreakCalendarComponentKt.StreakCalendarComponentPreview(composer, changedFlags);
                break;
            case 1:
                StreakCalendarComponentKt.StreakCalendarSecondaryPreview(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            // Kinds 2 to 5 map to the profile preview screens in the order second, first, third,
            // fourth, which does not follow the numbering in their names.
            case 2:
                ProfilePreviewScreenKt.ProfilePreviewScreenSecondPreview(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            case 3:
                ProfilePreviewScreenKt.ProfilePreviewScreenFirstPreview(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            case 4:
                ProfilePreviewScreenKt.ProfilePreviewScreenThirdPreview(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            case 5:
                ProfilePreviewScreenKt.ProfilePreviewScreenFourthPreview(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            case 6:
                QuizResultsCompositeKt.QuizResultsCompositePreview(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            // Kind 7 is the secondary button-row preview and kind 8 the main one, the reverse of
            // the calendar pair at kinds 0 and 1.
            case 7:
                SelectableButtonRowComponentKt.SelectableButtonRowSecondaryPreview(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            case 8:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                SelectableButtonRowComponentKt.SelectableButtonRowComponentPreview(composer, changedFlags);
                break;
            case 9:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                GiftsCountComponentKt.PreviewGiftsCountComponent(composer, changedFlags);
                break;
            case 10:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                GameCenterScreenKt.GameCenterScreenPreview(composer, changedFlags);
                break;
            case 11:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                GiftTransactionDetailsScreenKt.GiftTransactionDetailsScreenPreview(composer, changedFlags);
                break;
            case 12:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                LiveActivityIndicatorComponentKt.LiveActivityIndicatorPreview(composer, changedFlags);
                break;
            // Kinds 13 and 14 are the filled and the empty variants of the same feature-item
            // preview.
            case 13:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                GlobalFeatureItemKt.GlobalFeatureItemPreview(composer, changedFlags);
                break;
            case 14:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                GlobalFeatureItemKt.EmptyGlobalFeatureItemPreview(composer, changedFlags);
                break;
            case 15:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                LinkItemKt.LinkItemPreview(composer, changedFlags);
                break;
            case 16:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                ProfileEditScreenKt.ProfileEditScreenSecondPreview(composer, changedFlags);
                break;
            // Kinds 16 and 17 again list the second profile-edit preview before the first.
            case 17:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                ProfileEditScreenKt.ProfileEditScreenFirstPreview(composer, changedFlags);
                break;
            case 18:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                ConversationListItemComponentKt.PreviewConversationListItemComponent(composer, changedFlags);
                break;
            // DrawerIconComponent is called with the same (composer, flags) pair as the previews
            // around it.
            case 19:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                IconComponentKt.DrawerIconComponent(composer, changedFlags);
                break;
            // Kinds 20 and 21 are the two vertical infinite-loading variants, one with a button
            // and one with a spinner.
            case 20:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                InfiniteLoadingComponentKt.VerticalInfinitePreviewWithButton(composer, changedFlags);
                break;
            case 21:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                InfiniteLoadingComponentKt.VerticalInfinitePreviewWithSpinner(composer, changedFlags);
                break;
            case 22:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                PulsarComponentKt.PulsarPreview(composer, changedFlags);
                break;
            case 23:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                BottomWebNavBarKt.BottomWebNavBarPreview(composer, changedFlags);
                break;
            case 24:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                MNColorKt.StaticColorsPreview(composer, changedFlags);
                break;
            // Kinds 24 and 25 are the static and semantic colour previews, both from MNColorKt.
            case 25:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                MNColorKt.SemanticColorsPreview(composer, changedFlags);
                break;
            // Reached for kind 26 and every other unlisted value.
            default:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                TextFieldComponentKt.TextFieldPreview(composer, changedFlags);
                break;
        }
        // Returned because Function2 needs a result; the previews themselves return nothing.
        return Unit.INSTANCE;
    }
}
