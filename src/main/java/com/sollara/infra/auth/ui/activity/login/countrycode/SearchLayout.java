/*
 * A compound search box: it inflates a layout holding an edit text and a clear image into this
 * LinearLayout, wires the image so a tap empties the text, and moves the cursor to the end on
 * focus change. Callers reach the inner views through the getters, attach TextWatchers to react to
 * typing, and show or hide the clear button themselves, since nothing here toggles it.
 */
package com.sollara.infra.auth.ui.activity.login.countrycode;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabenia.android.portalmini.R;

public class SearchLayout extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
	private EditText searchEditText;
	private ImageView clearButton;
	private Context context;

	private SearchLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		// Attaching to this view makes the inflated views its children, so the findViewById calls
		// below only find them after this line.
		LayoutInflater.from(context).inflate(R.layout.sklogin_comm_layout_search, this, true);
		searchEditText = (EditText) findViewById(R.id.search);
		searchEditText.setCompoundDrawablePadding(2);
		searchEditText.setFocusable(true);
		searchEditText.setOnFocusChangeListener(this);

		clearButton = (ImageView) findViewById(R.id.btn_textclear);
		clearButton.setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs on both gaining and losing focus, and places the cursor after the last character
		// only when there is text.
		int length = searchEditText.getText().length();
		if (length > 0) {
			searchEditText.setSelection(length);
		}
	}

	@Override
	public void onClick(View v) {
		// Setting empty text fires any watchers added through addSearchTextWatcher, so they see
		// the clear like typed input.
		searchEditText.setText("");
	}
	
	public final EditText getSearchEditText() {
		return searchEditText;
	}

	public final ImageView getClearButton() {
		return clearButton;
	}

	@SuppressWarnings("unused")
	private String getSearchText() {
		return searchEditText.getText().toString();
	}

	@SuppressWarnings("unused")
	private void setSearchText(String searchText) {
		searchEditText.setText(searchText);
	}

	public final void setSearchHint(String s) {
		if (searchEditText != null) {
			searchEditText.setHint(s);
		}
	}

	@SuppressWarnings("unused")
	private void requestSearchFocus() {
		searchEditText.requestFocus();
	}

	public final void showClearButton() {
		clearButton.setVisibility(View.VISIBLE);
	}

	public final void hideClearButton() {
		// GONE, unlike INVISIBLE, takes the button out of the layout so it keeps no space.
		clearButton.setVisibility(View.GONE);
	}
	
	public final void addSearchTextWatcher(TextWatcher watcher) {
		searchEditText.addTextChangedListener(watcher);
	}
	
	@SuppressWarnings("unused")
	private void removeSearchTextWatcher(TextWatcher watcher) {
		searchEditText.removeTextChangedListener(watcher);
	}
}
