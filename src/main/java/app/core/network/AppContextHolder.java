/*
 * Subclasses set themselves up from the Application and report success as a boolean.
 */
package app.core.network;

import android.app.Application;

public abstract class AppContextHolder {
    public abstract boolean init(Application application);
}
