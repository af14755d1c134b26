/*
 * Bundles many small UI callbacks into one serializable object: each instance holds a target, an
 * argument and a code, and runThrows casts both to the types that code expects before performing
 * the matching step. The same object serves as an action and, through acceptThrows, as a string
 * consumer, so a search bar can trigger it with each new term. Cases cover comment progress,
 * sign-out, onboarding screens, avatar placeholders, search, feed and chat refreshes, post and
 * comment updates, dialogs and contact filtering. Nothing is stored beyond the three constructor
 * values, so each call reads current state from the target and argument.
 */
package app.actions5

import actions.BusySuccessHandler
import app.callbacks2.CallbackDispatcher
import coursework.CourseEventCoroutine
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.ConversationMuteCoroutine
import com.syrino.android.features.chat.fragments.ConversationRefreshCoroutine
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.feed.screens.CommentsAdapter
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.recycler.SmoothScrollLinearLayoutManager
import timber.log.Timber
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Runs one of several UI actions on [target] and [argument], selected by [dispatchCode].
 */
class DispatchAction(val target: Any?, val argument: Any?, val dispatchCode: Int)
	: MNAction, MNConsumer<String>, Serializable
{
	/** As a search bar's listener (code 15): a new term runs the action, which reads the term from the bar's model. */
	override fun acceptThrows(term: String) = runThrows()

	// Every branch casts target and argument without checks, so a code paired with objects of
	// other types makes the cast throw ClassCastException out of this method.
	override fun runThrows()
	{
		// Codes 0 to 28 have their own branches; any other value, negative ones included, falls to
		// the final branch that signs out from the delete-account settings screen.
		when(dispatchCode)
		{
			// The bar's progress comes from the comment's update time and predicted completion
			// time, and the estimate is narrowed with toInt before it is assigned.
			0 ->
			{
				(argument as CommentComponent).let { comp ->
					(target as ProgressBarModel).currentProgress = getEstimatedVideoProgressInPercent(
						comp.model.comment.updatedAt,
						comp.model.comment.predictedCompletionTime
					).toInt()
				}
			}
			1 ->
			{
				(argument as ButtonModel).let {
					// Signs out with the target as subscription handler; BusySuccessHandler gets
					// the button model and 2, the same helper the fallback branch builds with 9.
					App.signOut(target as SubscriptionHandler, BusySuccessHandler(it, 2))
				}
			}
			// Swaps the placeholder body for the recycler component, then gives that recycler an
			// adapter over the view model's categories.
			2 -> (target as ExternalNetworkCategoryFragment).let {
				it.replaceBodyComponent((argument as PlaceholderComponent), arrayOf<BaseComponent<*, *>>(it.recyclerComponent))
				(it.recyclerComponent).let { comp ->
					comp.model.adapter =
						ExternalNetworkCategoryAdapter((it.viewModel as ExternalNetworkCategoryFragmentModel).categories,
							MNString.fromStringRes(2131886559).get(it.viewContext),
							CallbackDispatcher(it, 14),
							comp.recycler
						)
					// Pull-to-refresh stays off for this list.
					comp.model.swipeToRefreshEnabled = false
					comp.model.layoutManager =
						SmoothScrollLinearLayoutManager(comp.viewContext, RecyclerView.VERTICAL, 1)
					// Rendering comes last, so the adapter, refresh flag and layout manager set
					// above are all in place when the list is populated.
					comp.renderAndPopulate()
				}
			}
			// The footer's next button returns to idle before the name model moves the flow
			// forward.
			3 ->
			{
				(target as ExternalOnboardingFooterModel).markNextButtonIdle()
				(argument as ExternalNetworkNameFragmentModel).goForward()
			}
			4 ->
			{
				(target as SnapshotStateList<AvatarStackItem>).let {
					// Clearing first and then adding replaces the whole snapshot list, so it ends
					// with exactly one placeholder copy per item in avatarItems and none of the
					// previous entries.
					it.clear()
					it.addAll((argument as AvatarStackModel).avatarItems.map { item ->
						item.copy(isPlaceholder = true)
					})
				}
			}
			5 ->
			{
				(target as ExternalSignInFragmentModel).let {
					// The email text is read with the handler as argument; only a valid address is
					// copied into the shared credentials, while an invalid or empty one leaves the
					// stored email unchanged.
					if (StringUtil.isValidEmailAddress(it.emailInput.inputText.get(argument as SubscriptionHandler)))
						ExternalOnboarding.userCredentials.email = it.emailInput.inputText.get(argument as SubscriptionHandler)
					// The keyboard is hidden and the forgot-password strategy begins whether or
					// not the email was accepted.
					AppUtil.hideKeyboard()
					ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.FORGOT_PASSWORD)
				}
			}
			6 -> (target as ExternalSignUpFragmentModel).onComplete(argument as MNAction)
			// Runs once space and user refresh finish: the target action goes through safeInvoke,
			// global loading dialogs close, and only then is the expired-subscription popup shown
			// for the argument.
			7 -> {
				Timber.d("Space and User Refresh Complete. Showing Expired Subscription...")
				MNCallback.safeInvoke(target as MNAction)
				AppUtil.closeGlobalLoadingDialogs()
				FragmentNavigator.showFragment(ExpiredSubscriptionPopup.create(argument as SolmeBex))
			}
			// Codes 8 and 9 only forward the argument to a typed consumer; they differ just in the
			// cast types.
			8 -> (target as MNConsumer<LiveSpace>).accept(argument as LiveSpace)
			9 -> (target as MNConsumer<OwnableSpace>).accept(argument as OwnableSpace)
			10 -> {
				(target as SearchBarModel).let {
					// A blank term, such as an empty one or only spaces, clears the results
					// instead of querying; in both cases the badges are rebuilt, the model
					// refreshed and both lists marked dirty.
					if (it.searchTerm.isNotBlank()) {
						Timber.d("Refreshing Search Results to reflect current search arguments: ${it.searchTerm}, ${(argument as SearchFragmentModel).spaceId}")
						// Results are keyed by the term together with the search model's space id,
						// and the results list is then told its data changed.
						SearchResults.setSearchTermAndSpaceId(it.searchTerm,
							(argument as SearchFragmentModel).spaceId)
						(argument as SearchFragmentModel).resultsModel.notifyDataSetChanged()
					} else {
						SearchResults.clear()
					}
					(argument as SearchFragmentModel).filterAndSortBadgeListModel.setBadges((argument as SearchFragmentModel).buildBadges())
					(argument as SearchFragmentModel).refresh()
					(argument as SearchFragmentModel).filterAndSortBadgeListModel.markDirty()
					(argument as SearchFragmentModel).resultsModel.markDirty()
				}
			}
			11 -> {
				(target as BaseFeedImpl).let { targ ->
					(argument as List<*>).let { arg ->
						targ.updateRemoteLastSeen(arg)
						// The local broadcast is sent after the last-seen update and carries the
						// feed's parent id as its space id.
						BroadcastUtil.sendLocalBroadcast("event:data:feed_update", Bundle().withSpaceId(targ.parentId))
					}
				}
			}
			// CourseEventCoroutine runs on the listener's own scope, so this call returns before
			// the event is handled.
			12 -> (target as CoursesPusherEventListener).let { pusher ->
				(argument as NewCourseworkEventData).let { data ->
					pusher.scope.launch { CourseEventCoroutine(pusher, data) }
				}
			}
			13 -> {

				(target as BaseConversationDetailFragment)?.let {
					// The mute check only decides which line is logged; the refresh launches
					// either way.
					if (it.getConversation().isMuted)
						Timber.d("Conversation ${it.viewModel.conversationId} is muted...")
					else
						Timber.d("Conversation ${it.viewModel.conversationId} is not muted...")
					(argument as TitleComponent).lifecycleScope.launch {
						// Launched in the title component's lifecycleScope, so the refresh is
						// cancelled when that owner's lifecycle is destroyed.
						ConversationRefreshCoroutine(it)
					}
				}
			}
			14 -> {
				(target as Conversation)?.let { conv ->
					if (conv.isMuted)
						// As with code 13, mute state only changes the log line.
						Timber.d("Conversation ${conv.id} is muted...")
					else
						Timber.d("Conversation ${conv.id} is not muted...")
					(argument as ConversationListFragment).lifecycleScope.launch{
						// ConversationMuteCoroutine gets both the list fragment and the
						// conversation, and is bound to that fragment's lifecycle.
						ConversationMuteCoroutine(argument as ConversationListFragment, conv)
					}
				}
			}
			15 -> (target as ConversationMemberFragment).let {
				// Copies the bar's current term into the member list's search term, then hides
				// velneTorComponent through toggleGone(true).
				it.chatStartMembers.searchTerm = (argument as SearchBarModel).searchTerm
				it.velneTorComponent.model.toggleGone(true)
			}
			16 -> (target as LegacyBaseConversationDetailFragment).let {
				it.adapter.notifyDataSetChanged()
				// After the whole adapter is refreshed, the list scrolls so the first data item
				// sits at the IntRef's offset; element is read when the action runs, so a value
				// set after construction is the one used.
				it.layoutManager.scrollToPositionWithOffset(
					it.adapter.firstDataItemIndex,
					(argument as Ref.IntRef).element
				)
			}
			17 -> (target as BaseSpaceFeedFragment).let {
				// Title and header are re-themed from the primary space context and the feed
				// marked dirty before the follow-up action runs.
				it.titleComponent.model.setThemeContext(it.getPrimarySpaceContext()).markDirty()
				it.headerComponent.model.setColorFromThemeHeader(it.getPrimarySpaceContext().theme)
					.markDirty()
				it.feedComponent.model.markDirty()
				(argument as MNAction).run()
			}
			18 -> (target as MemberFeedFragment).let {
				// A fresh empty-state component and alignment are installed before
				// refreshEmptyState, so the refresh uses them; the follow-up action runs last.
				it.feedComponent.model.emptyStateComponent = it.onCreateEmptyFeedComponent()
				it.feedComponent.model.emptyStateAlignment = it.emptySpaceAlignment
				it.feedComponent.refreshEmptyState()
				(argument as MNAction).run()
			}
			19 -> {
				(target as PostDetailFragment).refreshPost()
				// Unlike codes 17 and 18, which call run directly, this action goes through
				// safeInvoke.
				MNCallback.safeInvoke(argument as MNAction)
			}
			20 -> {
				(target as PostDetailFragment).handleComment(argument as Comment)
			}
			// Marks the pager idle, then redraws every comment row.
			21 -> {
				(target as CommentPagerComponent).model.markIdle()
				(argument as CommentsAdapter).notifyDataSetChanged()
			}
			// Gives the comment's action bar the post fragment's touch handler and marks the
			// comment model dirty afterwards.
			22 -> {
				(target as CommentsAdapter).let {
					(argument as CommentComponent).model.onActionBarClickHandler =
						it.postFragment.touchHandler
					(argument as CommentComponent).model.markDirty()
				}
			}
			23 -> {
				(target as ComposerComponentModel).let {
					// A toast appears only when the draft already holds an uploaded video; the
					// composer is marked dirty in either case.
					if (it.draftPost.hasUploadedVideoAsset) {
						ToastUtil.showDefault((argument as PostFragment).resolveString(2131888486))
					}
					it.markDirty()
				}
			}
			24 -> {
				(argument as SearchBarModel).searchTerm.let { term ->
					(target as SearchLocationFragment).let {
						(it.locationLoader as LocationLoader).let { loader ->
							loader.clear()
							// The loader is cleared before the new term is set, and the adapter is
							// notified after both.
							loader.searchTerm = term
							(it.locationAdapter as ComponentAdapter).notifyDataSetChanged()
						}
					}
				}
			}
			// Hands the dialog and the action to the static dismissWithAction helper.
			25 -> BaseContainerDialog.dismissWithAction(target as BaseContainerDialog, argument as MNAction)
			// Pops the dialog's stack back to the fragment named by the argument's parentTag.
			26 -> (target as MBDialog).popToFragment((argument as MBFragment).parentTag)
			27 -> (target as MBFragment).onUpdateFragmentView(argument as Intent)
			// Filtering is case-insensitive: a contact stays if the lowercased term occurs in its
			// lowercased name or phone. An empty term keeps every contact, since contains of an
			// empty string is true.
			28 ->
			{
				(target as InviteContactsFragment).let { fragment ->
					val filteredContacts = fragment.contactList.filter { contact ->
						contact.name.lowercase().contains((argument as SearchBarModel).searchTerm.lowercase()) ||
							contact.phone.lowercase().contains((argument as SearchBarModel).searchTerm.lowercase())
					}.toMutableList()

					fragment.inviteContactsListAdapter.apply {
						// The row count is taken before updateSource, so the removal notice covers
						// the old rows rather than the filtered ones.
						val size = itemCount
						updateSource(Contacts.create(filteredContacts))
						// Removal is announced for the rows shown before and insertion for the
						// filtered ones, so every row from position 0 is rebuilt. With 10 rows
						// shown and 3 matches, rows 0 to 9 are removed and rows 0 to 2 inserted.
						notifyItemRangeRemoved(0, size)
						notifyItemRangeInserted(0, filteredContacts.size)
					}
				}
			}

			else -> ((argument as ButtonModel)).let {
				// Fallback for every other code: signs out with the delete-account fragment as
				// handler and a BusySuccessHandler built with 9.
				App.signOut(target as SettingsDeleteAccountFragment, BusySuccessHandler(it, 9))
			}
		}
	}
}
