/*
 * Pages a member's events into the list of MemberEventsListFragment. The paginating base adapter
 * calls fetchMoreItems, which asks NetworkPresenter for up to ten event instances after the last
 * loaded one. Results come back through MemberEventsFetchCallback, and on success the empty-list
 * text is toggled by whether any items are loaded. Each row is a ChecklistItemModel bound to one
 * event with a debounced click handler.
 */
package com.syrino.android.features.profile.screens;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNDebouncer;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.Event;
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.utils.ViewHelper;

import java.util.List;

public final class MemberEventsAdapter extends PaginatedRecyclerViewAdapter<Event> {
    public final MemberEventsListFragment fragment;

    @Override // com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter
    public final int getNumberPerPageForFetch() {
        // This is the page size reported to the base class. The fetch call below passes the same
        // literal 10, so both must change together.
        return 10;
    }

    public MemberEventsAdapter(MemberEventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter
    public final void fetchMoreItems() {
        String cursor;
        long networkId = Network.current().getId();
        long userId = this.fragment.user.getId();
        // The first page sends a null cursor. Later pages continue from the index of the current
        // instance of the last loaded event.
        if (this.mItems.size() > 0) {
            cursor = HackUtil.last(this.mItems).getCurrentInstance().index;
        } else {
            cursor = null;
        }
        NetworkPresenter.getMemberEventInstances(this.fragment, networkId, userId, cursor, 10, new MemberEventsFetchCallback(this, 0), new MemberEventsFetchCallback(this, 1));
    }

    @Override
    public final void onFetchSuccess(List<Event> list) {
        // super runs first so the item list already holds the new page when the empty check runs.
        // An empty first page therefore reports true to toggleViews along with the empty-list text
        // view.
        super.onFetchSuccess(list);
        MemberEventsListFragment memberEventsListFragment = this.fragment;
        ViewHelper.toggleViews(memberEventsListFragment.adapter.getItems().isEmpty(), memberEventsListFragment.mEmptyListText);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Each row gets a new full-width, wrap-height FrameLayout, and the view type argument is
        // ignored.
        return new MemberEventViewHolder(frameLayout);
    }

    @Override // com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter
    public final void onBindPaginatedViewHolder(PaginatedRecyclerViewAdapter.ViewHolder viewHolder, int i) {
        MemberEventViewHolder holder = (MemberEventViewHolder) viewHolder;
        Event event = this.mItems.get(i);
        ((ChecklistItemModel) holder.component.withHorizontalMarginsRes(R.dimen.spacing_x_large).withVerticalMarginRes(R.dimen.spacing_large).getModel().setEvent(event).setOnClickHandler(new MNDebouncer().debouncedConsumer(new EventClickHandler(event, 2)))).markDirty();
    }
}
