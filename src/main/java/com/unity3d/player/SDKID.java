package com.unity3d.player;

/**
 * Build constants of this game build.
 */
public class SDKID {
    // The publisher's id of this build, sent as the stats "dbtid" and the online config's channel.
    public static String DBTId = "mtrld-mi";
}
