package app.callbacks

import timber.log.Timber

// One-argument lambdas; the index picks the job. 0: logs how many log lines the app database holds.
class IndexedKeyLambda(private val lambdaIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) = when (lambdaIndex) {
        0 -> Timber.d("Stored log lines: %s", value)
        else -> throw IllegalArgumentException("IndexedKeyLambda($lambdaIndex)")
    }
}
