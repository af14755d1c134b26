package com.syrino.android.presenters.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/** Runs the tasks added to it side by side and returns once all of them have ended. */
class ParallelExecutor {
    /** A task named [name]; a failure of one that isn't [failsExecution] is logged and passed over. */
    class ParallelTask(val name: String, val failsExecution: Boolean, val task: suspend () -> Unit)

    private val tasks = ArrayList<ParallelTask>()

    fun addTask(task: ParallelTask) {
        tasks += task
    }

    suspend fun execute() = coroutineScope {
        tasks.map { task ->
            async {
                try {
                    task.task()
                } catch (e: Exception) {
                    if (task.failsExecution || e is CancellationException) throw e
                    Timber.w(e, "Task %s failed", task.name)
                }
            }
        }.awaitAll()
        Unit
    }
}
