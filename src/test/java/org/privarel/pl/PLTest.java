/*
 * Robolectric tests for PL and its tweet dialog. start launches the activity with a given
 * EXTRA_TEXT and returns the dialog shown last. send presses the send button, waits for the
 * background send and returns the latest toast text. The tests check the remaining-character
 * counter, closing by image or back, and the toasts for sending.
 */
package org.privarel.pl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PLTest {

	private PL pl;

	private Dialog start(String text) {
		// setup() runs onCreate, which shows the progress dialog and then the tweet dialog, so the
		// tweet dialog is the latest.
		pl = Robolectric.buildActivity(PL.class, new Intent().putExtra(Intent.EXTRA_TEXT, text)).setup().get();
		return ShadowDialog.getLatestDialog();
	}

	private String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private String send(Dialog dialog) throws Exception {
		dialog.findViewById(R.id.send_tweet).performClick();
		// SendTweetTask runs on AsyncTask's serial executor: this runs after it.
		FutureTask<Object> sent = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(sent);
		// Blocks until the background send has finished. idle() then runs the work it posted to
		// the main looper, such as the toast.
		sent.get();
		shadowOf(Looper.getMainLooper()).idle();
		// This is null when no toast was shown.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void opensTheTweetDialogWithTheTextAndTheCharactersLeft() {
		Dialog dialog = start("Hello PL");
		assertEquals("Hello PL", text(dialog, R.id.tweet_text_edit));
		// 120 - 8 characters = 112, and one appended character leaves 111.
		assertEquals("112", text(dialog, R.id.tweet_text_lenght));
		((TextView) dialog.findViewById(R.id.tweet_text_edit)).append("!");
		assertEquals("111", text(dialog, R.id.tweet_text_lenght));

		dialog = start(null);
		assertEquals("", text(dialog, R.id.tweet_text_edit));
		assertEquals("120", text(dialog, R.id.tweet_text_lenght));
	}

	@Test
	public void closeImageAndBackCloseTheDialogAndHideTheProgress() {
		Dialog dialog = start("a");
		assertTrue(pl.progressDialog.isShowing());
		dialog.findViewById(R.id.twitter_close_tweet_dialog).performClick();
		// Either way of closing must hide both dialogs.
		assertFalse(dialog.isShowing() || pl.progressDialog.isShowing());

		dialog = start("b");
		dialog.onBackPressed();
		assertFalse(dialog.isShowing() || pl.progressDialog.isShowing());
	}

	@Test
	public void sendPostsTheTextAndToastsTheResult() throws Exception {
		Dialog dialog = start("");
		// Empty text shows no toast and leaves the dialog open.
		assertNull(send(dialog));
		assertTrue(dialog.isShowing());

		String text = "PL " + System.nanoTime();
		dialog = start(text);
		assertEquals("Tweet succesed.", send(dialog));
		assertFalse(dialog.isShowing());
		assertEquals("Tweet failed.", send(start(text)));
	}

}
