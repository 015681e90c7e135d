/*
 * Abstract base whose subclasses implement init, taking the Application and returning a boolean.
 */
package analytics.tracker;

import android.app.Application;

public abstract class AppModule {


    public abstract boolean init(Application application);

}
