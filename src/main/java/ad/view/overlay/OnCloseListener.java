package ad.view.overlay;

/** Told when a native ad view has closed. */
public interface OnCloseListener {
    void onClose();
}
