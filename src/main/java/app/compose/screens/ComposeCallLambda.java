/*
 * Packs one composable call into a reusable Function2 object. The constructor captures a receiver
 * or first argument, a second argument, a changed-flags mask and a kind number, and invoke replays
 * the call that the kind selects, using the Composer it is given. The kind picks both the method
 * and the casts applied to target and arg, so both objects must have the types the chosen case
 * expects or invoke throws ClassCastException. The second invoke argument is ignored: the flags
 * passed on come from the captured mask, and every path returns Unit.INSTANCE.
 */
package app.compose.screens;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.models.Person;
import com.syrino.android.data.models.User;
import com.syrino.android.features.automations.dialogs.AutomationOnScreenDialog;
import com.syrino.android.features.badges.screens.BadgeListFragment;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;
import com.syrino.android.features.gamification.models.SendGiftModel;
import com.syrino.android.features.gamification.screens.GiftTransactionDetailsScreenKt;
import com.syrino.android.features.gamification.screens.GiftTransactionDialog;
import com.syrino.android.features.gamification.screens.GiftTransactionsFragment;
import com.syrino.android.features.gamification.screens.SendGiftScreenKt;
import com.syrino.android.features.mfa.fragments.MFASetupIntroductionFragment;
import com.syrino.android.features.mfa.fragments.MFASetupKeyFragment;
import com.syrino.android.features.mfa.fragments.MFASetupRequiredFragment;
import com.syrino.android.features.mfa.fragments.MFATokenPromptFragment;
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment;
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment;
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment;
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment;
import com.syrino.android.features.profile.screens.ProfileDecorationHost;
import com.syrino.android.features.profile.screens.ProfileEditFragment;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.reactions.screens.EmojiPickerDialog;
import com.syrino.android.features.reactions.services.DefaultEmojiPicker;
import com.syrino.android.ui.components.recycler.BaseComposeRecyclerComponent;
import com.syrino.android.ui.compose.PreviewableKt;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

// Generated Kotlin lambda wrappers for compose* invocations
public final class ComposeCallLambda implements Function2 {
    // selects which composable call this lambda performs
    public final int kind;
    /**
     * Receiver of an instance method, or the first argument of a top-level call (cases 14, 15, 18,
     * 19, 25 and the default); its type must fit the kind.
     */
    public final Object target;
    /**
     * Second argument of the replayed call; its type varies by kind, such as a content lambda, a
     * dialog scope, padding values, a modifier or a list item.
     */
    public final Object arg;
    /**
     * Changed mask captured when the lambda was built; invoke sets its lowest bit and runs it
     * through updateChangedFlags before each call, so the stored value itself is never altered.
     */
    public final int flags;

    /**
     * Nothing is checked here, so a kind that does not match target or arg only shows up as a
     * ClassCastException when invoke runs.
     */
    public ComposeCallLambda(Object target, Object arg, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.flags = flags;
    }

    // For com.syrino.android.ui.compose.PreviewableKt.Previewable
    public ComposeCallLambda(Function2 f1, Function2 f2, int flags) {
        // Fixes kind 14 and stores the lambdas crossed, f1 in arg and f2 in target; case 14 passes
        // arg and then target, so Previewable still receives f1 before f2.
        this.kind = 14;
        this.arg = f1;
        this.target = f2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Only the Composer is read from the two arguments, because every case builds its changed
        // value from the captured flags; for example, flags 0 becomes 1 before updateChangedFlags
        // is applied.
        Composer composer = (Composer) o1;
        // Kinds 0 to 28 each name one call; any other value, negative or above 28, reaches the
        // default branch and treats target as a User.
        switch (kind) {
            // Kinds 0 to 5, 7, 10, 11, 12, 17 and 26 to 28 share one shape: the receiver in target
            // is handed the Function2 content held in arg.
            case 0:
                ((BaseExternalOnboardingComposeFragment) target).Theme((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 1:
                // MFASetupIntroductionFragment.Screen
                ((MFASetupIntroductionFragment) target).Screen((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 2:
                ((MFASetupKeyFragment) target).Screen((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 3:
                ((MFASetupRequiredFragment) target).Screen((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 4:
                ((MFATokenPromptFragment) target).Screen((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 5:
                ((CustomFieldsDrilldownFragment) target).Screen((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            // Kinds 6, 16 and 23 render a dialog body, with arg cast to the SmallDialogScope the
            // body runs in.
            case 6:
                ((AutomationOnScreenDialog) target).Body((SmallDialogScope) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 7:
                ((SentVerifyEmailPopup) target).Screen((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            // Kinds 8 and 9 both target a recycler component: 8 renders one item passed as a plain
            // Object, and 9 hands a three-argument content lambda to the pull-to-refresh
            // container.
            case 8:
                ((BaseComposeRecyclerComponent) target).RenderItem(arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 9:
                ((BaseComposeRecyclerComponent) target).PullToRefreshContainer((Function3) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 10:
                ((decoration.DecorationHost) target).Decoration((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 11:
                ((BadgeListFragment) target).Screen((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 12:
                ((NotificationFragment) target).Screen((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            // The notification fragment appears twice: kind 12 for its screen content and kind 13
            // for content placed inside a BoxScope.
            case 13:
                ((NotificationFragment) target).BoxContent((BoxScope) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            // The two-lambda constructor always sets this kind; the general constructor can also
            // select kind 14 as long as arg and target are both Function2.
            case 14:
                PreviewableKt.Previewable((Function2) arg, (Function2) target, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            // A top-level call with no receiver: target must be a String and arg an MNString.
            case 15:
                GiftTransactionDetailsScreenKt.DetailRow((String) target, (MNString) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 16:
                ((GiftTransactionDialog) target).Body((SmallDialogScope) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 17:
                ((GiftTransactionsFragment) target).Screen((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            // Kinds 18 and 19 also call top-level functions, with the gift model or person in
            // target and the four-argument callback or text field state in arg.
            case 18:
                SendGiftScreenKt.SendGiftScreen((SendGiftModel) target, (Function4) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 19:
                SendGiftScreenKt.RecipientMessageField((Person) target, (TextFieldState) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            // Kinds 20 to 22 pass the PaddingValues held in arg to each onboarding fragment's
            // body.
            case 20:
                ((ExternalChooserComposeFragment) target).Body((PaddingValues) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 21:
                ((ExternalSplashComposeFragment) target).Body((PaddingValues) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 22:
                ((SplashChooserTransitionFragment) target).Body((PaddingValues) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 23:
                ((EmojiPickerDialog) target).Body((SmallDialogScope) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            // Here arg is the Modifier applied to the picker content, not a content lambda.
            case 24:
                ((DefaultEmojiPicker) target).EmojiPickerContent((Modifier) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            // Target carries the emoji message model and arg a no-argument callback.
            case 25:
                MutableInteractionSource interactionSource = ChatMessageComponentKt.interactionSource;
                ChatMessageComponentKt.EmojiMessageContent((ChatMessageTypeModel.EmojiMessage) target, (Function0) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 26:
                ((LongTextCustomFieldFragment) target).Screen((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 27:
                ((ProfileDecorationHost) target).Decoration((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 28:
                ((ProfileEditFragment) target).Screen((Function2) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            // Catch-all for every unlisted kind, so an unexpected kind value is cast to User here
            // instead of being ignored.
            default:
                SingleAvatarSize size = ProfileEditScreenKt.avatarSize;
                ProfileEditScreenKt.UserAvatar((User) target, (Function0) arg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        }
        // Function2 must return a value, so Unit.INSTANCE is returned on every path.
        return Unit.INSTANCE;
    }
}
