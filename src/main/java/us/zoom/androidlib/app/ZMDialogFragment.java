/*
 * Common base for the app's dialog fragments, adding nothing to DialogFragment.
 */
package us.zoom.androidlib.app;

import android.support.v4.app.DialogFragment;

public class ZMDialogFragment extends DialogFragment {
}
