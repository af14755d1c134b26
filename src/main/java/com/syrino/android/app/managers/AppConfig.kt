package com.syrino.android.app.managers

/** The app's settings: where its server and web pages are, and the limits it applies. */
object AppConfig {

    /** The API server's base URL (ends with a slash); points at loopback here. */
    @JvmStatic
    var serverUrl = "http://127.0.0.1:8080/"

    /** The web host of the help, legal and calendar pages. */
    @JvmStatic
    var webUrl = "https://syrino.com/"

    /** The API token the server handed out, sent with every request. */
    @JvmStatic
    var token: String? = null
        private set

    const val MAXIMUM_ANNOUNCEMENT_LENGTH = 2000

    val subscriptionAppleManageLink = "https://apps.apple.com/account/subscriptions"

    val termsOfUseLink get() = webUrl + "terms"

    val privacyPolicyLink get() = webUrl + "privacy"

    @JvmStatic
    fun setupToken(token: String?) {
        this.token = token
    }

    @JvmStatic
    fun getHelpPageLink() = webUrl + "help"

    @JvmStatic
    fun getReportProblemLink() = webUrl + "help/report-a-problem"

    @JvmStatic
    fun getSyncCalendarLinkForUser(isMac: Boolean) = webUrl + "help/calendar-sync?platform=" + if (isMac) "mac" else "windows"

    @JvmStatic
    fun getMaximumAnnouncementLength() = MAXIMUM_ANNOUNCEMENT_LENGTH

    /** The in-app bug reporter is a debug tool, off in this build. */
    @JvmStatic
    fun enableBugReporter() = false
}
