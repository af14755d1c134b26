package com.syrino.android.features.onboarding.internal.screens.user.questions.components

import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsComposite
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsModel

/** The internal onboarding's screening questions: the same questions and answer fields, told to IndexedActionConsumer as case 3. */
class InternalScreeningQuestionsComposite(model: ExternalScreeningQuestionsModel) : ExternalScreeningQuestionsComposite(model, 3)
