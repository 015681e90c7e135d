/*
 * Abstract ad requester: a public on/off flag plus a request method that takes ad parameters and a
 * callback.
 */
package app.ads.listener;

import ad.base.agent.AdParams;

public abstract class AdController {
    public boolean isEnabled;
    public abstract void request(AdParams adParams, Callback2 callback2);


    public interface Callback2{
    }
}
