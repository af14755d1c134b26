package com.syrino.android.presenters.utils

/** Holds the tasks added to it, to be run side by side. */
class ParallelExecutor {
    /** A task named [name]; [failsExecution]: whether its failure fails the whole run. */
    class ParallelTask(val name: String, val failsExecution: Boolean, val task: suspend () -> Unit)

    private val tasks = ArrayList<ParallelTask>()

    fun addTask(task: ParallelTask) {
        tasks += task
    }
}
