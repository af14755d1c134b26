/*
 * Runs NetworkPresenter's asynchronous calls against the server that ApiServerRule provides for
 * each test: reading a purchased bundle, changing its plan, blocking a member, paging a space's
 * members, and error answers. Every call goes through answer, which gives it one success and one
 * error callback that write the same variable, then polls the main looper until one of them fires.
 * Each test casts the returned value to the type it expects. The last test passes a Fragment that
 * was never added and checks that neither of its callbacks runs.
 */
package com.syrino.android.app.network

import android.os.Looper
import androidx.fragment.app.Fragment
import api.ApiServerRule
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.query.MemberQueryOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** NetworkPresenter against the running API stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkPresenterTest {
    @get:Rule val api = ApiServerRule()
    /**
     * This marker is separate from null, so a callback that answers with null still ends the wait.
     */
    private object None

    /** Runs [call] and idles the main thread until one of its callbacks has answered (or 20 s pass). */
    private fun answer(call: (MNConsumer<Any?>, MNConsumer<CommandError>) -> Unit): Any? {
        var result: Any? = None
        // Both callbacks store into result, and the caller tells success from error only by the
        // type it casts to.
        call({ result = it }, { result = it })
        val end = System.currentTimeMillis() + 20000
        // If neither callback runs within 20000 ms, None is returned and the caller's cast throws,
        // which fails the test.
        while (result === None && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            // Callbacks posted to the main thread run only when its looper is idled here, so
            // without this step the loop could only time out.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    /**
     * Returns PurchasedBundleData when the id exists, otherwise a CommandError.
     */
    private fun bundle(id: Long) = answer { ok, err -> NetworkPresenter.getPurchasedBundle(null, id, ok, err) }

    @Test
    fun readsThePurchasedBundle() {
        val bundle = bundle(300) as PurchasedBundleData
        assertEquals("Makers Pro", bundle.name)
        assertEquals(301L, bundle.plan.id)
        assertTrue(bundle.subscription.isActiveOrTrialing && bundle.hasInvoices())
        assertEquals(302L, bundle.getOppositePlan(bundle.plan)!!.id)
    }

    @Test
    fun planChangeAndBlockingAreStored() {
        // changeBundlePlan reports success through an MNAction with no value. Forwarding Unit to
        // ok lets assertSame confirm that the success path ran rather than the error path.
        assertSame(Unit, answer { ok, err -> NetworkPresenter.changeBundlePlan(null, 300, 302, MNAction { ok.accept(Unit) }, err) })
        // The plan change is checked by reading bundle 300 again, which shows the server kept it.
        assertTrue((bundle(300) as PurchasedBundleData).plan.isYearly())

        answer { ok, err -> NetworkPresenter.blacklistMember(null, 2, MNAction { ok.accept(Unit) }, err) }
        @Suppress("UNCHECKED_CAST")
        val members = answer { ok, err -> NetworkPresenter.getSpaceAllMembers(null, 200, 1, 10, MemberQueryOptions.create(""), null, null, ok, err) } as ListData<MemberData>
        // Member 2 must be the only blocked member in space 200's list.
        assertEquals(listOf(2L), members.items.filter { it.isBlocked }.map { it.id })
    }

    @Test
    fun unknownIdsAndBadPlansAreErrors() {
        val missing = bundle(999) as CommandError
        assertEquals(404, missing.status)
        assertEquals("No bundle with id 999", missing.message)
        val gone = answer { ok, err -> NetworkPresenter.buyBundle(null, 310, 999, null, null, null, MNAction { ok.accept(Unit) }, err) } as CommandError
        assertTrue(gone.isStatus(410))
    }

    @Test
    fun membersArePaged() {
        @Suppress("UNCHECKED_CAST")
        val page2 = answer { ok, err -> NetworkPresenter.getSpaceAllMembers(null, 200, 2, 2, MemberQueryOptions.create("all"), null, null, ok, err) } as ListData<MemberData>
        assertEquals(listOf(3L), page2.items.map { it.id })
        assertEquals(3, page2.totalCount)
        assertEquals(2, page2.totalCountBefore)
        assertTrue(!page2.hasMoreItems())
    }

    @Test
    fun answerForAScreenThatIsGoneIsDropped() {
        var answered = false
        // The Fragment is never attached, so any answer that arrives during the 500 ms wait plus
        // the looper idle must be dropped, leaving answered false.
        NetworkPresenter.getPurchasedBundle(Fragment(), 300, { answered = true }, { answered = true })
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!answered)
    }
}
