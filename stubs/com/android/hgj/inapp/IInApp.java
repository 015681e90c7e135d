// Stand-in for the publisher's in-app SDK marker interface (not served): an activity that implements it is an
// in-app activity, whose start intent PayManager2 hands on to the pay plugins.
package com.android.hgj.inapp;

public interface IInApp {
}
