/*
 * Opens a profile screen that hosts MyProfileFragment, sliding in when started through show() and
 * sliding back out when finished. It won't start without a data network, and if Mainboard is
 * missing or not initialized it opens the launcher and closes itself instead.
 */
package com.att.attmeetings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.NetworkUtil;
import us.zoom.androidlib.util.UIUtil;

public class MyProfileActivity extends ZMActivity {
    
    public static boolean show(Context context) {
        if (context == null || !NetworkUtil.hasDataNetwork(context))
            return false;
        
        Intent intent = new Intent(context, MyProfileActivity.class);
        // A non-Activity context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        
        context.startActivity(intent);
        if(context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
        }
        return true;
    }

    @Override
    public void finish()
    {
        super.finish();
        
        overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
        Mainboard app = Mainboard.getMainboard();
        if (app != null && app.isInitialized()) {
            float displayMinWidth = UIUtil.getDisplayMinWidthInDip(this);
            // Screens whose shortest side is under 500 dp are locked to portrait, and wider ones
            // keep free rotation.
            if (displayMinWidth < 500) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            
	        // The fragment is added only on a fresh start, because after recreation the fragment
	        // manager restores it on its own.
	        if (savedInstanceState == null) {
	            MyProfileFragment.showInActivity(this);
	        }
        } else {
            LauncherActivity.showLauncherActivity(this);
            finish();
        }
	}
}
