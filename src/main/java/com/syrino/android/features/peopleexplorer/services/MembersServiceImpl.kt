package com.syrino.android.features.peopleexplorer.services

/** The people explorer's member service, handed to the profile models' factories; they call nothing on it yet. */
class MembersServiceImpl
