package storm.daily.english.utils;

/**
 * Callbacks of PopupTimmer's popup.
 */
public interface PopupListener {

    void onShowing(boolean showing);

    /**
     * isDone is true when the popup closed through its done view, false when it was dismissed
     * otherwise.
     */
    void onDismiss(boolean isDone);

    void onClickView(int id);
}
