package com.syrino.android.data.json.jira

import java.io.Serializable

/** The issue-tracker projects a problem report can go to. */
class JiraProjectListData(var projects: List<Project> = ArrayList()) : Serializable {
    class Project(var id: String = "", var key: String = "", var name: String = "") : Serializable
}
