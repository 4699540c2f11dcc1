/*
 * Serves as the WebChromeClient of one NateBrowserWebView, writing its dialog, video and window
 * state straight into that view's fields. Window creation and closing go to the activity's
 * isLargeScreen() holder when there is one. Alert, confirm, prompt and beforeunload requests open
 * non-cancelable AlertDialogs and record each pending result on the view, so destroy can cancel
 * it. Geolocation prompts are skipped for origins already allowed, through a static set.
 * Fullscreen video adds a container to the decor view and turns fullscreen on 500 ms later through
 * mHandler, and hiding it undoes these steps.
 */
package com.drabenia.android.portalmini.view;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.drabenia.android.browser.BrowserAddressBar;
import com.drabenia.android.browser.BrowserPreferences;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.tracking.NetworkUtil;

import java.util.HashSet;
import java.util.Set;

class NateWebChromeClient extends WebChromeClient {
    final NateBrowserWebView webView;

    NateWebChromeClient(NateBrowserWebView webView) {
        this.webView = webView;
    }
    @Override
    public boolean onCreateWindow(WebView view, boolean dialog,
            boolean userGesture, Message resultMsg) {
        if(webView.browserActivity.isLargeScreen() != null){
            // Without a window holder, the view's own createWindow handles the request.
            return webView.browserActivity.isLargeScreen().createWindow(view, dialog, userGesture, resultMsg);
        } else {
            return webView.createWindow(dialog, userGesture, resultMsg);
        }
    }
    @Override
    public void onCloseWindow(WebView window) {
    	// The view closes itself first, and then the holder, if present, removes the window.
    	webView.closeWindow();
        if(webView.browserActivity.isLargeScreen() != null){
            webView.browserActivity.isLargeScreen().closeWindow(window);
        }
    }
    /**
     * Handles file uploads requested by the page.
     */
    @Override
    public boolean onShowFileChooser(WebView webView2, ValueCallback<Uri[]> callback,
            FileChooserParams fileChooserParams) {
        // Returning true tells the WebView the callback will be answered; the view's
        // openFileChooserForUpload takes charge of it.
        webView.openFileChooserForUpload(callback, fileChooserParams);
        return true;
    }

    /**
     * These three overloads are not declared in the public WebChromeClient API, so they run only
     * when the platform WebView calls them with these exact signatures.
     */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        webView.openFileChooserForUpload(callback, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
        webView.openFileChooserForUpload(callback, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> callback) {
        // The one-argument form passes an empty accept type.
        openFileChooser(callback, "");
    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
        // The dialog is not cancelable, so it can close only through OK, which confirms the
        // result; its title is the page URL.
        new AlertDialog.Builder(webView.mContext)
                .setTitle(url)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
        // The result is recorded after show(), so NateBrowserWebView.destroy can cancel it if the
        // view goes away while the dialog is open.
        webView.mJsAlertDoing = true;
        webView.mJsAlertResult = result;
        // Returning true means the app handles the dialog and will resolve the result itself.
        return true;
    };
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (icon != null)
            BrowserAddressBar.noOp();
    }
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
    {
        // OK confirms and Cancel cancels, which becomes true or false for the page's confirm()
        // call.
        new AlertDialog.Builder(webView.mContext)
                .setTitle(url)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                .create()
                .show();
        webView.mJsConfirmDoing = true;
        webView.mJsConfirmResult = result;
        return true;
    };
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        // The prompt view's EditText starts with the page's defaultValue.
        LayoutInflater inflater = LayoutInflater.from(webView.mContext);
        View promptView = inflater.inflate(R.layout.dialog_popup_prompt, null);
        EditText edit = (EditText) promptView.findViewById(R.id.dialog_prompt_edittext);
        edit.setText(defaultValue);

        new AlertDialog.Builder(webView.mContext)
                .setTitle(url)
                .setMessage(message)
                .setView(promptView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // On OK, the text field is found again through the dialog and its
                                // current text goes back to the page's prompt() call.
                                EditText edit1 = (EditText) ((AlertDialog) dialog).findViewById(R.id.dialog_prompt_edittext);
                                result.confirm(edit1.getText().toString());
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                .create()
                .show();

        webView.mJsPromptDoing = true;
        webView.mJsPromptResult = result;
        return true;
    };

