/*
 * Carries an integer code and a variadic argument array. With no extra arguments, args is an empty
 * array.
 */
package app.cdkey;

public class MessageEvent {
    public int code;
    public Object[] args;

    public MessageEvent(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs() {
        return this.args;
    }

    public int getCode() {
        return this.code;
    }
}
