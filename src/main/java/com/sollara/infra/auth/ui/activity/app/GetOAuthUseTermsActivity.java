/*
 * Shows an app's name, icon and terms of use and reports the user's agreement back to its caller.
 * onCreate binds the views and fills them from intent extras. It then attaches AgreeClickListener
 * to the agree button and starts an IconLoadTask on the icon URL. agreeAndFinish closes the screen
 * with RESULT_OK, which GetOAuthTokenActivity takes as the cue to run its token task.
 */
package com.sollara.infra.auth.ui.activity.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.ui.dialog.LoadingDialog;

public class GetOAuthUseTermsActivity extends Activity {

    private TextView titleText;

    private TextView appNameText;

    private TextView descText;

    TextView termsText;

    private TextView agreeButton;

    ImageView thumbImage;

    /**
     * Filled in onCreate from the sng_consumer_key, sng_consumer_secret and loginTab extras.
     */
    String consumerKey;

    String consumerSecret;

    String loginTab;

    /**
     * Same pattern as the token screen: the dialog is created lazily, set non-cancelable, and
     * nulled on hide so the next show builds a new one.
     */
    Dialog progressDialog = null;

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sklogin_app_get_oauth_use_terms);

        this.thumbImage = (ImageView) findViewById(R.id.sng_use_terms_thumb_img);
        this.titleText = (TextView) findViewById(R.id.common_title);
        this.appNameText = (TextView) findViewById(R.id.sng_app_name_txt);
        this.descText = (TextView) findViewById(R.id.sng_use_terms_desc_txt);
        this.termsText = (TextView) findViewById(R.id.sng_terms_txt);
        this.agreeButton = (TextView) findViewById(R.id.sng_terms_agree_btn);

        // The title is a fixed literal, not a string resource.
        this.titleText.setText("약관동의");

        // get extra
        Intent intent = this.getIntent();
        final String appName = intent.getStringExtra("appName");
        final String iconUrl = intent.getStringExtra("iconUrl");
        final String useTerms = intent.getStringExtra("useTerms");
        this.consumerKey = intent.getStringExtra("sng_consumer_key");
        this.consumerSecret = intent.getStringExtra("sng_consumer_secret");
        this.loginTab = intent.getStringExtra("loginTab");

        // bind extra
        this.appNameText.setText(appName);
        // The app name is wrapped in an HTML font tag and inserted into the format string, and
        // Html.fromHtml then renders it in colour. A missing appName extra appears as the text
        // null.
        this.descText.setText(Html.fromHtml(this.getString(R.string.sklogin_string_sng_use_terms_desc,
                "<font color=\"#f76b2e\">" + appName + "</font>")));
        // The terms are set as plain text, without Html parsing, so any markup in them shows
        // literally.
        this.termsText.setText(useTerms);

        // bind listener
        this.agreeButton.setOnClickListener(new AgreeClickListener(this));

        // load thumbnail
        IconLoadTask task = new IconLoadTask(this);
        // The URL goes to the task as is, including when the extra is null.
        task.execute(iconUrl);
    }

    /**
     * The result carries no extras; GetOAuthTokenActivity checks only the result code.
     */
    public final void agreeAndFinish(final int requestCode) {
        Intent intent = new Intent();
        
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
