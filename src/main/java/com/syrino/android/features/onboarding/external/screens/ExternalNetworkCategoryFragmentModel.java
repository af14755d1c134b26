package com.syrino.android.features.onboarding.external.screens;

import androidx.lifecycle.ViewModel;
import com.syrino.android.data.models.SelectableCategory;
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel;
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding;
import java.util.List;

/**
 * Model behind external onboarding's network-category screen: the categories the member may pick (those of the network
 * being registered, which its creation sends), and the onboarding run it moves on. (Java: its callers read both
 * getCategories() and categories.)
 */
public class ExternalNetworkCategoryFragmentModel extends ViewModel
{
	public List<SelectableCategory> getCategories()
	{
		return ExternalOnboarding.INSTANCE.getNetworkRegistration().getCategories();
	}

	/** The run's next screen shows. */
	public void goForward()
	{
		ExternalOnboarding.INSTANCE.getNavigator().getCurrentStrategy().goForward();
	}

	/** The footer under the categories, once the screen has one: its button reads Next or Skip by the selection. */
	public ExternalOnboardingFooterModel footerModel;
}
