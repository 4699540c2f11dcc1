/*
 * Shows a two-tab screen of web and app links. onCreate runs in a fixed order: initialize handles
 * an SSO payload, creates linkDataSource and restores or creates both fragments; startSyncTask
 * then starts a SyncTask, and requestLinkList runs a LinkLoaderTask whose MainLoadListener
 * receives the link list. Tab clicks go through onClick to switchTab, which fills the chosen
 * fragment from linkDataSource by TabGroup. requestServiceAndLoginInfo chooses service-list and
 * login requests from the user's SSO state and records start failures in loadFailure and
 * loginFailure.
 */
package com.drabenia.android.portalmini.link.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.drabenia.library.api.error.LoadError;
import com.drabenia.library.api.error.LoginError;
import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.NateBaseFragmentActivity;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.api.LinkRequest;
import com.drabenia.android.portalmini.api.config.ServerConfig;
import com.drabenia.android.portalmini.api.request.LoginRequest;
import com.drabenia.android.portalmini.api.request.ServiceRequest;
import com.drabenia.android.portalmini.data.LinkDataSource;
import com.drabenia.android.portalmini.data.TabGroup;
import com.drabenia.android.portalmini.util.NetworkUtil;
import com.drabenia.android.portalmini.link.task.LinkLoaderTask;
import com.drabenia.android.portalmini.link.model.LinkItem;
import com.drabenia.android.portalmini.model.ContentModel;
import com.drabenia.android.portalmini.model.DefaultContentModel;
import com.drabenia.android.portalmini.model.NoticeModel;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.controller.AuthController;
import com.sollara.infra.auth.data.UserData;
import com.sollara.infra.auth.data.UserDataManager;
import com.sollara.infra.auth.ui.session.SessionFactory;

import java.util.ArrayList;

public class LinkContentFragmentActivity extends NateBaseFragmentActivity implements View.OnClickListener {

        private final String TAG = "AllServiceActivity";

        
        /**
         * These stay constant int fields because switchTab uses them as switch case labels.
         */
        private final int webTabIndex = 0; 
        private final int appTabIndex = 1; 

        /**
         * Each tag is used both to find a saved fragment in initialize and to register the
         * fragment in switchTab. Changing one side alone would leave saved fragments unfound, so
         * new instances would be made instead of reusing them.
         */
        private final String webFragmentTag = "LinkWebContentFragment";
        private final String appFragmentTag = "LinkAppContentFragment";
        
        NoticeModel contentInfo = null;
        ContentModel dataModel = new DefaultContentModel();
        /**
         * Null until initialize runs; getLinks and findLink dereference it directly.
         */
        LinkDataSource linkDataSource = null;
        // 서버로 부터 데이터를 받다가 에러가 난 경우
        LoadError loadFailure = null;
        /**
         * loadFailure above is set when starting the service-list task throws. This one is set
         * when starting a login request throws, or for a CO user whose CyworldUnitedYn is "Y".
         */
        LoginError loginFailure = null;
        
        /**
         * Both references are set in initialize, before any tab switch, either to new instances or
         * to the fragments found under their tags.
         */
        private AppLinkFragment appFragment = null;
        private WebLinkFragment webFragment = null;

