package com.syrino.android.app.network.body

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/** An upload body that reports its progress (bytes sent, total) to [onProgress] while it is written. */
class ProgressRequestBody(private val delegate: RequestBody, private val onProgress: (Long, Long) -> Unit) : RequestBody() {
    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val counting = CountingSink(sink).buffer()
        delegate.writeTo(counting)
        counting.flush()
    }

    /** Counts the bytes written through it, while [countingEnabled]. */
    inner class CountingSink(sink: Sink) : ForwardingSink(sink) {
        var countingEnabled = true
        private var written = 0L

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            if (countingEnabled) {
                written += byteCount
                onProgress(written, contentLength())
            }
        }
    }
}
