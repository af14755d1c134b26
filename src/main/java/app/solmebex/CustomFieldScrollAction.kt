/*
 * Reacts to a custom-field page load, but only when the pageable model's page counter is 2. On
 * success, it notifies a pending LOADING scroll target that its page has arrived, then detaches
 * the next-page listener. NoOp and Error leave everything in place, including the listener.
 */
package app.solmebex

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

suspend fun CustomFieldScrollAction(
    pageResult: PageLoadResult,
    pageableModel: CustomFieldsPageableModel,
    editModel: ProfileEditFragmentModel,
) {
    // Any other page value returns at once and leaves the listener attached.
    if (pageableModel.page == 2) {
        when (pageResult) {
            is PageLoadResult.Success -> {
                // A null scroll target skips the notification, but the listener is still cleared
                // below.
                editModel.run {
                    // Notify a pending scroll target that its page has been loaded
                    customFieldScrollTargetState?.let { state ->
                        when (state) {
                            is CustomFieldScrollTargetState.LOADING -> {
                                state.onLoaded()
                            }

                            is CustomFieldScrollTargetState.HIGHLIGHTED -> Unit
                        }
                    }
                }

                // No more loading
                pageableModel.nextPageLoadStrategy.setOnPageLoadListener(null)
            }

            PageLoadResult.NoOp -> Unit // Keep waiting

            is PageLoadResult.Error -> Unit
        }
    }
}
