/*
 * Shows a full-screen spinner activity over the welcome screen, for build target 13 only. show()
 * opens the welcome screen and then starts this activity, and dismiss() finishes it when it is the
 * front activity. The activity registers as a PTUI listener from onCreate until onDestroy, though
 * both callbacks are empty. It finishes itself whenever it is paused.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.ZMBuildConfig;

/**
 * Full-screen spinner shown over the welcome screen; only used for one build target.
 * *DO NOT* use this for any other purpose.
 */
public class ProgressActivity extends ZMActivity implements
		PTUI.IPTUIListener {
	
	private final static String TAG = ProgressActivity.class.getSimpleName();

	private ProgressBar mProgressBar;

	/**
	 * Returns false without starting anything when context is null or the build target is not 13.
	 * Returns true once both activities have been started.
	 */
	public static boolean show(Context context){
		if (context == null) {
			return false;
		}

		if (ZMBuildConfig.BUILD_TARGET != 13) {
			return false;
		}
		
		// bring up the welcome screen underneath the spinner
		WelcomeActivity.show(context, true, false);
		
		Intent intent = new Intent(context, ProgressActivity.class);
    	// NEW_TASK allows starting from a context that is not an Activity.
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
    	return true;
	}
	
	public static void dismiss(){
		ZMActivity activity = ZMActivity.getFrontActivity();
		if (activity == null) {
			return;
		}
		// Finishes only a front spinner that is not already finishing, so any other call does
		// nothing.
		if (!(activity instanceof ProgressActivity)) {
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zm_progress_act);

		mProgressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
		PTUI.getInstance().addPTUIListener(this);

		showSpinner();
	}

	private void showSpinner() {
		// Sets visibility only when the bar is not already visible.
		if (mProgressBar.getVisibility() != View.VISIBLE) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	private void dismissSpinner() {
		mProgressBar.setVisibility(View.GONE);
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * Leaving the foreground ends the spinner, so it is never resumed after a pause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(0, 0);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		PTUI.getInstance().removePTUIListener(this);
	}

	@Override
	public void onPTAppEvent(int eventId, long lParam) {
	}

	@Override
	public void onDataNetworkStatusChanged(boolean connected) {

	}
}
