/*
 * Block screen with its own layout. It follows the same steps as the OTP screens: inflate, bind a
 * block image, an input field and a button image, then build a BlockOtpTask from this activity and
 * its context.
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

public class ANFBlockActivity extends Activity implements View.OnClickListener{
	private Context context = null;
	
	private ImageView blockImage = null;
	private EditText otpInput = null;
	private ImageView otpButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.context = this;
		
		setContentView(R.layout.sklogin_anf_block);
		
		// bindViews depends on the layout set just above; calling it earlier leaves every field
		// null.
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
		// The ids match those of the three auth screens, so this layout must define them with the
		// same widget types.
		this.blockImage = (ImageView)findViewById(R.id.login_otp_block_img);
		this.otpInput = (EditText)findViewById(R.id.login_otp_input);
		this.otpButton = (ImageView)findViewById(R.id.login_otp_btn);
	}

	private void startOtpTask() {
		BlockOtpTask task = new BlockOtpTask(ANFBlockActivity.this, context);
		task.equals(null);
	}


	private static HttpResponse fetchResponse() {
		return null;
	}

	private void handleResponse(final HttpResponse response) {
	}

	private void clearBackground() {
		// Needs bindViews to have run first; otherwise blockImage is null and this throws.
		this.blockImage.setBackgroundDrawable(null);
	}

	private static ArrayList getItems() {
		return null;
	}
}
