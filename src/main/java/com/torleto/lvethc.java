/*
 * Holds two static native methods; the private constructor prevents instances.
 */
package com.torleto;

public final class lvethc
{
    private lvethc()
    {

    }

    public static native void oooOo0(int layerType, int orientation, int offset, String adn);
    public static native void UMGKQsMho();
}
