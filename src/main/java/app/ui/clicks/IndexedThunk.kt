/*
 * IndexedThunk pairs a target object with an integer index, and each call to invoke casts the
 * target to the type that index expects and returns one value built from it. Most indices bind a
 * generated view binding to a component's existing root view. Others read a fragment argument with
 * a fallback, build a list adapter, wrap a draft's dirty flag in a state flow, compute calendar
 * dates, or run a side effect. No field holds a result, so each invoke builds its value again and
 * repeats any side effect.
 */
package app.ui.clicks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.contexts.MBApplication
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.databinding.ComponentBadgeListBinding
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.databinding.ComponentBulletTextBinding
import com.syrino.android.databinding.ComponentEventRsvpBinding
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.databinding.ComponentMemberListItemBinding
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.databinding.ComponentProductListItemBinding
import com.syrino.android.databinding.ComponentProductListItemPriceBinding
import com.syrino.android.databinding.ComponentProgressBarBinding
import com.syrino.android.databinding.ComponentPromoCardBinding
import com.syrino.android.databinding.ComponentStackedAvatarBinding
import com.syrino.android.databinding.ComponentTableOfContentItemBinding
import com.syrino.android.databinding.ComponentTagBinding
import com.syrino.android.databinding.ComponentVideoAttachmentBinding
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.LegacyPromoCardComponent
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.events.EventRSVPComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComposite
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.StreakCalendarModel
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.BadgeWithCountComponent
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.views.BadgeView

import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

import kotlinx.coroutines.flow.MutableStateFlow

// Lazy value provider shared by many screens and components; the index picks what to build for the target.
class IndexedThunk(clazz : Any, index : Int) : () -> Any? {

