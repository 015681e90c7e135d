// Stand-in for the marker interface of the ad SDK's base package (com.qq.e.base), which is not served:
// an activity that implements it counts as a game screen (AdManagerProvider times play while one is in front).
package com.qq.e.base;

public interface IBase {
}
