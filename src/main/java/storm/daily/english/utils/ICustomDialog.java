package storm.daily.english.utils;

/**
 * Buttons of DialogUtils.dialogComfirm. Every callback has an empty default, so callers override
 * only the ones they need.
 */
public abstract class ICustomDialog {

    /**
     * The confirming button.
     */
    public void onClickOther() {
    }

    public void onClickCancel() {
    }
}
