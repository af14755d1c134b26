package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.finance.PurchasedBundleData.Invoice
import java.io.Serializable

/** A tap on an invoice row of the plan screen ([kind] 3): the invoice opens in the browser. */
class InvoiceClickHandler(val invoice: Invoice, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(data: Any?) {
        AppUtil.launchBrowser(invoice.url)
    }
}
