/*
 * Routes one callback value to one of many unrelated handlers, picked by an integer code fixed
 * when the object is built, so that a single serializable object can stand in for many small
 * callbacks. acceptThrows switches on kind, casts the incoming value and the two stored fields to
 * the types that branch expects, and forwards them to loaders, screens, drafts or UI components.
 * Many branches then complete a CompletableDeferred or run a follow-up action. The stored fields
 * are only read, never reassigned. Whoever builds an instance must pair each kind with fields of
 * matching types, because a mismatch shows up only when that branch runs, usually as a
 * ClassCastException.
 */
package app.callbacks

import app.actions.MenuActionDispatcher
import app.actions.ObjectActionDispatcher
import app.actions.ResultRelayConsumer
import app.actions3.StreamCloseAction
import app.actions3.UploadConsumer
import app.dispatch.ComponentRunnable
import promocard.ProfileErrorAction
import app.feed.actions.CameraPhotoCallback
import app.handlers.ShowCallback
import app.refresh.RefreshFailureCallback
import app.refresh.RefreshSuccessCallback
import app.text.CountFormatter
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.detail.data.PostDetail
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.cards.prompt.profile.segment.SuggestedMembersModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.views.IconWithTextView
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * Consumer shared by several screens: [kind] selects the behaviour, [first] and [second]
 * hold the values that behaviour works on.
 */
