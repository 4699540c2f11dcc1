/*
 * Receives push intents on an IntentService worker and turns data messages into status-bar
 * notifications. For a data message it reads the payload extras and saves the server-side
 * registration id and app version into the GCM_PREFERENCE file. It then either records a
 * registration-id mismatch or runs the message through a chain of filters: repeated sequence key,
 * app-version list, suppression check, per-category alarm switches and the user's subcode bitmask.
 * Only a message that passes every filter stores its sequence key, sends a receipt and is shown.
 * handleMessage holds the same steps as a separate method, and shouldForceUpdate supplies the
 * version test to both.
 */
package com.drabenia.android.portalmini;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.drabenia.android.common.util.DisplayUtil;
import com.drabenia.android.notify.NotiInfo;
import com.drabenia.android.notify.DeviceIdUtil;
import com.drabenia.android.portalmini.util.NetworkUtil;
import com.drabenia.android.portalmini.my.setting.NotiSetting;

public class GCMIntentService extends IntentService {
	/**
	 * Name of the private SharedPreferences file that holds every key below; both message paths
	 * open it with MODE_PRIVATE.
	 */
	public static final String PREFERENCE_NAME = "GCM_PREFERENCE";
    public static final String KEY_REGISTRATION_ID = "REGISTRATION_ID";
    public static final String KEY_APP_VERSION = "APP_VERSION";
    /**
     * Holds the key_seq of the last notification actually shown; a later message carrying the same
     * value, compared ignoring case, is dropped before any notification work.
     */
    public static final String KEY_SEQUENCE = "SEQUENCE_KEY";
    /**
     * Receives the server-sent registration id when it differs from the one DeviceIdUtil reports
     * for this client; in that case the message is not shown.
     */
    public static final String KEY_OLD_REGISTRATION_ID = "OLD_REGISTRATION_ID";
    
    private String TAG = "NOTI";

    /**
     * The name passed to IntentService labels its worker thread; intents are handled there one at
     * a time, so onHandleIntent may block.
     */
    public GCMIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // Only MESSAGE_TYPE_MESSAGE leads to stored state or a notification; the send-error and
        // deleted types only build a text and end.
        String messageType = gcm.getMessageType(intent);

