// Stand-in for com.michael.easydialog.EasyDialog (EasyDialog popup library, small working replacement): a
// full-window android.app.Dialog that dims the outside and places the given layout right above or below an
// anchor view. A tap outside the layout dismisses it when set; OnEasyDialogShow is called once it is placed.
package com.michael.easydialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;

    private final Dialog dialog;
    private final FrameLayout root;
    private final LinearLayout content;
    private final FrameLayout.LayoutParams contentParams;
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean touchOutsideDismiss = true;
    private OnEasyDialogShow onEasyDialogShow;

    public interface OnEasyDialogShow {
        void onShow();
    }

    public EasyDialog(Activity activity) {
        root = new FrameLayout(activity);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideDismiss) {
                    dismiss();
                }
            }
        });
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // Clickable so a tap on the layout itself does not reach the outside area.
        content.setClickable(true);
        contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        root.addView(content, contentParams);
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
    }

    public EasyDialog setLayout(View layout) {
        content.removeAllViews();
        content.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        content.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View attachedView) {
        this.attachedView = attachedView;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        contentParams.width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(contentParams);
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        contentParams.leftMargin = left;
        contentParams.rightMargin = right;
        content.setLayoutParams(contentParams);
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        root.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setOnEasyDialogShow(OnEasyDialogShow onEasyDialogShow) {
        this.onEasyDialogShow = onEasyDialogShow;
        return this;
    }

    /**
     * The library also draws a small triangle pointing at the anchor and can animate the dialog
     * in; here the layout is only moved to the anchor's top or bottom edge, with no arrow and no
     * animation.
     */
    public EasyDialog show() {
        dialog.show();
        // Placed after the first layout pass, when the heights are known.
        root.post(new Runnable() {
            @Override
            public void run() {
                if (attachedView != null) {
                    int[] anchor = new int[2];
                    int[] origin = new int[2];
                    attachedView.getLocationOnScreen(anchor);
                    root.getLocationOnScreen(origin);
                    float y = gravity == GRAVITY_TOP
                            ? anchor[1] - origin[1] - content.getHeight()
                            : anchor[1] - origin[1] + attachedView.getHeight();
                    content.setY(Math.max(0, Math.min(y, root.getHeight() - content.getHeight())));
                }
                if (onEasyDialogShow != null) {
                    onEasyDialogShow.onShow();
                }
            }
        });
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
