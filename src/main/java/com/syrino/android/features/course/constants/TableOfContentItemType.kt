package com.syrino.android.features.course.constants

/** What a course's table-of-contents item is. */
enum class TableOfContentItemType { SECTION, LESSON }
