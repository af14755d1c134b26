package com.syrino.android.features.aboutmegenerator.json.response

/** An About Me text the server wrote from the member's answers. */
class AboutMeData(val aboutMe: String = "")
