package com.syrino.android.features.payments.screens

import com.syrino.android.ui.fragments.BaseInfoFragment

/** The about screen of a plan: an information screen whose member lists do not open profiles. */
abstract class BaseAboutPlanFragment : BaseInfoFragment<BaseAboutPlanFragment>()
