package com.syrino.android.features.content.shared.data

/** A comment being written; newAsset() is the asset its pending file became. */
class DraftComment : BaseDraft()
