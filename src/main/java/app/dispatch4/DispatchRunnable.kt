/*
 * DispatchRunnable packs many unrelated deferred actions into one Runnable. The constructor stores
 * a target and an integer kind, and run() casts the target to the type that kind expects and
 * performs one action on it. A caller must pair each kind with a target of the matching type, or
 * run() throws ClassCastException. Branches 6, 14 and 15 lock the target or one of its fields
 * while reading and resetting shared state; 14 and 15 then write the captured values once the lock
 * is released.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")

package app.dispatch4

import android.location.Location

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.platform.SemanticsNodeCopy
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.offline.DownloadHelper

import com.facebook.appevents.suggestedevents.ViewObserver
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.live.views.ui.LiveVideoView

import java.util.Collections
import java.util.HashMap

import l2.ViewUpdater
import m2.EventPayload
import p.ComposeNodeHelper
import p1.LocationTracker2
import u2.Task
import C2.CachedStateHolder

import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.concurrent.TimedSemaphore
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableRunnable

class DispatchRunnable(
    val `target`: Any,
    val kind: Int,
) : Runnable {
  /**
   * Each call repeats the chosen action. Branches 8, 14 and 15 clear a flag or mark, so running
   * them again does nothing until that state is set again.
   */
  override fun run() {
    when (kind) {
      // The !! throws NullPointerException if the layout has no edit text.
      0 -> (target as TextInputLayout).editText!!.requestLayout()
      1 -> (target as ViewUpdater).update()
      2 -> {
        val collector = target as DefaultAnalyticsCollector
        val time = collector.generateCurrentPlayerMediaPeriodEventTime()
        // The event time is computed once and used both as the event's time and inside the
        // payload, so the two always match.
        collector.sendEvent(time, 1028, EventPayload(time, 5))
        collector.f.release()
      }

      // Failable.run lets any exception from the runnable escape unchecked, so it reaches whoever
      // runs this Runnable.
      3 -> Failable.run(target as FailableRunnable<Throwable>)
      4 -> {
        val view = target as LiveVideoView
        val mediaUri = view.mediaUri
        // With no media URI the branch does nothing, and a null player also skips the load.
        if (mediaUri != null) {
          view.player?.load(mediaUri)
        }
      }

      5 -> Functions.run(target as Functions.FailableRunnable<Throwable>)
      6 -> {
        // Closes the current period: remembers its count, adds it to the totals and wakes up waiting callers.
        val semaphore = target as TimedSemaphore
        // notifyAll needs the semaphore's monitor, and holding it also makes the reset happen
        // together with the totals update.
        synchronized(semaphore) {
          // Example: if semaphore.i is 7, then j becomes 7, f grows by 7, g grows by 1 and i
          // returns to 0.
          val count = semaphore.i
          semaphore.j = count
          semaphore.f += count.toLong()
          semaphore.g += 1L
          semaphore.i = 0
          (semaphore as java.lang.Object).notifyAll()
        }
      }

      7 -> {
        val tracker = target as LocationTracker2
        tracker.lastLocation = null
        tracker.onLocationChanged(null as Location?)
      }

      8 -> {
        val reference = target as androidx.media3.exoplayer.drm.d_2
        // reference.c makes this once-only: after the first release and removal from
        // reference.d.m, later runs skip the branch.
        if (!reference.c) {
          val session: DrmSession? = reference.b
          session?.release(reference.a)
          reference.d.m.remove(reference)
          reference.c = true
        }
      }

      9 -> (target as androidx.media3.exoplayer.drm.b).release(null)
      10 -> ViewObserver.a(target as ViewObserver)
      11 -> {
        val component = target as ComposerComponent
        // The view scrolls so the character at the caret position, selectionStart, is visible.
        component.binding.contentEditText.bringPointIntoView(component.binding.contentEditText.selectionStart)
      }

      12 -> {
        // Reports text changes since the last snapshot, then takes a fresh snapshot of the semantics tree.
        val manager = target as AndroidContentCaptureManager
        // When capture is disabled, nothing is reported and the stored snapshot stays as it was.
        if (manager.isEnabled) {
          val view = manager.a
          // Layout runs first so the semantics tree read below reflects current state.
          view.measureAndLayout()
          manager.d(view.semanticsOwner.unmergedRootSemanticsNode, manager.o)
          manager.b(view.semanticsOwner.unmergedRootSemanticsNode, manager.o)
          val currentNodes = manager.currentSemanticsNodes
          val previousNodes = manager.n
          // A node missing from the previous snapshot has its text reported as new. A node present
          // in both is reported only if its first text changed, e.g. "A" to "B" reports "B".
          currentNodes.forEachKey { key ->
            val copy = previousNodes[key]
            val semanticsNode = currentNodes[key]?.semanticsNode
              ?: throw ComposeNodeHelper.createException("no value for specified key")
            if (copy == null) {
              for (entry in semanticsNode.unmergedConfig) {
                if (entry.key == SemanticsProperties.Text) {
                  val text = semanticsNode.unmergedConfig.getOrNull(SemanticsProperties.Text)?.firstOrNull()
                  // If the Text list is empty, text is null and the string "null" is reported.
                  manager.c(semanticsNode.id, text.toString())
                }
              }
            } else {
              for (entry in semanticsNode.unmergedConfig) {
                if (entry.key == SemanticsProperties.Text) {
                  val oldText = copy.unmergedConfig.getOrNull(SemanticsProperties.Text)?.firstOrNull()
                  val newText = semanticsNode.unmergedConfig.getOrNull(SemanticsProperties.Text)?.firstOrNull()
                  if (oldText != newText) {
                    manager.c(semanticsNode.id, newText.toString())
                  }
                }
              }
            }
          }
          // The old snapshot is replaced in full, so nodes that disappeared are dropped from the
          // next comparison.
          previousNodes.clear()
          manager.currentSemanticsNodes.forEach { key, value ->
            previousNodes[key] = SemanticsNodeCopy(value.semanticsNode, manager.currentSemanticsNodes)
          }
          manager.o = SemanticsNodeCopy(view.semanticsOwner.unmergedRootSemanticsNode, manager.currentSemanticsNodes)
          manager.p_3 = false
        }
      }

      13 -> (target as q2.PreparedListener).onPrepared()
      14 -> {
        // Persists the user id only when it changed since the last write.
        val metadata = target as UserMetadata
        var userId: String? = null
        var changed = false
        synchronized(metadata.g) {
          if (metadata.g.isMarked) {
            userId = metadata.userId
            metadata.g.set(userId, false)
            changed = true
          }
        }
        if (changed) {
          // The write runs after the lock is released, using the id captured under it.
          metadata.a.i(metadata.c, userId)
        }
      }

      15 -> {
        // Writes a snapshot of the keys only when they changed since the last write.
        val holder = target as CachedStateHolder
        holder.pendingTask.set(null)
        var snapshot: Map<String, String>? = null
        synchronized(holder) {
          if (holder.keysReference.isMarked) {
            val reference = holder.keysReference.reference
            synchronized(reference) {
              // Copying under the reference's lock yields a fixed read-only map, so later key
              // changes cannot alter what is written.
              snapshot = Collections.unmodifiableMap(HashMap(reference.keys))
            }
            // This keeps the same reference and clears only the mark.
            holder.keysReference.set(holder.keysReference.reference, false)
          }
        }
        snapshot?.let { keyData ->
          val metadata = holder.metadata
          metadata.a.g(keyData, metadata.c, holder.isInternal)
        }
      }

      16 -> {
        val helper = target as DownloadHelper
        // checkNotNull throws if helper.i is null, so this kind must run only after helper.i is
        // set.
        Assertions.checkNotNull(helper.i).onPrepared(helper)
      }

      else -> (target as Task).execute()
    }
  }
}
