package app.signing.callback;

/** Receives the game server's answer to an order-status query: 0 and the answer's body, or -1 and "" when none came. */
public interface ResultListener {
    void onResult(int code, String body);
}
