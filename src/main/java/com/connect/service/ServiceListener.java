package com.connect.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs a task's onTaskProcess off the main thread, with onTaskStart before and
 * onTaskComplete(result) after, showing a progress dialog meanwhile when asked to.
 */
public class ServiceListener<T> {

	public interface OnTaskExecute<T> {
		void onTaskStart();

		T onTaskProcess();

		void onTaskComplete(T result);
	}

	private Context context;
	private boolean dialog;
	private OnTaskExecute<T> listener;

	public ServiceListener(Context context) {
		this.context = context;
	}

	public void setDialog(boolean dialog) {
		this.dialog = dialog;
	}

	public void setTaskListener(OnTaskExecute<T> listener) {
		this.listener = listener;
	}

	/** Starts the task; message is the progress dialog's text. */
	public void connect(final String message) {
		new AsyncTask<Void, Void, T>() {
			private ProgressDialog progress;

			@Override
			protected void onPreExecute() {
				if (dialog)
					progress = ProgressDialog.show(context, null, message);
				listener.onTaskStart();
			}

			@Override
			protected T doInBackground(Void... params) {
				return listener.onTaskProcess();
			}

			@Override
			protected void onPostExecute(T result) {
				if (progress != null)
					progress.dismiss();
				listener.onTaskComplete(result);
			}
		}.execute();
	}
}
