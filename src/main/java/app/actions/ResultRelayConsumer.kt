/*
 * Turns one result or failure into the value the wrapped dataAction expects, choosing the
 * conversion by the integer action fixed at construction. List results are mostly unwrapped to
 * their items. List-fetch failures are logged as warnings and replaced by an empty ArrayList.
 * Comment-related failures are logged and forwarded through MNCallback.safeInvoke. Each branch
 * casts o to its expected type, so a mismatched type throws ClassCastException from acceptThrows.
 * Both constructors set the same two fields.
 */
package app.actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.extensions.empty
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import timber.log.Timber

// Relays a received value (or a fallback for errors) to the wrapped consumer, depending on the action.
class ResultRelayConsumer : MNConsumer<Any>, Serializable {

    /**
     * Receives the converted value; every branch of acceptThrows hands exactly one value to it.
     */
    val dataAction: MNConsumer<Any>
    /**
     * Selects the branch in acceptThrows; values outside 0 to 28 fall to the else branch, which
     * requires o to be a ListData.
     */
    val action: Int

    /**
     * Has the same effect as the (action, dataAction) constructor, with the parameters in the
     * other order.
     */
    constructor(fragment: AboutSolmeBexFragment,
                dataAction: MNConsumer<Any>,
                action: Int) {
        this.dataAction = dataAction
        this.action = action
    }

    @Throws(Throwable::class)
    override fun acceptThrows(o: Any) {
        when (action) {
            0 -> dataAction.accept(o as CommandError)

            // Only checks that o is a PriceModel; the smart cast lets the same object go on
            // unchanged.
            1 -> {
                o as PriceModel
                dataAction.accept(o)
            }
            2 -> dataAction.accept(o as LegacyButtonModel)

            // Unwraps the ListData so the consumer gets its items, not the wrapper; actions 7, 25,
            // 27 and the else branch do the same.
            3 -> dataAction.accept((o as ListData<Any?>).items)

            // On failure the consumer still receives a list, an empty ArrayList, so it gets the
            // same kind of value as on success. Actions 5, 6, 8, 24, 26 and 28 follow this pattern
            // with their own warning text.
            4 -> {
                val error = o as CommandError
                Timber.w("Could not obtain hosts list: %s", error.message)
                dataAction.accept(ArrayList<String>())
            }
            5 -> {
                val error = o as CommandError
                Timber.w("Could not obtain bundle list: %s", error.message)
                dataAction.accept(ArrayList<String>())
            }
            6 -> {
                val error = o as CommandError
                Timber.w("Could not obtain bundle list: %s", error.message)
                dataAction.accept(ArrayList<String>())
            }
            7 -> dataAction.accept((o as ListData<Any?>).items)

            8 -> {
                Timber.w("Could not obtain bundle members list: %s", (o as CommandError).message)
                dataAction.accept(ArrayList<String>())
            }
            // Unlike actions 3 and 7, this forwards the ListData wrapper itself.
            9 -> dataAction.accept(o as ListData<Any?>)

            10 -> dataAction.accept(o as CommandError)

            // Forwards the error through MNCallback.safeInvoke rather than calling accept
            // directly, as actions 14 to 22 also do after logging.
            11 -> MNCallback.safeInvoke(dataAction, o as CommandError)

            12 -> {
                // An empty list sends the consumer String.empty(). Otherwise the items are copied
                // into a new ArrayList and the result of
                // MembersNotMentionedPopup.showAppropriateDialog is forwarded. For example, zero
                // ids give the empty string, and two ids give the popup's result for those two.
                val memberIds = o as ListData<Any?>

                if (memberIds.isEmpty()) {
                    dataAction.accept(String.empty())
                } else {
                    val members = ArrayList(memberIds.items)
                    dataAction.accept(MembersNotMentionedPopup.showAppropriateDialog(members))
                }
            }
            13 -> dataAction.accept(o as CommandError)

            // Actions 14 to 22 log at error level, except 18 at debug, with a message naming the
            // failed comment or mention request. They then pass the original error on.
            14 -> {
                val error = o as CommandError
                Timber.e("Default comment thread fetch failure %s", error.message)
                MNCallback.safeInvoke(dataAction, o)
            }
            15 -> {
                val error = o as CommandError
                Timber.e("Children comments fetch failure: %s", error.message)
                MNCallback.safeInvoke(dataAction, o)
            }
            16 -> {
                val error = o as CommandError
                Timber.e("Delete comment failed: %s", error.message)
                MNCallback.safeInvoke(dataAction, o)
            }
            17 -> {
                val error = o as CommandError
                Timber.e("Targeted comment thread fetch failure: %s", error.message)
                MNCallback.safeInvoke(dataAction, o)
            }
            18 -> {
                val error = o as CommandError
                Timber.d("Request to validate member IDs for mention failed: %s", error.message)
                MNCallback.safeInvoke(dataAction, o)
            }
            19 -> {
                val error = o as CommandError
                Timber.e("Failed to fetch child thread: %s", error.message)
                MNCallback.safeInvoke(dataAction, o)
            }
            20 -> {
                val error = o as CommandError
                Timber.e("Children comments fetch failure: %s", error.message)
                MNCallback.safeInvoke(dataAction, o)
            }
            21 -> {
                val error = o as CommandError
                Timber.e("Root comments fetch failure: %s", error.message)
                MNCallback.safeInvoke(dataAction, o)
            }
            22 -> {
                val error = o as CommandError
                Timber.e("Target comment fetch failure: %s", error.message)
                MNCallback.safeInvoke(dataAction, o)
            }
            23 -> {
                // The dialog is closed before accept runs, so it is gone even if the consumer
                // throws.
                LoadingDialog.close()
                dataAction.accept(o as CommandError)
            }
            24 -> {
                val error = o as CommandError
                Timber.w("Could not obtain bundle list: %s", error.message)
                dataAction.accept(ArrayList<String>())
            }
            25 -> dataAction.accept((o as ListData<Any?>).items)

            26 -> {
                val error = o as CommandError
                Timber.w("Could not obtain hosts list: %s", error.message)
                dataAction.accept(ArrayList<String>())
            }
            27 -> dataAction.accept((o as ListData<Any?>).items)
            28 -> {
                val error = o as CommandError
                Timber.w("Could not obtain bundle list: %s", error.message)
                dataAction.accept(ArrayList<String>())
            }
            else -> dataAction.accept((o as ListData<Any?>).items)
        }
    }

    /**
     * Sets the same two fields as the constructor above; the order of the assignments has no
     * effect.
     */
    constructor(action: Int, dataAction: MNConsumer<Any>) {
        this.action = action
        this.dataAction = dataAction
    }
}
