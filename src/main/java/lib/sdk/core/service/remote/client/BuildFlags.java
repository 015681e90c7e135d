/*
 * Holds two static boolean flags, both false until assigned.
 */
package lib.sdk.core.service.remote.client;

public class BuildFlags {

    public static boolean debugFlag;

    public static boolean releaseFlag;
}