public class AboutClickListener(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
  /**
   * Generic casts such as List<MemberData> are unchecked because of erasure: only the outer List
   * or ListData type is verified, so a wrong element type fails later, where the items are used.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun acceptThrows(value: Any?) {
    // Kinds 0 to 28 have their own branches; every other value, including negative ones, falls to
    // the else branch and is treated as a profile loading error.
    when (kind) {
      0 -> {
        // Kind 0 receives a plain List, while kind 1 below receives a ListData wrapper; each is
        // handed to its presence class together with the deferred that the page load is waiting
        // on.
        val list: List<MemberData> = value as List<MemberData>;
        LiveSpacePresence.onMembersLoaded(first as LiveSpacePresence, second as CompletableDeferred<PageLoadResult>, list);
      }
      1 -> {
        val data: ListData<MemberData> = value as ListData<MemberData>;
        MemberPresence.onMembersLoaded(first as MemberPresence, second as CompletableDeferred<PageLoadResult>, data);
      }
      2 -> {
        // The clicked item is cast only to check its type and is not passed on; the Tag held in
        // second is what tells the model which space was chosen.
        value as SpaceListItemModel;
        val fragment: MovePostFragment = first as MovePostFragment;
        val model: MovePostFragmentModel = fragment.viewModel();
        // A new dispatcher is built on every click and handed to signalSpaceClicked with the
        // fragment.
        val action: MenuActionDispatcher = MenuActionDispatcher(0);
        model.signalSpaceClicked(fragment, second as Tag, action);
      }
      3 -> {
        val data: ListData<*> = value as ListData<*>;
        // The error consumer is cast as nullable, so a null second is accepted here.
        MovePostFragmentModel.SearchResults.onResultsLoaded(first as MovePostFragmentModel.SearchResults, second as MNConsumer<CommandError>?, data);
      }
      4 -> {
        val data: ListData<MemberData> = value as ListData<MemberData>;
        val model: SuggestedMembersModel = first as SuggestedMembersModel;
        // Avatars are appended, not replaced, so successive pages pile up in the model's items.
        model.items.addAll(data.items.map { Avatar.createForPerson(it) });
        // The count covers this page only: if 12 members arrive on top of 20 already shown,
        // Success receives 12, not 32.
        val resultSize: Int = data.items.size;
        (second as CompletableDeferred<PageLoadResult>).complete(PageLoadResult.Success(resultSize, false));
      }
      5 -> {
        val plan: PlanData = value as PlanData;
        val fragment: BaseAboutPlanFragment = first as BaseAboutPlanFragment;
        // When buying is disabled the click is dropped before any plan check, so no warning
        // appears either.
        if (fragment.shouldDisableBuy()) {
          return;
        }
        // Token-gated plans only get a warning toast; second is read only when the plan can go on
        // to purchase.
        if (plan.isTokenGated) {
          ToastUtil.showWarning(MNString.fromStringRes(2131887945));
        }
        else {
          val breakdown: PriceBreakdownComposite = second as PriceBreakdownComposite;
          fragment.onBuyButtonClicked(breakdown.model, plan);
        }
      }
      6 -> {
        val parentContainerComponent: HorizontalSplitContainerComponent = value as HorizontalSplitContainerComponent;
        // The tooltip is read through an ObjectRef, so it can be assigned after this listener is
        // built; while it is still null the branch does nothing.
        val tooltipComponent: TooltipComponent? = (second as Ref.ObjectRef<TooltipComponent?>).element;
        if (tooltipComponent == null) {
          return;
        }
        val rightComponent = parentContainerComponent.rightComponent;
        // The tooltip centres on the right-hand component when one exists, and otherwise on the
        // horizontal centre of the screen.
        val xPos: Int = if (rightComponent == null) Config.getScreenHorizontalCenter((first as BaseAboutPlanFragment).viewContext) else rightComponent.xCenterOnScreen;
        // The position is made relative to the container: a target centre of 600 with the
        // container at x 100 gives 500.
        val model: TooltipModel = tooltipComponent.model.setXPosition(xPos - parentContainerComponent.xOnScreen);
        (model.show() as BaseComponentModel<TooltipModel>).markDirty();
        tooltipComponent.renderAndPopulate();
      }
      7 -> {
        value as ProductListItemModel;
        // Only bundles with several products open the space popup; for any other bundle the click
        // has no effect.
        if ((first as ExternalPlanAboutFragment).bundle.isMultiProductBundle) {
          Timber.d("Showing Space About UI (Bundled Product Mode)...");
          ContentController.selectSpaceForAboutPopup(second as Network)
            .withForceSkipPlanAboutPage(true).withBundledProductMode(true).go();
        }
      }
      8 -> {
        value as LegacyButtonModel;
        val buttonComponent: LegacyButtonComponent = first as LegacyButtonComponent;
        // The button is marked busy first, then the update is routed through a dispatcher that
        // wraps a ComponentRunnable bound to the same button.
        buttonComponent.model.markBusy();
        val uiUpdate = ComponentRunnable(buttonComponent, 2)
        ObjectActionDispatcher(uiUpdate, 5).run();
      }
      9 -> {
        val similarities: String = (value as String);
        val detailComponent: AvatarDetailComponent = first as AvatarDetailComponent;
        // The similarities text is both stored on the avatar model and written straight into the
        // view, and the spinner is hidden once the text is visible.
        detailComponent.model.avatar.setSimilarities(similarities);
        val binding: ComponentAvatarDetailBinding = second as ComponentAvatarDetailBinding;
        binding.avatarDescription.setText(similarities);
        binding.avatarDescription.visible();
        binding.spinnerView.gone();
      }
      10 -> {
        val data: ListData<MemberData> = value as ListData<MemberData>;
        PeopleExplorerLoader.onPageLoaded(first as PeopleExplorerLoader, second as CompletableDeferred<PageLoadResult>, data);
      }
      11 -> {
        val result: KalturaUploadData = value as KalturaUploadData;
        // Both upload outcomes, kind 11 and kind 12, close the stream before reporting, so it is
        // closed whether the upload succeeds or fails.
        Timber.d("File Upload Success!");
        (first as StreamCloseAction).run();
        (second as UploadConsumer).accept(result);
      }
      12 -> {
        val error: CommandError = value as CommandError;
        Timber.w("File Upload Failure: %s", error.message);
        (first as StreamCloseAction).run();
        // The error consumer is cast as nullable here as well.
        MNCallback.safeInvoke(second as MNConsumer<CommandError>?, error);
      }
      13 -> {
        val resultAsset: AssetData = (value as AssetData);
        val draft: BaseDraft = first as BaseDraft;
        // The video flag is captured before the draft's file info, upload flag and embedded link
        // are reset, and it decides which field receives the uploaded asset.
        val hasVideo: Boolean = draft.hasPendingVideoAsset;
        draft.fileInfo = FileInfo.empty;
        draft.isUploading = false;
        draft.embeddedLink = EmbeddedLinkData();
        if (hasVideo) {
          // This cast throws if a draft waiting for a video gets back an asset that is not a
          // VideoAssetData.
          draft.videoAsset = resultAsset as VideoAssetData;
        }
        else {
          draft.asset = resultAsset;
        }
        MNCallback.safeInvoke(second as MNAction?);
        // The dirty state is recomputed last, after every field change and after the callback, so
        // observers of the flow see the final draft.
        draft._isDirtyFlow.value = draft.isDirty();
      }
      14 -> {
        val error: CommandError = value as CommandError;
        val draft: BaseDraft = first as BaseDraft;
        // A failed upload shows the error toast only for video drafts; the file info and upload
        // flag are cleared either way, while the asset fields are left as they were.
        if (draft.hasPendingVideoAsset) {
          ToastUtil.showError(MNString.fromStringRes(2131888487));
        }
        draft.fileInfo = FileInfo.empty;
        draft.isUploading = false;
        MNCallback.safeInvoke(second as MNConsumer<CommandError>?, error);
      }
      15 -> {
        val pollResponse: PostData = value as PostData;
        Timber.d("Poll creation was successful!");
        val poll: DraftPoll = first as DraftPoll;
        // The original post is refreshed from the response only when it is not empty; the response
        // goes to the consumer in every case.
        if (poll.originalPost.isNotEmpty()) {
          poll.originalPost.updateFromPostData(pollResponse);
        }
        (second as MNConsumer<PostData>).accept(pollResponse);
      }
      16 -> {
        // The boolean picks between the two stored actions: true runs first, false runs second.
        val userClickedContinue: Boolean = value as Boolean;
        if (userClickedContinue) {
          (first as MNAction).run();
        }
        else {
          (second as MNAction).run();
        }
      }
      17 -> {
        val entries: ListData<*> = value as ListData<*>;
        // The count in the log message is the number of fetched entries, taken before they are
        // handed to the post detail.
        Timber.d(CountFormatter.formatCount(entries.size(), "Fetched ", " default comment thread"));
        (first as PostDetail).updateComments(entries);
        MNCallback.safeInvoke(second as MNAction?);
      }
      18 -> {
        value as RecyclerModel;
        val component: RecyclerComponent = first as RecyclerComponent;
        // The refresh indicator is switched on only if it is not already showing, then the adapter
        // is forced to reload with callbacks bound to the same component.
        if (!component.isRecyclerRefreshing()) {
          component.toggleRecyclerRefreshing(true);
        }
        val onSuccess = RefreshSuccessCallback(component, 0)
        val onFailure = RefreshFailureCallback(component, 0)
        ((second as PeopleExplorerListFragment).adapter.value as ComponentAdapter).forceRefresh(onSuccess, onFailure);
      }
      19 -> {
        val relay: MNConsumer<Any> = value as MNConsumer<Any>;
        val fragment: AboutSolmeBexFragment = first as AboutSolmeBexFragment;
        val spaceId: Long = fragment.space.id;
        // Both callbacks wrap the same relay under different kinds, so a successful or a failed
        // member query ends up at that one consumer.
        val success = ResultRelayConsumer(fragment, relay, 25)
        val failure = ResultRelayConsumer(fragment, relay, 26)
        NetworkPresenter.getSpaceAllMembers(fragment, spaceId, 1, 10, second as MemberQueryOptions, null, null, success, failure);
      }
      20 -> {
        value as RecyclerModel;
        (first as MNConsumer<TableOfContentsComposite>).accept(second as TableOfContentsComposite);
      }
      21 -> {
        val buttonModel: ProgressButtonModel = value as ProgressButtonModel;
        // The BooleanRef is read at click time, so the flag can change after this listener is
        // built; while it is false the click does nothing.
        if ((first as Ref.BooleanRef).element) {
          buttonModel.markBusy();
          val driver: TableOfContentsDriver = second as TableOfContentsDriver;
          val currentPostLink: String = driver.state().currentPostLink;
          // Links that pass the HTTP check open in the in-space web UI with two ShowCallbacks for
          // the button; any other link goes to the deep link manager.
          if (UrlUtil.isHttpLink(currentPostLink)) {
            WebUiNavigator.inSpace(driver.space())
              .custom(driver.space().groupManagementTitle, currentPostLink)
              .show(ShowCallback(buttonModel, 0), ShowCallback(buttonModel, 1));
          }
          else {
            DeepLinkManager.handleLink(currentPostLink, true, CallbackConsumer(buttonModel, 14));
          }
        }
      }
      22 -> {
        value as ActionCardModel;
        val result: QuizAttemptThinData = first as QuizAttemptThinData;
        val composite: CourseworkComposite = second as CourseworkComposite;
        // A force-cancelled attempt opens the quiz for the course item alone; otherwise the
        // earlier attempt is passed along with it.
        if (result.isForceCanceled) {
          QuizFragment.create((composite.model as CourseworkCompositeModel).courseItemCard).show();
        }
        else {
          QuizFragment.create((composite.model as CourseworkCompositeModel).courseItemCard, result).show();
        }
      }
      23 -> {
        value as ActionCardModel;
        val card: ActionCardModel = first as ActionCardModel;
        // The card held in first is marked busy, not the clicked value, and then the stored action
        // runs.
        card.markBusy();
        (second as MNAction).run();
      }
      24 -> {
        val resultSetData: MorePostsData = value as MorePostsData;
        (first as CourseworkCompositeModel).nextPage = resultSetData.next;
        (second as MNAction).run();
      }
      25 -> {
        val permissionGranted: Boolean = value as Boolean;
        // A denied camera permission shows the denied dialog; only a granted permission opens the
        // camera for the dialog, with the photo callback.
        if (!permissionGranted) {
          DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA);
        }
        else {
          Timber.d("Launching camera to take picture");
          ExternalServiceHelper.openCameraToTakePhoto(first as LegacySmallDialog, second as CameraPhotoCallback);
        }
      }
      26 -> {
        val relayAttendees: List<MemberData> = value as List<MemberData>;
        val isEmpty: Boolean = relayAttendees.isEmpty();
        val event: Event = second as Event;
        // With no attendees the event creator is shown alone: an empty list yields a model holding
        // one avatar, while three attendees yield three avatars.
        val models: SimpleIndexablePageableModel<Avatar> = if (isEmpty) SimpleIndexablePageableModel(listOf(Avatar.createForPerson(event.creator))) else SimpleIndexablePageableModel(relayAttendees.map { Avatar.createForPerson(it) });
        val composite: EventComposite = first as EventComposite;
        composite.attendees = models;
        // The attendees and the instance index are both set before onPopulateView, which redraws
        // the composite.
        composite.instanceIndex = event.currentInstance.index;
        composite.onPopulateView();
      }
      27 -> {
        val model: ViewComponentModel = value as ViewComponentModel;
        val composite: EventInfoComposite = first as EventInfoComposite;
        // In detail mode the tap is ignored; otherwise the view shows a spinner before the
        // composite's action runs with a dispatcher bound to that view.
        if (!composite.model.isDetailMode()) {
          val viewComponent: ViewComponent = second as ViewComponent;
          (viewComponent.wrappedView as IconWithTextView).showSpinner();
          composite.createActionModel(ObjectActionDispatcher(viewComponent, 20)).action.run();
        }
      }
      28 -> {
        value as LegacyButtonModel;
        val buttonComponent: LegacyButtonComponent = first as LegacyButtonComponent;
        // Works like kind 8, except that the event info composite in second builds the action that
        // gets the ComponentRunnable.
        buttonComponent.model.markBusy();
        val uiUpdate = ComponentRunnable(buttonComponent, 3)
        (second as EventInfoComposite).createActionModel(uiUpdate).action.run();
      }
      else -> {
        val error: CommandError = value as CommandError;
        val person: Person = second as Person;
        val model: YourProfileFragmentModel = first as YourProfileFragmentModel;
        // The retry action is built from the model and the person, then stored in the error state
        // next to the error.
        val retryAction = ProfileErrorAction(model, person, 2)
        model.supplementalDataState = SupplementalDataState.Error(error, retryAction);
      }
    }
  }
}
