/*
 * Posts a status update through the shared PL.twitter client on a background thread. It reports
 * the outcome to an optional Handler as a message whose arg1 is SUCCES_TWEET or FAIL_TWEET.
 */
package org.privarel.twitter;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.privarel.pl.PL;

import twitter4j.TwitterException;

public class SendTweetTask extends AsyncTask<Void, Void, Void> {

	private String message;
	private Handler handler;
	public static final int SUCCES_TWEET = 1;
	public static final int FAIL_TWEET = 2;

	public SendTweetTask(String message, Handler handler) {
		this.message = message;
		this.handler = handler;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// When no client is set, nothing is posted and no message is sent, so the caller gets no
		// result at all.
		if (PL.twitter != null) {
			try {
				PL.twitter.updateStatus(message);
				if (handler != null) {
					Message msg = new Message();
					msg.obj = "Your message has been sent";
					msg.arg1 = SUCCES_TWEET;
					handler.sendMessage(msg);
				}
			} catch (TwitterException e) {
				if (handler != null) {
					Message msg = new Message();
					msg.obj = "Error sending message";
					msg.arg1 = FAIL_TWEET;
					handler.sendMessage(msg);
				}
			}
		}

		return null;
	}

}
