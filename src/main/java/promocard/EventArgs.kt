package promocard

/** What a promo card event hands to its handler; WarningButtonClickHandler 5 sends one with only its flags set. */
class EventArgs(val source: Any?, val target: Any?, val argument: Any?, val flags: Int)
