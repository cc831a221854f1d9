package io.intercom.android.sdk.identity

/** The workspace's messenger settings; the home reads none yet. */
class AppConfig
