package chat;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.theme.MNTheme;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScopeImpl;
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition;
import com.syrino.android.features.chat.compose.models.ChatMessageModel;
import com.syrino.android.features.reactions.components.ReactionsBarComponentKt;
import com.syrino.android.features.reactions.models.ReactionsBarModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Body of one chat message as a composable taking (Composer, changed flags). The order is fixed:
 * top inside separator, body, optional reactions bar, spacer, footer, bottom inside separator.
 */
public final class ChatMessageContentLambda implements Function2 {
    public final ChatMessageModel message;
    public final ChatMessageScopeImpl scope;
    public final Function0 onPrimaryAction;
    public final Function0 onSecondaryAction;
    public final MutableInteractionSource interactionSource;

    public ChatMessageContentLambda(ChatMessageModel chatMessageModel, ChatMessageScopeImpl chatMessageScopeImpl, Function0 function0, Function0 function02, MutableInteractionSource mutableInteractionSource) {
        this.message = chatMessageModel;
        this.scope = chatMessageScopeImpl;
        this.onPrimaryAction = function0;
        this.onSecondaryAction = function02;
        this.interactionSource = mutableInteractionSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // If the low two bits of the flags equal 2 and the composer is skipping, all content is
        // skipped. Nothing may be emitted on that path.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-700824467, intValue, -1, "com.syrino.android.features.chat.compose.ChatMessageComponent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatMessageComponent.kt:148)");
            }
            // This group must close on every path, whether or not the separator is drawn.
            composer.startReplaceGroup(-503095469);
            boolean hasLineSeparator = this.message.getHasLineSeparator();
            ChatMessageScopeImpl chatMessageScopeImpl = this.scope;
            // Both the flag and the TOP_INSIDE position are needed. The bottom check uses
            // BOTTOM_INSIDE, so the one position value picks where the separator goes.
            if (hasLineSeparator && this.message.getLineSeparatorPosition() == ChatLineSeparatorPosition.TOP_INSIDE) {
                ChatMessageComponentKt.LineSeparator(chatMessageScopeImpl, null, composer, 0, 1);
            }
            composer.endReplaceGroup();
            ChatMessageComponentKt.MessageBody(this.scope, this.onPrimaryAction, this.onSecondaryAction, this.interactionSource, composer, 0);
            ReactionsBarModel reactionsBarModel = this.message.getReactionsBarModel();
            composer.startReplaceGroup(-503080559);
            // A null model leaves out both the reactions bar and its leading spacer.
            if (reactionsBarModel != null) {
                SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, MNTheme.INSTANCE.getSpaces(composer, 6).getSpacing100_D9Ej5fM()), composer, 0);
                ReactionsBarComponentKt.ReactionsBarComponent(reactionsBarModel, null, composer, 0, 2);
                Unit unit = Unit.INSTANCE;
            }
            composer.endReplaceGroup();
            // This spacer is always drawn, with or without reactions, so the footer keeps its gap.
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, MNTheme.INSTANCE.getSpaces(composer, 6).getSpacing100_D9Ej5fM()), composer, 0);
            ChatMessageComponentKt.MessageFooter(this.scope, composer, 0);
            if (this.message.getHasLineSeparator() && this.message.getLineSeparatorPosition() == ChatLineSeparatorPosition.BOTTOM_INSIDE) {
                ChatMessageComponentKt.LineSeparator(this.scope, null, composer, 0, 1);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
