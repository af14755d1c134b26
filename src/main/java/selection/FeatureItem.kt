package selection

import com.syrino.android.app.models.spaces.features.api.Feature

/** One row of a feature selection: the space's [feature] it offers. */
class FeatureItem(val feature: Feature)
