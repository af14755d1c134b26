/*
 * Works out the quick post card's heights from its card model and the feed host's detail mode, not
 * from stored values.
 */
package com.syrino.android.features.feed.components.quickpost

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.QuickPostCard

class QuickPostCompositeModel : PostCardCompositeModel<QuickPostCompositeModel, QuickPostCard>()
{
    /**
     * Only a main image that is not cropped, outside detail mode, gets the fixed blob height;
     * every other case wraps content, and assignments are ignored.
     */
    override var height: MNDimen
        get() = when
        {
            cardModel.hasMainImage() && !cardModel.hasCroppedImage && !feedHost.isHostDetailMode ->
                MNDimen.fromDimensionRes(R.dimen.quickpost_card_full_blob_content_height)
            else -> MNDimen.WRAP_CONTENT
        }
        set(value) = Unit

    override var minimumHeight: MNDimen
        get() = when
        {
            // In detail mode the same uncropped-image case gets a minimum height instead;
            // otherwise the minimum is zero.
            cardModel.hasMainImage() && !cardModel.hasCroppedImage && feedHost.isHostDetailMode ->
                MNDimen.fromDimensionRes(R.dimen.quickpost_card_full_blob_detail_height)
            else -> MNDimen.ZERO
        }
        set(value) = Unit
}
