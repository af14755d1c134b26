package com.syrino.android.features.location.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.NetworkSearchScreen
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel

/** A level of places to pick from, under a back line that runs [onBack]; a tap picks the place through the model. */
@Composable
fun LocationDrilldownScreen(model: DrilldownSelectionModel, onBack: () -> Unit) {
    Column {
        BasicText(stringResource(R.string.back_button), Modifier.clickable(onClick = onBack).padding(MNTheme.spaces.spacing200),
            style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.headerTheme).toTextStyle())
        NetworkSearchScreen(model, model.onItemSelected)
    }
}
