/*
 * Routes a two-argument callback to one of many screen and component handlers, chosen by the
 * integer kind fixed at construction, with target cast to whatever type that branch expects. Each
 * branch casts its inputs from the two callback arguments, usually the second. It then updates a
 * model and marks it dirty, logs analytics, navigates, or forwards to another callback. Several
 * branches build further callback objects with their own integer codes, so one call can start a
 * chain of handlers. A kind paired with the wrong target or argument types fails with a
 * ClassCastException, and any kind not listed falls to the final draft-poll branch.
 */
package ui.callbacks.dispatch

import text.MessageFormatter
import android.content.Intent
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.TagNavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.shared.LegacyVelneTorModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollHotColdComposite
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComposite
import com.syrino.android.features.feed.components.polls.PollPercentageComposite
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.LinkedInAuthHandler
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponent
import com.syrino.android.features.profile.screens.ProfileActionRunner
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.utils.sendNavigationCommand
import app.actions.ObjectActionDispatcher
import app.feed.actions.CallbackConsumer
import app.actions2.ActionCallbackRunner
import app.dispatch3.BranchConsumer
import actions.UserSaveFailureHandler
import java.io.Serializable
import timber.log.Timber

/**
 * Two-argument callback that forwards to one of several screen and component handlers, chosen by [kind].
 */
