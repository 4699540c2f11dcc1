/*
 * Serves as a base FragmentActivity that connects to the server through the App's server client,
 * re-logs in once when the login has expired, and turns the client's notice model into notice or
 * update dialogs. It also measures the screen from display metrics. Dialogs and toasts are posted
 * through one shared Handler so they run on the thread that created the activity. A successful
 * connect is followed right away by ServerConfig.update with the client's notice, so the
 * configuration reflects the connection just made.
 */
package com.drabenia.android.portalmini;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.drabenia.android.common.exception.LoginExpiredException;
import com.drabenia.android.common.exception.ServerConnectException;
import com.drabenia.android.common.ui.ToastMessage;
import com.drabenia.android.portalmini.link.item.LinkItem;
import com.drabenia.android.portalmini.model.NoticeModel;
import com.drabenia.android.portalmini.server.config.ServerConfig;
import com.drabenia.android.portalmini.util.NetworkUtil;
import com.drabenia.android.portalmini.util.PrefUtil;

public class NateBaseFragmentActivity extends FragmentActivity
{

    /**
     * 30 * 60 * 1000 evaluates to 1,800,000 milliseconds, which is thirty minutes.
     */
    private final long intervalMillis = 30 * 60 * 1000;

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the activity;
     * every DialogBuilder and ToastMessage here receives it.
     */
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }


    public final App getApp()
    {
        return (App) this.getApplication();
    }

    private Handler getHandler()
    {
        return handler;
    }

    protected final Activity getActivity()
    {
        return this;
    }

    /**
     * Starts the attempt chain at zero so an expired login can be retried once before giving up.
     */
    public final boolean connectServer()
    {
        return connectWithRetry(0);
    }

    /**
     * Returns true only when connect and the ServerConfig update both finish without an exception;
     * an offline device, a ServerConnectException or a second expiry shows the failure dialog and
     * returns false.
     */
    private boolean connectWithRetry(int retryCount)
    {
        boolean result = false;

        if (NetworkUtil.isConnected(getApplicationContext()))
        {
            try
            {
                // Trace: the first call with 0 hits LoginExpiredException, logs out and recurses
                // with 1; if that also expires it recurses with 2, which reaches this branch and
                // stops without calling connect, so connect runs at most twice.
                if (retryCount > 1)
                {
                    new DialogBuilder(this, handler, "",
                            "\uc11c\ubc84\uc5f0\uacb0\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.\n\uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694").show();
                }
                else
                {
                    ((App) getApplication()).getServerClient().connect(false);
                    // Runs only after connect returned normally, so the configuration is never
                    // updated from a failed connection.
                    ServerConfig.update(((App) getApplication()).getServerClient().notice);
                    result = true;
                }
            }
            catch (ServerConnectException e)
            {
                new DialogBuilder(this, handler, "",
                        "\uc11c\ubc84\uc5f0\uacb0\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.\n\uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694").show();
            }
            catch (LoginExpiredException e)
            {
                handler.post(new ToastMessage(this, R.string.msg_loginExpired, Toast.LENGTH_SHORT));
                ((App) getApplication()).logout();
                // The pre-increment passes the raised count to the next attempt, and that
                // attempt's result becomes this call's result.
                result = connectWithRetry(++retryCount);
            }
        }
        else
        {
            new DialogBuilder(this, handler, "",
                    "\uc11c\ubc84\uc5f0\uacb0\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.\n\uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694").show();
        }
        return result;
    }

    /**
     * Check update.
     */
    private boolean handleUpdateNotice()
    {
        boolean result = false;

        // Checks run in a fixed priority: code 9 or 9999, then code 9009, then the version
        // comparison, then code 9001; each later check is skipped once an earlier one sets result.
        NoticeModel noticeModel = ((App) getApplication()).getServerClient().notice;

        if (noticeModel.getCode() == 9 || noticeModel.getCode() == 9999)
        {
            result = true;
            DialogBuilder dialog = new DialogBuilder(this, handler, noticeModel.getTitle(), noticeModel.getMessage());

            // The dialog task is posted instead of run directly, so it executes on the handler's
            // thread after this method returns.
            dialog.handler.post(new ServerNoticeDialogTask(dialog));
        }

        if (!result)
        {
            if (noticeModel.getCode() == 9009)
            {
                // 업데이트가 되었습니다. 설치창 띄어주기
                result = true;

                DialogBuilder dialog = new DialogBuilder(this, handler, "",
                        "\uc911\uc694\uc0ac\ud56d\uc774 \uc5c5\ub370\uc774\ud2b8 \ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n\uc9c0\uae08 \uc124\uce58\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");

                dialog.handler.post(new ImportantUpdateDialogTask(dialog));
            }
        }

        if (!result)
        {
            // 버전업 체크
            if (NetworkUtil.isUpdateRequired(NetworkUtil.getAppVersion(getApplicationContext()),
                    noticeModel.getVersion()))
            {
                // The value returned by showConfirm becomes result, so it decides whether the code
                // 9001 notice check still runs.
                result = new DialogBuilder(this, handler, "",
                        "\ucd5c\uc2e0\ubc84\uc804\uc774 \uc5c5\ub370\uc774\ud2b8 \ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n\uc9c0\uae08 \uc124\uce58\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
                        .showConfirm();
            }
        }

        if (!result)
        {
            if (noticeModel.getCode() == 9001)
            {
                boolean isNew = false;

                // A notice counts as new when it has an empty id, or when the preference stored
                // under "noticeId_" plus its id is empty; for id "42" the key read is
                // "noticeId_42".
                if ("".equals(noticeModel.getNoticeId()))
                    isNew = true;
                else if (PrefUtil.getString(this, "noticeId_" + noticeModel.getNoticeId()).equals(""))
                    isNew = true;

                if (isNew)
                {
                    result = true;
                    DialogBuilder dialog = new DialogBuilder(NateBaseFragmentActivity.this, handler, noticeModel);

                    dialog.handler.post(new NoticeDialogTask(dialog));
                }
            }
        }

        return !result ? true : result; // 업데이트가 없는 것도 true 리턴
    }

    public final void resetSession()
    {
        NetworkUtil.resetSession(this);
    }

    private void openLink(LinkItem linkItem)
    {
        // Network availability is read at the moment of the call and handed to NetworkUtil along
        // with the link.
        NetworkUtil.openLink(this, linkItem, NetworkUtil.isNetworkAvailable(this));
    }

    private boolean isNetworkAvailable()
    {
        return NetworkUtil.isNetworkAvailable(this);
    }


    private int getScreenWidth()
    {
        return this.getResources().getDisplayMetrics().widthPixels;
    }

    private float getScreenWidthInches()
    {
        // Pixels divided by dots per inch gives inches; for example, 720 pixels at 320 dpi gives
        // 2.25.
        return (float) getScreenWidth() / getDensityDpi();
    }

    private int getScreenHeight()
    {
        return this.getResources().getDisplayMetrics().heightPixels;
    }

    private float getScreenHeightInches()
    {
        return (float) getScreenHeight() / getDensityDpi();
    }

    /**
     * 세로가 4.0이상 큰 화면
     */
    private boolean isTallScreen()
    {
        // Example: 1280 pixels of height at 320 dpi is 4.0 inches, which meets the threshold.
        return (getScreenHeightInches() >= 4.0F) ? true : false;
    }

    /**
     * 세로가 3.1미만 작은 화면
     */
    private boolean isSmallScreen()
    {
        // Example: 960 pixels at 320 dpi is 3.0 inches, below 3.1, so the screen is small.
        return (getScreenHeightInches() < 3.1F) ? true : false;
    }

    /**
     * 세로가 3.1이상, 4.0미만 중간 화면
     */
    private boolean isMediumScreen()
    {
        // Example: 1120 pixels at 320 dpi is 3.5 inches, which falls inside the half-open middle
        // range.
        return (3.1F <= getScreenHeightInches() && getScreenHeightInches() < 4.0F) ? true : false;
    }

    private int getDensityDpi()
    {
        return getResources().getDisplayMetrics().densityDpi;
    }

    private float getDensity()
    {
        return getResources().getDisplayMetrics().density;
    }


    /**
     * Shows the same toast and logout sequence that connectWithRetry runs on an expired login,
     * with the toast posted to the handler before logout is called.
     */
    private void notifyLoginExpired(Context context, int nextStep)
    {
        handler.post(new ToastMessage(context, R.string.msg_loginExpired, Toast.LENGTH_SHORT));
        ((App) getApplication()).logout();
    }

    /**
     * Applies the same newness rule as the code 9001 branch of handleUpdateNotice and returns true
     * exactly when a notice dialog task was posted.
     */
    private boolean showNewNotice(NoticeModel noticeModel)
    {
        boolean isNew = false;

        if ("".equals(noticeModel.getNoticeId()))
            isNew = true;
        else
        {
            if (PrefUtil.getString(this, "noticeId_" + noticeModel.getNoticeId()).equals(""))
                isNew = true;
        }

        if (isNew)
        {
            DialogBuilder dialogBuilder = new DialogBuilder(NateBaseFragmentActivity.this, handler, noticeModel);
            dialogBuilder.handler.post(new NoticeDialogTask(dialogBuilder));
        }
        return isNew;
    }

    private static boolean alwaysTrue()
    {
        return true;
    }

    private static void doNothing()
    {
    }

    private static boolean isNotEmpty(final String string)
    {
        // A null argument yields false, because "".equals(null) is false and the null comparison
        // then fails.
        return !"".equals(string) && string != null;
    }

    protected static void initStub()
    {
    }
}
