/*
 * Runs a phone-number join form: a country, a carrier, a number and two consent checkboxes feed
 * one join request. initFields binds the views and pre-fills the number and carrier from the
 * device, and initViews wires listeners and picks the country from the system locale, falling back
 * to the KR resource array. Each edit, checkbox toggle or carrier pick calls validateInput(false),
 * which only restyles the join button; a join click validates again with toasts, then submitJoin
 * sends an AuthTask. On a good reply onCertResponse hands the same parameters, the ticket and the
 * form values to PhoneCertActivity. A local FINISH broadcast closes the screen; its receiver is
 * registered in initFields and unregistered in onDestroy.
 */
package com.sollara.infra.auth.ui.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.data.AuthCallback;
import com.sollara.infra.auth.data.AuthDataLoader;
import com.sollara.infra.auth.data.AuthResponse;
import com.sollara.infra.auth.data.AuthTask;
import com.sollara.infra.auth.model.AuthParam;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.helper.DialogHelper;
import com.sollara.infra.auth.ui.helper.InputMethodHelper;
import com.sollara.infra.auth.ui.helper.PhoneFormatter;
import com.sollara.infra.auth.ui.helper.SessionFactory;
import com.sollara.infra.auth.ui.helper.ToastUtil;
import com.sollara.infra.common.util.DeviceInfo;
import com.sollara.infra.common.util.InputFilters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * 전화번호 인증
 */
