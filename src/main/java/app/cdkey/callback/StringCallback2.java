/*
 * Callback interface that hands one String response back to its caller.
 */
package app.cdkey.callback;

public interface StringCallback2
{
	void onResult(String response);
}
