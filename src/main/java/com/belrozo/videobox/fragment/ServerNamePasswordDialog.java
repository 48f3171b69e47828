/*
 * Dialog fragment built by newInstance with the proxy flag, the host text, the realm and the
 * WebView's auth handler. Its dialog asks for a user name and password and answers that handler
 * from its two buttons.
 */
package com.belrozo.videobox.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;

import com.att.attmeetings.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Asks for the user name and password that a server or proxy wants; OK proceeds, Cancel cancels.
 */
public class ServerNamePasswordDialog extends ZMDialogFragment {

    private boolean mIsProxy;
    private String mHostAndPort;
    private String mRealm;
    /**
     * Handler of the pending HTTP auth request; the WebView holds the request until proceed or
     * cancel is called on it.
     */
    private HttpAuthHandler mHandler;

    public static ServerNamePasswordDialog newInstance(String host, int port, boolean isProxy,
            boolean authFailed, String hostAndPort, String realm, WebView webView,
            HttpAuthHandler handler) {
        ServerNamePasswordDialog dlg = new ServerNamePasswordDialog();
        dlg.mIsProxy = isProxy;
        dlg.mHostAndPort = hostAndPort;
        dlg.mRealm = realm;
        dlg.mHandler = handler;
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.zm_server_name_password, null);
        final EditText userName = (EditText) view.findViewById(R.id.edtUserName);
        final EditText password = (EditText) view.findViewById(R.id.edtPassword);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(mIsProxy ? R.string.zm_title_proxy_auth : R.string.zm_title_server_auth,
                        mHostAndPort))
                .setMessage(mRealm).setView(view)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the fields at click time, so the credentials are whatever the user
                        // typed last.
                        mHandler.proceed(userName.getText().toString(), password.getText().toString());
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.cancel();
                    }
                }).create();
    }
}
