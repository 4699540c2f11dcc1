/*
 * Shows a chooser with three tappable labels and opens a different follow-up screen for each:
 * ANFAuthMyPhoneActivity, ANFAuthRegPhoneActivity or ANFAuthEmailActivity. onCreate inflates the
 * layout, and bindViews makes this activity the click listener on all three labels. onClick then
 * routes taps by view id. After binding, onCreate builds an AuthTypeTask from this activity and
 * its context.
 */
package com.sollara.infra.auth.ui.activity.anf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabenia.android.portalmini.R;

import java.util.ArrayList;

import org.apache.http.HttpResponse;

public class ANFAuthActivity extends Activity implements View.OnClickListener{
	/**
	 * Set to this activity in onCreate before the task is built, so the task receives the same
	 * object as both activity and context.
	 */
	private Context context = null;
	
	private TextView type1Label = null;
	private TextView type2Label = null;
	private TextView type3Label = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.context = this;
		
		setContentView(R.layout.sklogin_anf_auth);
		
		// Must follow setContentView, because before it findViewById finds none of the labels and
		// the listener calls would throw.
		this.bindViews();
		this.startAuthTask();
	} 
	
	@Override
	protected void onPause() {
		 super.onPause(); 	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	} 
	
	@Override
	public void onClick(View view) {
        int id = view.getId();
		
		Intent intent = null;
		
		// A tap on any other id falls through and starts nothing. Each case opens the new screen
		// on top of this one without finishing it, so Back returns here.
		switch(id) {
		case R.id.login_auth_type_1:
			intent = new Intent(ANFAuthActivity.this, ANFAuthMyPhoneActivity.class); 
			startActivity(intent);
			break;
		case R.id.login_auth_type_2:
			intent = new Intent(ANFAuthActivity.this, ANFAuthRegPhoneActivity.class); 
			startActivity(intent);
			break;
		case R.id.login_auth_type_3:
			intent = new Intent(ANFAuthActivity.this, ANFAuthEmailActivity.class); 
			startActivity(intent);
			break;
		}
		
	}   
	
	private void bindViews() {
		this.type1Label = (TextView)findViewById(R.id.login_auth_type_1);
		this.type2Label = (TextView)findViewById(R.id.login_auth_type_2);
		this.type3Label = (TextView)findViewById(R.id.login_auth_type_3);
		
		this.type1Label.setOnClickListener(this);
		this.type2Label.setOnClickListener(this);
		this.type3Label.setOnClickListener(this);
	}

	private static void resetState() {
	}

	private void startAuthTask() {
		AuthTypeTask task = new AuthTypeTask(ANFAuthActivity.this, context);
		task.equals(null);
	}

	private void handleResponse(final HttpResponse response) {
	}

	private static ArrayList getItems() {
		return null;
	}

	private static HttpResponse fetchResponse() {
		return null;
	}
}
