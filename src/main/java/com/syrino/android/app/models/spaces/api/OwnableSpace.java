package com.syrino.android.app.models.spaces.api;

import com.google.gson.reflect.TypeToken;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.Spaces;
import com.syrino.android.app.models.spaces.features.BaseFeedImpl;
import com.syrino.android.app.models.spaces.features.NetworkEventImpl;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.constants.BundlePlanType;
import com.syrino.android.data.constants.SpacePrivacy;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.data.json.finance.PlanData;

import java.io.Serializable;

/**
 * A space that has members, hosts and plans: the network itself or a space in it. Java, so that Kotlin
 * reads its flags both as isX and isX().
 */
public class OwnableSpace implements Space, Serializable
{
	public static final OwnableSpace EMPTY = new OwnableSpace();

	private long id;
	private String name = "";
	public String subtitle = "";
	public String description = "";
	public String lightAvatarUrl;
	public String headerImageUrl;
	public String headerVideo = "";
	public String companyUrl = "";
	public String location = "";
	public SpacePrivacy privacy = SpacePrivacy.PUBLIC;
	/** The member's role here: "host", "moderator", "member" or "" (not a member). */
	public String role = "";
	public boolean isJoinable;
	public boolean canInvite;
	/** Whether the member is notified of the space's activity. */
	public boolean notificationsEnabled;
	public int memberCount;
	public int bundleCount;
	public ThemeData theme = new ThemeData();
	public PlanData suggestedPlan = new PlanData();
	public BundlePlanType suggestedPlanBundlePlanType;
	private NetworkEventImpl eventFeature = new NetworkEventImpl();

	@Override public long getId() { return id; }

	public void setId(long id) { this.id = id; }

	/** The space's events, as a feature of this space. */
	public NetworkEventImpl getEventFeature() { eventFeature.setParentId(id); return eventFeature; }

	@Override public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public boolean isMember() { return !role.isEmpty(); }

	public void setMember(boolean member) { role = member ? (role.isEmpty() ? "member" : role) : ""; }

	public boolean isHostOrModerator() { return "host".equals(role) || "moderator".equals(role); }

	public boolean isPublic() { return privacy == SpacePrivacy.PUBLIC; }

	public boolean isPrivate() { return privacy == SpacePrivacy.PRIVATE || privacy == SpacePrivacy.SECRET; }

	public boolean canInvite() { return canInvite; }

	public int bundleCount() { return bundleCount; }

	public boolean isSuggestedPlanSubscription() { return suggestedPlan.isSubscription(); }

	public boolean isSuggestedPlanFree() { return suggestedPlan.isFree(); }

	public boolean isSuggestedPlanNonpaid() { return "nonpaid".equals(suggestedPlan.type); }

	public boolean isNotCurrentNetwork() { return !(this instanceof Network && id == Network.current().getId()); }

	public String buildInfoText() { return description; }

	public String buildMemberCountText()
	{
		return MBApplication.getContext().getResources().getQuantityString(R.plurals.space_member_count, memberCount, memberCount);
	}

	public String getGroupManagementTitle() { return MBApplication.getContext().getString(R.string.space_group_management); }

	/** The loaded space with this id, if any. */
	public static OwnableSpace get(long id)
	{
		Space space = Spaces.INSTANCE.get(id);
		return space instanceof OwnableSpace ? (OwnableSpace) space : null;
	}

	/** Loads the space again from the server and keeps it; results arrive on the main thread while [owner] lasts. */
	public static void refresh(Object owner, long id, MNConsumer<? super OwnableSpace> onSuccess, MNConsumer<? super CommandError> onError)
	{
		NetworkPresenter.get(owner, "spaces/" + id, new TypeToken<OwnableSpace>() { }.getType(),
				(MNConsumer<OwnableSpace>) space -> { Spaces.INSTANCE.cache(space); if (onSuccess != null) onSuccess.accept(space); }, onError);
	}

	/** What this kind of space is called in texts: "network" or "space". */
	public String getSiloName() { return MBApplication.getContext().getString(this instanceof Network ? R.string.silo_name_network : R.string.silo_name_space); }

	/** Joining takes more than a tap (questions, a plan or a token gate). */
	public boolean isAccessGated;

	public BaseFeedImpl feedFeature = new BaseFeedImpl();
}