  /**
   * Each branch casts clazz with "as", so a target that does not match its index throws
   * ClassCastException here, not when the thunk is constructed. The result is typed Any?, so
   * callers must cast it back to the type that index produces.
   */
  override fun invoke(): Any? {
    return when(indexer)
    {
      // bind looks up child views inside the component's existing rootView and does not inflate a
      // new layout, so rootView must already hold that layout.
      0 -> ComponentVideoAttachmentBinding.bind((clazz as VideoAttachmentComponent).rootView)
      // A missing "space" argument gives SolmeBex.EMPTY instead of null.
      1 -> (clazz as ExpiredSubscriptionPopup).getArgumentSafe<SolmeBex>("space", SolmeBex.EMPTY)
      2 -> ComponentProgressBarBinding.bind((clazz as ProgressBarComponent).rootView)
      3 -> ComponentAvatarDetailBinding.bind((clazz as AvatarDetailComponent).rootView)
      4 -> {
        // The context comes from the composite's root view, so index 4 needs that view to exist
        // before invoke.
        val context = (clazz as  PeopleExplorerComposite).rootView.context
        ViewComponent(BadgeView(context))
      }
      5 -> {
        val fragment = clazz as LegacyBaseTabbedChildListFragment
        // The same fragment is passed as both constructor arguments.
        GenericListAdapter(fragment, fragment)
      }
      6 -> ComponentAttributionBinding.bind((clazz as AttributionComponent).rootView)
      7 -> ComponentItemPreviewCardBinding.bind((clazz as  ItemPreviewCardComponent).rootView)
      8 -> ComponentPromoCardBinding.bind((clazz as LegacyPromoCardComponent).rootView)
      9 -> ComponentMemberListItemBinding.bind((clazz as MemberListComponent).rootView)
      10 -> ComponentMiniEventCardBinding.bind((clazz as MiniEventCardComponent).rootView)
      11 -> ComponentProductListItemBinding.bind((clazz as ProductListItemComponent).rootView)
      12 -> ComponentProductListItemPriceBinding.bind((clazz as ProductListItemPriceComponent).rootView)
      13 -> ComponentStackedAvatarBinding.bind((clazz as StackedAvatarComponent).rootView)
      14 -> ComponentTagBinding.bind((clazz as TagComponent).rootView)

      //Tip stuff
      15 -> (clazz as TipWithButton).getArgumentSafe("tip_arrow_facing_up", false) as Boolean

      //Models
      16 -> MutableStateFlow((clazz as BaseDraft).isDirty())

      //Fragments
      17 -> {
        val scope = MBApplication.scope
        val fragment = clazz as PeopleExplorerListFragment
        // The argument is read as Number and converted, so a stored Int 42 and a stored Long 42
        // both give 42L. A missing "space_id" falls back to the current network's id.
        val spaceId = (fragment.getArgumentSafe("space_id", Network.current().id) as Number).toLong()
        val loader = PeopleExplorerLoader(spaceId)
        // requireContext throws IllegalStateException when the fragment is not attached, so index
        // 17 works only while the fragment is attached.
        ComponentAdapter.create(scope, loader, fragment.requireContext())
      }

      // run() executes again on every invoke, and its return value is passed through unchanged.
      18 -> (clazz as MNAction).run()
      19 -> (clazz as AboutSolmeBexFragment).getArgumentSafe<SolmeBex>("space", SolmeBex.EMPTY)
      20 -> (clazz as FullTableOfContentsPopup).getArgumentSafe<Course<*>>("course", Course.EMPTY)
      21 -> ComponentTableOfContentItemBinding.bind((clazz as TableOfContentItemComponent).rootView)
      22 -> ComponentLinkEditBinding.bind((clazz as LinkEditComponent).rootView)
      23 -> {
        // Week end dates going back in time, plus the month end wherever a week spans two months.
        val model = clazz as StreakCalendarModel
        // Take weeks running Monday to Sunday and an anchor week from Jan 29 to Feb 4. The loop
        // adds Feb 4, then Jan 31 because the months differ. The next week gives Jan 28 alone. The
        // list stays in descending order, and it holds between weekCount and twice weekCount
        // dates. It is empty when weekCount is 0.
        var weekStart = StreakCalendarModel.startOfWeek(model, model.anchorDate)
        var weekEnd = StreakCalendarModel.endOfWeek(model, model.anchorDate)
        val dates = ArrayList<ZonedDateTime>()
        for (i in 0 until model.weekCount) {
          dates.add(weekEnd)
          // The month end taken from weekStart always falls inside the same week, before weekEnd,
          // so it is added after weekEnd without breaking the descending order.
          if (weekEnd.month != weekStart.month) {
            dates.add(weekStart.with(TemporalAdjusters.lastDayOfMonth()))
          }
          // weekEnd must move back first, because weekStart is then derived from the new weekEnd.
          // Swapping these two lines would pair a week's start with the previous week's end.
          weekEnd = StreakCalendarModel.endOfWeek(model, weekEnd.minusWeeks(1L))
          weekStart = StreakCalendarModel.startOfWeek(model, weekEnd)
        }
        dates
      }
      // The cast is applied after the fallback, so a stored "questions" value of another type
      // throws ClassCastException.
      24 -> (clazz as AboutMeSuggestionFragment).getArgumentSafe("questions", AboutMeQuestions()) as AboutMeQuestions
      25 -> ComponentEventRsvpBinding.bind((clazz as EventRSVPComponent).rootView)
      26 -> {
        val model = clazz as YourProfileFragmentModel
        // Streaks update only when person is set. In both cases the branch returns Unit, so the
        // caller always gets a non-null value.
        model.person?.let { model.updateStreaks(it) }
        Unit
      }
      //Badge stuff
      27 -> ComponentBadgeListBinding.bind((clazz as BadgeListComponent).rootView)
      // Any index not matched above, including negative ones and anything above 28, falls through
      // to the bullet-text binding below.
      28 -> ComponentBadgeWithCountBinding.bind((clazz as BadgeWithCountComponent).rootView)
      else -> ComponentBulletTextBinding.bind((clazz as BulletTextComponent).rootView)
    }
  }

  @JvmField val clazz = clazz
  @JvmField val indexer = index;
}
