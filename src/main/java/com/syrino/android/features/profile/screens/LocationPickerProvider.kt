package com.syrino.android.features.profile.screens

// Merged lazy initializers of SearchLocationFragment; [kind] selects which one runs.
class LocationPickerProvider(
    private val fragment: SearchLocationFragment,
    private val kind: Int
) : () -> Any {
    /**
     * Kind 0 reads the save flag and defaults to false. Any other kind builds the adapter.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            // This key must stay equal to SearchLocationFragment.SAVE_ON_SERVER.
            fragment.getArgumentSafe("save_on_server", false)
        }
        else -> {
            fragment.createLocationComponentAdapter()
        }
    }
}
