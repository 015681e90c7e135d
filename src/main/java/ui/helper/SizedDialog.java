/*
 * Callbacks for the guarded launch: already shown, dismiss and exit events.
 */
package ui.helper;

public interface SizedDialog {

    void onAlreadyShown();

    void onDismiss();

    void onExit();
}
