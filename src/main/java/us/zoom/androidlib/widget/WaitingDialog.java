/*
 * Progress-dialog fragment whose message resource is fixed at construction and resolved with
 * getString when the dialog is created. Whether it can be cancelled is set on the fragment up
 * front.
 */
package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A spinner with a message, shown while the caller waits.
 */
public class WaitingDialog extends ZMDialogFragment {

    private final int mMessageRes;

    public WaitingDialog(int messageRes, boolean cancelable) {
        mMessageRes = messageRes;
        setCancelable(cancelable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(mMessageRes));
        return dialog;
    }
}
