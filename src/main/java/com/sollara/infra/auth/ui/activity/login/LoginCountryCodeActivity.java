/*
 * Shows a searchable list of country dialing codes whose groups stay expanded, and returns the
 * chosen country to the caller. onCreate reads the previously chosen name from the "COUNTRY_NAME"
 * extra and builds the views, then gives that name to CountryCodeAdapter before the list is
 * filled. Each edit in the search field goes through CountrySearchWatcher, which refilters the
 * adapter, shows or hides the no-result text and expands every group again. OK returns
 * "COUNTRY_CODE" and "COUNTRY_NAME" with RESULT_OK, and Cancel returns RESULT_CANCELED; both hide
 * the keyboard before finishing.
 */
package com.sollara.infra.auth.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.ui.activity.login.countrycode.CountryCodeAdapter;
import com.sollara.infra.auth.ui.activity.login.countrycode.CountryCodeItem;
import com.sollara.infra.auth.ui.activity.login.countrycode.SearchLayout;
import com.sollara.infra.auth.ui.util.InputMethodHelper;

public class LoginCountryCodeActivity extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

	/**
	 * This activity as a Context, used for the adapter, the toasts and the keyboard helper.
	 */
	private Context context = null;

	/**
	 * Name of the country chosen earlier, as the caller passed it; it is never null once onCreate
	 * has run.
	 */
	private String countryName = "";
	SearchLayout searchLayout = null;
	private CountrySearchWatcher searchWatcher = null;
	
	private TextView noResultView = null;
	
	CountryCodeAdapter adapter = null;
	
	private ExpandableListView listView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		Intent intent = getIntent();
		if (intent != null) {
			countryName = intent.getStringExtra("COUNTRY_NAME");
		}
		// getStringExtra yields null when the caller passed no name, so the empty string keeps
		// setSelectedCountry from receiving null.
		if (countryName == null)
			countryName = "";

		// 초기화
		setContentView(R.layout.sklogin_countrycode);
		
        ((TextView)findViewById(R.id.common_title)).setText(R.string.sklogin_login_countrycode_title);

        // 국가 번호 검색
        searchLayout = (SearchLayout)findViewById(R.id.layout_comm_search);
		String hint = getString(R.string.sklogin_login_countrycode_search);
		if (searchLayout.getEditText() != null) {
			searchLayout.getEditText().setHint(hint);
		}
		searchWatcher = new CountrySearchWatcher();
		searchLayout.getEditText().addTextChangedListener(searchWatcher);
		
        // 국가 번호 목록
		noResultView = (TextView) findViewById(R.id.text_no_result);
		listView = (ExpandableListView) findViewById(R.id.list_countrycode);

		final ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.sklogin_list_divider)); 
		listView.setChildDivider(divider);

		// With no indicator, group rows show no expand arrow, which matches groups that never
		// collapse.
		listView.setGroupIndicator(null);  

        listView.setOnGroupClickListener(this); // 선택 독립
        listView.setOnScrollListener(this); // 스크롤 시 Edit Box Focuse 해제 위함

		adapter = new CountryCodeAdapter(context);
		// The adapter gets the incoming name before it is attached and filled, so the earlier
		// choice can already be marked when rows first appear.
		adapter.setSelectedCountry(countryName);
		listView.setAdapter(adapter);
		// The first filter call uses no keyword, before any text is typed, and expandAllGroups
		// below then reads the group count that results.
		adapter.filter((CharSequence) null);
    
		// An ExpandableListView starts with its groups collapsed, so they are opened here once.
		expandAllGroups();
		
        Button btnOk = (Button)findViewById(R.id.btn_ok);    
        btnOk.setOnClickListener(this);
		Button btnCancel = (Button)findViewById(R.id.btn_cancel); 
		btnCancel.setOnClickListener(this);
	}

	/**
	 * Reads the "COUNTRY_NAME" extra the same way onCreate does, with the same fallback to the
	 * empty string.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			countryName = intent.getStringExtra("COUNTRY_NAME");
		}
		if (countryName == null)
			countryName = "";
	}

	/**
	 * Builds the same views and listeners as onCreate. It uses countryName and context, so both
	 * must be set before it runs.
	 */
	private void initViews() {
		setContentView(R.layout.sklogin_countrycode);

        ((TextView)findViewById(R.id.common_title)).setText(R.string.sklogin_login_countrycode_title);

        // 국가 번호 검색
        searchLayout = (SearchLayout)findViewById(R.id.layout_comm_search);
		String hint = getString(R.string.sklogin_login_countrycode_search);
		if (searchLayout.getEditText() != null) {
			searchLayout.getEditText().setHint(hint);
		}
		searchWatcher = new CountrySearchWatcher();
		searchLayout.getEditText().addTextChangedListener(searchWatcher);

        // 국가 번호 목록
		noResultView = (TextView) findViewById(R.id.text_no_result);
		listView = (ExpandableListView) findViewById(R.id.list_countrycode);

		final ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.sklogin_list_divider)); 
		listView.setChildDivider(divider);

		listView.setGroupIndicator(null);  

        listView.setOnGroupClickListener(this);
        listView.setOnScrollListener(this);

		adapter = new CountryCodeAdapter(context);
		adapter.setSelectedCountry(countryName);
		listView.setAdapter(adapter);
		adapter.filter((CharSequence) null);

		expandAllGroups();

        Button btnOk = (Button)findViewById(R.id.btn_ok);    
        btnOk.setOnClickListener(this);
		Button btnCancel = (Button)findViewById(R.id.btn_cancel); 
		btnCancel.setOnClickListener(this);
	}
	
	/**
	 * GONE rather than INVISIBLE, so the hidden message takes no space above or below the list.
	 */
	private void setNoResultVisible(boolean visible) {
		if (visible) {
			noResultView.setVisibility(View.VISIBLE);
		} else {
			noResultView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The group count is read after filtering. Zero groups means no country matched the keyword,
	 * and the no-result text is shown.
	 */
	private void filterCountries(CharSequence keyword) {
		adapter.filter(keyword);
		setNoResultVisible(adapter.getGroupCount() == 0);
	}

	/**
	 * Expands each group present in the adapter right now, which is why it runs again after every
	 * filter. For example, with 3 groups it expands 0, 1 and 2; with 0 groups the loop does
	 * nothing.
	 */
	final void expandAllGroups() {
		final int groupCount = adapter.getGroupCount(); 
		for (int i=0; i<groupCount; i++) { 
			expandGroup(i);
		}
	}

	private void expandGroup(int groupPos) {
		listView.expandGroup(groupPos);
	}
	
	/**
	 * Only afterTextChanged does any work, so filtering runs once per edit on the final text.
	 */
	private class CountrySearchWatcher implements TextWatcher {

		public void afterTextChanged(Editable s) { 
			filterCountries(s);
			expandAllGroups();
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearViews();
	}

	/**
	 * Drops the view and adapter references once the activity is destroyed.
	 */
	private void clearViews() {
		listView = null;
		adapter = null;
		searchLayout = null;
		noResultView = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// Null means no country is selected, so a toast is shown and the screen stays open.
			final CountryCodeItem selectedItem = adapter.getSelectedItem();
			if (selectedItem == null) {
				Toast.makeText(context, getString(R.string.sklogin_login_countrycode_not_select), Toast.LENGTH_SHORT).show(); 
			} else {
				// The keyboard is hidden before finishing, and the OK button is the view handed to
				// the helper.
				InputMethodHelper.hideKeyboard(context, findViewById(R.id.btn_ok));
				Intent intent = new Intent();
				intent.putExtra("COUNTRY_CODE", selectedItem.getCountryCode());
				intent.putExtra("COUNTRY_NAME", selectedItem.getCountryName());
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.btn_cancel:
			InputMethodHelper.hideKeyboard(context, findViewById(R.id.btn_cancel));
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
    }

	// Private Method(s)
	//
	private void confirmSelection() {
		final CountryCodeItem selectedItem = adapter.getSelectedItem();

		if (selectedItem == null) {
			Toast.makeText(context, getString(R.string.sklogin_login_countrycode_not_select), Toast.LENGTH_SHORT).show(); 
		} else {
			InputMethodHelper.hideKeyboard(context, findViewById(R.id.btn_ok));
			Intent intent = new Intent();
			intent.putExtra("COUNTRY_CODE", selectedItem.getCountryCode());
			intent.putExtra("COUNTRY_NAME", selectedItem.getCountryName());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Does the same work as the Cancel branch of onClick.
	 */
	private void cancelSelection() {
		InputMethodHelper.hideKeyboard(context, findViewById(R.id.btn_cancel));
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Returning true consumes the click, so the list does not toggle the group closed; the group
	 * is expanded again instead.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPos, long id) {
		expandGroup(groupPos);
		return true; 
	}
	
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
	}
	
	/**
	 * Only SCROLL_STATE_TOUCH_SCROLL, a drag by the finger, hides the keyboard; fling and idle
	 * states are ignored.
	 */
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// 스크롤이 발생할 때 키보드 숨기기
        switch (scrollState) {
	        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				InputMethodHelper.hideKeyboard(context, view);
	        break;
        }
	}
}
