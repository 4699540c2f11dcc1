/*
 * Extends WebView with this app's browser behaviour: on construction it opens the icon database,
 * keeps the context as its Activity, applies BrowserPreferences settings, starts a URL command
 * list holding one DefaultUrlCommand, and installs a FileDownloader as download listener. Popup
 * windows are served by one child WebView that createWindow hands back through the
 * WebViewTransport message, and closeWindow tears it down. File uploads are a round trip: an
 * openFileChooserForUpload overload stores the page's callback and starts a picker with request
 * code 2, and the owning Activity must pass its result to fileChoosenForUpload. A long press
 * builds a context menu whose groups and actions depend on the hit-test type. The rest are helpers
 * for classifying typed text as URL or keyword, IDN host conversion and cookie lookup.
 */
package com.drabenia.android.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drabenia.android.common.util.DisplayUtil;
import com.drabenia.android.portalmini.Portal;
import com.drabenia.android.portalmini.R;

import java.net.IDN;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *  WebView
 */

public class BaseWebView extends WebView {

	/**
	 * Used as the "what" of the message that findUrlWithAchor hands to requestFocusNodeHref, so
	 * nodeHrefHandler can tell it apart.
	 */
	private final int MSG_OPEN_HREF = 1000;

	/**
	 * Extra keys under which sharePage attaches the favicon and screenshot bitmaps to the share
	 * intent.
	 */
	private static final String EXTRA_SHARE_FAVICON = "share_favicon";
	private static final String EXTRA_SHARE_SCREENSHOT = "share_screenshot";
	/**
	 * mContext is read by isInstalledPackage; activity is the same object cast, used for menus,
	 * window flags, the file picker and the Portal casts.
	 */
	Context mContext = null;
	Activity activity = null;
	
	public static final String MTAG = "Android M";

	
	/**
	 * Pending upload callbacks: uploadMessage gets a single Uri, uploadMessageA gets a Uri array;
	 * each is cleared after delivery in fileChoosenForUpload.
	 */
	private ValueCallback uploadMessage = null; 
	private ValueCallback uploadMessageA = null; 
	
	/**
	 * Ordered list of UrlCommand objects; executeIfUrlCommand asks them in list order and stops at
	 * the first that handles the URL.
	 */
	private ArrayList urlCommandList = null;
	
	/**
	 * The single popup WebView created by createWindow, or null when none is open.
	 */
	private WebView subWebView = null;
	FileDownloader webDownloader = null;
    
