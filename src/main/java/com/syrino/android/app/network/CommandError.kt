/*
 * Describes a failed request as an exception; the companion's factories build app-side failures,
 * all with status 0 except fileSizeExceeded, whose 413 makes isStatus(413) match it too.
 */
package com.syrino.android.app.network

import com.syrino.android.data.constants.ErrorCode

/** A failed request: the server's message and HTTP status (0 when the server was not reached), or an app-side [code]. */
class CommandError(message: String?, val status: Int, val code: ErrorCode? = null) : Exception(message) {

    fun isStatus(status: Int): Boolean = this.status == status

    /**
     * Compares by equality, so it is false whenever code is null, as for the errors
     * NetworkPresenter builds from server answers and I/O failures.
     */
    fun isCode(code: ErrorCode): Boolean = this.code == code

    companion object {
        /**
         * Called with no argument, it equals genericClientError(null): null message, status 0,
         * GENERIC_CLIENT_ERROR.
         */
        @JvmStatic
        @JvmOverloads
        fun genericError(code: ErrorCode = ErrorCode.GENERIC_CLIENT_ERROR): CommandError = CommandError(null, 0, code)

        @JvmStatic
        fun genericClientError(message: String?): CommandError = CommandError(message, 0, ErrorCode.GENERIC_CLIENT_ERROR)

        @JvmStatic
        fun canceledOperation(): CommandError = CommandError(null, 0, ErrorCode.CANCELED_OPERATION)

        @JvmStatic
        fun ssoFailure(): CommandError = CommandError(null, 0, ErrorCode.SSO_FAILURE)

        @JvmStatic
        fun fileSizeExceeded(): CommandError = CommandError(null, 413, ErrorCode.FILE_SIZE_EXCEEDED)
    }
}
