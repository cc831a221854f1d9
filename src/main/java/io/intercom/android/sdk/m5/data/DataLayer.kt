package io.intercom.android.sdk.m5.data

/** The SDK's shared store; the home keeps nothing in it yet. */
class DataLayer
