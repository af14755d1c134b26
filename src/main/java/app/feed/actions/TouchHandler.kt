/*
 * Handles touches in three modes chosen by kind. Kind 0 tells a Boolean consumer whether a non-UP
 * touch lies inside a view's on-screen bounds and clicks that view when it does. Kind 1 drives a
 * hot/cold poll slider: the feed host stops intercepting scrolls while a finger is down, and on UP
 * a 0–9 choice may be delivered. Any other kind turns motion into start-scroll, stop-scroll or
 * click signals on a RecyclerComponent, then passes the event to an MNRecyclerView.
 */
package app.feed.actions

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.extensions.isApproxZero
import com.syrino.android.extensions.toggleShowInvisible
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.polls.PollHotColdComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.views.recycler.MNRecyclerView
import math.MathRounding

class TouchHandler : View.OnTouchListener {
    @JvmField
    val kind: Int
    /**
     * target and view hold different things per kind: the Boolean consumer and anchor View for
     * kind 0, the poll component and slider View for kind 1, and the MNRecyclerView and its
     * RecyclerComponent otherwise.
     */
    @JvmField
    val target: Any?
    @JvmField
    val view: Any?

    constructor(target: PollHotColdComponent, view: View) {
        this.kind = 1
        this.target = target
        this.view = view
    }

    /**
     * Arguments come in the order view, target, kind, so kind-0 callers pass the anchor View first
     * and the consumer second.
     */
    constructor(view: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.view = view
        this.target = target
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val target = this.target
        val view = this.view
        when (this.kind) {
            0 -> {
                // ACTION_UP is ignored and returns false; DOWN, MOVE and all other actions are
                // checked against the bounds.
                if (event.action != MotionEvent.ACTION_UP) {
                    val rawX = event.rawX
                    val rawY = event.rawY
                    val location = IntArray(2)
                    val anchor = view as View
                    anchor.getLocationOnScreen(location)
                    // Bounds are inclusive on both edges: with left 100 and width 200, rawX 100
                    // and 300 count as inside while 301 does not.
                    val left = location[0]
                    val consumer = target as MNConsumer<Boolean>?
                    // Report whether the touch is still inside the view's bounds on screen
                    if (!(rawX < left) && !(rawX > anchor.width + left)) {
                        val top = location[1]
                        if (!(rawY < top) && !(rawY > anchor.height + top)) {
                            consumer?.accept(true)
                            // Each in-bounds event triggers performClick, not only the first;
                            // returning false lets the view's own onTouchEvent run too, while the
                            // outside path returns true and consumes the event.
                            anchor.performClick()
                            return false
                        }
                    }
                    consumer?.accept(false)
                    return true
                }
                return false
            }
            1 -> {
                val pollComponent = target as PollHotColdComponent
                val sliderView = view as View
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // With intercept off the feed cannot take over the drag while the slider
                        // is held; UP and CANCEL turn it back on.
                        pollComponent.model.feedHost.toggleHostScrollIntercept(false)
                        // Under MOBILE_HOME_NAV the host also hears that a child is scrolling, and
                        // the matching false is sent on UP and CANCEL.
                        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.MOBILE_HOME_NAV)) {
                            pollComponent.model.feedHost.onChildComponentScrollStateChanged(true)
                        }
                        pollComponent.showBalloonAt(event.x)
                        pollComponent.leftBand = false
                        // The band spans the slider's width and reaches touchMargin pixels above
                        // and below it, so slight vertical wobble during a drag is not treated as
                        // leaving.
                        val touchMargin = pollComponent.resolveDimen(2131166263)
                        pollComponent.touchBand = Rect(sliderView.left,
                                               sliderView.top - touchMargin,
                                               sliderView.right,
                                               sliderView.bottom + touchMargin)
                        pollComponent.touchStartTime = TimeKeeper.getInstance().serverTimeMillis
                    }
                    // Only the vertical position is really tested, because the x passed is the
                    // slider's own left edge, which Rect.contains counts as inside; a sideways
                    // drag past either end never sets leftBand.
                    MotionEvent.ACTION_MOVE -> pollComponent.apply {
                        showBalloonAt(event.x)
                        // event.y is relative to the view, so adding sliderView.top puts it in the same
                        // coordinates as the rect. Once the finger leaves, leftBand stays true until the
                        // next DOWN.
                        if (!touchBand.contains(sliderView.left, sliderView.top + event.y.toInt())) {
                            leftBand = true
                            binding.balloonImageview.toggleShowInvisible(false, constraints)
                            constraints.applyTo(binding.root)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        pollComponent.model.feedHost.toggleHostScrollIntercept(true)
                        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.MOBILE_HOME_NAV)) {
                            pollComponent.model.feedHost.onChildComponentScrollStateChanged(false)
                        }
                        pollComponent.binding.balloonImageview.toggleShowInvisible(false, pollComponent.constraints)
                        pollComponent.constraints.applyTo(pollComponent.binding.root)