class ActionDispatcher(val target: Any?, val kind: Int):
  MNBiConsumer<Any?, Any?>, Serializable
{
  // Returns nothing; each branch decides its own null handling, with some returning early, some
  // skipping work, and some asserting with !! and throwing.
  override fun accept(a: Any?, b: Any?) {
    when(kind) {
      0 -> {
        val avatar = b as Avatar?
        val person = avatar?.person ?: return
        val component = target as PeopleExplorerComponent
        val model = component.model
        // The selection is matched by id against the current list; no match stores an empty
        // MemberData, which fails the isNotEmpty check below, so no click event is logged.
        val selected = component.model.peopleList.firstOrNull { it.id == person.id }
        model.selectedAvatar = selected ?: MemberData()
        component.model.markDirty()
        if (component.model.selectedAvatar.isNotEmpty()) {
          component.createEvent(ClickEvent.MEMBERS_EXPLORE_DETAIL_DISPLAY_USER, ObjectType.USER,
            component.model.selectedAvatar.id.toString()).logEvent()
        }
      }
      1 -> {
        val tag = b as Tag
        TagNavigationBuilder.createForCard(target as PostCard, tag).go()
      }
      2 -> {
        val component = a as TableOfContentItemComponent?
        val position = b as Int?
        val driver = target as TableOfContentsDriver
        // An empty course outside edit mode shows one placeholder row instead of binding real
        // items.
        if (driver.course().courseContentPosts.isEmpty() && !driver.isEditing) {
          // Asserts the component is non-null, throwing here if it is not, so the lines below can
          // use it directly.
          component!!
          driver.recyclerComponent.model.itemCount = 1
          component.model.type = TableOfContentItemType.LESSON
          component.withBottomMarginRes(2131166150)
          component.model.showBottomFadeOut = false
          component.model?.title = MNString.fromStringRes(2131886428)
          // Runs after the margin is set above, so a hidden bottom margin overrides it with zero.
          if (driver.hideBottomMargin) {
            component.withBottomMargin(0)
          }
        } else if (TableOfContentsViewingMode.isFull(driver.viewingMode)) {
          // Full mode indexes only visible items, for example with five items of which two are
          // hidden, position 3 finds nothing and the row is hidden.
          val visibleItems = driver.tableOfContents().flatItemsList.filter { it.isVisible }
          val item = visibleItems.getOrNull(position!!)
          if (item == null) {
            component!!.model.gone()
          } else {
            driver.bindItem(item, component!!)
          }
        } else {
          // Other modes index the whole flat list, so an out-of-range position throws rather than
          // hiding the row.
          val item = driver.tableOfContents().flatItemsList[position!!]
          driver.bindItem(item, component!!)
        }
      }
      3 -> {
        val fragment = target as AboutMeSuggestionFragment
        // The button is enabled only when every edit field has non-blank text; with no edit
        // components, all() is true and the button is enabled.
        val allFilled = fragment.editComponents.all { it.model.inputText.isNotBlank() }
        fragment.buttonComponent.model.markEnabled(allFilled)
      }
      4 -> {
        val response = b as RsvpResponse
        val composite = target as EventInfoComposite
        // Hands the click to the RSVP controller along with follow-up callbacks built on this
        // composite with codes 21 and 23.
        composite.rsvpController().handleRsvpClick(composite, response, ObjectActionDispatcher(composite, 21), CallbackConsumer(23))
      }
      5 -> {
        val linkInfo = b as LinkInfo
        val component = target as LegacyTextComponent
        val handler = component.linkClickHandler
        // A handler set on the component takes precedence over the default URL handling.
        if (handler != null) {
          handler.accept(component, linkInfo)
        } else {
          UrlUtil.handleUrl(linkInfo.url)
        }
      }
      6 -> {
        // Forwards unchanged to a target that is itself a two-argument callback, only checking
        // that the first argument is an Int or null.
        @Suppress("UNCHECKED_CAST")
        (target as MNBiConsumer<Any?, Any?>).accept(a as Int?, b)
      }
      7 -> {
        val linkInfo = b as LinkInfo?
        Timber.d(MessageFormatter.concat("Link Clicked: ", linkInfo!!.url))
        (target as ToastComponent).model.signalLinkClicked(linkInfo.url)
      }
      8 -> {
        val choice = b as ChoiceBodyData
        (target as PollHotColdComposite).onVoteSubmitted(choice)
      }
      9 -> {
        val choice = b as ChoiceData?
        val composite = target as PollMultipleChoiceComposite
        val cardModel = composite.model.cardModel
        // After the user has answered, a click opens the public answerers list only when answers
        // are public; indexOf gives -1 for a choice not in the raw list.
        if (User.current().hasAnsweredPoll(cardModel.postId)) {
          if (cardModel.areAnswersPublic) {
            PublicAnswerersFragment.create(cardModel, cardModel.choices.rawDataList.indexOf(choice)).show()
          }
        } else if (!composite.model.isBusy) {
          val body = ChoiceBodyData()
          body.id = choice!!.id
          body.value = choice.value
          composite.onVoteSubmitted(body)
        }
      }
      10 -> {
        val choice = b as ChoiceBodyData
        (target as PollPercentageComposite).onVoteSubmitted(choice)
      }
      11 -> {
        val model = (target as FeedComposite).model
        // The second argument must be a non-null Int or the cast throws.
        model.signalOnScrolledFromTop(b as Int)
      }
      12 -> {
        val recycler = (target as SolmeBexCollectionFragment).recyclerComponent
        recycler.toggleTouchIntercept(b as Boolean)
      }
      13 -> {
        val answer = b as String?
        val fragment = target as QuizQuestionFragment
        Timber.d(MessageFormatter.prependTo(fragment.questionLabel(), "Toggled "))
        if (fragment.postCard.isNotNull()) {
          val localAnswers = fragment.quizSession().localAnswers
          // The answer, possibly null, replaces any earlier one stored for this post; -1 is the
          // key only if postCard is null at this point.
          localAnswers[fragment.postCard?.postId ?: -1L] = answer
          // The selection handler is optional and skipped when absent.
          fragment.quizSession().onAnswerSelectedHandler?.run()
        }
      }
      14 -> {
        val component = target as TextComponent
        // Link clicks are ignored unless HTML link clicks are enabled; a missing onLinkClicked
        // also does nothing.
        if (component.model.isHtmlLinkClickEnabled) {
          component.model.onLinkClicked?.invoke((b as LinkInfo).url)
        }
      }
      15 -> {
        val linkInfo = b as LinkInfo?
        if (!(target as CommentComponent).model.comment.isVideoProcessing) {
          // Hashtag deeplinks are counted for analytics before the URL is handled like any other
          // link.
          if (linkInfo!!.isHashtagDeeplink) {
            LegacyAnalytics.sendEvent("click hashtag", "click", "hashtag", "comment")
          }
          UrlUtil.handleUrl(linkInfo.url)
        }
      }
      16 -> {
        val footerModel = (target as ExternalNetworkNameFragmentModel).footerModel
        if (footerModel != null) {
          // The next button is enabled only for a non-blank name, and nothing changes when there
          // is no footer model.
          footerModel.nextButtonEnabled = !(b as String).isBlank()
          footerModel.markDirty()
        }
      }
      17 -> {
        val linkInfo = b as LinkInfo?
        if (linkInfo!!.isHashtagDeeplink) {
          LegacyAnalytics.sendEvent("click hashtag", "click", "hashtag", "chat")
        }
        (target as ChatTextComponent).model.signalLinkClicked(linkInfo.url)
      }
      18 -> {
        val token = a as String?
        val expiresIn = b as Long?
        val handler = target as LinkedInAuthHandler
        Timber.i("Authorize: Authentication Successful!")
        // The loading dialog is closed before the auth dialog is dismissed.
        LoadingDialog.close()
        val dialog = handler.dialog
        // Token and expiry come from nullably cast arguments, so either extra can be null; the
        // intent is stored on the dialog before dismiss() is called.
        dialog.returnIntent = Intent().putExtra("result_success", true).putExtra("result_token", token)
          .putExtra("result_expires", expiresIn)
        dialog.dismiss()
      }
      19 -> {
        val avatar = b as Avatar?
        if (avatar != null) {
          val fragment = target as ConversationMemberFragment
          // Deselects by the avatar's person and then refreshes the whole list.
          fragment.deselectMember(avatar.person)
          fragment.adapter.notifyDataSetChanged()
        }
      }
      20 -> {
        val fragment = target as PostFragment
        // While a suggestion is being applied, the toolbar and history are left untouched.
        if (!fragment.isApplyingSuggestion) {
          // Compares the two values as nullable Ints, so two nulls count as unchanged; for example
          // 3 and 3 hides the button, menu and undo and clears the history, while 3 and 4 shows
          // the button.
          val unchanged = (a as Int?) == (b as Int?)
          val toolbar = fragment.composerToolbar
          if (!unchanged) {
            toolbar.toggleMakeItBetterButton(true)
          } else {
            toolbar.toggleMakeItBetterButton(false)
            toolbar.toggleMakeItBetterMenu(false)
            toolbar.toggleMakeItBetterUndoButton(false)
            fragment.makeItBetterHistory.clear()
          }
        }
      }
      21 -> {
        val item = b as LegacyVelneTorModel.Item
        val fragment = target as BaseInfoFragment<*>
        // Profiles open only outside the lite version and not from about-plan fragments; the
        // item's dataTag must be a MemberData or the cast throws.
        if (!fragment.isLiteVersion && fragment !is BaseAboutPlanFragment) {
          val member = item.dataTag as MemberData
          Timber.d("Launching Member Profile %s", member.id)
          sendNavigationCommand(NavigateToProfile(member.id))
        }
      }
      22 -> {
        val email = a as String?
        @Suppress("UNCHECKED_CAST")
        val consumer = b as MNConsumer<Any>?
        if (StringUtil.isValidEmailAddress(email)) {
          val user = User.current()
          val saved = user.email
          // The email is set before committing so the commit carries it, while saved keeps the
          // prior value for the failure callback.
          user.email = email
          // Not owned by the screen: a refusal come after a turn takes the refused email back too.
          user.commitChanges(null, ActionCallbackRunner(27, consumer!!),
            MNConsumer<CommandError> { user.email = saved; UserSaveFailureHandler(user, consumer, 0).accept(it) })
        } else {
          ToastUtil.showError(2131886660)
          MNCallback.safeInvoke(consumer, false)
        }
      }
      23 -> (target as EventMessageAllPopup).updateButtonStates()
      // Posts a runner with the first argument and code 9 onto the UI thread instead of running it
      // in this call.
      24 -> AppUtil.runOnUiThread(ProfileActionRunner(target as GlobalLiveGalleryComponent, a as Int?, 9))
      25 -> {
        val mainActivity = MBApplication.mainActivity
        val context = target as DeepLinkContext
        // Requests an invite token for the deep link's network, wrapping the action argument with
        // code 12 and the consumer argument with code 13.
        NetworkPresenter.getInviteToken(mainActivity, context.networkId, context.inviteTokenParam,
          BranchConsumer(context, a as MNAction?, 12), BranchConsumer(context, b as MNConsumer<*>?, 13))
      }
      26 -> {
        // A safe cast, so a value that is not a LiveAttendeeAvatar is ignored rather than
        // throwing.
        val attendee = b as? LiveAttendeeAvatar
        if (attendee != null) {
          val fragment = target as InviteSpeakerFragment
          fragment.toggleSpeaker(attendee.id)
          fragment.adapter?.notifyDataSetChanged()
        }
      }
      27 -> {
        val fragment = target as ReadyToGoCreatorFragment
        val broadcast = fragment.broadcast()
        val title = b as String
        // The title is stored even when blank, but the start button is enabled only for a
        // non-blank title.
        broadcast.title = MNString.fromString(title)
        fragment.startButton.model.markEnabled(!title.isBlank())
      }
      28 -> {
        val index = b as Int
        val headerModel = (target as ExternalScreeningQuestionsFragmentModel).headerModel
        if (headerModel != null) {
          // The index is zero-based, so index 0 with five questions passes 1 and 5 to the fraction
          // format; nothing changes without a header model.
          headerModel.formatSecondaryTitleAsFraction(index + 1, ExternalOnboarding.requestAccess.questionCount)
          headerModel.markDirty()
        }
      }
      else -> {
        // Reached by any kind not matched above; the first argument is a position into the draft's
        // choices, and a null or out-of-range position throws.
        val position = a as Int?
        val model = (b as PollChoiceComponent).model
        model.choice = (target as DraftPoll).choicesList[position!!]
      }
    }
  }
}
