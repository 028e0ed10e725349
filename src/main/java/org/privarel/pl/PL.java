/*
 * Activity that builds a twitter4j client, shows a blank progress dialog and then opens a
 * SendTweetDialog filled with the launching Intent's EXTRA_TEXT.
 */
package org.privarel.pl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import org.privarel.twitter.SendTweetDialog;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;

public class PL extends Activity {

	/**
	 * Static, so each onCreate replaces the client held here.
	 */
	public static Twitter twitter;
	public ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Address and keys come from twitter4j's settings.
		twitter = new TwitterFactory().getInstance();
		progressDialog = ProgressDialog.show(this, null, null);
		// With no EXTRA_TEXT this passes null, which the tests show as an empty box.
		new SendTweetDialog(this, getIntent().getStringExtra(Intent.EXTRA_TEXT)).show();
	}

}
