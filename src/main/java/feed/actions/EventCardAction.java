/*
 * Serializable MNAction tied to one EventCard that either opens the event delete popup or
 * navigates to the event's post view.
 */
package feed.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.events.screens.EventDeletePopup;
import com.syrino.android.features.feed.components.ActionBarComponent;
import com.syrino.android.features.feed.models.EventCard;
import com.syrino.android.features.feed.navigation.PostNavigationBuilder;

import java.io.Serializable;

import kotlin.reflect.KProperty;

import timber.log.Timber;

public final class EventCardAction implements MNAction, Serializable {
    public final EventCard card;
    public final int       operation;

    public EventCardAction(EventCard card, int operation) {
        this.operation = operation;
        this.card = card;
    }

    @Override
    public final void runThrows() {
        // Code 0 opens the delete popup built for this card. Any other code logs and then
        // navigates with PostNavigationBuilder, using the card as the post.
        switch (this.operation) {
            case 0:
                Timber.d("Delete All Events Selected");
                EventDeletePopup.Companion.create(this.card).show();
                return;
            default:
                Timber.d("View Event Selected");
                new PostNavigationBuilder().withPostCard(this.card).go();
                return;
        }
    }
}
