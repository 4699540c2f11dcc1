/*
 * Lets the user turn app notifications on or off as a whole and per topic, keeping each topic as a
 * bit in the long subcodes of a SettingData loaded and saved through NotiSetting, beside flags
 * held in the app's two configuration objects. Clicks go to onClick; topic changes become
 * subscribe, unsubscribe or cancel requests through DeviceIdUtil with this activity as listener,
 * and a LoadingOverlay stays up until a result arrives. The result callbacks copy
 * pendingNotifyFlags into the stored subcodes on success, save, and redraw every checkbox from
 * that state, so the screen follows stored data rather than the last click. loadSettings must run
 * before initLayout, which reads the objects it creates.
 */
package com.drabenia.android.portalmini.my.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.android.common.log.ActionLogger;
import com.drabenia.android.notify.DeviceIdUtil;
import com.drabenia.android.notify.NotifyHelper;
import com.drabenia.android.notify.NotifyResultListener;
import com.drabenia.android.notify.NotifyStateListener;
import com.drabenia.android.notify.NotifyStatusChecker;
import com.drabenia.android.notify.ScheduleManager;
import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.AppConfiguration;
import com.drabenia.android.portalmini.AppExtraConfiguration;
import com.drabenia.android.portalmini.NateBaseActivity;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.tracking.NetworkUtil;
import com.drabenia.android.portalmini.view.LoadingOverlay;

