// Plain stand-in for Crashlytics: a kit handed to Fabric.with that does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
