/*
 * Holds an integer code together with the variable arguments passed alongside it.
 */
package app.ads.cdkey;

public class AdManagerProvider {
	public Object[] args;
	public int code;

    public AdManagerProvider(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs(){
        return args;
    }

    public int getCode(){
        return code;
    }

}
