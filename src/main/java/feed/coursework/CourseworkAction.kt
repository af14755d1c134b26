package feed.coursework

import com.syrino.android.app.callbacks.MNAction

/** A coursework step to run later (ObjectActionDispatcher 16 runs it). */
typealias CourseworkAction = MNAction
