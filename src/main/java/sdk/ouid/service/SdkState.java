/*
 * Holds process-wide flags that OuidSdk.init writes and its getters read.
 */
package sdk.ouid.service;

public class SdkState {
    public static boolean initialized = false;
    public static boolean helperInstalled = false;
}
