/*
 * The test checks that ProgressActivity.show starts a spinner activity after the welcome screen,
 * then that the spinner finishes on the static dismiss call and also when it is paused.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.att.attmeetings.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProgressActivityTest extends AppTestBase {

    @Test
    public void showsOverWelcomeAndClosesOnDismissOrPause() {
        assertTrue(ProgressActivity.show(RuntimeEnvironment.getApplication()));
        // The spinner is started last, over the welcome screen.
        Intent spinner = nextIntent();
        assertEquals(ProgressActivity.class.getName(), spinner.getComponent().getClassName());
        next(WelcomeActivity.class);
        // The recorded intent is replayed to build the spinner, because show only started it.
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, spinner).setup().get();
        ProgressActivity.dismiss();
        assertTrue(progress.isFinishing());

        // Pausing alone, without dismiss, must finish it.
        progress = Robolectric.buildActivity(ProgressActivity.class, spinner).setup().pause().get();
        assertTrue(progress.isFinishing());
    }
}
