package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.AssetData

/** A comment being written: the asset it will carry once its pending file is uploaded. */
class DraftComment : BaseDraft() {
    /** The asset the pending file became (uploaded). */
    fun newAsset(): AssetData = asset!!
}
