package com.syrino.android.app.models.spaces.api;

import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.app.models.spaces.NetworkImpl;
import com.syrino.android.app.models.spaces.SpaceList;
import com.syrino.android.app.models.spaces.Spaces;
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.app.models.spaces.WelcomeChecklist;
import com.syrino.android.data.models.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A network: the community the member is signed in to, with its own spaces, flags and branding. The
 * current one is the network the app shows; the intermediate one is a network being joined (onboarding).
 * Java, so that Kotlin reads it both as getX() and x.
 */
public abstract class Network extends OwnableSpace
{
	public static final Companion Companion = new Companion();
	static Network current = new NetworkImpl();
	static Network intermediate;

	public String darkAvatarUrl;
	public String greyLightAvatarUrl;
	public String greyDarkAvatarUrl;
	public String externalTermsUrl = "";
	public boolean isTaxInclusive;
	public boolean hasPrivateCustomFields;
	public boolean isAmbassadorProgramEnabled;
	/** "password" or "sso". */
	public String authType = "password";
	public boolean ssoAvatarLocked;
	public CustomFieldRef primaryCustomField = new CustomFieldRef();
	public List<String> featureFlags = new ArrayList<>();
	public List<String> transitionalFeatureFlags = new ArrayList<>();
	/** Pages (by tag id) that are not launched yet. */
	public List<Long> preLaunchPageIds = new ArrayList<>();
	public List<SolmeBexCollection> solmeBexCollections = new ArrayList<>();
	private transient WelcomeChecklist welcomeChecklist;
	private transient SpaceList<LiveSpace> onlineLiveSpaces;

	public static Network current() { return current; }

	/** The network being joined; with [orCurrent], the current network when none is. */
	public static Network intermediate(boolean orCurrent) { return intermediate != null || !orCurrent ? intermediate : current; }

	/** Makes [network] the one the app shows (after sign-in or a switch) and the space the member is in. */
	public static void setCurrent(Network network) { current = network; intermediate = null; Spaces.INSTANCE.setCurrentSpace(network); }

	public static void setIntermediate(Network network) { intermediate = network; }

	public static boolean isCurrent(long id) { return current.getId() == id; }

	public boolean isFeatureFlagEnabled(FeatureFlag flag) { return featureFlags.contains(flag.name().toLowerCase(Locale.ROOT)); }

	public boolean isFeatureFlagEnabled(TransitionalFeatureFlag flag) { return transitionalFeatureFlags.contains(flag.name().toLowerCase(Locale.ROOT)); }

	public boolean isSSO() { return "sso".equals(authType); }

	public boolean isSSOAvatarLocked() { return isSSO() && ssoAvatarLocked; }

	public boolean isPagePreLaunch(Tag tag) { return preLaunchPageIds.contains(tag.getId()); }

	public String getSolmeBexCollectionName(long collectionId)
	{
		for (SolmeBexCollection c : solmeBexCollections) if (c.id == collectionId) return c.name;
		return "";
	}

	public WelcomeChecklist getWelcomeChecklist()
	{
		if (welcomeChecklist == null) welcomeChecklist = new WelcomeChecklist(this::getId);
		return welcomeChecklist;
	}

	public SpaceList<LiveSpace> getOnlineLiveSpaces()
	{
		if (onlineLiveSpaces == null) onlineLiveSpaces = new SpaceList<>();
		return onlineLiveSpaces;
	}

	public static class CustomFieldRef implements java.io.Serializable
	{
		public long id;
	}

	public static class SolmeBexCollection implements java.io.Serializable
	{
		public long id;
		public String name = "";
	}

	/** Java callers reach the statics through Network.Companion, as with a Kotlin companion. */
	public static final class Companion
	{
		public Network current() { return current; }

		public Network intermediate(boolean orCurrent) { return Network.intermediate(orCurrent); }
	}
}
