package com.syrino.android.extensions

import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.ui.views.IconView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.xml.KonfettiView
import java.util.concurrent.TimeUnit

/** Shows the image at [url]. */
fun IconView.load(url: String) {
    context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).target(this).build())
}

/** Confetti falling from the whole top edge for a few seconds. */
fun KonfettiView.startRainParty() = start(
    Party(
        angle = 90, spread = 45, speed = 0f, maxSpeed = 15f, damping = 0.9f,
        position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)),
        emitter = Emitter(5, TimeUnit.SECONDS).perSecond(100),
    )
)

/** This text hidden, for logs. */
fun String.redact(): String = "[REDACTED]"
