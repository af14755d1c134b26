package purchases

import com.syrino.android.app.callbacks.MNAction

/** What runs once a bundle has been bought or cancelled (IndexedCardAction 27 hands it to PaymentController). */
interface ActionCallback : MNAction
