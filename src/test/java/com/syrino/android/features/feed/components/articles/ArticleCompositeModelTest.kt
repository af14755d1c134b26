/*
 * Plain JUnit test of ArticleCompositeModel.minimumHeight. model() builds the model from an
 * ArticleCard with or without a main image, plus a FeedHost whose detail mode is fixed.
 */
package com.syrino.android.features.feed.components.articles

import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.components.FeedHost
import com.syrino.android.features.feed.models.ArticleCard
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

/** An article keeps room for its main image in detail only; a size set from outside is dropped. */
class ArticleCompositeModelTest {
    private fun model(image: String?, detail: Boolean) = ArticleCompositeModel().apply {
        cardModel = ArticleCard(FeedData(1, "post", PostData(1, "Title", mainImageUrl = image)))
        // This host only reports whether it is in detail mode; it ignores background changes.
        feedHost = object : FeedHost {
            override val isHostDetailMode = detail
            override var hostBackgroundColor = 0
            override fun setHostBackgroundImage(url: String?) = Unit
        }
    }

    @Test
    fun minimumHeightComesFromTheCard() {
        // assertSame and assertNotSame compare identity with MNDimen.ZERO. With an image in detail
        // mode the height is not ZERO; outside detail mode it is ZERO.
        assertNotSame(MNDimen.ZERO, model("https://img/1.png", true).minimumHeight)
        assertSame(MNDimen.ZERO, model("https://img/1.png", false).minimumHeight)
        // With no image, setting WRAP_CONTENT from outside still leaves ZERO.
        assertSame(MNDimen.ZERO, model(null, true).apply { minimumHeight = MNDimen.WRAP_CONTENT }.minimumHeight)
    }
}
