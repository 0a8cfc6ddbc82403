// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics kit for Fabric): reports nothing.
package com.crashlytics.android;

/**
 * No logging or reporting methods, unlike the Crashlytics kit.
 */
public class Crashlytics {
}
