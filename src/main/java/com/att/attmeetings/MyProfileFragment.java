/*
 * Profile screen with back, change-info and sign-out buttons, shown either as a dialog or embedded
 * in a host activity. The fragment registers itself as a PTUI listener when its view is created
 * and removes itself in onDestroy, so app events can close it. Sign-out goes through a yes/no
 * confirmation before signout() logs out. Back and app event 1 both go through dismiss(), which
 * finishes the host activity when the fragment is embedded.
 */
package com.att.attmeetings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewDatabase;
import android.widget.Button;

import com.belrozo.sso.SSO;
import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class MyProfileFragment extends ZMDialogFragment implements View.OnClickListener,
        PTUI.IPTUIListener {
    
    private Button mBtnBack;
    private View mBtnChangeInfo;
    private View mBtnSignout;
    
    /**
     * Embeds a new instance into the activity's content view, tagged with the class name; does
     * nothing when the activity or its fragment manager is null.
     */
    public static void showInActivity(ZMActivity activity) {
        if (activity == null)
            return;
        
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null)
            return;
        
        MyProfileFragment fragment = new MyProfileFragment();
        fragmentManager.beginTransaction().add(android.R.id.content, fragment,
                MyProfileFragment.class.getName()).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_my_profile, null);
        
        mBtnBack = (Button)view.findViewById(R.id.btnBack);
        mBtnChangeInfo = view.findViewById(R.id.btnChangeInfo);
        mBtnSignout = view.findViewById(R.id.btnSignout);
        
        // Clicks from all three buttons are routed to onClick, which matches the clicked view by
        // identity.
        mBtnBack.setOnClickListener(this);
        mBtnSignout.setOnClickListener(this);
        mBtnChangeInfo.setOnClickListener(this);
        
        PTUI ptui = PTUI.getInstance();
        ptui.addPTUIListener(this);

        return view;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

		PTUI ptui = PTUI.getInstance();
		ptui.removePTUIListener(this);
	}

	@Override
    public void onClick(View v) {
		if (v == mBtnBack) {
			onClickBtnBack();
		} 
		else if(v == mBtnChangeInfo) {
		    onClickChangeInfo();
		}
		else if (v == mBtnSignout) {
			onClickBtnSignout();
		}
	}

	private void onClickChangeInfo() {
	    PTApp.getInstance().openAttChangeInfo();
	}

	private void onClickBtnBack() {
		dismiss();
	}

    @Override
    public void dismiss() {
        // When the fragment is embedded rather than shown as a dialog, dismissing it closes the
        // whole host activity.
        if (getShowsDialog()) {
            super.dismiss();
        } else {
            Activity activity = getActivity();
            if (activity != null)
                activity.finish ();
        }
    }

	private void onClickBtnSignout() {
		ZMAlertDialog dlg = new ZMAlertDialog.Builder(getActivity()).setCancelable(true)
				.setTitle(R.string.zm_alert_logout)
	            .setNegativeButton(R.string.zm_btn_no, new DialogInterface.OnClickListener() {
	                // No only closes the dialog; nothing is logged out.
	                public void onClick(DialogInterface dialog, int which) {
	                }
	            })
	            .setPositiveButton(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	signout ();
	                }
	            }).create();
	        dlg.show();
	}

	private void signout() {
	    // The flag is decided before logout(0) runs and is true only for login type 101 with HTTP
	    // auth credentials stored in the WebView database. If the activity is gone at that point,
	    // the method returns without logging out at all.
	    boolean needUseNewStyle = false;
	    if (PTApp.getInstance().getPTLoginType() == 101) {
	        Context context = getActivity();
	        if(context == null)
	            return;
            WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(context);
            if(webViewDatabase != null) {
                if(webViewDatabase.hasHttpAuthUsernamePassword()) 
                    needUseNewStyle = true;
            }
        }
	    
		PTApp.getInstance().logout(0);
		
		// In that case the SSO session is also logged out, the launcher is shown as if opened from
		// home, and the application exits.
		if(needUseNewStyle) {
		    SSO sso = new SSO();
		    sso.logout(VideoBoxApplication.getInstance());
		    
		    LauncherActivity.showLauncherActivityAsFromHome(getActivity());
            VideoBoxApplication.getInstance().exit();
        }
	}

	@Override
	public void onPTAppEvent(int eventId, long lParam) {
	    // The event is ignored while the fragment is not resumed, so dismiss is not attempted on a
	    // paused fragment.
	    if (eventId == 1 && isResumed()) {
			dismiss();
	    }
	}

    @Override
    public void onDataNetworkStatusChanged(boolean connected) {
    }

}
