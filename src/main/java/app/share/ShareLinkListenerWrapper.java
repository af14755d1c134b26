/*
 * Wraps a Branch share-sheet listener and passes each sheet callback on to it when it is non-null,
 * adding two steps of its own. A SHARE event is recorded on the universal object for every share
 * response. An extended listener can also ask for the short link to be rebuilt when a channel is
 * picked. listener may be null, but universalObject is used without a null check.
 */
package app.share;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.BranchShareSheetBuilder;
import io.branch.referral.BranchShortLinkBuilder;
import io.branch.referral.Defines;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.LinkProperties;

import java.util.HashMap;

public final class ShareLinkListenerWrapper implements Branch.BranchLinkShareListener {

    public final Branch.BranchLinkShareListener listener;

    public final LinkProperties linkProperties;

    public final BranchUniversalObject universalObject;

    public final BranchShareSheetBuilder shareSheetBuilder;

    public ShareLinkListenerWrapper(BranchUniversalObject universalObject, Branch.BranchLinkShareListener listener, BranchShareSheetBuilder builder, LinkProperties linkProperties) {
        this.universalObject = universalObject;
        this.listener = listener;
        this.shareSheetBuilder = builder;
        this.linkProperties = linkProperties;
    }

    @Override
    public void onChannelSelected(String channelName) {
        if (this.listener != null) {
            this.listener.onChannelSelected(channelName);
        }
        // An extended listener receives both the plain and the extended onChannelSelected call.
        // When the extended one returns true, the sheet's short link builder is passed through
        // universalObject.getLinkBuilder with the current link properties and then set back on the
        // sheet builder.
        if (this.listener instanceof Branch.ExtendedBranchLinkShareListener) {
            Branch.ExtendedBranchLinkShareListener extendedShareLinkSheetListener = (Branch.ExtendedBranchLinkShareListener) this.listener;
            if (extendedShareLinkSheetListener.onChannelSelected(channelName, this.universalObject, this.linkProperties)) {
                BranchShortLinkBuilder shortLinkBuilder = this.shareSheetBuilder.getShortLinkBuilder();
                this.universalObject.getLinkBuilder(shortLinkBuilder, this.linkProperties);
                this.shareSheetBuilder.setShortLinkBuilderInternal(shortLinkBuilder);
            }
        }
    }

    @Override
    public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
        HashMap<String, String> metadata = new HashMap<>();
        // The metadata holds one entry: the shared link on success or the error message on
        // failure. The SHARE event is recorded before the listener is told, and also when there is
        // no listener.
        if (error == null) {
            metadata.put(Defines.Jsonkey.SharedLink.getKey(), sharedLink);
        } else {
            metadata.put(Defines.Jsonkey.ShareError.getKey(), error.getMessage());
        }
        this.universalObject.userCompletedAction(BRANCH_STANDARD_EVENT.SHARE.getName(), metadata);
        if (this.listener != null) {
            this.listener.onLinkShareResponse(sharedLink, sharedChannel, error);
        }
    }

    @Override
    public void onShareLinkDialogLaunched() {
        if (this.listener != null) {
            this.listener.onShareLinkDialogLaunched();
        }
    }

    @Override
    public void onShareLinkDialogDismissed() {
        if (this.listener != null) {
            this.listener.onShareLinkDialogDismissed();
        }
    }
}
