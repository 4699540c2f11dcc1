/*
 * Base activity that gives its subclasses login, notice handling and screen-size helpers. login
 * runs the application's login manager, applies the returned NoticeModel to ServerConfig and
 * retries on an expired session. handleUpdateNotices then walks that same NoticeModel through a
 * fixed priority list and shows at most one dialog or hook. Subclasses customise the flow through
 * the empty hook methods and canShowNotice, and post UI work through the shared Handler.
 */
package com.drabenia.android.portalmini;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.drabenia.android.common.exception.LoginExpiredException;
import com.drabenia.android.common.exception.ServerConnectException;
import com.drabenia.android.common.util.ToastMessage;
import com.drabenia.android.portalmini.link.model.LinkItem;
import com.drabenia.android.portalmini.model.NoticeModel;
import com.drabenia.android.portalmini.server.config.ServerConfig;
import com.drabenia.android.portalmini.util.NetworkUtil;
import com.drabenia.android.portalmini.util.PrefUtil;

import java.util.Calendar;

public class NateBaseActivity extends Activity {
	Handler handler = new Handler();
	/**
	 * Static, so connection failures are counted across every instance; tryLogin shows its failure
	 * dialog only while the incremented count stays below 3, that is, for the first two failures.
	 */
	public static int failureCount = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		handler = new Handler();
	}

	@Override
	protected void onResume() {
		String sValue = this.getClass().getSimpleName() + "::BaseLoginActivity -> onResume";

		super.onResume();
	}

	@Override
	protected void onPause() {
		String sValue = this.getClass().getSimpleName() + "::BaseLoginActivity -> onPause, is task running : "+NetworkUtil.isTaskRunning(this);
		
		super.onPause();
	}
	
	public final App getApp() {
		return (App) getApplication();
	}

	public final Handler getHandler() {
		return handler;
	}

	protected final Activity getActivity() {
		return this;
	}

	protected final boolean login() {
		return tryLogin(0);
	}

	/**
	 * retryCount rises by one for each expired session: calls 0 and 1 may log in, while call 2
	 * only shows the failure dialog and returns false. Without a connectable network it returns
	 * false and shows no dialog.
	 */
	private boolean tryLogin(int retryCount) {
		boolean isLoginSuccess = false;
		// Check connection possibility
		if (NetworkUtil.canConnect(getApplicationContext())) {
			try {
				if (retryCount > 1) {
					MessageDialog failetDialog = new MessageDialog(this, handler, "", "서버연결에 실패하였습니다.\n잠시 후 다시 시도해 주세요");
					failetDialog.showAlert();
				} else {
					// request server config
					((App) getApplication()).getLoginManager().login(true);
					// ServerConfig is applied from the notice model the login just filled, and the
					// crash server URL is written to preferences only when it differs from the
					// stored one.
					ServerConfig.apply(((App) getApplication()).getLoginManager().noticeModel);
					String preCrashServerUrl = PrefUtil.getString(this, "preCrashServerUrl");
					if (!ServerConfig.crashServerUrl.equals(preCrashServerUrl)) {
						PrefUtil.putString(this, "preCrashServerUrl", ServerConfig.crashServerUrl);
					}
					isLoginSuccess = true;
				}

			} catch (ServerConnectException e) {
				if (++failureCount < 3) {
					MessageDialog failetDialog = new MessageDialog(this, handler, "", "서버연결에 실패하였습니다.\n잠시 후 다시 시도해 주세요");
					failetDialog.showAlert();
				} 
				isLoginSuccess = false;
			} catch (LoginExpiredException e) {
				// retry login
				handler.post(new ToastMessage(this, R.string.msg_loginExpired, Toast.LENGTH_SHORT));
				((App) getApplication()).clearLoginSession();
				// The session is cleared before the retry, and the retry's result becomes this
				// call's result.
				isLoginSuccess = tryLogin(retryCount + 1);
			}
		}
		return isLoginSuccess;
	}

	private static boolean isNotEmpty(String value) {
		return !"".equals(value) && value != null;
	}

	/**
	 * Each step runs only while nothing earlier has been shown, so the order sets priority: error
	 * codes 9 and 9999, the code 9009 install prompt, the first-time contents alarm hook, a due
	 * contents alarm reconfirmation, the newer-version prompt, the code 9001 notice, then the
	 * general notice hook. Returns whether any step took the screen.
	 */
	public final boolean handleUpdateNotices() {
		boolean isShowMessage = false;
		NoticeModel noticeModel = ((App) getApplication()).getLoginManager().noticeModel;
		// 오류 메시지
		if (noticeModel.getCode() == 9 || noticeModel.getCode() == 9999) {
			MessageDialog createDialog = new MessageDialog(this, handler, noticeModel.getTitle(), noticeModel.getMessage());
			createDialog.handler.post(new ShowErrorDialogRunnable(createDialog));
			isShowMessage = true;
		}

		// 필수 설치항목 강제 업데이트
		if (!isShowMessage && noticeModel.getCode() == 9009) {
			MessageDialog createDialog = new MessageDialog(this, handler, "", "중요사항이 업데이트 되었습니다.\n지금 설치하시겠습니까?");
			createDialog.handler.post(new ShowInstallDialogRunnable(createDialog));
			isShowMessage = true;
		}
		
		if (!isShowMessage) {
			if (!((App) getApplication()).getExtraConfiguration().isContentsAlarmConfirmDialogDisabled()) {
				((App) getApplication()).getExtraConfiguration().setContentsAlarmConfirmDialogDisabled(true);
				onContentsAlarmDialogDismissed();
				isShowMessage = true;
			}
        }

        // 컨텐츠 알람 확인 처리
        if (!isShowMessage) {
        	AppExtraConfiguration configModel = ((App) getApplication()).getExtraConfiguration();
    		long currentTime = System.currentTimeMillis();
        	Calendar calendar = Calendar.getInstance();
    		// Due when the stored confirm time plus two calendar years lies in the past and
    		// contents alarms are on; isContentsAlarmConfirmDue computes the same test.
    		calendar.setTimeInMillis(Long.valueOf(configModel.getContentsAlarmConfirmAlertTime()));
    		calendar.add(Calendar.YEAR, 2);
        	boolean showContentsDialog = (currentTime > calendar.getTimeInMillis() && configModel.isNotiContentsAlarmEnable()) ? true : false;
        	if (showContentsDialog) {
	        	// 컨텐츠 설정 확인 메시지 구현
	        	onContentsAlarmConfirm();
	            isShowMessage = true;
        	}
        }
        
		// 최신버전 안내
		if (!isShowMessage && NetworkUtil.isUpdateAvailable(NetworkUtil.getAppVersion(getApplicationContext()), noticeModel.getLatestVersion())) {
			MessageDialog messageDialog = new MessageDialog(this, handler, "", "최신버전이 업데이트 되었습니다.\n지금 설치하시겠습니까?");
			// isShowMessage takes whatever showUpdateConfirm returns, so a false result lets the
			// later notice steps run.
			isShowMessage = messageDialog.showUpdateConfirm();
		}

		if (!isShowMessage && noticeModel.getCode() == 9001) {
			isShowMessage = showNewNotice(noticeModel);
		}

		// 일반 정상상태 + 공지사항.
		if (!isShowMessage && canShowNotice(noticeModel)) {
			onSpecialNoticeShown();
			isShowMessage = true;
		}

		return isShowMessage;
	}
	
	private boolean isContentsAlarmConfirmDue() {
		boolean isDue = false;
		AppExtraConfiguration configModel = ((App) getApplication()).getExtraConfiguration();
		long currentTime = System.currentTimeMillis();
    	Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(Long.valueOf(configModel.getContentsAlarmConfirmAlertTime()));
		calendar.add(Calendar.YEAR, 2);
		isDue = (currentTime > calendar.getTimeInMillis() && configModel.isNotiContentsAlarmEnable()) ? true : false;
		return isDue;
	}

	protected void onLoginSuccess() {

	}

	protected void onSessionRefresh() {

	}

	protected void onLoginFailure() {

	}

	protected boolean canShowNotice(NoticeModel noticeModel) {
		return true;
	}

	protected boolean showNewNotice(NoticeModel model) {
		boolean bShowNotice = true;
		// A notice with a non-empty id is skipped once the preference "noticeId_<id>" holds any
		// non-empty value; for example, id 42 checks "noticeId_42". An id of "" always shows.
		if (!"".equals(model.getNoticeId())){
			String preValue = PrefUtil.getString(this, "noticeId_"+model.getNoticeId());
			if(!preValue.equals("")){
				bShowNotice = false;
			}
		}
		
		if(bShowNotice){
			MessageDialog noticeMessageDialog = new MessageDialog(this, handler, model);
			noticeMessageDialog.showNotice();
		}
		
		return bShowNotice;
	}

	protected void onSpecialNoticeShown() {

	}

	protected void onContentsAlarmConfirm() {

	}

	protected void onContentsAlarmDialogDismissed() {
		
	}

	public final void showMainScreen() {
		// Show mainscreen
		NetworkUtil.showMainScreen(this);
	}

	private void openLink(LinkItem linkItem) {
		boolean isNetworkAvailable = NetworkUtil.isNetworkConnected(this);
		NetworkUtil.openLink(this, linkItem, isNetworkAvailable);
	}
	
	public final boolean isNetworkConnected() {
		return NetworkUtil.isNetworkConnected(this);
	}
	
	private int getScreenWidth(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
	
	private float getScreenWidthInches(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Physical size is pixels divided by densityDpi; for example, 1200 px at 320 dpi gives
		// 3.75 in.
		return (float) dm.widthPixels/getDensityDpi();
	}
	
	private int getScreenHeight(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
	
	private float getScreenHeightInches(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return (float) dm.heightPixels/getDensityDpi();
	}
	/**
	 * Height thresholds: under 3.1 in is small, 3.1 up to 4.0 is medium, and 4.0 or more is large,
	 * so 1280 px at 320 dpi gives exactly 4.0 and counts as large.
	 */
	private boolean isLargeScreen(){
		return getScreenHeightInches() >= 4.0F;
	}
	private boolean isSmallScreen(){
		return getScreenHeightInches() < 3.1F;
	}
	private boolean isMediumScreen(){
		return (3.1F <= getScreenHeightInches() && getScreenHeightInches() < 4.0F);
	}
	private int getDensityDpi(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.densityDpi;
	}
	private float getDensity(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.density;
	}
	
	/**
	 * Does what the expired-session branch of tryLogin does, without retrying: a toast through the
	 * handler, then the session is cleared.
	 */
	private void showLoginExpiredMessage(Context context, int errorCode) {
		handler.post(new ToastMessage(context, R.string.msg_loginExpired, Toast.LENGTH_SHORT));
		((App) getApplication()).clearLoginSession();
	}

}
