package app.api;

/**
 * Shows the approval dialog of the payment checks.
 */
public interface ImmersiveHelper {
    void showApproveDialog();
}
