/*
 * AlertDialog with a builder that creates the dialog at once and applies each setting to it
 * directly, so create just returns that same instance.
 */
package us.zoom.androidlib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ZMAlertDialog extends AlertDialog {

    /**
     * Protected, so code outside this package and its subclasses gets dialogs through Builder.
     */
    protected ZMAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Made in the Builder constructor, so calling create twice hands out one dialog, and
         * setters used after create still change it.
         */
        private final ZMAlertDialog mDialog;

        public Builder(Context context) {
            mDialog = new ZMAlertDialog(context);
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setTitle(int titleId) {
            mDialog.setTitle(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            // The button text is resolved through the dialog's own context before it is set.
            mDialog.setButton(BUTTON_NEGATIVE, mDialog.getContext().getString(textId), listener);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mDialog.setButton(BUTTON_POSITIVE, mDialog.getContext().getString(textId), listener);
            return this;
        }

        public ZMAlertDialog create() {
            return mDialog;
        }
    }
}
