/*
 * Bundles many parameterless factories and actions in one class, with the constructor's kind
 * choosing which one invoke runs. Some kinds build and return objects such as the package-named
 * shared preferences, the Room database, a hashtag adapter or a profile preview factory. Others
 * act on navigation or the full-screen dialog and return Unit. The class keeps no result between
 * calls, so each invocation runs its branch afresh.
 */
package app.actions2

import android.content.Context
import android.content.Intent
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.presenters.storage.MNDatabase
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import app.dispatch.Consumer2
import app.callbacks.IndexedKeyLambda
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * No-argument function whose behaviour is selected by [kind].
 */
class MultiInitializer(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                // The preferences file is named after the package, so other code reading that
                // name shares this store.
                return MBApplication.getContext().getSharedPreferences(MBApplication.getContext().packageName, Context.MODE_PRIVATE);
            }
            1 -> {
                return Unit;
            }
            2 -> {
                // Each call with kind 2 builds a new database object for the file named
                // mn_database. It registers every migration from DBPresenter so Room can upgrade
                // older schema versions when the database is opened.
                val builder: RoomDatabase.Builder<MNDatabase> = Room.databaseBuilder(MBApplication.getContext(), MNDatabase::class.java, "mn_database");
                val migrations: Array<Migration> = DBPresenter.migrations;
                val dbInstance: MNDatabase = builder.addMigrations(*migrations).build();
                // The log-count query is started on the IO scheduler and its result goes to the
                // Consumer2 subscriber. The database is returned at once, without waiting for that
                // query.
                dbInstance.logcatDao().getLogCount().subscribeOn(Schedulers.io()).subscribe(Consumer2(IndexedKeyLambda(0), 3));
                return dbInstance;
            }
            3 -> {
                // Wires the adapter to a use case backed by the service implementation, each built
                // new on every call.
                return HashtagAdapter(GetHashtagsUseCaseImpl(HashtagsServiceImpl()));
            }
            4 -> {
                return Unit;
            }
            5 -> {
                return Unit;
            }
            6 -> {
                return Unit;
            }
            7 -> {
                return Unit;
            }
            8 -> {
                // Reads the stored identifier, defaulting to empty. A blank value, whether empty
                // or whitespace only, triggers a random UUID that is saved under the same key, so
                // later calls return that same string.
                var uniqueIdentifier: String = SharedPrefUtil.getString("pref_uuid", "");
                if (uniqueIdentifier.isBlank()) {
                    uniqueIdentifier = UUID.randomUUID().toString();
                    SharedPrefUtil.putString("pref_uuid", uniqueIdentifier);
                }

                return uniqueIdentifier;
            }
            9 -> {
                return Unit;
            }
            10 -> {
                return Unit;
            }
            11 -> {
                return Unit;
            }
            12 -> {
                return Unit;
            }
            13 -> {
                return Unit;
            }
            14 -> {
                return Unit;
            }
            15 -> {
                return Unit;
            }
            16 -> {
                return Unit;
            }
            17 -> {
                return Unit;
            }
            18 -> {
                // Kinds 18, 26 and 27 all delegate the back press to FragmentNavigator and return
                // Unit.
                FragmentNavigator.handleBackPressed();
                return Unit;
            }
            19 -> {
                // Kinds 19 and 21 behave alike. The return intent carrying the success flag is set
                // on the current dialog, if one exists, before forceDismissIfShowing runs, so it
                // is already attached when dismissal happens.
                val dialog: BaseContainerDialog? = FullScreenContainerDialog.getInstance();
                if (dialog != null) {
                    dialog.setReturnIntent(Intent().putExtra("Key::mfa_success", true));
                }

                FullScreenContainerDialog.forceDismissIfShowing();
                return Unit;
            }
            20 -> {
                // Dismisses without setting a return intent.
                FullScreenContainerDialog.forceDismissIfShowing();
                return Unit;
            }
            21 -> {
                val dialog: BaseContainerDialog? = FullScreenContainerDialog.getInstance();
                if (dialog != null) {
                    dialog.setReturnIntent(Intent().putExtra("Key::mfa_success", true));
                }

                FullScreenContainerDialog.forceDismissIfShowing();
                return Unit;
            }
            22 -> {
                return Unit;
            }
            23 -> {
                return ProfilePreviewDialogModel.Factory(MembersServiceImpl());
            }
            24 -> {
                return Unit;
            }
            25 -> {
                return Unit;
            }
            26 -> {
                FragmentNavigator.handleBackPressed();
                return Unit;
            }
            27 -> {
                FragmentNavigator.handleBackPressed();
                return Unit;
            }
            28 -> {
                return Unit;
            }
            else -> {
                // Any kind outside 0 to 28, negatives included, returns Unit with no side effect.
                return Unit;
            }
        }
    }
}
