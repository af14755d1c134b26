/*
 * Lets the user search for a place and pick it as the current user's location. Terms from the
 * search bar go to LocationLoader, which feeds the ComponentAdapter that draws one text row per
 * result, and tapping a row calls setLocation. The save_on_server argument, written by create,
 * decides whether the pick is committed to the server behind a loading dialog or only kept locally
 * before going back. The saving flag is shared with LocationUpdateConsumer and blocks a second
 * commit while one is pending.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable
import java.util.LinkedHashMap

class SearchLocationFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Read through LocationPickerProvider kind 0, with false when the argument is absent. Because
     * it is lazy, it is first read in setLocation, after create has set the arguments.
     */
    private val saveOnServer: Boolean by lazy {
        LocationPickerProvider(this, 0)() as Boolean
    }

    /**
     * The same loader backs both the adapter and the search bar, which is how search results reach
     * the list.
     */
    internal val locationLoader: LocationLoader by lazy {
        LocationLoader()
    }

    /**
     * True from the start of a commit until its success or failure. While it is true, more picks
     * still change the local user but start no commit.
     */
    var saving: Boolean = false

    /**
     * Built on first access in onSetupComponents through provider kind 1. It needs requireContext
     * and lifecycleScope, so it must not be touched before the fragment is attached.
     */
    internal val locationAdapter: ComponentAdapter by lazy {
        LocationPickerProvider(this, 1)() as ComponentAdapter
    }

    private val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))

    private val searchBar: SearchBarComponent = SearchBarComponent(SearchBarModel())

    val recycler: RecyclerComponent = RecyclerComponent(RecyclerModel())

    fun createLocationComponentAdapter(): ComponentAdapter =
        ComponentAdapter.create(lifecycleScope, locationLoader, requireContext())
            .apply {
                registerComponentBinder(object : ComponentBinder<LocationData, LegacyTextComponent> {
                    // Returning true for every item means each LocationData row uses this binder.
                    override fun canBind(data: LocationData) = true
                    override fun createComponent(): LegacyTextComponent {
                        return LegacyTextComponent(LegacyTextModel())
                            .apply {
                                // Rows are grey by default and switch to the primary text colour
                                // when selected.
                                model.setStyle(
                                    LegacyTextStyle.TEXT_STYLE_3_GREY_7_REGULAR,
                                    selectedStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
                                    selectedColor = MNColor.textPrimaryColor
                                )
                                withVerticalPaddingRes(R.dimen.boundary_small)
                                withLeftMarginRes(R.dimen.boundary_hairline)
                            }
                    }

                    override fun populateComponent(component: LegacyTextComponent, data: LocationData) {
                        with(component.model) {
                            this.text = data.location.toMNString()
                            // Each row captures its own data, so a tap passes exactly that
                            // location to setLocation.
                            this.onClickHandler = MNConsumer { setLocation(data) }
                        }
                    }
                })
            }

    // Stores the picked location; commits it to the server only when requested, otherwise just goes back.
    internal fun setLocation(data: LocationData) {
        // The local user is updated before any commit. If the commit fails, the saved value comes
        // back.
        val saved = User.current().location
        User.current().setLocationData(data)
        if (saveOnServer) {
            // Without this guard, fast repeated taps would start overlapping commits and dialogs.
            if (!saving) {
                saving = true
                LoadingDialog.showDark()
                // On success the dialog closes, the flag clears and the screen goes back. On
                // failure the screen stays open and an error is shown.
                // Not owned by the screen: an answer come after a turn closes the picker made again, or takes the refused place back.
                User.current().commitChanges(null, {
                    LoadingDialog.close()
                    saving = false
                    // Going back only while the picker is still shown keeps a late success from
                    // closing some other screen.
                    if (FragmentNavigator.isShowingFragment(SearchLocationFragment::class.java)) FragmentNavigator.handleBackPressed()
                }, MNConsumer { User.current().apply { location = saved; clearChanges("location") }; LocationUpdateConsumer(this, 0).accept(it) })
            }
        } else {
            // With no server commit, the local change stays and the picker closes at once.
            FragmentNavigator.handleBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // The search bar opens with focus, so the keyboard is hidden when the screen stops.
        AppUtil.hideKeyboard()
    }

    override fun isPopupNavigation(): Boolean = true

    override fun canBodyScroll(): Boolean = false

    /**
     * The body does not scroll, so the scroll state comes from the recycler.
     */
    override fun canScrollUp() = !recycler.isScrolledToTop

    override fun canScrollDown() = !recycler.isScrolledToBottom

    override fun onSetupComponents() {
        titleComponent
            .apply {
                model.colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_DARK, TitleColorStyle.DEFAULT)
                model.setTitle(R.string.where_do_you_live, LocationUpdateConsumer(this@SearchLocationFragment, 1))
            }
            .attachToFragment(this)

        searchBar
            .apply {
                model.showWithFocus = true
                model.searchHint = MNString.fromStringRes(R.string.search_city_country)
                model.onNewSearchTermListener = MNConsumer<String> {
                    // Each new term starts a loader search, and the adapter shows the results.
                    locationLoader.search(it)
                }
            }
            .also { addBodyComponent(it) }

        recycler
            .apply {
                model.adapter = locationAdapter
                model.layoutManager = LinearLayoutManager(this@SearchLocationFragment.viewContext)
                model.emptyStateText = R.string.search_city_country_empty_state
                model.swipeToRefreshEnabled = false
            }
            .also { addBodyComponent(it) }

        withBodyBackgroundColorRes(ifDarkLight(R.color.solid_grey_dark, R.color.solid_grey_light))
        LegacyAnalytics.sendGAScreen("Location Picker")
    }

    companion object {
        private const val SAVE_ON_SERVER = "save_on_server"

        /**
         * Reuses any existing arguments Bundle, or starts a new one. The single flag passes
         * through the map and is stored with putSerializable, which works because a Boolean is
         * Serializable. That is the key saveOnServer reads back.
         */
        fun create(saveOnServer: Boolean): SearchLocationFragment {
            val fragment = SearchLocationFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any>()
            map[SAVE_ON_SERVER] = saveOnServer
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
