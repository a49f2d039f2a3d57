// Plain stand-in for FingerprintIdentify: a fake sensor. By default there is no hardware and no
// enrolled finger; tests set the static fields and deliver results to the listener last started.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {

    public static boolean hardwareEnable = false;
    public static boolean registeredFingerprint = false;

    private static BaseFingerprint.FingerprintIdentifyListener sListener;
    private static int sAvailableTimes;

    public FingerprintIdentify(Context context) {
    }

    public boolean isFingerprintEnable() {
        return hardwareEnable && registeredFingerprint;
    }

    public boolean isHardwareEnable() {
        return hardwareEnable;
    }

    public boolean isRegisteredFingerprint() {
        return registeredFingerprint;
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
        sListener = listener;
        sAvailableTimes = maxAvailableTimes;
    }

    public void cancelIdentify() {
        sListener = null;
    }

    /** Test hook: true while an identification is started and not yet ended or cancelled. */
    public static boolean isIdentifying() {
        return sListener != null;
    }

    /** Test hook: the enrolled finger matched; ends the identification. */
    public static void deliverSucceed() {
        BaseFingerprint.FingerprintIdentifyListener listener = sListener;
        sListener = null;
        if (listener != null) listener.onSucceed();
    }

    /** Test hook: a finger that does not match; one try fewer is left. */
    public static void deliverNotMatch() {
        if (sListener != null) sListener.onNotMatch(--sAvailableTimes);
    }

    /** Test hook: the sensor failed; ends the identification. */
    public static void deliverFailed(boolean isDeviceLocked) {
        BaseFingerprint.FingerprintIdentifyListener listener = sListener;
        sListener = null;
        if (listener != null) listener.onFailed(isDeviceLocked);
    }

    /** Test hook: the identification could not start because the device is locked. */
    public static void deliverStartFailedByDeviceLocked() {
        BaseFingerprint.FingerprintIdentifyListener listener = sListener;
        sListener = null;
        if (listener != null) listener.onStartFailedByDeviceLocked();
    }

    /** Test hook: back to a phone without a sensor and no identification started. */
    public static void reset() {
        hardwareEnable = false;
        registeredFingerprint = false;
        sListener = null;
    }
}
