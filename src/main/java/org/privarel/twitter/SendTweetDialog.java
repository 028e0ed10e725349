/*
 * Shows a title-less dialog for writing a tweet, prefilled with the given text, with a live count
 * of the characters left out of 120. Pressing send with non-empty text starts a SendTweetTask
 * whose handler reports the outcome as a toast. The dialog closes at once rather than waiting for
 * that result. The host context must be a PL activity, because this dialog closes that activity's
 * progressDialog when it stops or when back is pressed.
 */
package org.privarel.twitter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.privarel.pl.PL;
import org.privarel.pl.R;

public class SendTweetDialog extends Dialog {

	private Button SendButton;
	private TextView MsgLengthView;
	private EditText MsgTextView;
	private ImageView CloseButton;
	private PL parent;

	public SendTweetDialog(Context context, String msg) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Throws ClassCastException unless the dialog is created from a PL activity; the reference
		// is needed to reach its progressDialog.
		parent = (PL) context;
		setContentView(R.layout.send_tweet_dialog);

		SendButton = findViewById(R.id.send_tweet);
		SendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String msg = MsgTextView.getText().toString();
				if (msg.length() != 0) {
					// The handler is built without a Looper, so it binds to the thread running
					// this click, the UI thread, and the toasts run there even though the task
					// sends from a background thread.
					SendTweetTask task = new SendTweetTask(msg, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							if (msg != null) {
								if (msg.arg1 == SendTweetTask.SUCCES_TWEET) {
									Toast.makeText(getContext(),
											"Tweet succesed.",
											Toast.LENGTH_LONG).show();
								} else if (msg.arg1 == SendTweetTask.FAIL_TWEET) {
									Toast.makeText(getContext(),
											"Tweet failed.",
											Toast.LENGTH_LONG).show();
								}
							}
						}
					});
					task.execute();

					// The dialog is dismissed right after the task starts; the toast still shows
					// later because the handler keeps the dialog's context.
					dismiss();
				}
			}
		});
		MsgLengthView = findViewById(R.id.tweet_text_lenght);
		MsgTextView = findViewById(R.id.tweet_text_edit);
		MsgTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// show how many characters are still left
				MsgLengthView.setText(String.valueOf(120
						- MsgTextView.length()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Setting the text after the watcher is attached makes the counter correct from the start,
		// e.g. a 20-character message shows 100.
		MsgTextView.setText(msg);
		MsgTextView.setFocusableInTouchMode(true);
		MsgTextView.requestFocus();

		CloseButton = findViewById(R.id.twitter_close_tweet_dialog);
		CloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	@Override
	protected void onStop() {
		if(parent.progressDialog != null && parent.progressDialog.isShowing()) {
			parent.progressDialog.dismiss();
		}
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		if (parent.progressDialog != null && parent.progressDialog.isShowing())
			parent.progressDialog.dismiss();
		// Closes the dialog directly instead of using the default back handling.
		super.dismiss();
	}

}
