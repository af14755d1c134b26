/*
 * Bundles many single-argument callbacks in one class, with the constructor's kind choosing the
 * branch invoke runs. Every branch first casts the argument to the type it expects, so passing the
 * wrong type throws ClassCastException, even in branches that then just return Unit. The remaining
 * branches either compute a value from the argument, such as a CSS rule, a predicate result or a
 * redacted string, or trigger a UI or analytics side effect.
 */
package app.actions2

import android.view.View
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.google.devtools.ksp.symbol.KSAnnotated
import com.google.devtools.ksp.symbol.KSNode
import com.google.devtools.ksp.symbol.KSValueArgument
import com.google.devtools.ksp.validate
import com.syrino.android.SensitiveFields
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.redact
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import promocard.EventArgs
import java.lang.ref.WeakReference
import kotlin.text.MatchResult

/**
 * Single-argument function whose behaviour is selected by [kind].
 */
class MultiLambda1(val kind: Int) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        when (this.kind) {
            0 -> {
                val weights = value as FontWeights
                // Builds a CSS font-face rule from the enum name: for a constant named X it
                // declares font-family Mulish-X loaded from the asset fonts/X.ttf. trimIndent
                // strips the shared indentation and the blank first and last lines.
                return ("\n        @font-face {\n            font-family: Mulish-" + weights.name + ";\n            src: url(file:///android_asset/fonts/" + weights.name + ".ttf);\n        }\n        ").trimIndent();
            }
            1 -> {
                val reference = value as WeakReference<*>
                // True once the referent has been cleared, so the function can act as a predicate
                // for dropping dead references.
                return reference.get() == null;
            }
            2 -> {
                value as EventArgs
                return Unit;
            }
            3 -> {
                val receiver = value as SemanticsPropertyReceiver
                // Sets a fixed test tag in the Compose semantics tree so UI tests can locate this
                // node; kind 4 does the same for the subtitle.
                receiver.testTag = "Promo card price tile title";
                return Unit;
            }
            4 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.testTag = "Promo card price tile subtitle";
                return Unit;
            }
            5 -> {
                value as View
                return Unit;
            }
            6 -> {
                val result = value as MatchResult
                // Kinds 6 and 7 both replace the whole matched text with its redacted form, which
                // fits their use as a regex replace transform.
                return result.value.redact();
            }
            7 -> {
                val result = value as MatchResult
                return result.value.redact();
            }
            8 -> {
                val it = value as SensitiveFields
                return it.value;
            }
            9 -> {
                value as CommandError
                return Unit;
            }
            10 -> {
                value as ProfileEditScrollTarget
                return Unit;
            }
            11 -> {
                val view = value as View
                // This is an equality check, so a view with no tag or any other tag yields false.
                return view.tag == "background";
            }
            12 -> {
                value as ProfileEditScrollTarget
                return Unit;
            }
            13 -> {
                val linkInfo = value as LinkInfo
                // The analytics event fires only for hashtag deep links, while the URL is handed
                // to UrlUtil in every case.
                if (linkInfo.isHashtagDeeplink) {
                    LegacyAnalytics.sendEvent("click hashtag", "click", "hashtag", "quick_post");
                }

                UrlUtil.handleUrl(linkInfo.url);
                return Unit;
            }
            14 -> {
                value as Long
                return Unit;
            }
            15 -> {
                value as Person
                return Unit;
            }
            16 -> {
                value as Person
                return Unit;
            }
            17 -> {
                value as Long
                return Unit;
            }
            18 -> {
                val model = value as BadgeBarItemModel
                // Opens the badge detail popup by the model's id; kind 26 does the same from a
                // bare Long id.
                BadgeDetailPopup.create(model.badgeId).show();
                return Unit;
            }
            19 -> {
                val segment = value as Segment
                return segment.title;
            }
            20 -> {
                return value.toString();
            }
            21 -> {
                value as Boolean
                return Unit;
            }
            22 -> {
                val cheerData = value as CheerData
                return cheerData.isCurrentUserCheer;
            }
            23 -> {
                val annotated = value as KSAnnotated
                // Runs the KSP validate check on the symbol as a node and returns its Boolean
                // result.
                return (annotated as KSNode).validate();
            }
            24 -> {
                val argument = value as KSValueArgument
                return argument.toString();
            }
            25 -> {
                value as CommandError
                return Unit;
            }
            26 -> {
                BadgeDetailPopup.create(value as Long).show();
                return Unit;
            }
            27 -> {
                value as Long
                return Unit;
            }
            28 -> {
                val entry = value as LogcatEntry
                // Returns only the message text of the log entry.
                return entry.message;
            }
            else -> {
                // Any kind from 29 up, or any negative kind, lands here and still requires a
                // PageLoadResult argument.
                value as PageLoadResult
                return Unit;
            }
        }
    }
}
