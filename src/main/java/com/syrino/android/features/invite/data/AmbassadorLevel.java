package com.syrino.android.features.invite.data;

import java.io.Serializable;

/**
 * One level of a space's ambassador path, as the user record carries it: reached after
 * minimumReferral referrals. An empty level (id 0) stands for "no level", e.g. past the last one.
 */
public class AmbassadorLevel implements Serializable {
    public long id;
    public long spaceId;
    public String name = "";
    public String imageUrl;
    public int minimumReferral;
    public String reward = "";
    public boolean achieved;
    public CustomRewardData customRewardData = new CustomRewardData();

    public boolean isAchieved() { return achieved; }
    public boolean isEmpty() { return id == 0; }
}