    // onbeforeunload 처리
    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {

        // A resource text is appended to the page's own message before the leave-or-stay choice is
        // shown.
        String strTail = webView.getResources().getString(R.string.browser_on_js_before_unload);
        new AlertDialog.Builder(webView.mContext)
                .setTitle(url)
                .setMessage(message + strTail)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                .create()
                .show();
        webView.mJsBeforeUnloadDoing = true;
        webView.mJsBeforeUnloadResult = result;
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Every progress update goes to the activity's tryLogin before the default handling.
        webView.browserActivity.tryLogin(newProgress);
        super.onProgressChanged(view, newProgress);
    }
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        new StringBuilder().append(consoleMessage.message()).append(" -- From line ")
                .append(consoleMessage.lineNumber()).append(" of ")
                .append(consoleMessage.sourceId());
        // Returning true marks the console message as handled.
        return true;
    }
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        new StringBuilder().append(message).append(" -- From line ")
                .append(lineNumber).append(" of ")
                .append(sourceID);
    }
    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }
    /** Origins the user allowed location for in this run (shared by all tabs). */
    static final Set<String> allowedOrigins = new HashSet<String>();
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Skip the prompt when location access was already allowed for this origin
        final BrowserPreferences privPrefs = BrowserPreferences.getInstance();
        Boolean privLocation = allowedOrigins.contains(origin);
        if (privLocation) {
            // The final false stops the WebView from keeping the decision itself; allowedOrigins
            // does that remembering instead.
            callback.invoke(origin, true, false);
        } else {
            // Show confirmation dialog
            final Builder dialog = new AlertDialog.Builder(webView.browserActivity);
            dialog.setTitle(R.string.geolocation_permission_title);
            dialog.setMessage(webView.mContext.getString(R.string.geolocation_permission_message, origin));
            dialog.setPositiveButton(R.string.geolocation_permission_allow, // send the positive button call back to callback
                    new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, true, false);
                    allowedOrigins.add(origin);
                    // Each answer also sets the global location preference, so the last answer
                    // given for any origin decides its value.
                    privPrefs.setLocationEnabled(true);
                }
            });
            dialog.setNegativeButton(R.string.geolocation_permission_decline, // send the negative button call back to callback
                    new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, false, false); // deny permission
                    privPrefs.setLocationEnabled(false);
                }
            });
            dialog.create().show();
        }
    }
    /**
     * The what code mHandler uses to switch fullscreen on after a delay.
     */
    static final int SET_FULLSCREEN_ENABLE = 101;

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (webView.videoView != null) {
            callback.onCustomViewHidden();
            return;
        }

        NetworkUtil.prepareCustomView(webView.mContext, view);

        webView.originOrientation = webView.browserActivity.getRequestedOrientation();
        // The decor view is cast to FrameLayout so the container can be added with
        // COVER_SCREEN_PARAMS.
        FrameLayout decor = (FrameLayout) webView.browserActivity.getWindow().getDecorView();
        webView.videoViewContainer = new FullscreenContainer(webView.browserActivity);
        webView.videoViewContainer.addView(view, NateBrowserWebView.COVER_SCREEN_PARAMS);
        decor.addView(webView.videoViewContainer, NateBrowserWebView.COVER_SCREEN_PARAMS);

        webView.videoView = view;
        // Fullscreen comes 500 ms later; onHideCustomView removes the pending message, so a quick
        // hide does not switch fullscreen on after the video is gone.
        mHandler.sendEmptyMessageDelayed(SET_FULLSCREEN_ENABLE, 500);
        webView.videoViewCallback = callback;
        webView.browserActivity.setRequestedOrientation(requestedOrientation);
    }
    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the space asked for: 1 MB needed gives a 2 MB quota.
        quotaUpdater.updateQuota(spaceNeeded * 2);
    }
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Passing the current orientation as the requested one leaves the screen orientation
        // unchanged.
        onShowCustomView(view, webView.browserActivity.getRequestedOrientation(), callback);
    }
    @Override
    public void onHideCustomView() {
        // Does nothing when no custom view is shown. Otherwise it cancels the pending fullscreen
        // message, leaves fullscreen, removes the container and clears the view state, then tells
        // the saved callback the view is hidden and restores the orientation saved on show.
        if (webView.videoView == null) {
            return;
        }

        mHandler.removeMessages(SET_FULLSCREEN_ENABLE);
        webView.setFullscreen(false);
        FrameLayout decor = (FrameLayout) webView.browserActivity.getWindow().getDecorView();
        decor.removeView(webView.videoViewContainer);
        webView.videoViewContainer = null;
        webView.videoView = null;
        webView.videoViewCallback.onCustomViewHidden();
        webView.browserActivity.setRequestedOrientation(webView.originOrientation);

    }
    private Bitmap mDefaultVideoPoster;
    private View mVideoProgressView;
    @Override
    public Bitmap getDefaultVideoPoster() {
        // Decoded once and cached for the life of this client.
        if (mDefaultVideoPoster == null) {
            mDefaultVideoPoster = BitmapFactory.decodeResource(webView.getResources(), R.drawable.default_video_poster);
        }
        return mDefaultVideoPoster;
    }
    @Override
    public View getVideoLoadingProgressView() {
        // Inflated once with the activity and reused for every later video.
        if (mVideoProgressView == null) {
            LayoutInflater inflater = LayoutInflater.from(webView.browserActivity);
            mVideoProgressView = inflater.inflate(R.layout.browser_video_loading_progress, null);
        }
        return mVideoProgressView;
    }
    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (webView.browserActivity.isLargeScreen() != null) {
            webView.browserActivity.isLargeScreen().onReceivedTouchIconUrl(view, url, precomposed);
        }
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }
    /**
     * Built during field init on the constructing thread's looper; it acts only on
     * SET_FULLSCREEN_ENABLE and ignores any other message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SET_FULLSCREEN_ENABLE:
                webView.setFullscreen(true);
                break;
            default:
                break;
            }
        }
    };


}
