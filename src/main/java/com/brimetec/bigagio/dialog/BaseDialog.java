/*
 * Dialog fragment base that wraps a subclass's content view inside a shared frame layout. A
 * subclass builds its view and calls setContentView, then calls inflateContent. inflateContent
 * inflates the frame, finds its content container and attaches the stored view with the chosen
 * padding. onDestroyView drops these view references, and the next onCreateView builds them again.
 */
package com.brimetec.bigagio.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brimetec.bigagio.R;

public class BaseDialog extends DialogFragment {
	private FrameLayout contentContainer;
	/**
	 * the padding of the content container
	 */
	private int contentPadding;
	/**
	 * Padding in pixels used by the one-argument setContentView; the dialogs in this package pass
	 * 0 instead.
	 */
	private final int defaultPadding = 10;
	protected View contentView;
	private View rootView;

	protected CharSequence messageText;
	protected Spanned messageSpanned;
	protected CharSequence titleText;
	protected Button negativeButton;
	protected Button positiveButton;

	/**
	 * Subclass constructors overwrite this, for example with "confirm" or "loading", and callers
	 * read it through getDialogTag.
	 */
	protected String dialogTag = "task_dialog";

	public String getDialogTag() {
		return dialogTag;
	}

	protected void setContentView(View view) {
		setContentView(view, defaultPadding);
	}

	protected void setContentView(View view, int padding) {
		this.contentView = view;
		contentView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentPadding = padding;
		attachContentView();
	}

	private void attachContentView() {
		// Before inflateContent has run, or after onDestroyView, there is no container, so the
		// view is only stored and is attached when inflateContent creates the container.
		if (contentContainer != null) {
			// Clearing first stops repeated calls from stacking two content views in the frame.
			contentContainer.removeAllViews();
			contentContainer.setPadding(contentPadding, contentPadding,
					contentPadding, contentPadding);
			// A view that already has a parent is skipped, because adding it to a second parent
			// throws IllegalStateException.
			if (contentView.getParent() == null) {
				contentContainer.addView(contentView);
			}
		}
	}

	@Override
	public void onDestroyView() {
		rootView = null;
		contentContainer = null;
		negativeButton = null;
		positiveButton = null;
		super.onDestroyView();
	}

	public void inflateContent(Context context) {
		inflateContent(LayoutInflater.from(context));
	}

	public void inflateContent(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.dialog_pinterest, null);
		contentContainer = (FrameLayout) rootView
				.findViewById(R.id.dialog_content_container);
		if (contentView != null) {
			attachContentView();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContent(inflater);
		return rootView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