      	@Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.all_service_activity);
                // Order matters: initialize creates linkDataSource and both fragments, which the
                // later loads and tab switches use.
                initialize();
                startSyncTask();
                requestLinkList();
        }
        
        @Override
        protected void onResume() {
                super.onResume();
                // CookieSyncManager copies WebView cookies from memory to storage in the
                // background; startSync resumes that copying while this screen is in front.
                CookieSyncManager.getInstance().startSync();
        }

        @Override
        protected void onDestroy() {

                super.onDestroy();
        }
        
        /**
         * Handles the SSO data from the intent and restores the tab fragments.
         */
        private void initialize() {
                // FLAG_KEEP_SCREEN_ON keeps the display awake for as long as this window is
                // visible.
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                Bundle extras = getIntent().getExtras();
                if(extras != null) {
                    String encData = extras.getString("encData");
                    // A missing or empty "encData" extra skips the session step; otherwise a new
                    // AuthSession is enabled before AuthController processes the payload.
                    if( encData != null && !encData.equals("")) {
                        AuthSession mAuthSession = SessionFactory.create(LinkContentFragmentActivity.this);
                        mAuthSession.setEnabled(true);
                        AuthController helper = new AuthController(LinkContentFragmentActivity.this, mAuthSession);
                        helper.processEncData(encData);
                    }
                }
                
                // The lookups below reuse a fragment already registered under its tag, as after
                // recreation, and create a fresh one only when d().a(tag) yields null.
                linkDataSource  = new LinkDataSource();
                
                // 저장된 Fragment를 셋팅한다.
                if(d().a(webFragmentTag) == null) {
                        webFragment = WebLinkFragment.newInstance();
                }else {
                        webFragment = (WebLinkFragment)d().a(webFragmentTag);
                }
                
                if(d().a(appFragmentTag) == null) {
                        appFragment = AppLinkFragment.newInstance();
                }else {
                        appFragment = (AppLinkFragment)d().a(appFragmentTag);
                }
        }

        private static void handleUpdateNotice() {
        }
        
        /**
         * Starts the background sync thread.
         */
        private void startSyncTask(){
                
                SyncTask syncTask = new SyncTask(LinkContentFragmentActivity.this);
                syncTask.start();
                
            }
        
        /**
         * Requests the link list from the server.
         */
        private void requestLinkList() {
                
                // The task gets the main FrameLayout and a MainLoadListener bound to this
                // activity; the result arrives through that listener, not as a return value.
                String linkUrl = ServerConfig.LINK_LIST_URL;
                LinkLoaderTask task = new LinkLoaderTask(LinkContentFragmentActivity.this, (FrameLayout) findViewById(R.id.main), new MainLoadListener(LinkContentFragmentActivity.this), new LinkRequest());
                task.execute(linkUrl);
        }
        /**
         * Requests the service list and the login info depending on the SSO state.
         */
        private void requestServiceAndLoginInfo() {
                
                // getUserData() returns null when offline, so the connectivity check comes first.
                if(NetworkUtil.isConnected(LinkContentFragmentActivity.this)) {
                        // SSO values are compared case-insensitively. "NO" or "NC" requests both
                        // the service list and the login info, "CO" requests only the login info,
                        // and any other value sends nothing.
                        String sso = getUserData().getSso();

                        if(sso.equalsIgnoreCase("NO")||sso.equalsIgnoreCase("NC")) {
                                // The service and login requests sit in separate try blocks, so a
                                // failure to start the first still lets the second be sent.
                                try {
                                        String serviceUrl = ServerConfig.SERVICE_LIST_URL;
                                        LinkLoaderTask task = new LinkLoaderTask(LinkContentFragmentActivity.this, (FrameLayout) findViewById(R.id.main), new ServiceLoadListener(LinkContentFragmentActivity.this), new ServiceRequest());
                                        task.execute(serviceUrl);
                                } catch (Exception e) {
                                        loadFailure = new LoadError();
                                }       

                                // SSO 가 N일때는 로그인 API를 호출
                                try {
                                        getLoginInfo();
                                } catch (Exception e) {
                                        loginFailure = new LoginError();
                                }

                        }else if(sso.equalsIgnoreCase("CO")) {
                                try {

                                        // Example: a CO user with CyworldUnitedYn "Y" gets
                                        // loginFailure set without any request being sent; with
                                        // "N" or null, getLoginInfo runs.
                                        if(!"Y".equals(getUserData().getCyworldUnitedYn())) {
                                                try {

                                                        getLoginInfo();
                                                } catch (Exception e) {
                                                        loginFailure = new LoginError();
                                                }
                                        }else {
                                                loginFailure = new LoginError();
                                        }
                                } catch (Exception e) {
                                        loginFailure = new LoginError();
                                }
                        }               
                }
        }
        
        /**
         * getServiceList 를 호출해라라
         */
        private void getServiceList() {
                // Starts the same service-list request as the NO/NC branch above, but without
                // catching exceptions.
                String url = ServerConfig.SERVICE_LIST_URL;
                LinkLoaderTask task = new LinkLoaderTask(LinkContentFragmentActivity.this, (FrameLayout) findViewById(R.id.main), new ServiceLoadListener(LinkContentFragmentActivity.this), new ServiceRequest());
                task.execute(url);
        }
        /**
         * getLoginInfo 를 호출해라라
         */
        private void getLoginInfo() {

                String url = null;
                try {
                        // login_type comes from App's current login type; if reading it throws,
                        // the stack trace is printed and execution still goes on to start the task
                        // below.
                        url = ServerConfig.LOGIN_INFO_URL + "?login_type=" + App.getInstance().getLoginType();
                } catch (Exception e) {
                        e.printStackTrace();
                }
                LinkLoaderTask task = new LinkLoaderTask(LinkContentFragmentActivity.this, (FrameLayout) findViewById(R.id.main), new LoginLoadListener(LinkContentFragmentActivity.this), new LoginRequest());
                task.execute(url);
        }
        
    /**
     * Restyles both tab backgrounds for movingTo, gives the chosen fragment its links from
     * linkDataSource and passes it with its tag to ft.a. ft.i() runs after the switch in every
     * case, including an unknown index, which changes nothing else.
     */
    public final void switchTab(int movingTo) {
        
        android.support.v4.app.bj ft = d().a();
        
        switch (movingTo) {
        // When web is selected, the shared on drawable goes to the web tab and the app tab gets
        // news_top_tep01_off; the app case uses news_top_tep02_off for the web tab instead.
        case webTabIndex:
            ((RelativeLayout)findViewById(R.id.shortcut_tab_web)).setBackgroundResource(R.drawable.news_top_tep_on);
            ((RelativeLayout)findViewById(R.id.shortcut_tab_app)).setBackgroundResource(R.drawable.news_top_tep01_off);

            ft.b(appFragment);
            ft.c(webFragment);
            // Links are fetched again from linkDataSource on every switch, not kept from an
            // earlier one.
            webFragment.setLinks(getLinks(TabGroup.WEB_GROUP));
            ft.a(R.id.fragment_container, webFragment, webFragmentTag);
            break;
            
        case appTabIndex:
            ((RelativeLayout)findViewById(R.id.shortcut_tab_web)).setBackgroundResource(R.drawable.news_top_tep02_off);
            ((RelativeLayout)findViewById(R.id.shortcut_tab_app)).setBackgroundResource(R.drawable.news_top_tep_on);
            
            AppLinkFragment.newInstance();
            ft.b(webFragment);
            ft.c(appFragment);
            appFragment.setLinks(getLinks(TabGroup.APP_GROUP));
            ft.a(R.id.fragment_container, appFragment, appFragmentTag);
            break;
            
            default:
                break;
        }
        
        ft.i();
    }
        
        /**
         * Returns the current user's data, or null when not connected.
         */
        private static UserData getUserData() {
            
            // Uses the application instance as the context, which lets this static method work
            // without an activity reference.
            if(NetworkUtil.isConnected(App.getInstance())) {
                return UserDataManager.getInstance().getUserData(App.getInstance());
            }
            return null;
        }
        
        private void isSmallScreen() {

            if(NetworkUtil.isConnected(LinkContentFragmentActivity.this)) {
                    "CO".equals(getUserData().getSso());
            }
    }
        
        private ArrayList getLinks(TabGroup tabGroup) {
            return linkDataSource.getLinks(tabGroup);
        }

        private LinkItem findLink(String id) {
            return linkDataSource.findLink(id);
        }

        /**
         * onclick event
         */
    @Override
    public void onClick(android.view.View v) {

        // Both the tab container and the title view of a tab lead to the same index, so a tap on
        // either switches tabs; other ids are ignored.
        switch (v.getId()) {
        case R.id.shortcut_tab_web:
        case R.id.tabTitle_web_link:
            switchTab(webTabIndex);
            break;

        case R.id.shortcut_tab_app:
        case R.id.tabTitle_app_link:
            switchTab(appTabIndex);
            break;
        default:
            break;
        }
    }
}
