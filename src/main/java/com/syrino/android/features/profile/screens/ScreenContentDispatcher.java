/*
 * Restarts one of many composable calls from a single Function2 class. lambdaId picks the
 * composable, target and argument hold its two inputs, and changed holds the flags from the first
 * call. When the composer invokes it with a Composer and an Int, the branch casts target and
 * argument to that call's types. It then calls the composable again with the same inputs and with
 * the stored flags, lowest bit set, run through updateChangedFlags. Profile, settings, chat,
 * location, onboarding and navigation screens all share this class, so each id is a contract
 * between the constructing code and this switch.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.fragment.app.FragmentManager;

import com.syrino.android.app.navigation.bottom.BottomNavigationTab;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.app.navigation.bottom.components.BottomTabsPagerKt;
import com.syrino.android.app.scope.MNUserScope;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog;
import com.syrino.android.features.cheers.screens.CheeredByFragment;
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment;
import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.location.screens.LocationDrilldownFragment;
import com.syrino.android.features.location.screens.LocationDrilldownScreenKt;
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.ExternalNetworkSearchFragment;
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.NetworkSearchScreenKt;
import com.syrino.android.features.profile.models.CustomFieldsPageableModel;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.UserState;
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment;
import com.syrino.android.features.settings.screens.PrivateResponsesScreenKt;
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState;
import com.syrino.android.ui.dialogs.compose.SmallDialog;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import decoration.DecorationHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda shared by several screens; lambdaId selects which call to make.
public final class ScreenContentDispatcher implements Function2 {
    /**
     * Picks the branch; id 21 and any id not listed fall into the default SmallDialog.Body case.
     */
    public final int lambdaId;
    /**
     * Receiver of the call for the fragment, dialog and host branches, or the first parameter for
     * the top-level composables. Its type must match what the chosen branch casts it to, or invoke
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * Second input of the call, cast the same way as target: for example a Function2 content slot,
     * a ScrollState, PaddingValues or a callback.
     */
    public final Object argument;
    /**
     * Flags from the original call, stored unchanged; each invoke ORs in 1 before passing them on,
     * so a stored 6 goes into updateChangedFlags as 7.
     */
    public final int changed;

    /**
     * Parameter order is target, argument, changed, lambdaId; swapping the two ints still compiles
     * but dispatches to the wrong branch with wrong flags.
     */
    public ScreenContentDispatcher(Object target, Object argument, int changed, int lambdaId) {
        this.lambdaId = lambdaId;
        this.target = target;
        this.argument = argument;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch unboxes the composer's Int but never uses its value; the cast still throws
        // if it is not an Integer, and unboxing throws on null.
        switch (this.lambdaId) {
            case 0:
                ((Integer) obj2).intValue();
                SingleAvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                // Text field for a User on the profile edit screen, bound to the TextFieldState in
                // argument.
                ProfileEditScreenKt.UserTextField((User) this.target, (TextFieldState) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                SingleAvatarSize avatarSize2 = ProfileEditScreenKt.avatarSize;
                // Only the success state of UserState is accepted here; any other state held in
                // target fails the cast.
                ProfileEditScreenKt.ProfileEditContent((UserState.Success) this.target, (ScrollState) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Cases 2, 6, 7, 8, 15, 16 and 20 all call Screen on a fragment with a Function2
            // content slot; only the receiver type differs.
            case 2:
                ((Integer) obj2).intValue();
                ((ProfileFragment) this.target).Screen((Function2) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) obj2).intValue();
                SingleAvatarSize avatarSize3 = ProfileScreenKt.getAvatarSize();
                // Top bar of the profile screen, driven by the CollapsingToolbarState in argument.
                ProfileScreenKt.ProfileScreenTopBar((MNUserScope) this.target, (CollapsingToolbarState) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                ((Integer) obj2).intValue();
                SingleAvatarSize avatarSize4 = ProfileScreenKt.getAvatarSize();
                // FollowButton takes a Modifier as its second input, so argument here must be a
                // Modifier and not a content slot.
                ProfileScreenKt.FollowButton((FollowButtonState) this.target, (Modifier) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                ((Integer) obj2).intValue();
                SingleAvatarSize avatarSize5 = ProfileScreenKt.getAvatarSize();
                // Only PersonState.Success is accepted as argument.
                ProfileScreenKt.ProfileScreenContent((MNUserScope) this.target, (PersonState.Success) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                ((Integer) obj2).intValue();
                ((YourProfileFragment) this.target).Screen((Function2) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                ((Integer) obj2).intValue();
                ((SettingsPrivateResponsesFragment) this.target).Screen((Function2) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                ((Integer) obj2).intValue();
                ((MainFragment) this.target).Screen((Function2) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Case 9 and the default branch both call Body with a SmallDialogScope, here on a
            // UsersReactionsDialog and there on a SmallDialog.
            case 9:
                ((Integer) obj2).intValue();
                ((UsersReactionsDialog) this.target).Body((SmallDialogScope) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Cases 10 and 19 take PaddingValues as argument instead of a content slot.
            case 10:
                ((Integer) obj2).intValue();
                ((ExternalNetworkSearchFragment) this.target).Body((PaddingValues) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                ((Integer) obj2).intValue();
                float itemSpacing = NetworkSearchScreenKt.itemSpacing;
                // NetworkSearchScreen, RegularRowItem in the next branch and CustomFieldRow all
                // take a Function1 callback as argument.
                NetworkSearchScreenKt.NetworkSearchScreen((DrilldownSelectionModel) this.target, (Function1) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 12:
                ((Integer) obj2).intValue();
                float itemSpacing2 = NetworkSearchScreenKt.itemSpacing;
                NetworkSearchScreenKt.RegularRowItem((DrilldownRendererData.RegularItem) this.target, (Function1) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                ((Integer) obj2).intValue();
                CustomFieldsPageableModel pageableModel = PrivateResponsesScreenKt.pageableModel;
                PrivateResponsesScreenKt.CustomFieldRow((CustomField) this.target, (Function1) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                ((Integer) obj2).intValue();
                // Renders one bottom navigation tab page, passing the FragmentManager held in
                // argument.
                BottomTabsPagerKt.BottomTabPage((BottomNavigationTab) this.target, (FragmentManager) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                ((Integer) obj2).intValue();
                ((CheeredByFragment) this.target).Screen((Function2) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 16:
                ((Integer) obj2).intValue();
                ((LocationDrilldownFragment) this.target).Screen((Function2) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 17:
                ((Integer) obj2).intValue();
                // Unlike the network search screen, the location screen takes a Function0, so the
                // callback here has no parameter.
                LocationDrilldownScreenKt.LocationDrilldownScreen((DrilldownSelectionModel) this.target, (Function0) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Decoration is called on the host with the Function2 held in argument as its content.
            case 18:
                ((Integer) obj2).intValue();
                ((DecorationHost) this.target).Decoration((Function2) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Content here and Screen in the next case are both called on GlobalCreationFragment,
            // so two ids share one receiver type with different arguments.
            case 19:
                ((Integer) obj2).intValue();
                ((GlobalCreationFragment) this.target).Content((PaddingValues) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 20:
                ((Integer) obj2).intValue();
                ((GlobalCreationFragment) this.target).Screen((Function2) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Serves id 21 and every unknown id, so a wrong id lands here and fails at the
            // SmallDialog cast unless target happens to be a SmallDialog.
            default:
                ((Integer) obj2).intValue();
                ((SmallDialog) this.target).Body((SmallDialogScope) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