	public BaseWebView(Context context) {
		super(context);
		initWebView(context);
	}
	
	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initWebView(context);
	}
	
	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		
		initWebView(context);
	}
	

	/**
	 * Settings are released before super.destroy() while this WebView still owns them.
	 */
	@Override
	public void destroy() {
		BrowserPreferences.getInstance().release( getSettings() );
		
		super.destroy();
	}
	
	
	/**
	 * Also run by every constructor; calling it again discards custom URL commands and replaces
	 * the download listener.
	 */
	public void initWebView(Context context) {
		this.mContext = context;
		
		WebIconDatabase.getInstance().open( context.getDir("icons", 0).getPath() );	
		
	    // Throws ClassCastException when the view is built with a non-Activity context, such as
	    // the application context.
	    activity = (Activity)context;

	    
	    initSetting();
	    initUrlCommand();
	    
	    webDownloader = new FileDownloader(context,this);
	    setDownloadListener(webDownloader);

        mBlockScroll = false;
	}
	
	
	/**
	 * Acts on the owning Activity's window, so the flag stays in effect while that window is
	 * showing, not just while this view is visible.
	 */
	public void setWindowKeepScreenOn(boolean bOn) {
		if( bOn == true )
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	
	/**
	 * 웹뷰 설정
	 */
	private void initSetting() {
		
	    WebSettings settings = getSettings();
        // The second argument comes from applyNonUserSetting, which returns false here unless a
        // subclass overrides it.
        BrowserPreferences.getInstance().apply( settings, applyNonUserSetting() );
	    
	    // 좌우 스크롤 바 감추기
	    setHorizontalScrollBarEnabled(false);
	    
	    // ScrollBar가 Overlay되도록 설정
	    setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	}


	/**
	 * URL 명령어 초기화
	 */
	public void initUrlCommand() {
		// A fresh list, so commands added earlier through addCustomUrlCommand are dropped.
		urlCommandList = new ArrayList();
		
		DefaultUrlCommand defaultCmd = new DefaultUrlCommand();
		urlCommandList.add(defaultCmd);
	}
	
	/**
	 * URL 명령어를 추가합니다.
	 * @param cmd {@link UrlCommand} 인스턴스
	 */
	public void addCustomUrlCommand(UrlCommand cmd) {
		urlCommandList.add(cmd);
	}
	
	/**
	 * URL 명령어를 제거합니다.
	 * @param cmd 제거할 cmd 클래스의 인스턴스
	 */
	public void removeUrlCommand(UrlCommand cmd) {
		urlCommandList.remove( cmd );
	}
	
	/**
	 * 모든 URL 명령어를 제거합니다.
	 */
	public void removeAllUrlCommand() {
		urlCommandList.clear();
		
		// 기본 명령어는 다시 추가한다
		DefaultUrlCommand defaultCmd = new DefaultUrlCommand();
		// A new default command is put back so the list never stays empty after a clear.
		urlCommandList.add(defaultCmd);
	}
	
	/**
	 * URL이 명령 URL이면 실행합니다.
	 * @return 실행 여부. 실행하였으면, true. 그렇지 않으면 false
	 */
	public boolean executeIfUrlCommand(String url) {
		
		boolean executed = false;
		
		// The default command sits first, so a URL it handles never reaches custom commands; with
		// no handler the method returns false.
		for( int i = 0; i < urlCommandList.size(); i++ ) {
			
			UrlCommand cmd = (UrlCommand)urlCommandList.get(i);
			if( cmd.execute(activity, url) ) {
				executed = true;
				break;
			}
		}
		
		return executed;
	}
	
	/**
	 * Returns true whatever dialog and userGesture are, after the new WebView has been handed
	 * over.
	 */
	public boolean createWindow(boolean dialog, boolean userGesture, Message resultMsg) {
		createWindow(dialog, resultMsg);
		return true;
	}

	private void createWindow(boolean dialog, Message resultMsg) {
		// resultMsg.obj must be a WebViewTransport, or the cast throws ClassCastException.
		WebViewTransport transport = (WebViewTransport) resultMsg.obj;
		
		
		// An open popup is removed and destroyed first, so at most one child WebView exists.
		closeWindow();
		subWebView = new WebView(getContext());
		
		addView(subWebView);
		
		// The WebView must be set on the transport before the message is sent, because the
		// receiver loads the new window into whatever WebView it finds there.
		transport.setWebView(subWebView);
		resultMsg.sendToTarget();
	}
	
	public void closeWindow() {
		if( subWebView != null ) {
			removeView(subWebView);
			subWebView.destroy();
			subWebView = null;
		}
	}
	
	/**
	 * 웹으로 부터 File Choose 이벤트를 받음
	 * input type=file 태그에 대한 File Choose시 호출됨
	 */	
	public void openFileChooserForUpload(ValueCallback uploadFile, String acceptType)
	{
		// Request code 2 must match the check in fileChoosenForUpload; the picker offers any
		// openable content whatever acceptType says.
		uploadMessage = uploadFile;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);    
	    i.addCategory(Intent.CATEGORY_OPENABLE);
	    i.setType("*/*");
	    activity.startActivityForResult(Intent.createChooser(i,"업로드할 파일을 선택하세요"), 2);
	}

	/**
	 * Overload taking FileChooserParams; its callback is answered with a Uri array instead of a
	 * single Uri.
	 */
	public void openFileChooserForUpload(ValueCallback uploadFile, WebChromeClient.FileChooserParams fileChooserParams)
	{
		uploadMessageA = uploadFile;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);    
	    i.addCategory(Intent.CATEGORY_OPENABLE);
	    i.setType("*/*");
	    activity.startActivityForResult(Intent.createChooser(i,"업로드할 파일을 선택하세요"), 2);
	}

	/**
	 * 웹으로 부터 Choose된 File 처리
	 * 웹뷰를 소유한 Activity onActivityResult()에서 호출 필요
	 */
	public void fileChoosenForUpload(int requestCode, int resultCode, Intent intent) {
	    // Results with other request codes are ignored, so the Activity may forward every result
	    // here.
	    if (requestCode == 2) {
	    	
	    	if( uploadMessage == null && uploadMessageA == null )
	    		return;
	    	
	    	// If both callbacks are pending, uploadMessage is answered first and uploadMessageA
	    	// waits for a later result.
	    	if( uploadMessage != null ) {
		        // A cancelled pick or a null intent still delivers null, and the callback is
		        // cleared so the next chooser starts clean.
		        Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
		        uploadMessage.onReceiveValue(result);
		        uploadMessage = null;
	    	}
	    	else if( uploadMessageA != null ) {
		        Uri[] resultArr = null;
		        if (intent != null && resultCode == Activity.RESULT_OK) {
		        	String dataString = intent.getDataString();
		        	// Only the single data URI is read; a null data string delivers null instead
		        	// of an empty array.
		        	resultArr = (dataString != null) ? new Uri[]{Uri.parse(dataString)} : null;
		        }

		        uploadMessageA.onReceiveValue( resultArr );
		        uploadMessageA = null;
	    	}
	    }
	}
	
	/**
	 * 기본 Context 메뉴창을 막는다.
	 */
	@Override
	public ActionMode startActionMode(ActionMode.Callback callback) {
		
		// While the container's performLongClickOverride() returns true no action mode starts,
		// matching the early return in onCreateContextMenu.
		if( mContainer != null && mContainer.performLongClickOverride() == true )
			return null;
		else
			return super.startActionMode(callback);
	}
	

	/**
	 * 기본 오버라이드 할 경우에 사용
	 */	
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		
		int type;
		String extra;
		
		// Each early return below happens before inflating, leaving the menu empty: container
		// override, null result, unknown or edit-text hit, or null extra.
		WebView.HitTestResult result = getHitTestResult();
		
		if( mContainer != null ) {
			if( mContainer.performLongClickOverride() == true )
				return;
		}

		if( result == null )
			return;
		
		type = result.getType(); 
		
		
		if (type == WebView.HitTestResult.UNKNOWN_TYPE)
			return;
		
		if( type == WebView.HitTestResult.EDIT_TEXT_TYPE )
			return;
				
		extra = result.getExtra(); 
		
		if( extra == null )
			return;
		
		
		activity.getMenuInflater().inflate(R.menu.browser_context_menu, menu);
		
		
		
		// 1. 각 타입에 맞는 메뉴를 활성화/비활성화 한다.
		{
			// Each group is shown only for its matching hit types; an image link shows both the
			// image and anchor groups.
			boolean boolTemp;
			
			// Phone
			boolTemp = (type == WebView.HitTestResult.PHONE_TYPE);			
			menu.setGroupVisible(R.id.contextMenuPhone, boolTemp);

			// Email
			boolTemp = (type == WebView.HitTestResult.EMAIL_TYPE);			
			menu.setGroupVisible(R.id.contextMenuEmail, boolTemp);


			// Map
			boolTemp = (type == WebView.HitTestResult.GEO_TYPE);			
			menu.setGroupVisible(R.id.contextMenuGeo, boolTemp);


			// 이미지
			boolTemp = (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE);			
			menu.setGroupVisible(R.id.contextMenuImage, boolTemp);
			

			// 일반 링크
			boolTemp = (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE);			
			menu.setGroupVisible(R.id.contextMenuAnchor, boolTemp);
			
			// Select Text
			boolTemp = (type == WebView.HitTestResult.PHONE_TYPE || type == WebView.HitTestResult.EMAIL_TYPE || type == WebView.HitTestResult.GEO_TYPE);			
			menu.setGroupVisible(R.id.contextMenuSelectText, boolTemp);
			if( boolTemp == true ) {
				menu.findItem(R.id.contextMenu_selecttext_id).setOnMenuItemClickListener(new SelectTextClickListener(this, this));
			}			
		}
		
		
		
		// 2. 각 타입에 IF Intent설정
		switch (type)
        {
        
		case WebView.HitTestResult.PHONE_TYPE: 
        	
            // The header shows the decoded number while the tel: URI uses the raw extra.
            menu.setHeaderTitle( Uri.decode(extra) );			
	        menu.findItem(R.id.contextMenu_dial_id).setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + extra)));
	        
		    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
	        intent.putExtra("phone", Uri.decode(extra));
	        intent.setType("vnd.android.cursor.item/contact");
		    
	        menu.findItem(R.id.contextMenu_addcontact_id).setIntent(intent);
	        
	        
	        // 전화번호 복사, IF 콜백을 이용하도록 한다.
	        menu.findItem(R.id.contextMenu_copydialnumber_id).setOnMenuItemClickListener(new CopyTextClickListener(this, extra));
	        
            break; 
            
                    
		case WebView.HitTestResult.EMAIL_TYPE:
			
            menu.setHeaderTitle( extra );	        
	        menu.findItem(R.id.contextMenu_email_id).setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + extra)));
	        
	        // E-Mail 주소 복사
	        menu.findItem(R.id.contextMenu_copyemail_id).setOnMenuItemClickListener(new CopyTextClickListener(this, extra));
	        
            break;
		
            
        case WebView.HitTestResult.GEO_TYPE: 
        	
            menu.setHeaderTitle(extra);			
	        // The address is URL-encoded into a geo query, e.g. "1 Main St" becomes
	        // "geo:0,0?q=1+Main+St".
	        menu.findItem(R.id.contextMenu_map_id).setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + URLEncoder.encode(extra))));
	        
	        // Map Text 복사
	        menu.findItem(R.id.contextMenu_copymap_id).setOnMenuItemClickListener(new CopyTextClickListener(this, extra));
	        
            break; 

            
		// Link with Image
	    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:	    	
	    // An image link falls through into the image case after its link items; a plain link
	    // breaks here.
	    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
			
	        menu.setHeaderTitle(extra);
	        
	        // New tab	        
	        menu.findItem(R.id.contextMenu_openlink_id).setOnMenuItemClickListener(new OpenLinkClickListener(this, type, extra));
	        MenuItem item = menu.findItem(R.id.contextMenu_newtab_id);
	    	item.setVisible( true );
	        item.setOnMenuItemClickListener(new NewTabClickListener(this, type, extra));
	        
	        // 링크 복사
	        menu.findItem(R.id.contextMenu_copylink_id).setOnMenuItemClickListener(new CopyTextClickListener(this, extra));

	        // 이미지 링크는 아래의 이미지 메뉴도 설정한다
	        if( type == WebView.HitTestResult.SRC_ANCHOR_TYPE )
	        	break;

		// Reached directly for images and by fall-through for image links; only plain images get
		// the Share Link item and have the header replaced here.
		case WebView.HitTestResult.IMAGE_TYPE:
			
			// Image View
			menu.findItem(R.id.contextMenu_view_id).setOnMenuItemClickListener(new ViewClickListener(this, extra));
			
			// Image Download
			menu.findItem(R.id.contextMenu_download_id).setOnMenuItemClickListener(new DownloadClickListener(this, activity, extra));
			
			// Link Share
	        item = menu.findItem(R.id.contextMenu_sharelink_id);
	        
	        // Image 일때만 Share Link를 제공한다.
	        item.setVisible( (type == WebView.HitTestResult.IMAGE_TYPE ? true : false) );
	        if( type == WebView.HitTestResult.IMAGE_TYPE ) { 
	        	menu.setHeaderTitle(extra);
	        	item.setOnMenuItemClickListener(new ShareLinkClickListener(this, extra));
	        }
			
			// Image Set Wallpaper
			menu.findItem(R.id.contextMenu_wallpaper_id).setOnMenuItemClickListener(new WallpaperClickListener(this, extra));

            break;
	      
	    // Other hit types leave the inflated menu with every type group hidden.
	    default:
	    {
	    	return;
	    }

        }
	}
	
	/**
	 * Casts the owning Activity to Portal and throws ClassCastException if it is another Activity.
	 */
	public void openUrlWithActiveTab( String url ) {
		((Portal)activity).isLargeScreen().loadUrl(url);
	}
	
	public void openUrlWithNewTap( String url ) {
		((Portal)activity).isLargeScreen().openNewTab(this, url);
	}
	
	private Handler nodeHrefHandler = new NodeHrefHandler(this);
	
	
	//Calling this causes our "HandleMessage" to be called. 
	final void findUrlWithAchor(int type) {
        // requestFocusNodeHref fills the message's data bundle with the focused node's href
        // information and sends it; arg1 carries the hit type and obj a map holding this view
        // under "webview".
        Map<String,WebView> data = new HashMap<String,WebView>();
        data.put("webview", this);   
        this.requestFocusNodeHref( nodeHrefHandler.obtainMessage(MSG_OPEN_HREF, type, 0, data));
    }
	

	/**
	 * The chosen app receives the URL as text, the title as subject and both bitmaps as extras;
	 * when no activity can take the intent the exception is caught and nothing happens.
	 */
	public void sharePage(Context context, String title, String path, Bitmap favicon, Bitmap screenshot) {
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, path);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(EXTRA_SHARE_FAVICON, favicon);
		intent.putExtra(EXTRA_SHARE_SCREENSHOT, screenshot);

		try {
			context.startActivity(Intent.createChooser(intent, context.getString(R.string.choosertitle_share)));
		} catch(ActivityNotFoundException ex) {
			//캐치는 해줘야 하는데 정작 여기서 할게 없다
		}
	}

	
	/**
	 * Cookie String으로 부터 해당 Key의 Value를 리턴한다.
	 */
	public String getCookiesValue(String cookies, String valueID) {
		
		String value = null;
		
		// Null cookies give null; a key with an empty value, such as "b=", leaves the result
		// unchanged because split drops the trailing empty piece.
		if( cookies == null )
			return value;
		
		String[] splitValues = cookies.split(";");

		for( String text : splitValues ) {
			// Matches the key exactly, so valueID "id" does not match "idx=5". The last matching
			// pair wins. Example: "a=1; b=2" with "b" gives "2". Only the text between the first
			// and second '=' is returned.
			if( text.trim().split("=")[0].equals(valueID) ) {
				String[] v = text.trim().split("=");
				
				if( v.length > 1 )
					value = v[1];
			}
		}
		
		return value;
	}

	// 기본 홈페이지 여부를 검증한다.
	public static boolean isNateHomeURL(String urlString) {
		// Exact, case-insensitive comparison with five fixed strings; https, paths or query
		// strings do not match, and null throws NullPointerException.
		return urlString.equalsIgnoreCase("http://m.portal.example/") || urlString.equalsIgnoreCase("http://m.portal.example")
				|| urlString.equalsIgnoreCase("http://www.portal.example") || urlString.equalsIgnoreCase("http://www.portal.example/") || urlString
				.equalsIgnoreCase("http://dev.portal.example/");
	}
	

	
	
	/**
	 * 기본 브라우저로 사용하고자 하는 App에서 이 값을 리턴하도록 한다.
	 */
    public boolean applyNonUserSetting() {
    	// Runs from initSetting during construction, so an override executes before the subclass's
    	// own fields are initialized.
    	return false;
    }
    
    
    /**
     * Both are set together by setGestureDetector; while null, touches go straight to WebView and
     * long presses are not intercepted.
     */
    private GestureDetector mGD = null;
    private Container mContainer = null;
    
    
    
    public void setGestureDetector(GestureDetector gd, Container container) {
    	
    	mGD = gd;
    	mContainer = container;
    }
    
    
    /**
     * Move Click Handling이 필요한지 리턴
     */
    public boolean getMoveClickHandling() {
    	return (mContainer != null ? mContainer.getMoveClickHandling() : false);
    }

    
    /**
     * 터치 이벤트 핸들링
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	
    	// When the detector consumes an event, WebView never sees it, so that event neither
    	// scrolls nor clicks.
    	if ( mGD != null && mGD.onTouchEvent(ev)){
    		return true;
        }
    	
    	return super.onTouchEvent(ev);
    }
   
    public Intent checkUrlFromUserInput(String url){
    	Intent intent = new Intent();
    	if(!UrlValidator.isUnsupported(url) && UrlValidator.isValidUrl(url)){
    		intent.setData(Uri.parse(url));
    	}else if(!DomainUtil.isInvalidDomain(url) && DomainUtil.getDomain(url) != null){
    		url = (!url.contains("://"))?"http://"+url:url;
    		intent.setData(Uri.parse(url));
    	}else{
    		intent.putExtra("keyword", url);
    	}
    	return intent;
    }
    
    public String checkUrlFromSearch(String url){
    	if( !DisplayUtil.hasText( url ) )
			return null;
    	if( !UrlValidator.isUnsupported(url) && UrlValidator.isValidUrl(url) ){
    		//do nothing
    	}else if(DomainUtil.isInvalidDomain(url) ){
    		return null;
    	}else if( DomainUtil.getDomain(url) != null){
    		return (!url.contains("://"))?"http://"+url:url;	
    	}else{
    		url = null;
		}
    	return url;
    }
    
    /**
     * Only http URLs with "xn--" at index 11 or 12 are rewritten; the text before the first "/"
     * from that index goes through IDN.toUnicode and the rest is appended unchanged. Others,
     * including null and https, return as given.
     */
    public String convertIDNToUnicode(String urlString) {
		int idx = 0;
		
		if (urlString != null && URLUtil.isHttpUrl(urlString)) {	
			if (urlString.startsWith("xn--", 11))
				idx = urlString.indexOf("/", 11);
			else if (urlString.startsWith("xn--", 12))
				idx = urlString.indexOf("/", 12);
			else
				return urlString;
			// 경로가 없으면 URL 전체가 호스트이다
			if (idx < 0)
				idx = urlString.length();
			urlString = IDN.toUnicode(urlString.substring(0, idx))
					+ urlString.substring(idx);
		}
		return urlString;
	}
    
    

    /**
     * Null when there is no back entry; otherwise the URL of the history entry just before the
     * current one.
     */
    public String getBackUrlWithoutBlank() {
		if (!canGoBack())
			return null;
		WebBackForwardList list = copyBackForwardList();
		int backIdx = list.getCurrentIndex() - 1;
		return list.getItemAtIndex(backIdx).getUrl();
	}
    
    public boolean isInstalledPackage(String appPackage) {
		if (appPackage != null) {
			PackageManager pm = mContext.getPackageManager();
			try {
				// Flags 0 just tests presence; NameNotFoundException means not installed and
				// yields false, as does a null name.
				pm.getPackageInfo(appPackage, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
	}
    
    /**
     * Only stored and read here; initWebView resets it to false.
     */
    private boolean mBlockScroll = false;
    public void setBlockScroll( boolean _blockScroll ){
    	mBlockScroll = _blockScroll;
    }  
    public boolean blockScroll(){
    	return mBlockScroll;
    }
}