        // An intent without extras is ignored entirely.
        if (extras != null) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
            	new StringBuilder().append("Send error : ").append(extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
            	new StringBuilder().append("Deleted message on server : ").append(extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            	// Every step of a data message runs inside this try, so any exception, including
            	// one from parsing or from DeviceIdUtil, ends handling of this message without a
            	// notification and without rethrowing.
            	try {
            		// body_p carries the payload that is parsed into NotiInfo; the other extras
            		// are optional and come back null when absent.
            		String message = intent.getExtras().getString("body_p");
                    String REGISTRATION_ID = intent.getExtras().getString("reg_id");
                    String notiIdValue = intent.getExtras().getString("a");
                    String keySeq = intent.getExtras().getString("key_seq");
                    String appVersion = intent.getExtras().getString("app_version");
                    String noti_icon_img = intent.getExtras().getString("CK_noti_icon_img");
                    String noti_large_img = intent.getExtras().getString("CK_noti_large_img");
                    String force_update = intent.getExtras().getString("CK_force_update");
                    String bridgeUrl = intent.getExtras().getString("CK_BRG");
                    String notiSubType = intent.getExtras().getString("CK_N"); 
                    String title_ml = intent.getExtras().getString("title_ml"); 
                    String body_ml = intent.getExtras().getString("body_ml");
                    String ck_ml = intent.getExtras().getString("CK_ml");
                    // _s is true only for a non-empty "_s" extra equal to "y" ignoring case, so
                    // "Y" counts and "yes" does not.
                    boolean _s = DisplayUtil.isNotEmpty((Object) intent.getExtras().getString("_s")) && "y".equalsIgnoreCase(intent.getExtras().getString("_s"));
                    // The client-side id is read before the server value is written below, so the
                    // two can be compared at the mismatch check.
                    String REGISTRATION_ID_OLD = DeviceIdUtil.getRegistrationId(this);
                    new StringBuilder().append("onMessage server regId : ").append(REGISTRATION_ID);
                    new StringBuilder().append("onMessage client  regId : ").append(REGISTRATION_ID_OLD);
                    new StringBuilder().append("onMessage : ").append(message);
                    new StringBuilder().append("onMessage notiIdValue : ").append(notiIdValue);
                    new StringBuilder().append("onMessage keySeq : ").append(keySeq);
                    new StringBuilder().append("onMessage appVersion : ").append(appVersion);
                    new StringBuilder().append("onMessage noti_icon_img : ").append(noti_icon_img);
                    new StringBuilder().append("onMessage noti_large_img : ").append(noti_large_img);
                    new StringBuilder().append("onMessage force_update : ").append(force_update);
                    new StringBuilder().append("onMessage bridgeUrl : ").append(bridgeUrl);
                    new StringBuilder().append("onMessage notiSubType : ").append(notiSubType);
                    
                    // The same editor is reused for every later write in this method, so each
                    // commit also flushes anything put earlier.
                    SharedPreferences prefs = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    
                    //save server side registration id
                    if (DisplayUtil.isNotEmpty((Object) REGISTRATION_ID)) {
                        editor.putString(KEY_REGISTRATION_ID, REGISTRATION_ID);
                    }
                    
                    if (DisplayUtil.isNotEmpty((Object) appVersion))
                        editor.putString(KEY_APP_VERSION, appVersion);                    
                    // This commit happens before any filtering, so the server id and version are
                    // stored even when the message is dropped later.
                    editor.commit();
                    new StringBuilder().append("save server regId : ").append(REGISTRATION_ID);
                    
                    // When _s is set, DeviceIdUtil is told the id is not registered on the server;
                    // the message still continues through the checks below.
                    if (_s) {
                    	//서버에 저장하지 않음.
                    	DeviceIdUtil.setRegisteredOnServer(this, false);
                    }
                    
                    // Mismatch case: both ids are non-empty and different. The server id is
                    // written under KEY_OLD_REGISTRATION_ID and handling stops, with no sequence
                    // check and no notification. If either id is empty, or the two match, the else
                    // branch runs.
                    if (DisplayUtil.isNotEmpty((Object) REGISTRATION_ID) && DisplayUtil.isNotEmpty((Object) REGISTRATION_ID_OLD) && !REGISTRATION_ID_OLD.equals(REGISTRATION_ID)) {
                    	//저장한 키와 다르다면 갱신여부를 가지도록 함.
                    	editor.putString(KEY_OLD_REGISTRATION_ID, REGISTRATION_ID);
                    	editor.commit();
                    } else {
                    	// A message without key_seq skips the duplicate check and can be shown
                    	// every time it arrives.
                    	if (DisplayUtil.isNotEmpty((Object) keySeq)) {
                        	//이미 처리한 시퀀스 키라면 무시함.
                        	String savedSeqKey = prefs.getString(KEY_SEQUENCE, "");
                        	new StringBuilder().append("SequenceKey: ").append(keySeq).append(" savedSeqKey: ").append(savedSeqKey);
	                        if (DisplayUtil.isNotEmpty((Object) savedSeqKey) && savedSeqKey.equalsIgnoreCase(keySeq))   {
	                        	return;
	                        }
                    	}
                    	
                        // shouldForceUpdate returns false when the app version appears in the
                        // CK_force_update list, which drops the message, while an empty list lets
                        // it through. Example: list "2.1.0|2.2.0" with app version "2.2.0" gives
                        // false.
                        if (shouldForceUpdate(this, force_update)) {
	                        // When NetworkUtil reports notifications as suppressed, the message is
	                        // dropped and the sequence key is not stored.
	                        if (!NetworkUtil.isNotificationSuppressed(this)) {
	                        	AppExtraConfiguration config = App.getInstance().getExtraConfiguration();
	                        	// The type of the parsed NotiInfo picks the default title, and its
	                        	// subcode drives the filters below.
	                        	NotiInfo notiInfo = NotiInfo.parse(message);
	                        	// A title_ml extra overrides the type-based title; types 3, 4 and
	                        	// 5 each get their own string resource, and any other type gets
	                        	// the generic noti_title.
	                        	if (DisplayUtil.isEmpty(title_ml, false)) {
	                        		if (notiInfo.getType() == 3) {
		                        		notiInfo.setTitle(getResources().getString(R.string.noti_title_mail));
		                        	} else if (notiInfo.getType() == 4) {
		                        		notiInfo.setTitle(getResources().getString(R.string.noti_title_news_reply));
		                        	} else if (notiInfo.getType() == 5) {
		                        		notiInfo.setTitle(getResources().getString(R.string.noti_title_pann_reply));
		                        	} else {
		                        		notiInfo.setTitle(getResources().getString(R.string.noti_title));
		                        	}
	                        	} else {
	                        		notiInfo.setTitle(title_ml);
	                        	}
	                        	// body_ml replaces the body only when CK_ml equals "1" ignoring
	                        	// case; in that branch the trimmed comparison passed to
	                        	// setCustomMessage is also true, so the flag becomes true.
	                        	if(DisplayUtil.isNotEmpty((Object) ck_ml) && ck_ml.equalsIgnoreCase("1")){
	                        		notiInfo.setBody(body_ml);
	                        		notiInfo.setCustomMessage(ck_ml.trim().equalsIgnoreCase("1"));
	                        	}
	                        	
	                        	// CK_BRG and CK_N are applied only when present; otherwise
	                        	// NotiInfo keeps what parse produced.
	                        	if (DisplayUtil.isNotEmpty((Object) bridgeUrl)) {
	                        		notiInfo.setBridgeUrl(bridgeUrl);
	                        	}
	                        	
	                        	if (DisplayUtil.isNotEmpty((Object) notiSubType)) {
	                        		notiInfo.setSubType(notiSubType);
	                        	}
	                        	
	                        	// From here the subcode gates the message: subcodes 64, 4, 8 and
	                        	// 16 need the service alarm switch, subcode 32 needs the contents
	                        	// alarm switch, and any other subcode skips both switches.
	                        	new StringBuilder().append("onMessage notiInfo : ").append(notiInfo.getSubCode());
		                        	
	                        	//서비스 수신 여부 확인
	                        	if (notiInfo.getSubCode() == 64 || notiInfo.getSubCode() == 4 || notiInfo.getSubCode() == 8 || notiInfo.getSubCode() == 16) {
	                        		if (!config.isNotiServiceAlarmEnable()) {
	                        			return;
	                        		}
	                        	} else if (notiInfo.getSubCode() == 32) {
		                        	//수신여부 확인
		                        	if (!config.isNotiContentsAlarmEnable()) {
		                        		return;
		                        	}
	                        	}
	                        	
	                        	//세부설정 확인
	                        	if ((notiInfo.getSubCode() & NotiSetting.getInstance(this).getSubCode()) == 0) {
	    							// Reached when the subcode shares no bit with the user's
	    							// NotiSetting subcode, so nothing is stored or shown. Example:
	    							// a setting of 44 (binary 101100) keeps subcodes 4, 8 and 32
	    							// and drops 16 and 64.
	    							new StringBuilder().append("!! noti subcode    : ").append(notiInfo.getSubCode());
	    							new StringBuilder().append("!! setting subcode : ").append(NotiSetting.getInstance(this).getSubCode());
		                        } else {	
		                        	// On the shown path the sequence key is saved first, so a
		                        	// redelivery with the same key_seq is dropped next time. Then
		                        	// a receipt with the server id, key and version is sent, and
		                        	// the notification is displayed with the icon images the
		                        	// message supplied.
		                        	new StringBuilder().append("onMessage showNotification : ").append(notiIdValue).append(" ").append(keySeq);
		                        	
		                        	//마지막 키를 기본값으로 보관하여 다음번 푸시에서 비교토록 함.
		                        	if (DisplayUtil.isNotEmpty((Object) keySeq)) {
		                        		editor.putString(KEY_SEQUENCE, keySeq);
		                        		editor.commit();
		                        	}
		                        	DeviceIdUtil.sendReceipt(REGISTRATION_ID, keySeq, appVersion);
		                        	DeviceIdUtil.showNotification(this, notiInfo, notiIdValue, noti_icon_img, noti_large_img);
		                       	}
	                        }
                        }
                    }
            	} catch (Exception e) {
            		new StringBuilder().append("[onMessage] Exception : ").append(e.getMessage());
            	}
            }
        }

    }

    /**
     * Holds the same steps as the MESSAGE branch of onHandleIntent for the given intent. The
     * force-update and suppression tests are joined into one condition, and the two alarm-switch
     * checks into another, with the same outcome.
     */
    private void handleMessage(Intent intent) {
    	try {
    		String message = intent.getExtras().getString("body_p");
            String REGISTRATION_ID = intent.getExtras().getString("reg_id");
            String notiIdValue = intent.getExtras().getString("a");
            String keySeq = intent.getExtras().getString("key_seq");
            String appVersion = intent.getExtras().getString("app_version");
            String noti_icon_img = intent.getExtras().getString("CK_noti_icon_img");
            String noti_large_img = intent.getExtras().getString("CK_noti_large_img");
            String force_update = intent.getExtras().getString("CK_force_update");
            String bridgeUrl = intent.getExtras().getString("CK_BRG");
            String notiSubType = intent.getExtras().getString("CK_N");
            String title_ml = intent.getExtras().getString("title_ml");
            String body_ml = intent.getExtras().getString("body_ml");
            String ck_ml = intent.getExtras().getString("CK_ml");
            boolean _s = DisplayUtil.isNotEmpty((Object) intent.getExtras().getString("_s")) && "y".equalsIgnoreCase(intent.getExtras().getString("_s"));
            String REGISTRATION_ID_OLD = DeviceIdUtil.getRegistrationId(this);
            new StringBuilder().append("onMessage server regId : ").append(REGISTRATION_ID);
            new StringBuilder().append("onMessage client  regId : ").append(REGISTRATION_ID_OLD);
            new StringBuilder().append("onMessage : ").append(message);
            new StringBuilder().append("onMessage notiIdValue : ").append(notiIdValue);
            new StringBuilder().append("onMessage keySeq : ").append(keySeq);
            new StringBuilder().append("onMessage appVersion : ").append(appVersion);
            new StringBuilder().append("onMessage noti_icon_img : ").append(noti_icon_img);
            new StringBuilder().append("onMessage noti_large_img : ").append(noti_large_img);
            new StringBuilder().append("onMessage force_update : ").append(force_update);
            new StringBuilder().append("onMessage bridgeUrl : ").append(bridgeUrl);
            new StringBuilder().append("onMessage notiSubType : ").append(notiSubType);

            SharedPreferences prefs = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            if (DisplayUtil.isNotEmpty((Object) REGISTRATION_ID)) {
                editor.putString(KEY_REGISTRATION_ID, REGISTRATION_ID);
            }

            if (DisplayUtil.isNotEmpty((Object) appVersion))
                editor.putString(KEY_APP_VERSION, appVersion);
            editor.commit();
            new StringBuilder().append("save server regId : ").append(REGISTRATION_ID);

            if (_s) {
            	DeviceIdUtil.setRegisteredOnServer(this, false);
            }

            // Same mismatch rule as in onHandleIntent: differing non-empty ids are recorded and
            // the message is not shown.
            if (DisplayUtil.isNotEmpty((Object) REGISTRATION_ID) && DisplayUtil.isNotEmpty((Object) REGISTRATION_ID_OLD) && !REGISTRATION_ID_OLD.equals(REGISTRATION_ID)) {
            	editor.putString(KEY_OLD_REGISTRATION_ID, REGISTRATION_ID);
            	editor.commit();
            } else {
            	if (DisplayUtil.isNotEmpty((Object) keySeq)) {
                	String savedSeqKey = prefs.getString(KEY_SEQUENCE, "");
                	new StringBuilder().append("SequenceKey: ").append(keySeq).append(" savedSeqKey: ").append(savedSeqKey);
                    if (DisplayUtil.isNotEmpty((Object) savedSeqKey) && savedSeqKey.equalsIgnoreCase(keySeq))   {
                    	return;
                    }
            	}

                if (shouldForceUpdate(this, force_update) && !NetworkUtil.isNotificationSuppressed(this)) {
                	AppExtraConfiguration config = App.getInstance().getExtraConfiguration();
                	NotiInfo notiInfo = NotiInfo.parse(message);
                	if (DisplayUtil.isEmpty(title_ml, false)) {
                		if (notiInfo.getType() == 3) {
                    		notiInfo.setTitle(getResources().getString(R.string.noti_title_mail));
                    	} else if (notiInfo.getType() == 4) {
                    		notiInfo.setTitle(getResources().getString(R.string.noti_title_news_reply));
                    	} else if (notiInfo.getType() == 5) {
                    		notiInfo.setTitle(getResources().getString(R.string.noti_title_pann_reply));
                    	} else {
                    		notiInfo.setTitle(getResources().getString(R.string.noti_title));
                    	}
                	} else {
                		notiInfo.setTitle(title_ml);
                	}
                	if(DisplayUtil.isNotEmpty((Object) ck_ml) && ck_ml.equalsIgnoreCase("1")){
                		notiInfo.setBody(body_ml);
                		notiInfo.setCustomMessage(ck_ml.trim().equalsIgnoreCase("1"));
                	}

                	if (DisplayUtil.isNotEmpty((Object) bridgeUrl)) {
                		notiInfo.setBridgeUrl(bridgeUrl);
                	}

                	if (DisplayUtil.isNotEmpty((Object) notiSubType)) {
                		notiInfo.setSubType(notiSubType);
                	}

                	new StringBuilder().append("onMessage notiInfo : ").append(notiInfo.getSubCode());

                	// Expands to this: subcodes 4, 8, 16 and 64 pass only with the service alarm
                	// enabled, subcode 32 passes only with the contents alarm enabled, and any
                	// other subcode, such as 2, passes this gate whatever the switches say.
                	if ((notiInfo.getSubCode() != 64 && notiInfo.getSubCode() != 4 && notiInfo.getSubCode() != 8 && notiInfo.getSubCode() != 16
                			|| config.isNotiServiceAlarmEnable())
                			&& (notiInfo.getSubCode() != 32 || config.isNotiContentsAlarmEnable())) {
                		// Same bitmask test as above: a zero AND with the NotiSetting subcode
                		// means nothing is stored or shown.
                		if ((notiInfo.getSubCode() & NotiSetting.getInstance(this).getSubCode()) == 0) {
                			new StringBuilder().append("!! noti subcode    : ").append(notiInfo.getSubCode());
                			new StringBuilder().append("!! setting subcode : ").append(NotiSetting.getInstance(this).getSubCode());
                		} else {
                			new StringBuilder().append("onMessage showNotification : ").append(notiIdValue).append(" ").append(keySeq);
                			if (DisplayUtil.isNotEmpty((Object) keySeq)) {
                				editor.putString(KEY_SEQUENCE, keySeq);
                				editor.commit();
                			}
                			DeviceIdUtil.sendReceipt(REGISTRATION_ID, keySeq, appVersion);
                			DeviceIdUtil.showNotification(this, notiInfo, notiIdValue, noti_icon_img, noti_large_img);
                		}
                	}
                }
            }
    	} catch (Exception e) {
    		new StringBuilder().append("[onMessage] Exception : ").append(e.getMessage());
    	}
    }

    /**
     * needNation 이 비어 있으면 true.
     * '|' 또는 '-' 로 구분된 값 중 현재 앱의 값과 같은 것이 있으면 false.
     */
    private static Boolean shouldForceUpdate(Context context, String needNation) {
    	// Starts true, so an empty list and a list with no matching entry both allow the
    	// notification.
    	boolean isUpdatable = true;
    	if (!DisplayUtil.isEmpty(needNation, false)) {
    		// The character class [|-] splits on either character, so "3.0.1-3.0.2|3.1.0" yields
    		// three entries; a version that itself contains '-' is split apart as well.
    		String[] nationVals = needNation.split("[|-]");
    		for (String nationVal : nationVals) {
    			// Each entry is trimmed before the case-sensitive comparison with
    			// NetworkUtil.getAppVersion, so " 3.1.0 " matches "3.1.0".
    			if (NetworkUtil.getAppVersion(context).equals(nationVal.trim())) {
    				isUpdatable = false;
    				break;
    			}
    		}
    	}
    	return isUpdatable;
    }
}