public class PhoneJoinActivity extends Activity implements View.OnClickListener,
        View.OnTouchListener, CompoundButton.OnCheckedChangeListener, AuthCallback {

    /**
     * Self reference set in onCreate before initFields runs, then used as the Context for
     * sessions, dialogs, toasts and intents; it is null until then.
     */
    PhoneJoinActivity activity;

    /**
     * The pending join request, non-null only from submitJoin starting it until onCertResponse or
     * a second submitJoin call clears it.
     */
    private AuthTask authTask;

    private AuthSession authSession;

    private TextView joinButton, phoneLoginButton;

    private LinearLayout idLoginLayout;

    private TextView titleView;

    private TextView countryNameText;

    TextView telcoText;

    EditText phoneEdit;

    private RelativeLayout countryCodeLayout;

    private RelativeLayout telcoLayout;

    private TextView idLoginButtonText;

    private CheckBox usageAgreementCheck;

    private CheckBox collectionAgreementCheck;

    private TextView usageAgreementText;

    private TextView collectionAgreementText;

    /**
     * Dial code in "+82" form; "+82" selects the domestic layout, and the "+" is stripped for the
     * request's country_no.
     */
    private String countryCode = "";

    private String countryName = "";

    /**
     * Loaded from the same array resource the carrier dialog lists, so a dialog index always maps
     * to the label shown in telcoText.
     */
    String[] telcoNames = null;

    /**
     * Zero-based carrier index, or -1 when none is known; the server gets telcoType + 1, or 9 when
     * overseas, so index 2 is sent as 3.
     */
    int telcoType = -1;

    /**
     * Parameters of the last submitted request, kept so onCertResponse can forward exactly what
     * was sent.
     */
    private AuthParam []params = null;

    private boolean overWriteJoin = false;

    /**
     * Starts as the device number, then is refreshed from the edit box by validateInput; it is
     * sent with dashes removed.
     */
    private String phoneNo = null;

    /**
     * True whenever the dial code is not "+82"; it hides the carrier row, skips the carrier check
     * and forces telecom code 9.
     */
    private boolean overseas = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before initFields, because SessionFactory.getSession and the resource
        // lookups there go through this reference.
        this.activity = this;
        setContentView(R.layout.sklogin_phone_join_us);
        initFields();
        // Runs after initFields because it attaches listeners to views that initFields looks up.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initFields, so the receiver never outlives the activity.
        unregisterFinishReceiver();
        super.onDestroy();
    }

    private void initFields() {
        this.authSession = SessionFactory.getSession(activity);
        this.telcoNames = activity.getResources().getStringArray(
                R.array.sklogin_select_telco);
        // The device number and carrier only pre-fill the form. A carrier name outside the four
        // matched below leaves telcoType at -1, and validateInput then rejects a domestic form
        // until a carrier is picked in the dialog.
        phoneNo = DeviceInfo.getPhoneNumber(activity);
        // The four names known here map to indexes 0 to 3, which are also the positions
        // preselected in the carrier dialog.
        String telcoName = DeviceInfo.getTelcoName(activity);
        if (telcoName != null) {
            if (telcoName.equals("SKT")) {
                this.telcoType = 0;
            } else if (telcoName.equals("KT")) {
                this.telcoType = 1;

            } else if (telcoName.equals("LGU")) {
                this.telcoType = 2;

            } else if (telcoName.equals("기타")) {
                this.telcoType = 3;

            }
        }
        this.titleView = (TextView) findViewById(R.id.common_title);
        this.titleView.setText(R.string.sklogin_title_join_cywold);
        this.joinButton = (TextView) findViewById(R.id.join_btn);
        this.phoneLoginButton = (TextView) findViewById(R.id.phone_login_btn_txt);
        this.idLoginLayout = (LinearLayout) findViewById(R.id.id_login_btn_layout);
        this.countryNameText = (TextView) findViewById(R.id.countryname_txt);
        this.telcoText = (TextView) findViewById(R.id.telco_txt);
        // The raw device carrier name is shown even when it matched none of the four, while
        // telcoType stays -1.
        if (telcoName != null) {
            this.telcoText.setText(telcoName);
        }
        this.phoneEdit = (EditText) findViewById(R.id.phonenum_edit);
        // The formatting watcher may insert separators as digits are typed, so the count checked
        // in validateInput includes them and "-" is removed before sending.
        phoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneEdit.setFilters(new InputFilter[] {InputFilters.PHONE_NUMBER});
        // The cursor stays hidden until the box is tapped, when the click listener in initViews
        // shows it.
        phoneEdit.setCursorVisible(false);
        // The validating watcher is added later in initViews, so this pre-fill does not run
        // validateInput and the join button keeps its layout state until the first change.
        phoneEdit.setText(phoneNo);
        this.telcoLayout = (RelativeLayout) findViewById(R.id.telco_layout);
        this.idLoginButtonText = (TextView) findViewById(R.id.id_login_btn_txt);
        this.countryCodeLayout = (RelativeLayout) findViewById(R.id.countrycode_layout);
        this.usageAgreementCheck = (CheckBox) findViewById(R.id.usage_agreement_check);
        this.usageAgreementCheck.setOnCheckedChangeListener(this);
        this.collectionAgreementCheck = (CheckBox) findViewById(R.id.collection_agreement_check);
        this.collectionAgreementCheck.setOnCheckedChangeListener(this);
        this.usageAgreementText = (TextView) findViewById(R.id.usage_agreement_txt);
        this.collectionAgreementText = (TextView) findViewById(R.id.collection_agreement_txt);
        // Registered here and unregistered only in onDestroy.
        registerFinishReceiver();
    }

    private void initViews() {
        joinButton.setOnClickListener(this);
        joinButton.setOnTouchListener(this);
        phoneLoginButton.setOnClickListener(this);
        idLoginLayout.setOnClickListener(this);
        telcoLayout.setOnClickListener(this);
        idLoginButtonText.setOnTouchListener(this);
        countryCodeLayout.setOnClickListener(this);
        usageAgreementText.setOnClickListener(this);
        collectionAgreementText.setOnClickListener(this);
        phoneEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phoneEdit.setCursorVisible(true);
            }
        });
        // Each text change revalidates without toasts, so the join button's look follows the form
        // as it is typed.
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                validateInput(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The locale's two-letter country code, such as "KR", is used as the name of a
        // string-array resource; element 3 is the dial code and the Korean display name is the
        // label. When no such array exists, getIdentifier returns 0 and getStringArray throws,
        // which is swallowed and leads to the fallback below.
        Locale loc = this.getResources().getConfiguration().locale;
        boolean isSetCountry = false;
        if (loc != null) {
            String country = loc.getCountry();
            if (!PhoneFormatter.isEmpty(country)) {
                try {
                    int id = getResources().getIdentifier(country, "array",
                            getPackageName());
                    countryCode = getResources().getStringArray(id)[3];
                    countryName = loc.getDisplayCountry(Locale.KOREA);
                    isSetCountry = true;
                } catch (Exception ex) {
                }
            }
        }
        if (!isSetCountry) {
            // 국가 데이터를 구하지 못했을경우 대한민국을 기본 값으로 셋팅
            String[] values = getResources().getStringArray(R.array.KR);
            countryCode = values[3];
            countryName = values[0];
        }

        countryNameText.setText(PhoneFormatter.formatCountry(countryName, countryCode));

        // The same "+82" test is repeated in applyCountryLocale and onActivityResult, so all three
        // places derive the carrier row and overseas alike.
        if ("+82".equals(countryCode)) {
            // 국내일 경우
            telcoLayout.setVisibility(View.VISIBLE);
            overseas = false;
        } else {
            telcoLayout.setVisibility(View.INVISIBLE);
            overseas = true;
        }
    }

    /**
     * 가입하기 버튼의 상태를 변경한다.
     * <p>
     * true일 경우 가입하기 버튼을 눌러볼 수 있으며, false인 경우는 불가능 하다.
     *
     * @param enabled 버튼 상태
     */
    private void updateJoinButton(boolean enabled) {

        // Only the look and focusability change, not whether the button can be clicked, which is
        // why onClick runs validateInput(true) again before sending.
        if (enabled) {
            joinButton
                    .setBackgroundResource(R.drawable.sklogin_selector_btn_cert_confirm);
            joinButton.setTextColor(0xFFFFFFFF);
            joinButton.setFocusable(true);
        } else {
            joinButton
                    .setBackgroundResource(R.drawable.sklogin_pid_selector_btn_join);
            // The disabled text colours come from a colour-state XML; if parsing it fails, plain
            // white is used instead.
            try {
                XmlResourceParser colors = getResources().getXml(
                        R.color.sklogin_pid_selector_btn_join_text);
                ColorStateList colorList = ColorStateList.createFromXml(
                        getResources(), colors);
                joinButton.setTextColor(colorList);
            } catch (Exception ex) {
                joinButton.setTextColor(0xFFFFFFFF);
            }
            joinButton.setFocusable(false);
        }
    }

    /**
     * 국가 코드를 구한다.
     */
    private void applyCountryLocale() {
        // Same locale lookup as in initViews, but the fallback goes through applyKoreaDefault.
        Locale loc = this.getResources().getConfiguration().locale;
        boolean isSetCountry = false;
        if (loc != null) {
            String country = loc.getCountry();
            if (!PhoneFormatter.isEmpty(country)) {
                try {
                    int id = getResources().getIdentifier(country, "array", getPackageName());
                    countryCode = getResources().getStringArray(id)[3];
                    countryName = loc.getDisplayCountry(Locale.KOREA);
                    isSetCountry = true;
                } catch (Exception ex) {
                }
            }
        }
        if (!isSetCountry) {
            this.applyKoreaDefault();
        }
        countryNameText.setText(PhoneFormatter.formatCountry(countryName, countryCode));
        if ("+82".equals(countryCode)) {
            telcoLayout.setVisibility(View.VISIBLE);
            overseas = false;
        } else {
            telcoLayout.setVisibility(View.INVISIBLE);
            overseas = true;
        }
    }

    /**
     * Element 0 of the KR array is taken as the country name and element 3 as the dial code.
     */
    private void applyKoreaDefault() {
        String[] values = this.getResources().getStringArray(R.array.KR);
        countryCode = values[3];
        countryName = values[0];
    }

    /**
     * Builds the same array that submitJoin assigns to params. For "010-123-4567", "+82", carrier
     * index 0 and overWrite false it gives phone_no "0101234567", telecom_cd 1, country_no "82"
     * and overwrite "N".
     */
    private AuthParam[] buildJoinParams(boolean overWrite) {
        AuthDataLoader loader = new AuthDataLoader(this);
        new StringBuilder("phone_no").append(phoneNo);
        new StringBuilder("telecom_cd").append(telcoType);
        new StringBuilder("countryCode").append(countryCode);
        String ua = loader.getUserAgent(SessionFactory.getSession(this));
        new StringBuilder("userAgent").append(ua);

        AuthParam[] params = {
                new AuthParam("tp", "CYWORLD"),
                new AuthParam("phone_no", phoneNo.replace("-", "")),
                new AuthParam("telecom_cd",
                        overseas ? 9 : telcoType + 1),
                new AuthParam("country_no", countryCode.replace("+", "")),
                overWrite ? new AuthParam("overwrite", "Y")
                        : new AuthParam("overwrite", "N"),
                new AuthParam("ua", ua)
        };
        return params;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so each registered view reaches exactly one branch.
        if (v == joinButton) {
            if (this.validateInput(true)) {
                this.submitJoin(false);
            }
        }
        else if (v == phoneLoginButton) {
            Intent phoneLogin = new Intent(activity, PhoneLoginActivity.class);
            startActivity(phoneLogin);
        } else if (v == idLoginLayout) {
            Intent normalLogin = new Intent(activity, LoginActivity.class);
            startActivity(normalLogin);
        }
        // 국가번호 선택
        else if (v == countryCodeLayout) {
            openCountryCodeSelect();
        }
        // 통신사 선택
        else if (v == telcoLayout) {
            // The current index preselects an item; -1 leaves the dialog with nothing checked.
            showTelcoDialog(telcoType);
        }

        // 이용약관 조회
        else if (v == usageAgreementText) {
            // The agreement string resource is parsed as a URI and opened with ACTION_VIEW.
            openPortal(getString(R.string.sklogin_join_agree1));
        }
        // 개인정보 수집 및 이용동의 조회
        else if (v == collectionAgreementText) {
            openPortal(getString(R.string.sklogin_join_agree2));
        }
    }

    private void showTelcoDialog(int position) {
        AlertDialog.Builder builder = DialogHelper.createBuilder(activity);
        builder.setTitle(this.getString(R.string.sklogin_select_telco));
        // The chosen index is stored as telcoType and its label shown, then the form is
        // revalidated without toasts.
        builder.setSingleChoiceItems(R.array.sklogin_select_telco, position,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        telcoType = which;
                        String telcoName = telcoNames[which];
                        telcoText.setText(telcoName);
                        validateInput(false);
                    }

                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void openCountryCodeSelect() {
        // The current name travels under COUNTRY_NAME, and the reply comes back to
        // onActivityResult under REQCODE_SELECT_ITEM.
        Intent intent = new Intent(activity, LoginCountryCodeActivity.class);
        intent.putExtra("COUNTRY_NAME", countryName);
        startActivityForResult(intent, REQCODE_SELECT_ITEM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        switch (requestCode) {
            case REQCODE_SELECT_ITEM:
                // Only RESULT_OK replaces the country; a cancelled pick keeps the previous name,
                // code and overseas flag.
                if (resultCode == RESULT_OK) {
                    countryName = intent.getStringExtra("COUNTRY_NAME");
                    countryCode = intent.getStringExtra("COUNTRY_CODE");
                    countryNameText
                            .setText(PhoneFormatter.formatCountry(countryName, countryCode));

                    if ("+82".equals(countryCode)) {
                        // 국내일 경우
                        telcoLayout.setVisibility(View.VISIBLE);
                        overseas = false;
                    } else {
                        telcoLayout.setVisibility(View.INVISIBLE);
                        overseas = true;
                    }
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The checks run in a fixed order: carrier, number length, usage consent, collection consent.
     * Only the first failure is reported, and every failure disables the button. phoneNo is
     * refreshed only once a carrier is set or the country is overseas.
     */
    final boolean validateInput(boolean showError) {
        if (!overseas && telcoType == -1) {
            if (showError) {
                ToastUtil.show(activity,
                        R.string.sklogin_except_input_telecom_cd);
            }
            updateJoinButton(false);
            return false;
        }
        // The number is stored before the length check, so even a rejected short value replaces
        // phoneNo.
        phoneNo = phoneEdit.getText().toString();
        // The length counts formatted characters: "01" fails and "010" passes.
        if (phoneEdit == null || phoneEdit.length() < 3) {
            if (showError) {
                ToastUtil.show(activity, R.string.sklogin_except_input_phone_no);
            }
            updateJoinButton(false);
            return false;

        }

        if (!usageAgreementCheck.isChecked()) {
            if (showError) {
                ToastUtil.show(activity, R.string.sklogin_except_agree1);
            }
            updateJoinButton(false);
            return false;
        }

        if (!collectionAgreementCheck.isChecked()) {
            if (showError) {
                ToastUtil.show(activity, R.string.sklogin_except_agree2);
            }
            updateJoinButton(false);
            return false;
        }
        updateJoinButton(true);
        return true;
    }

    final void submitJoin(boolean overWriteJoin) {
        // Stored so onCertResponse can forward whether this was an overwrite attempt.
        this.overWriteJoin = overWriteJoin;
        InputMethodHelper.hideKeyboard(activity, findViewById(R.id.phonenum_edit));

        // The endpoint comes from the session obtained in initFields.
        String requestUrl = authSession.getPhoneJoinUrl();

        AuthDataLoader loader = new AuthDataLoader(this);
        new StringBuilder("phone_no").append(phoneNo);
        new StringBuilder("telecom_cd").append(telcoType);
        new StringBuilder("countryCode").append(countryCode);
        String ua = loader.getUserAgent(SessionFactory.getSession(this));
        new StringBuilder("userAgent").append(ua);
        // Kept in the field rather than a local so onCertResponse can forward the exact parameters
        // to the certification screen.
        params = new AuthParam[]{
                new AuthParam("tp", "CYWORLD"),
                new AuthParam("phone_no", phoneNo.replace("-", "")),
                new AuthParam("telecom_cd",
                        overseas ? 9 : telcoType + 1),
                new AuthParam("country_no", countryCode.replace("+", "")),
                overWriteJoin ? new AuthParam("overwrite", "Y")
                        : new AuthParam("overwrite", "N"),
                new AuthParam("ua", ua)
        };

        // A new request starts only when no task is held. While one is pending, a call cancels it
        // and sends nothing. The cancel or onCertResponse clears authTask, so the next call sends
        // again.
        if (authTask != null) {
            authTask.cancel(true);
            authTask = null;
        } else {
            authTask = new AuthTask(this, this);
            authTask.execute(requestUrl, params);
        }
    }

    @Override
    public final void onCertResponse(AuthResponse response) {
        // Cleared first, so any later submitJoin starts a new request instead of cancelling one.
        authTask = null;

        if (response == null) {
            DialogHelper.showAlert(activity, activity.getString(R.string.sklogin_alert),
                    activity.getString(R.string.sklogin_ResponseNo_error));
        } else {
            // The listener goes to checkResult; when it fires, the join is sent again with
            // overwrite "Y", and because authTask is already null that call sends a fresh request.
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Resubmits the join request with overwrite enabled
                    submitJoin(true);
                }
            };
            // Only when checkResult returns true does the flow move to certification with the
            // ticket taken from the response.
            if (response.checkResult(activity, onClickListener)) {
                String ticket = response.getValue("TICKET");
                String countryNo = "82";
                new StringBuilder("ticket :").append(ticket).append("telecomCd :")
                        .append(telcoType).append("countryNo :").append(countryNo)
                        .append("phoneNo :").append(phoneNo);
                // Same rule as the request: 9 overseas, otherwise index + 1.
                int telecomCode = telcoType + 1;
                Intent intent = new Intent(activity, PhoneCertActivity.class);
                intent.putExtra("from", "join");
                // Wrapping the array in an ArrayList lets it go as a Serializable extra, which
                // works only if each AuthParam can be serialized.
                intent.putExtra("params", new ArrayList<>(Arrays.asList(params))
                );
                intent.putExtra("ticket", ticket);
                intent.putExtra("telecomCd", overseas ? 9
                        : telecomCode);
                // Unlike the request's country_no, this extra keeps the "+" prefix.
                intent.putExtra("countryNo", countryCode);
                intent.putExtra("phoneNo", phoneNo);
                intent.putExtra("isOverWriteJoin", overWriteJoin);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Pressing shifts the text shadow down a pixel and releasing or cancelling shifts it back
        // up, giving a pressed look.
        if (v == joinButton) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    joinButton.setShadowLayer(1, 0, +1, 0x00b9b4b4);
                    break;
                case MotionEvent.ACTION_UP:
                    joinButton.setShadowLayer(1, 0, -1, 0x008d8d8d);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    joinButton.setShadowLayer(1, 0, -1, 0x008d8d8d);
                    break;
            }
        } else if (v == idLoginButtonText) {

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    idLoginButtonText.setShadowLayer(1, 0, +1, 0x00f27f48);
                    break;
                case MotionEvent.ACTION_UP:
                    idLoginButtonText.setShadowLayer(1, 0, -1, 0x00e1490c);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    idLoginButtonText.setShadowLayer(1, 0, -1, 0x00e1490c);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the click listener on the join button
        // still fires.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Both consent checkboxes share this handler and only restyle the join button; toasts
        // appear only on a join click.
        validateInput(false);
    }

    private void registerFinishReceiver() {
        // Any local broadcast with this action closes this screen.
        IntentFilter intentFilter = new IntentFilter("com.sollara.infra.auth.login.FINISH");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
    }

    private void unregisterFinishReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    /**
     * A field initializer, so it already exists when initFields registers it during onCreate.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void openPortal(String key) {
        // A null string is skipped; any other string is handed to the system as a URI to view.
        if(key != null) {
            Uri uri = Uri.parse(key);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * A constant-initialized final field, so it is a compile-time constant and can serve as the
     * case label in onActivityResult.
     */
    private final int REQCODE_SELECT_ITEM = 0;
}
