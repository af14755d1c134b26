/*
 * Kotlin Function0 that refreshes a post card composite's reactions, pairing the post card's
 * current reactions with a list given at construction, and then returns Unit.
 */
package feed.actions;

import com.syrino.android.features.feed.components.PostCardComposite;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReactionsAction implements Function0 {
    public final PostCardComposite composite;
    public final List              reactions;
    public final int               operation;

    public ReactionsAction(PostCardComposite composite, List reactions, int operation) {
        this.operation = operation;
        this.composite = composite;
        this.reactions = reactions;
    }

    @Override
    public final Object invoke() {
        List list = this.reactions;
        PostCardComposite postCardComposite = this.composite;
        // All three branches make the same call, so the operation code does not change behaviour.
        // The composite's current reactions are passed first and the list given at construction
        // second.
        switch (this.operation) {
            case 0:
                postCardComposite.updateReactions(postCardComposite.getPostCard().getReactions(), list);
                return Unit.INSTANCE;
            case 1:
                postCardComposite.updateReactions(postCardComposite.getPostCard().getReactions(), list);
                return Unit.INSTANCE;
            default:
                postCardComposite.updateReactions(postCardComposite.getPostCard().getReactions(), list);
                return Unit.INSTANCE;
        }
    }
}
