/*
 * The header of the search layer: an edit field with delete, cancel and submit buttons. The
 * constructors only keep the context; setupViews must run before anything else, since it inflates
 * the layout, finds the views, wires the shared key, text and click listeners, and finally binds
 * this bar to the SearchLayer found in the given view. Submitting sends a non-blank keyword to
 * that layer.
 */
package com.drabenia.android.portalmini.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabenia.android.portalmini.R;

public class SearchBarHead extends LinearLayout {
	/**
	 * Stays MODE_NULL until setupViews stores the caller's mode.
	 */
	int searchMode = SearchMode.MODE_NULL;
	Context context = null;
	SearchLayer searchLayer = null;
	private View cancelButton = null;
	EditText searchEditText = null;
	View deleteButton = null;
	private RelativeLayout submitButton = null;
	SearchCallback listener = null;
	String keyword = null;
	
	/**
	 * These listeners are built by field initializers, before either constructor body runs, and
	 * each takes this bar as its target.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	
	View.OnKeyListener keyListener = new SearchKeyListener(this);
	
	private OnClickListener clickListener = new SearchClickListener(this);

	public SearchBarHead(Context context) {
		super(context);
		this.context = context;
	}

	public SearchBarHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void setupViews(View layer, int searchMode, SearchCallback listener) {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.searchMode = searchMode;
		this.listener = listener;
		
		layoutInflater.inflate(R.layout.searchbarhead, this, true);
		// The layer is looked up in the passed view, not in this bar's own layout.
		searchLayer = (SearchLayer) layer.findViewById(R.id.searchLayer);
		
		searchEditText = (EditText) findViewById(R.id.searchEditText);
		
		searchEditText.setOnKeyListener(keyListener);
		searchEditText.addTextChangedListener(textWatcher);
		deleteButton = findViewById(R.id.searchTextDelBtn);
		// One click listener serves all three buttons.
		deleteButton.setOnClickListener(clickListener);
		cancelButton = findViewById(R.id.searchCancleBtn);
		cancelButton.setOnClickListener(clickListener);
		submitButton = (RelativeLayout) findViewById(R.id.searchSubmitBtn);
		submitButton.setOnClickListener(clickListener);
		// Binding comes last, so the layer gets a bar whose views and listeners are all set.
		searchLayer.bindSearchBar (this);
	}
	
	/**
	 * Description
	 * 검색창에 text field 값 clear
	 */
	public final void clearText() {
		// Text that is already empty is left alone, so the delete button is hidden only when
		// something was cleared.
		if (!searchEditText.getText().toString().equals("")) {
			searchEditText.setText("");
			deleteButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Description
	 * 검색어가 비어있지 않으면 검색을 실행한다.
	 */
	private boolean submitKeyword() {
		boolean isAccessible = false;
		keyword = searchEditText.getText().toString();
		// 유효 체크
		if ( keyword.trim().length() > 0 ) {
			searchLayer.submitSearch(keyword, 0);
			isAccessible = true;
		}
		return isAccessible;
	}
}
