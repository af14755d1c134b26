package com.syrino.android.contexts

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities that may show picture-in-picture content. */
open class BasePipActivity : AppCompatActivity()
