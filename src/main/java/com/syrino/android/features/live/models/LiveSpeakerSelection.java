package com.syrino.android.features.live.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The attendees picked to be invited as speakers, in the order picked; at most {@link #MAX_SPEAKERS}. */
public class LiveSpeakerSelection implements Iterable<LiveAttendeeAvatar> {
    public static final int MAX_SPEAKERS = 5;
    private final ArrayList<LiveAttendeeAvatar> memberList = new ArrayList<>();

    public List<LiveAttendeeAvatar> getMemberList() { return memberList; }

    public boolean isFull() { return memberList.size() >= MAX_SPEAKERS; }

    public boolean contains(long id) {
        for (LiveAttendeeAvatar member : memberList) if (member.getId() == id) return true;
        return false;
    }

    /** Picks {@code attendee}, or unpicks it when it was picked; nothing is added once full. */
    public void toggle(LiveAttendeeAvatar attendee) {
        if (contains(attendee.getId())) memberList.removeIf(member -> member.getId() == attendee.getId());
        else if (!isFull()) memberList.add(attendee);
    }

    @Override
    public Iterator<LiveAttendeeAvatar> iterator() { return memberList.iterator(); }
}
