package com.syrino.android

/** Fields whose values are redacted from log text; [value] is the field's name as it appears there. */
enum class SensitiveFields(val value: String)
