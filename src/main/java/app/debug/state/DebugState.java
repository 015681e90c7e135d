package app.debug.state;

/**
 * Whether the debug page has been unlocked with its passcode (for as long as the process lives).
 */
public class DebugState {
    public static boolean unlocked = false;
}
