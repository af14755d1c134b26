package com.syrino.android.ui.fragments.compose

import androidx.lifecycle.ViewModel

/** Base of the models behind compose screens; [T] is the model's own type. */
abstract class BaseComposeFragmentModel<T : BaseComposeFragmentModel<T>> : ViewModel()
