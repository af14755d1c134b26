/*
 * Acts as a no-argument function whose behaviour is chosen by the id fixed at construction. Some
 * ids build navigation container fragments or view-model factories. Others look up the current
 * user, the current network or a conversation, or read a stored preference. Still others run a
 * side effect such as logging, back handling or opening the drawer. Fragment and factory ids build
 * a new instance on every invoke, and every id with nothing to return yields Unit.INSTANCE.
 */
package actions;

import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.bottom.containers.ChatContainerFragment;
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment;
import com.syrino.android.app.navigation.bottom.containers.NotificationContainerFragment;
import com.syrino.android.app.navigation.bottom.containers.ProfileContainerFragment;
import com.syrino.android.app.navigation.bottom.containers.SearchContainerFragment;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.data.Conversations;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;
import com.syrino.android.features.indicators.api.IndicatorsRepository;
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.models.utils.SharedPrefUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class ScreenFactory implements Function0 {
    public final int id;

    public ScreenFactory(int id) {
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // This branch only writes a debug log line and nothing else happens here.
                Timber.d("Successfully updated user Gif Autoplay toggle.");
                return Unit.INSTANCE;
            case 1:
                return new SettingsPrivateResponsesFragmentModel.Factory();
            case 2:
                return new ChatContainerFragment();
            case 3:
                return User.Companion.current();
            case 4:
                return Network.Companion.current();
            case 5:
                // Ids 3 and 4 are passed as further instances of this class, so the factory
                // receives functions that look up the current user and network when called, rather
                // than values fetched now.
                return new NavigationDrawerViewModel.Factory(new ScreenFactory(3), new ScreenFactory(4), SolmeBex.Companion, IndicatorsRepository.INSTANCE, MBApplication.Companion.getNavigationBus());
            case 6:
                return new MainContainerFragment();
            case 7:
                return new NotificationContainerFragment();
            case 8:
                return new ProfileContainerFragment();
            case 9:
                return new SearchContainerFragment();
            case 10:
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                return Unit.INSTANCE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            case 17:
                // Back handling is delegated to the navigator, and the caller gets Unit back, with
                // no sign of whether the press was consumed.
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 18:
                return Conversations.createDefault();
            case 19:
                return Conversations.createAlternate();
            case 20:
                // This reaches the main activity through the application companion, so it depends
                // on that activity being available when invoked.
                MBApplication.Companion.getMainActivity().openDrawer(true);
                return Unit.INSTANCE;
            case 21:
                // The literal is autoboxed to an Integer because the method returns Object.
                return 2;
            case 22:
                // The live microphone preview preference is read with true passed as the fallback,
                // and the result is boxed as a Boolean.
                return Boolean.valueOf(SharedPrefUtil.getBoolean(SharedPrefsConfig.Companion.getLiveMicrophonePreviewEnabledKey(), true));
            case 23:
                return Unit.INSTANCE;
            case 24:
                return Unit.INSTANCE;
            case 25:
                return Unit.INSTANCE;
            case 26:
                return Unit.INSTANCE;
            case 27:
                return Unit.INSTANCE;
            case 28:
                return Unit.INSTANCE;
            // Any id without its own case, including negatives and values above 28, ends here and
            // yields Unit.
            default:
                return Unit.INSTANCE;
        }
    }
}