public class SettingServiceNotificationActivity extends NateBaseActivity implements View.OnClickListener,NotifyStateListener,
     NotifyResultListener
{
    private static final String TAG;
    private ScheduleManager scheduleManager;
    private SettingData settingData;
    private AppConfiguration appConfig;
    private AppExtraConfiguration extraConfig;
    private Context activityContext;
    /**
     * Set when the master receive switch is turned on and cleared by onSubcodeApplied after a
     * successful result, which then adds the three login-only bits (28 = 0x4 | 0x8 | 0x10) to the
     * login subcode.
     */
    private boolean pendingReceiveOn;
    /**
     * Set when the newsflash row is tapped while logged out; the next successful result clears it
     * again and skips clearMaskBits that one time.
     */
    private boolean suppressSave;
    /**
     * Subcode value waiting for a server result; only the result callbacks copy it into
     * settingData, so a non-success result leaves the stored subcodes as they were, except in
     * onNotifyFailed when the result string is null.
     */
    private long pendingNotifyFlags;
    /**
     * Non-null while a request is in flight; applyNotifyFlag, applyPendingFlags and the receive
     * switch do nothing while it is set, and each result callback hides and clears it.
     */
    private LoadingOverlay loadingOverlay;
    private final int stateOff;
    private final int stateOn;
    private final int flagNone;
    
    // Loads the stored notification settings and configurations
    private void loadSettings() {
        // Creates the objects that initLayout and refreshCheckboxes read, which is why onCreate
        // calls this first.
        this.scheduleManager = new ScheduleManager();
        this.settingData = NotiSetting.load(this);
        this.appConfig = ((App)this.getApplication()).getAppConfiguration();
        this.extraConfig = ((App)this.getApplication()).getAppExtraConfiguration();
        new StringBuilder(" SettingServiceNotificationActivity : subCode:").append(this.settingData.getNotiSubcode());
        new StringBuilder(" SettingServiceNotificationActivity : UisubCode:").append(this.settingData.getUiSubcode());
    }
    
    // Sets up layout visibility for the login state and the alarm state
    private void initLayout() {
        final boolean notiServiceAlarmEnable = this.extraConfig.isNotiServiceAlarmEnable();
        final boolean notiAlarmNews = this.appConfig.isNotiAlarmNews();
        // Visibility values are the Android constants 0 = VISIBLE and 8 = GONE, so exactly one of
        // the login and logout layouts is shown.
        if (NetworkUtil.isLoggedIn(this)) {
            ((ViewGroup)this.findViewById(R.id.setting_service_notification_login_layout)).setVisibility(0);
            ((ViewGroup)this.findViewById(R.id.setting_service_notification_logout_layout)).setVisibility(8);
            ((TextView)this.findViewById(R.id.setting_service_notification_info_02)).setVisibility(0);
        }
        else {
            ((ViewGroup)this.findViewById(R.id.setting_service_notification_login_layout)).setVisibility(8);
            ((ViewGroup)this.findViewById(R.id.setting_service_notification_logout_layout)).setVisibility(0);
            ((TextView)this.findViewById(R.id.setting_service_notification_info_02)).setVisibility(8);
        }
        if (notiServiceAlarmEnable) {
            ((ViewGroup)this.findViewById(R.id.setting_service_notification_info_layout)).setVisibility(8);
            ((ViewGroup)this.findViewById(R.id.setting_use_service_notification_layout)).setVisibility(0);
            // refreshCheckboxes at the end of this method sets these two boxes again from the same
            // two flags, giving the same values.
            setCheckedTag(this.findViewById(R.id.setting_service_notification_receive_checkbox), true);
            setCheckedTag(this.findViewById(R.id.setting_service_notification_news_checkbox), notiAlarmNews);
        }
        else {
            ((ViewGroup)this.findViewById(R.id.setting_service_notification_info_layout)).setVisibility(0);
            ((ViewGroup)this.findViewById(R.id.setting_use_service_notification_layout)).setVisibility(8);
        }
        this.refreshCheckboxes();
    }
    
    // Registers this activity as click listener on all option rows and checkboxes
    private void setClickListeners() {
        ((ViewGroup)this.findViewById(R.id.setting_service_notification_receive_layout)).setOnClickListener(this);
        ((ImageView)this.findViewById(R.id.setting_service_notification_receive_checkbox)).setOnClickListener(this);
        ((ViewGroup)this.findViewById(R.id.setting_service_notification_vibration_layout)).setOnClickListener(this);
        ((ImageView)this.findViewById(R.id.setting_service_notification_vibration_checkbox)).setOnClickListener(this);
        ((ViewGroup)this.findViewById(R.id.setting_service_notification_news_layout)).setOnClickListener(this);
        ((ImageView)this.findViewById(R.id.setting_service_notification_news_checkbox)).setOnClickListener(this);
        ((ViewGroup)this.findViewById(R.id.setting_service_notification_newsflash_layout)).setOnClickListener(this);
        ((ImageView)this.findViewById(R.id.setting_service_notification_newsflash_checkbox)).setOnClickListener(this);
        ((ViewGroup)this.findViewById(R.id.setting_service_notification_mail_layout)).setOnClickListener(this);
        ((ImageView)this.findViewById(R.id.setting_service_notification_mail_checkbox)).setOnClickListener(this);
        ((ViewGroup)this.findViewById(R.id.setting_service_notification_news_replyrecom_layout)).setOnClickListener(this);
        ((ImageView)this.findViewById(R.id.setting_service_notification_news_replyrecom_checkbox)).setOnClickListener(this);
        ((ViewGroup)this.findViewById(R.id.setting_service_notification_pann_replyrecom_layout)).setOnClickListener(this);
        ((ImageView)this.findViewById(R.id.setting_service_notification_pann_replyrecom_checkbox)).setOnClickListener(this);
    }
    
    // Updates the option panel visibility from the service alarm setting
    private void updateOptionLayout() {
        final boolean notiServiceAlarmEnable = this.extraConfig.isNotiServiceAlarmEnable();
        // Called after each change that can flip the service alarm flag; it shows either the info
        // panel or the option panel and keeps the receive checkbox equal to that flag.
        if (notiServiceAlarmEnable) {
            ((ViewGroup)this.findViewById(R.id.setting_service_notification_info_layout)).setVisibility(8);
            ((ViewGroup)this.findViewById(R.id.setting_use_service_notification_layout)).setVisibility(0);
        }
        else {
            ((ViewGroup)this.findViewById(R.id.setting_service_notification_info_layout)).setVisibility(0);
            ((ViewGroup)this.findViewById(R.id.setting_use_service_notification_layout)).setVisibility(8);
        }
        setCheckedTag(this.findViewById(R.id.setting_service_notification_receive_checkbox), notiServiceAlarmEnable);
    }
    
    private static boolean isCheckedTag(final View view) {
        final Boolean b = (Boolean)view.getTag();
        // A view whose tag was never set counts as unchecked.
        return b != null && b;
    }
    
    private boolean toggleCheckbox(final View view) {
        final boolean checkedTag = isCheckedTag(view);
        setCheckedTag(view, !checkedTag);
        // Returns the new state, e.g. a checkbox tagged true becomes false and false is returned.
        return !checkedTag;
    }
    
    private static void setCheckedTag(final View view, final boolean b) {
        // The tag holds the state that isCheckedTag reads and the background only pictures it, so
        // both are set together.
        view.setBackgroundResource(b ? R.drawable.set_check_on_icon : R.drawable.set_check_off_icon);
        view.setTag(b);
    }
    
    private void applyNewsAlarm(final int n, final boolean b) {
        this.appConfig.setNotiAlarmNews(b);
        // Bit 0x1 follows the news alarm: with subcode 0x48, turning it on gives 0x49, and turning
        // it off masks with ~1 back to 0x48.
        this.settingData.setNotiSubcode(b ? (this.settingData.getNotiSubcode() | 0x1L) : (this.settingData.getNotiSubcode() & 0xFFFFFFFFFFFFFFFEL));
        this.settingData.setUiSubcode(b ? (this.settingData.getUiSubcode() | 0x1L) : (this.settingData.getUiSubcode() & 0xFFFFFFFFFFFFFFFEL));
        NotiSetting.save(this, this.settingData);
        if (NetworkUtil.isLoggedIn(this)) {
            if (!b) {
                // Logged in, the service alarm stays enabled while any of the bits 0x4, 0x8, 0x10
                // or 0x40 (0x5C) remain; e.g. UI subcode 0x09 becomes 0x08 after the step above,
                // 0x08 & 0x5C is 8, so the flag stays true.
                if ((this.settingData.getUiSubcode() & 0x5CL) > 0L) {
                    this.extraConfig.setNotiServiceAlarmEnable(true);
                }
                else {
                    this.extraConfig.setNotiServiceAlarmEnable(false);
                }
                this.refreshCheckboxes();
            }
        }
        else if (!b && (this.settingData.getUiSubcode() & 0x40L) <= 0L) {
            this.extraConfig.setNotiServiceAlarmEnable(false);
            this.refreshCheckboxes();
        }
        this.updateOptionLayout();
        if (b) {
            this.scheduleManager.scheduleNewsAlarms(this);
        }
        else {
            this.scheduleManager.cancelNewsAlarms(this);
        }
    }
    
    private void applyNotifyFlag(final long n, final boolean b) {
        final long b2 = this.settingData.getNotiSubcode();
        new StringBuilder("> ServiceNoti : notiChnageSubcode - data.getNotiSubcode: ").append(this.settingData.getNotiSubcode());
        long n2;
        if (b) {
            // Example: stored 0x44 with n = 4 and b = false gives 0x44 & ~4 = 0x40; with b = true,
            // 0x40 | 4 = 0x44.
            n2 = (b2 | n);
        }
        else {
            n2 = (b2 & (n ^ 0xFFFFFFFFFFFFFFFFL));
        }
        // No request is sent when the bit is already in the wanted state or another request is
        // still pending; the clicked checkbox's tag is not changed here, so the box only changes
        // when a callback runs refreshCheckboxes.
        if (n2 != b2 && this.loadingOverlay == null) {
            this.pendingNotifyFlags = n2;
            // This scratch SettingData carries the new value only so that hasNotiSubcode can
            // decide between subscribing with it and unsubscribing.
            final SettingData data = new SettingData();
            data.setNotiSubcode(this.pendingNotifyFlags);
            data.setUiSubcode(this.pendingNotifyFlags);
            DeviceIdUtil.retryEnabled = false;
            if (data.hasNotiSubcode()) {
                DeviceIdUtil.requestSubscribe(this, this, this.pendingNotifyFlags, false);
            }
            else {
                DeviceIdUtil.requestUnsubscribe(this, this);
            }
            if (this.loadingOverlay == null) {
                (this.loadingOverlay = new LoadingOverlay(this.activityContext, (FrameLayout)this.findViewById(R.id.root))).show();
            }
        }
    }
    
    /**
     * Same request path as applyNotifyFlag, but it takes a whole subcode value and does not
     * compare it with the stored one.
     */
    private void applyPendingFlags(final long pendingNotifyFlags) {
        if (this.loadingOverlay == null) {
            this.pendingNotifyFlags = pendingNotifyFlags;
            final SettingData data = new SettingData();
            data.setNotiSubcode(this.pendingNotifyFlags);
            data.setUiSubcode(this.pendingNotifyFlags);
            DeviceIdUtil.retryEnabled = false;
            if (data.hasNotiSubcode()) {
                DeviceIdUtil.requestSubscribe(this, this, this.pendingNotifyFlags, false);
            }
            else {
                DeviceIdUtil.requestUnsubscribe(this, this);
            }
            if (this.loadingOverlay == null) {
                (this.loadingOverlay = new LoadingOverlay(this.activityContext, (FrameLayout)this.findViewById(R.id.root))).show();
            }
        }
    }
    
    /**
     * Hides the overlay first so new requests are accepted again, commits the pending subcode only
     * when NotifyHelper.isSuccess(s) is true, then recomputes the service alarm flag and option
     * panel whether or not the result was a success.
     */
    public final void onSubcodeApplied(final String s, final boolean b) {
        try {
            if (this.loadingOverlay != null) {
                this.loadingOverlay.hide();
                this.loadingOverlay = null;
            }
            if (NotifyHelper.isSuccess(s)) {
                try {
                    this.settingData.setUiSubcode(this.pendingNotifyFlags);
                    this.settingData.setNotiSubcode(this.pendingNotifyFlags);
                    // After the receive switch was turned on, the login subcode becomes the new
                    // noti subcode plus 28; otherwise clearMaskBits keeps only those 28 bits,
                    // unless the logged-out newsflash case asked to skip it once. E.g. pending
                    // 0x5C gives 0x5C | 28 = 0x5C, or 0x5C & 28 = 0x1C.
                    if (this.pendingReceiveOn) {
                        final SettingData settingData = this.settingData;
                        settingData.setLoginSubcode(settingData.getNotiSubcode() | 28L);
                        this.pendingReceiveOn = false;
                    }
                    else if (!this.suppressSave) {
                        clearMaskBits(this.settingData);
                    }
                    else {
                        this.suppressSave = false;
                    }
                    NotiSetting.save(this, this.settingData);
                    this.refreshCheckboxes();
                }
                catch (Exception ex) {
                    this.getClass().getSimpleName();
                    final Object[] array = { ex };
                }
            }
            else {
                // On failure the stored subcodes are untouched, so the redraw shows the last saved
                // state.
                this.refreshCheckboxes();
            }
            // The service alarm stays enabled only when b is false and either the news alarm is on
            // or one of the 0x5C bits is set in the noti subcode; e.g. b false, news off and
            // subcode 0x08 gives true.
            if (!b && (this.appConfig.isNotiAlarmNews() || (this.settingData.getNotiSubcode() & 0x5CL) > 0L)) {
                this.extraConfig.setNotiServiceAlarmEnable(true);
            }
            else {
                this.extraConfig.setNotiServiceAlarmEnable(false);
            }
            this.updateOptionLayout();
        }
        catch (Exception ex2) {
            this.getClass().getSimpleName();
            final Object[] array2 = { ex2 };
        }
    }
    
    /**
     * Result handler like onSubcodeApplied, but it judges the result with
     * NotifyStatusChecker.isSuccess, never reads pendingReceiveOn, turns the news alarm off
     * whenever b is true, and lets only the news alarm decide the service alarm flag.
     */
    public final void onNotifyFailed(final String s, final boolean b) {
        try {
            if (this.loadingOverlay != null) {
                this.loadingOverlay.hide();
                this.loadingOverlay = null;
            }
            if (NotifyStatusChecker.isSuccess(s)) {
                try {
                    this.settingData.setUiSubcode(this.pendingNotifyFlags);
                    this.settingData.setNotiSubcode(this.pendingNotifyFlags);
                    if (!this.suppressSave) {
                        clearMaskBits(this.settingData);
                    }
                    else {
                        this.suppressSave = false;
                    }
                    NotiSetting.save(this, this.settingData);
                    if (b) {
                        this.appConfig.setNotiAlarmNews(false);
                    }
                    this.refreshCheckboxes();
                }
                catch (Exception ex) {
                    this.getClass().getSimpleName();
                    final Object[] array = { ex };
                }
            }
            else {
                // A null result still commits and saves the pending subcode, while other
                // non-success results leave the stored subcodes unchanged.
                if (s == null) {
                    this.settingData.setUiSubcode(this.pendingNotifyFlags);
                    this.settingData.setNotiSubcode(this.pendingNotifyFlags);
                    NotiSetting.save(this, this.settingData);
                }
                if (b) {
                    this.appConfig.setNotiAlarmNews(false);
                }
                this.refreshCheckboxes();
            }
            if (this.appConfig.isNotiAlarmNews()) {
                this.extraConfig.setNotiServiceAlarmEnable(true);
            }
            else {
                this.extraConfig.setNotiServiceAlarmEnable(false);
            }
            this.updateOptionLayout();
        }
        catch (Exception ex2) {
            this.getClass().getSimpleName();
            final Object[] array2 = { ex2 };
        }
    }
    
    /**
     * The value becomes the server, noti and UI subcode, and the extra subcode keeps only its bits
     * 0x40 and 0x20; e.g. 0x6C gives an extra subcode of 0x40 | 0x20 = 0x60.
     */
    private void saveFlags(final long notiSubcode) {
        this.settingData.setServerSubcode(notiSubcode);
        final long n = ((notiSubcode & 0x40L) > 0L) ? 64L : 0L;
        final long n2 = ((notiSubcode & 0x20L) > 0L) ? 32L : 0L;
        this.settingData.setExtraSubcode(n2 | n);
        this.settingData.setNotiSubcode(notiSubcode);
        this.settingData.setUiSubcode(notiSubcode);
        NotiSetting.save(this, this.settingData);
    }
    
    /**
     * Stores n as the extra subcode; when logged in, the noti and UI subcodes become extra | base
     * (extra 0x40 with base 0x1C gives 0x5C), while when logged out they take the base subcode
     * alone.
     */
    private void saveUiFlags(final long n) {
        this.settingData.setExtraSubcode(n);
        if (NetworkUtil.isLoggedIn(this)) {
            final long n2 = this.settingData.getExtraSubcode() | this.settingData.getBaseSubcode();
            this.settingData.setNotiSubcode(n2);
            this.settingData.setUiSubcode(n2);
        }
        else {
            final long f = this.settingData.getBaseSubcode();
            this.settingData.setNotiSubcode(f);
            this.settingData.setUiSubcode(f);
        }
        NotiSetting.save(this, this.settingData);
    }
    
    // Refreshes every checkbox from the stored settings
    private void refreshCheckboxes() {
        // The receive box comes from extraConfig, vibration from settingData, news from appConfig,
        // and the last four boxes from single bits of the noti subcode: 0x40, 0x4, 0x8 and 0x10.
        final long b = this.settingData.getNotiSubcode();
        setCheckedTag(this.findViewById(R.id.setting_service_notification_receive_checkbox), this.extraConfig.isNotiServiceAlarmEnable());
        setCheckedTag(this.findViewById(R.id.setting_service_notification_vibration_checkbox), this.settingData.isVibrationEnabled());
        setCheckedTag(this.findViewById(R.id.setting_service_notification_news_checkbox), this.appConfig.isNotiAlarmNews());
        setCheckedTag(this.findViewById(R.id.setting_service_notification_newsflash_checkbox), (0x40L & b) > 0L);
        setCheckedTag(this.findViewById(R.id.setting_service_notification_mail_checkbox), (0x4L & b) > 0L);
        setCheckedTag(this.findViewById(R.id.setting_service_notification_news_replyrecom_checkbox), (0x8L & b) > 0L);
        setCheckedTag(this.findViewById(R.id.setting_service_notification_pann_replyrecom_checkbox), (b & 0x10L) > 0L);
    }
    
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.setting_service_notification_receive_layout:
            case R.id.setting_service_notification_receive_checkbox: {
                // While a request is pending the receive switch ignores clicks; otherwise the
                // overlay is shown before the request, so a second tap is blocked until a callback
                // clears it.
                if (this.loadingOverlay == null) {
                    (this.loadingOverlay = new LoadingOverlay(this.activityContext, (FrameLayout)this.findViewById(R.id.root))).show();
                    if (this.toggleCheckbox(this.findViewById(R.id.setting_service_notification_receive_checkbox))) {
                        this.pendingReceiveOn = true;
                        // The four topic bits 0x5C are cleared with ~0x5C (…A3) and then set
                        // again: all four when logged in, only newsflash 0x40 when logged out.
                        // E.g. logged out with 0x21: 0x21 & ~0x5C = 0x21, then | 0x40 = 0x61.
                        this.settingData.setUiSubcode(this.settingData.getUiSubcode() & 0xFFFFFFFFFFFFFFA3L);
                        if (NetworkUtil.isLoggedIn(this)) {
                            this.settingData.setUiSubcode(0x5CL | this.settingData.getUiSubcode());
                        }
                        else {
                            this.settingData.setUiSubcode(0x40L | this.settingData.getUiSubcode());
                        }
                        // The pending value is taken before applyNewsAlarm below sets bit 0x1 in
                        // settingData.
                        this.pendingNotifyFlags = this.settingData.getUiSubcode();
                        DeviceIdUtil.requestSubscribe(this, this, this.pendingNotifyFlags, false);
                        this.appConfig.setNotiAlarmNews(true);
                        this.applyNewsAlarm(1, true);
                    }
                    else {
                        this.settingData.setUiSubcode(this.settingData.getUiSubcode() & 0xFFFFFFFFFFFFFFA3L);
                        // Turning receive off: the topic bits are already cleared above; if the
                        // contents alarm is enabled and bit 0x20 is set, the remaining bits are
                        // subscribed again, otherwise the subscription is cancelled.
                        if (this.extraConfig.isNotiContentsAlarmEnable()) {
                            if ((this.settingData.getNotiSubcode() & 0x20L) > 0L) {
                                this.pendingNotifyFlags = this.settingData.getUiSubcode();
                                this.settingData.setUiSubcode(this.pendingNotifyFlags);
                                DeviceIdUtil.requestSubscribe(this, this, this.pendingNotifyFlags, true);
                            }
                            else {
                                this.pendingNotifyFlags = this.settingData.getUiSubcode();
                                DeviceIdUtil.requestCancel(this, this, true);
                            }
                        }
                        else {
                            this.pendingNotifyFlags = this.settingData.getUiSubcode();
                            DeviceIdUtil.requestCancel(this, this, true);
                        }
                        // Both alarm flags are cleared at once, before any result arrives;
                        // applyNewsAlarm then clears bit 0x1, cancels the news alarms and, with no
                        // topic bits left, switches to the info panel.
                        this.extraConfig.setNotiServiceAlarmEnable(false);
                        this.appConfig.setNotiAlarmNews(false);
                        this.applyNewsAlarm(1, false);
                    }
                    break;
                }
                break;
            }
            case R.id.setting_service_notification_vibration_layout:
            case R.id.setting_service_notification_vibration_checkbox: {
                // Vibration stays on the device: the tag is toggled, copied into settingData and
                // saved at once with no server request, and only switching it on is logged.
                final boolean checkedTag = this.toggleCheckbox(this.findViewById(R.id.setting_service_notification_vibration_checkbox));
                if (checkedTag) {
                    ActionLogger.log(this, "SET32");
                }
                if (checkedTag != this.settingData.isVibrationEnabled()) {
                    this.settingData.setVibrationEnabled(checkedTag);
                }
                NotiSetting.save(this, this.settingData);
                break;
            }
            case R.id.setting_service_notification_news_layout:
            case R.id.setting_service_notification_news_checkbox: {
                final boolean checkedTag2 = this.toggleCheckbox(this.findViewById(R.id.setting_service_notification_news_checkbox));
                if (checkedTag2) {
                    ActionLogger.log(this, "SET33");
                }
                this.applyNewsAlarm(1, checkedTag2);
                break;
            }
            case R.id.setting_service_notification_newsflash_layout:
            case R.id.setting_service_notification_newsflash_checkbox: {
                // When logged out, the next successful result must not run clearMaskBits, so the
                // flag is set before the request goes out.
                if (!NetworkUtil.isLoggedIn(this.activityContext)) {
                    this.suppressSave = true;
                }
                // The tag still holds the old state, so its negation is the requested new state,
                // and the event is logged only when switching on; the mail (0x4), news reply (0x8)
                // and pann reply (0x10) rows below follow the same pattern.
                if (!isCheckedTag(this.findViewById(R.id.setting_service_notification_newsflash_checkbox))) {
                    ActionLogger.log(this, "SET35");
                }
                this.applyNotifyFlag(64L, !isCheckedTag(this.findViewById(R.id.setting_service_notification_newsflash_checkbox)));
                break;
            }
            case R.id.setting_service_notification_mail_layout:
            case R.id.setting_service_notification_mail_checkbox: {
                if (!isCheckedTag(this.findViewById(R.id.setting_service_notification_mail_checkbox))) {
                    ActionLogger.log(this, "SET37");
                }
                this.applyNotifyFlag(4L, !isCheckedTag(this.findViewById(R.id.setting_service_notification_mail_checkbox)));
                break;
            }
            case R.id.setting_service_notification_news_replyrecom_layout:
            case R.id.setting_service_notification_news_replyrecom_checkbox: {
                if (!isCheckedTag(this.findViewById(R.id.setting_service_notification_news_replyrecom_checkbox))) {
                    ActionLogger.log(this, "SET38");
                }
                this.applyNotifyFlag(8L, !isCheckedTag(this.findViewById(R.id.setting_service_notification_news_replyrecom_checkbox)));
                break;
            }
            case R.id.setting_service_notification_pann_replyrecom_layout:
            case R.id.setting_service_notification_pann_replyrecom_checkbox: {
                if (!isCheckedTag(this.findViewById(R.id.setting_service_notification_pann_replyrecom_checkbox))) {
                    ActionLogger.log(this, "SET39");
                }
                this.applyNotifyFlag(16L, !isCheckedTag(this.findViewById(R.id.setting_service_notification_pann_replyrecom_checkbox)));
                break;
            }
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.setting_service_notification);
        this.activityContext = this;
        this.loadSettings();
        this.initLayout();
        this.setClickListeners();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.scheduleManager = null;
        this.appConfig = null;
        this.settingData = null;
    }
    
    @Override
    public void onBackPressed() {
        // Returns the possibly changed settingData to the caller with result code -1 (RESULT_OK)
        // on the intent that started this screen.
        final Intent intent = this.getIntent();
        intent.putExtra("settingData", this.settingData);
        this.setResult(-1, intent);
        super.onBackPressed();
    }
    
    @Override
    public final void onNotifyChecked(final String s, final boolean b) {
        // The result is handed to a Runnable on the UI thread, so whatever handles it can touch
        // views.
        this.runOnUiThread(new NotifyCheckedTask(this, s, b));
    }
    
    @Override
    public final void onNotifyDenied(final String s, final boolean b) {
        this.runOnUiThread(new NotifyDeniedTask(this, s, b));
    }
    
    // Keeps only the login-service bits (mail, news reply, pann reply) of the subcode
    private static void clearMaskBits(final SettingData settingData) {
        settingData.setLoginSubcode(28L & settingData.getNotiSubcode());
    }
    
    /**
     * Unlike clearMaskBits, this adds the 28 bits to the noti subcode, e.g. 0x40 gives 0x5C.
     */
    private static void setMaskBits(final SettingData settingData) {
        settingData.setLoginSubcode(28L | settingData.getNotiSubcode());
    }
    
    static {
        TAG = SettingServiceNotificationActivity.class.getSimpleName();
    }
    
    /**
     * Starts with no pending request and no overlay, so the first click can send a request.
     */
    public SettingServiceNotificationActivity() {
        super();
        this.stateOff = 0;
        this.stateOn = 1;
        this.flagNone = 0;
        this.scheduleManager = null;
        this.settingData = null;
        this.appConfig = null;
        this.extraConfig = null;
        this.activityContext = null;
        this.pendingReceiveOn = false;
        this.suppressSave = false;
        this.pendingNotifyFlags = 0L;
        this.loadingOverlay = null;
    }
}
