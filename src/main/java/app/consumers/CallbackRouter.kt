/*
 * Casts the value each caller delivers to the type that caller's `caseId` expects, then forwards
 * it to the wrapped consumer. List results are unwrapped to their items. Failures are logged and
 * answered with either an empty list or the `CommandError` itself. Event and post data are first
 * turned into a `PostCard` and stored in `Feed`. Gutter, text and list models are forwarded as
 * they are, some through `consumer.accept` and others through `MNCallback.safeInvoke`, so the same
 * `caseId` must be used by the code that builds the router and by the code that fills it.
 */
package app.consumers

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import timber.log.Timber

// Adapts [consumer] for one of several callers; [caseId] selects how the value is handled.
class CallbackRouter(
    @JvmField val caseId: Int,
    @JvmField val consumer: MNConsumer<Any?>
) : MNConsumer<Any?>, Serializable {

    /**
     * Every branch starts with an `as` cast to a non-null type, so a null or wrongly typed value
     * throws here before the consumer is reached, and the exception leaves `acceptThrows` to its
     * caller.
     */
    override fun acceptThrows(o: Any?) {
        when (caseId) {
            0 -> {
                // Only the `ListData` class is checked at runtime; the element type is erased, so
                // the items are forwarded as whatever they are.
                val model = o as ListData<Any?>
                AboutNetworkFragment.apply {
                    consumer.accept(model.items)
                }
            }

            // The failure is turned into an empty `ArrayList<BundleData>`, so the consumer gets an
            // empty list, not the error, and cannot tell a failed load from an empty one.
            1 -> {
                val error = o as CommandError
                AboutNetworkFragment.apply {
                    Timber.w("Could not obtain bundle list: ${error.message}")
                    consumer.accept(ArrayList<BundleData>())
                }
            }

            2 -> {
                val model = o as ListData<Any?>
                AboutNetworkFragment.apply {
                    consumer.accept(model.items)
                }
            }

            // Same as case 1, but the empty list is untyped and the message goes through Timber's
            // `%s` formatting instead of a string template.
            3 -> {
                val error = o as CommandError
                AboutNetworkFragment.apply {
                    Timber.w("Could not obtain host and moderator list: %s", error.message)
                    consumer.accept(ArrayList<Any?>())
                }
            }

            4 -> {
                val model = o as ProgressButtonModel
                TableOfContentsComposite.apply {
                    consumer.accept(model)
                }
            }

            5 -> {
                val model = o as LegacyButtonModel
                TableOfContentsComposite.apply {
                    consumer.accept(model)
                }
            }

            // Unlike cases 1 and 3, the error itself is forwarded, so the consumer must accept a
            // `CommandError`.
            6 -> {
                val error = o as CommandError

                // The loading dialog is closed first, so it is already gone when the consumer
                // runs.
                LoadingDialog.close()

                consumer.accept(error)
            }

            // The card is stored in Feed before the consumer receives it, so the feed already
            // holds it when the consumer runs.
            7 -> {
                val data = o as EventData
                val result = PostCard.create(data)
                Feed.storeCard(result, false)

                consumer.accept(result)
            }

            // Same store-then-forward order as case 7, with the card built from `PostData` instead
            // of `EventData`.
            8 -> {
                val data = o as PostData
                val result = PostCard.create(data);
                Feed.storeCard(result, false)

                consumer.accept(result)
            }

            // Cases 9, 10 and 11 differ only in their log text; each logs at error level and then
            // passes the `CommandError` on through `safeInvoke`.
            9 -> {
                val error = o as CommandError
                PostCard.apply {
                    Timber.e("Could not save post: ${error.message}")

                    MNCallback.safeInvoke(consumer, error)
                }
            }

            10 -> {
                val error = o as CommandError
                PostCard.apply {
                    Timber.e("Failed to delete post: ${error.message}")

                    MNCallback.safeInvoke(consumer, error)
                }
            }
            11 -> {
                val error = o as CommandError
                PostCard.apply {
                    Timber.e("Could not remove saved post: ${error.message}")

                    MNCallback.safeInvoke(consumer,error)
                }
            }

            // Cases 12 to 24 only check the gutter model's type and pass it through unchanged.
            // Some cases repeat others exactly (IconGutterModel in 15, 17, 19, 20 and 21;
            // ButtonGutterModel in 16 and 18; TextGutterModel in 22 to 24), so changing one of
            // them leaves its twins as they were.
            12 -> {
                val  model = o as BadgeGutterModel
                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, model)
                }
            }

            13 -> {
                val model = o as AvatarGutterModel
                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, model)
                }
            }

            14 -> {
                val model = o as PersonGutterModel
                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, model)
                }
            }

            15 -> {
                val model = o as IconGutterModel
                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, model)
                }
            }

            16 -> {
                val model = o as ButtonGutterModel
                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, model)
                }
            }

            17 -> {
                val model = o as IconGutterModel
                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, model)
                }
            }

            18 -> {
                val model = o as ButtonGutterModel
                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, model)
                }
            }

            19 -> {
                val model = o as IconGutterModel
                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, model)
                }
            }

            20 -> {
                val model = o as IconGutterModel

                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, model)
                }
            }

            21 -> {
                val model = o as IconGutterModel

                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, model)
                }
            }

            22 -> {
                val text = o as TextGutterModel

                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, text)
                }
            }

            23 -> {
                val text = o as TextGutterModel

                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, text)
                }
            }

            24 -> {
                val text = o as TextGutterModel

                TitleModel.apply {
                    MNCallback.safeInvoke(consumer, text)
                }
            }

            25 -> {
                val data = o as JiraProjectListData

                // The project list is forwarded only after passing through `HackUtil.magicCast`,
                // not directly as the cast value.
                MNCallback.safeInvoke(consumer, HackUtil.magicCast(data))
            }

            26 -> {
                val model = o as List<*>

                // The list is checked only as `List<*>`; its element type is not checked before
                // `magicCast`.
                MNCallback.safeInvoke(consumer, HackUtil.magicCast(model))
            }

            27 -> {
                val string = o as String

                // The incoming string becomes the contents of a text attachment named
                // "DB_Logs.txt", and the consumer gets that attachment, not the raw string.
                consumer.accept(BugAttachment.createTextFile("DB_Logs.txt", string))
            }

            // Logs at warn level rather than error level, then forwards the error the same way as
            // cases 9 to 11.
            28 -> {
                val error = o as CommandError
                NotificationManager.apply {
                    Timber.w("Could not mark notifications as read: ${error.message}")
                    MNCallback.safeInvoke(consumer, error)
                }
            }


            else -> {
                // Any `caseId` not matched above, including negatives and values above 28, lands
                // here and must carry a `BundleData`.
                val model = o as BundleData
                consumer.accept(model)
            }
        }
    }
}
