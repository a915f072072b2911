/*
 * Builds a configurable confirm dialog. Callers set texts, layout, gravity, width and listeners
 * through the fields or the chained setters, then call build, which inflates layoutRes and binds
 * each view, then call show. Texts and cancelable set after build don't reach the views already
 * bound. gravity and fullWidth still apply, because show reads them each time. Confirm clicks and
 * the back key both go to actionListener, while the cancel button goes only to cancelListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public class ConfirmDialog extends Dialog {

    /**
     * Applied at bind time; a null or empty text keeps whatever the layout defines.
     */
    public String cancelText;
    public String message;
    public String title;
    public String confirmText;

    /**
     * Passed to Window.setGravity in show; stays 0 unless setGravity is called.
     */
    public int gravity;
    public boolean fullWidth = false;
    /**
     * Only controls cancelling on a touch outside, and build applies it, so it must be set before
     * build.
     */
    public boolean cancelable = false;
    /**
     * When true, a confirm click or the back key dismisses the dialog after actionListener runs.
     */
    public boolean dismissOnClick = true;

    /**
     * Found by id in layoutRes during build; each stays null if the layout lacks that id.
     */
    public TextView titleView;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView messageView;

    /**
     * Must be set before build, because setContentView reads it there.
     */
    public int layoutRes = R.layout.dia_confirm;

    public ActionListener actionListener;

    public CancelListener cancelListener;

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns this so show can be chained after it.
     */
    public ConfirmDialog build() {
        this.setContentView(layoutRes);
        this.setCanceledOnTouchOutside(cancelable);
        bindViews();
        return this;
    }

    public final void bindMessage() {
        messageView = findViewById(R.id.messageView);
        // A layout without messageView is allowed; the message is then skipped.
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    /**
     * Back acts as confirm once per press, on its down event: actionListener gets confirmButton
     * with fromBackKey true. The key is always consumed, so back never cancels the dialog by itself.
     */
    public final void bindKeyListener() {
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionListener != null) {
                        actionListener.onAction(ConfirmDialog.this, confirmButton, true);
                    }
                    if (dismissOnClick) dismiss();
                }
                return true;
            } else {
                return false;
            }
        });
    }

    public final void bindConfirmButton() {
        confirmButton = findViewById(R.id.confirmButton);
        if (confirmButton != null) {
            if (!TextUtils.isEmpty(confirmText)) confirmButton.setText(confirmText);
            // The click reads actionListener and dismissOnClick when it fires, so changes made
            // after build still apply.
            confirmButton.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onAction(ConfirmDialog.this, v, false);
                }
                if (dismissOnClick) dismiss();
            });
        }
    }

    public final void bindCancelButton() {
        cancelButton = findViewById(R.id.cancelButton);
        if (cancelButton != null) {
            if (!TextUtils.isEmpty(cancelText)) cancelButton.setText(cancelText);
            // Unlike confirm, this never dismisses; the listener must call dismiss if the dialog
            // should close.
            cancelButton.setOnClickListener(view -> {
                if (cancelListener != null) {
                    cancelListener.onCancel(this, view);
                }
            });
        }
    }

    public final void bindTitle() {
        titleView = findViewById(R.id.titleView);
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public final void bindViews() {
        // Bind views
        bindTitle();
        bindMessage();
        bindCancelButton();
        bindConfirmButton();

        // Key listener
        bindKeyListener();
    }

    /**
     * Only stores the value; build passes it to setCanceledOnTouchOutside, so call this before
     * build.
     */
    public ConfirmDialog setCanceledOnTouch(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Like the other setters, this stores the value for the next build and returns this for
     * chaining.
     */
    public ConfirmDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public ConfirmDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ConfirmDialog setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        return this;
    }

    public ConfirmDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void show() {
        // Any exception from super.show or the window setup is swallowed, so the dialog may
        // silently not appear.
        try {
            super.show();
            Window window = getWindow();
            if (window != null) {
                window.setGravity(gravity);
                // Width is MATCH_PARENT when fullWidth is set and WRAP_CONTENT otherwise; height
                // is always WRAP_CONTENT.
                int width = fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception ignored) {
        }
    }

    public interface CancelListener {
        /**
         * Gets the dialog and the cancel view that was clicked.
         */
        void onCancel(ConfirmDialog dialog, View v);
    }

    public interface ActionListener {
        /**
         * fromBackKey is false for a confirm click and true for the back key, where v is
         * confirmButton.
         */
        void onAction(ConfirmDialog dialog, View v, boolean fromBackKey);
    }
}
