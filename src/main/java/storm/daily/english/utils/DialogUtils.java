/*
 * Builds and shows at once an AlertDialog asking for confirmation, and routes its two buttons to
 * the callbacks of an ICustomDialog; nothing is returned to the caller.
 */
package storm.daily.english.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    /**
     * A two-button confirmation: ok calls onClickOther, cancel calls onClickCancel, and each closes
     * the dialog. When not cancelable, back and outside taps do not close it.
     */
    public static void dialogComfirm(Activity activity, boolean cancelable, String title, String message,
                                     String ok, String cancel, final ICustomDialog iCustomDialog) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The dialog is dismissed before the callback runs, so the callback runs
                        // with this dialog already closed.
                        dialogInterface.dismiss();
                        iCustomDialog.onClickOther();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancel uses the same order. When the dialog is cancelable, closing it by
                        // back or an outside tap calls neither callback.
                        dialogInterface.dismiss();
                        iCustomDialog.onClickCancel();
                    }
                })
                .show();
    }
}
