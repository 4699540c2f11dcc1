/*
 * Email screen opened by the third label of the ANFAuthActivity chooser. It inflates its own
 * layout and looks up a block image, an input field and a button image, then builds an
 * EmailOtpTask from this activity and its context.
 */
package com.sollara.infra.auth.ui.activity.anf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.drabenia.android.portalmini.R;

import java.util.ArrayList;

import org.apache.http.HttpResponse;

public class ANFAuthEmailActivity extends Activity implements View.OnClickListener{ 
	private Context context = null;
	
	private ImageView blockImage = null;
	private EditText otpInput = null;
	private ImageView otpButton = null;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.context = this;
		
		setContentView(R.layout.sklogin_anf_auth_email);
		
		// bindViews must run after setContentView, since the three ids are resolved in the layout
		// set just above.
		this.bindViews();
		this.startOtpTask();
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
		
		switch(id) {
		}
		
	}
	
	private void bindViews() {
		// The same three ids are looked up in the phone and block layouts too, so each layout must
		// use these widget types or the casts throw ClassCastException.
		this.blockImage = (ImageView)findViewById(R.id.login_otp_block_img);
		this.otpInput = (EditText)findViewById(R.id.login_otp_input);
		this.otpButton = (ImageView)findViewById(R.id.login_otp_btn);
	}

	private void startOtpTask() {
		EmailOtpTask task = new EmailOtpTask(ANFAuthEmailActivity.this, context);
		task.equals(null);
	}

	private static HttpResponse fetchResponse() {
		return null;
	}

	private void handleResponse(final HttpResponse response) {
	}

	/**
	 * Needs bindViews to have run; while blockImage is null this call throws a
	 * NullPointerException.
	 */
	private void clearBackground() {
		this.blockImage.setBackgroundDrawable(null);
	}

	private static ArrayList getItems() {
		return null;
	}
}
