package com.syrino.android.features.onboarding.external.screens;

import androidx.lifecycle.ViewModel;
import com.syrino.android.data.models.SelectableCategory;
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel;
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding;
import java.util.ArrayList;
import java.util.List;

/**
 * Model behind external onboarding's network-category screen: the categories the member may pick, and the
 * onboarding run it moves on. (Java: its callers read both getCategories() and categories.)
 */
public class ExternalNetworkCategoryFragmentModel extends ViewModel
{
	private final ArrayList<SelectableCategory> categories = new ArrayList<>();

	public List<SelectableCategory> getCategories()
	{
		return categories;
	}

	/** The run's next screen shows. */
	public void goForward()
	{
		ExternalOnboarding.INSTANCE.getNavigator().getCurrentStrategy().goForward();
	}

	/** The footer under the categories, once the screen has one: its button reads Next or Skip by the selection. */
	public ExternalOnboardingFooterModel footerModel;
}