                        val now = TimeKeeper.getInstance().serverTimeMillis
                        // Worked case: a press held 450 ms that stayed inside the band gives
                        // isClick true; one held 200 ms, or one that left the band at any point,
                        // gives false.
                        val isClick: Boolean =
                            now - pollComponent.touchStartTime > 300L
                                && !pollComponent.leftBand

                        if (isClick) {
                            val widthPct = sliderView.measuredWidth

                            // Maps x onto 0..9, e.g. x 600 on width 900 gives 6; a finger lifted
                            // past an end (where the balloon stays) gives that end.
                            val value = MathRounding.roundToInt(event.x / widthPct * 9).coerceIn(0, 9)
                            val data = ChoiceBodyData().also { it.value = value }
                            pollComponent.onValuePicked?.accept(pollComponent, data)
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        pollComponent.model.feedHost.toggleHostScrollIntercept(true)
                        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.MOBILE_HOME_NAV)) {
                            pollComponent.model.feedHost.onChildComponentScrollStateChanged(false)
                        }
                    }
                    else -> return false
                }
                return true
            }
            else -> {
                val component = view as RecyclerComponent
                // Tracking is skipped when the model has no start or stop scroll callback and no
                // click handler; the event is still forwarded below.
                if (component.model.onStartScroll != null
                        || component.model.onStopScroll != null
                        || component.model.hasClickHandler()) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            //record the data
                            component.touchX = event.x
                            component.touchY = event.y
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (component.isScrolling) {
                                //a scroll is already in progress
                            }
                            else if (component.touchX.isApproxZero() || component.touchY.isApproxZero()) {
                                //we haven't recorded our starting position quite yet
                                component.touchX = event.x
                                component.touchY = event.y
                            }
                            else {
                                //we've moved, let's see
                                //how far we've moved
                                val diffX = component.touchX - event.x
                                val diffY = component.touchY - event.y

                                // From a DOWN at (50, 50), a MOVE to (50, 62) gives diffY of -12
                                // and starts a scroll, while (55, 58) stays within ten pixels on
                                // both axes.
                                if (Math.abs(diffX) > SCROLL_THRESHOLD || Math.abs(diffY) > SCROLL_THRESHOLD) {
                                    component.isScrolling = true
                                    val direction =
                                        ScrollDirection.getDirectionFromDeltas(diffX, diffY)
                                    component.model.onStartScroll?.accept(direction)
                                    //reset the stored ones
                                    component.touchX = event.x
                                    component.touchY = event.y
                                }
                            }
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // Zeroing restores the unrecorded state the MOVE branch checks for; a
                            // DOWN at about zero on either axis looks the same, so the first MOVE
                            // re-records it.
                            component.touchX = 0f
                            component.touchY = 0f
                            if (component.isScrolling) {
                                component.isScrolling = false
                                component.model.onStopScroll?.run()
                            }
                            else {
                                // Any UP or CANCEL without a scroll in progress counts as a click,
                                // including a cancelled gesture that moved under ten pixels.
                                component.model.signalClick()
                            }
                        }
                    }
                }

                // Always hand the event off to the view
                return (target as MNRecyclerView).onTouchEvent(event)
            }
        }
    }
}

/**
 * Pixels a finger must move on either axis, by absolute value, from its recorded start before the
 * gesture counts as a scroll.
 */
private const val SCROLL_THRESHOLD = 10f
