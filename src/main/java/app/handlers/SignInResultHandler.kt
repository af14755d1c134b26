/*
 * Dispatches a three-argument callback on `kind`. Kinds 1 and 2 run a wrapped function behind an
 * `MNDebouncer` lock. Kind 0 tells a table-of-contents header whether the list's first row is
 * visible. Any other kind reads a Google Sign-In result `Intent` and reports either the server
 * auth code or a `CommandError`. `first` and `second` are cast differently for each kind, so they
 * must be built to match it.
 */
package app.handlers

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.features.course.components.TableOfContentsComposite

import java.io.Serializable

import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4

import timber.log.Timber

// Three-argument callback for several callers; [kind] selects the behaviour.
class SignInResultHandler(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {
    /**
     * A call whose `first` or `second` does not have the type its kind expects fails with a cast
     * exception.
     */
    override fun accept(t: Any?, u: Any?, v: Any?) {
        when (kind) {
            1 -> {
                (first as MNDebouncer).also { debouncer ->
                    // Ignore calls while a previous one is still being handled
                    if (!debouncer.locked) {
                        // The lock is set before the call, so a reentrant call made while the
                        // function is running is dropped.
                        debouncer.locked = true
                        (second as Function3<Any?, Any?, Any?, Unit>)(t, u, v)
                        // This is reached only after the function returns normally, so the lock
                        // covers just the synchronous call.
                        debouncer.reset()
                    }
                }
            }

            2 -> {
                (first as MNDebouncer).also { debouncer ->
                    if (!debouncer.locked) {
                        // The lock stays set after this branch returns; every later call is
                        // dropped until the callee runs `callback`.
                        debouncer.locked = true
                        // The callee releases the debouncer through this callback when it is done
                        val callback: () -> Unit = { debouncer.reset() }
                        (second as Function4<Any?, Any?, Any?, () -> Unit, Unit>)(
                            t,
                            u,
                            v,
                            callback
                        )
                    }
                }
            }

            0 -> {
                val composite = first as TableOfContentsComposite
                // `findFirstVisibleItemPosition()` is 0 only when the first row is showing. With
                // row 3 at the top it returns 3, and on an empty list it returns -1; both report
                // false.
                if (composite.hasRecyclerHeader()) {
                    composite.onHeaderVisibilityChanged?.accept(
                        (second as LinearLayoutManager).findFirstVisibleItemPosition() == 0
                    )
                }
            }

            else -> {
                val completionConsumer = first as MNConsumer<Any?>
                val authCodeConsumer = second as MNConsumer<Any?>

                // This branch reads only `v`, the result Intent; `t` and `u` are not used.
                val data = v as Intent?

                try {
                    // `getResult(ApiException::class.java)` rethrows a failed sign-in task as
                    // `ApiException`, which the catch below turns into an error.
                    val googleResult: GoogleSignInAccount? = GoogleSignIn.getSignedInAccountFromIntent(data)
                        .getResult(ApiException::class.java)
                    val serverAuthCode = googleResult?.serverAuthCode
                    // A missing account or a null or blank server auth code goes only to the
                    // completion consumer, as a generic client error; the auth-code consumer is
                    // not called.
                    if (googleResult == null || serverAuthCode.isNullOrBlank()) {
                        completionConsumer.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
                    } else {
                        // The `!!` cannot throw here, because the check above rules out a null
                        // code.
                        authCodeConsumer.accept(googleResult.serverAuthCode!!)
                    }
                } catch (e: ApiException) {
                    val errorMessage = GoogleSignInStatusCodes.getStatusCodeString(e.statusCode)
                    Timber.d("Failed Google Sign-In: ${e.statusCode}, $errorMessage")

                    // Cancellation gets its own `canceledOperation` error so callers can tell it
                    // apart; every other status code becomes a client error carrying its status
                    // string.
                    if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        completionConsumer.accept(CommandError.canceledOperation())
                    } else {
                        completionConsumer.accept(CommandError.genericClientError(errorMessage))
                    }
                }
            }
        }
    }
}
