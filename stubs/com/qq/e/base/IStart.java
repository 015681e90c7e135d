// Stand-in for the marker interface of the ad SDK's base package (com.qq.e.base), which is not served:
// it marks the game's start activity, which is a game screen too.
package com.qq.e.base;

public interface IStart extends IBase {
}
