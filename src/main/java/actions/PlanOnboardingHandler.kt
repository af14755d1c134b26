package actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.text.TextModel
import java.io.Serializable

/**
 * Cases 0 and 1 receive an InternalOnboardingResultStatus in result. Every other caseId handles a
 * link click, where result is a TextModel and error is a LinkInfo.
 */
class PlanOnboardingHandler(val fragment:SettingsPlanFragment,val caseId:Int): MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(result:Any?, error:Any?) {
        when (caseId) {
            0 -> when(result as InternalOnboardingResultStatus) {
                InternalOnboardingResultStatus.PLAN_PURCHASED, InternalOnboardingResultStatus.COMPLETED, InternalOnboardingResultStatus.DISMISSED -> {}
                // On ERROR the body is rebuilt, and updateCurrentPlan is posted to run after that
                // setup.
                InternalOnboardingResultStatus.ERROR -> { fragment.clearBodyComponents(); fragment.onSetupComponents(); fragment.post(fragment::updateCurrentPlan) }
                InternalOnboardingResultStatus.CANCELED -> fragment.shouldExit = true
            }
            1->when(result as InternalOnboardingResultStatus) {
                InternalOnboardingResultStatus.PLAN_PURCHASED, InternalOnboardingResultStatus.COMPLETED, InternalOnboardingResultStatus.DISMISSED -> {}
                // Unlike case 0, ERROR leaves the screen as it is here.
                InternalOnboardingResultStatus.ERROR -> {}
                InternalOnboardingResultStatus.CANCELED -> fragment.shouldExit = true
            }
            else->{(result as TextModel);(error as LinkInfo);
                // The link url is matched against the resolved string text, and any other url does
                // nothing.
                when (error.url) {
                    fragment.resolveString(R.string.manage_your_subscriptions) -> AppUtil.launchBrowser(AppConfig.getSubscriptionAppleManageLink())
                    fragment.resolveString(R.string.contact_support) -> AppUtil.launchBrowser(AppConfig.getHelpPageLink())
                }
            }
        }
    }

}
