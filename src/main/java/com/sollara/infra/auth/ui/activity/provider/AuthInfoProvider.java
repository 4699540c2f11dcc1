/*
 * Serves the signed-in user's auth details to content resolver clients: only query does work, and
 * only for the get_auth_info path. A query loads the stored user data, checks the login
 * preference, and builds one row whose columns follow the caller's projection. Insert, update,
 * delete and getType do nothing and return 0 or null.
 */
package com.sollara.infra.auth.ui.activity.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.sollara.infra.auth.data.AuthDataLoader;
import com.sollara.infra.auth.data.UserData;
import com.sollara.infra.auth.ui.activity.app.GetOAuthTokenActivity;
import com.sollara.infra.auth.ui.helper.LoginPrefs;

public class AuthInfoProvider extends ContentProvider {
	
	public static final String AUTHORITY = "com.sollara.cyapp.AuthInfo";

	/**
	 * The same authority and path are registered in uriMatcher below, so this is the one address
	 * query answers.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/get_auth_info");
	public static int AUTH_INFO_MATCH_CODE = 1;
	
	/**
	 * Column names query recognizes in a projection; any other requested name gets a null value.
	 */
	public static final String DOMAIN = "domain";
	public static final String SSO = "sso";
	public static final String USER_ID = "user_id";
	public static final String CALL_APP_PKG = "call_app_pkg";
	public static final String CALL_ACTIVITY = "call_activity";
	public static final String USER_TYPE = "user_type";
	
	public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	static {
		uriMatcher.addURI(AUTHORITY, "get_auth_info", AUTH_INFO_MATCH_CODE);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = null;
		
		if (uriMatcher.match(uri) == AUTH_INFO_MATCH_CODE) {
			// Columns are taken as given from the caller, so the single row below holds one value
			// per requested column in the same order.
			cursor = new MatrixCursor(projection);
			
			try {
				new StringBuilder().append(uri.toString());
				
				AuthDataLoader authDataLoader = new AuthDataLoader(getContext());
				UserData userData = authDataLoader.load();
				
				// With no user data or no login the cursor is returned with its columns but zero
				// rows, unlike the null returned for a wrong path or an error.
				if (userData != null) {
					if(LoginPrefs.isLoggedIn(getContext())) {
						String userType = userData.getUserType();
						String userLoginType = userData.getLoginUserType();
						String sso = userData.getSso();
						String userId = userData.getUserId();
						
						MatrixCursor.RowBuilder row = cursor.newRow();
						
						// For example a projection of sso, user_type, foo gives the row [sso,
						// login type, null].
						for (int index = 0; index < projection.length; index++) {
							if (DOMAIN.equals(projection[index])) {
								row.add(userType);
							} else if (SSO.equals(projection[index])) {
								row.add(sso);
							} else if (USER_ID.equals(projection[index])) {
								// A login type of P hides the user id as an empty string.
								if("P".equals(userLoginType)) {
									row.add("");
								} else {
									row.add(userId);
								}
							} else if (CALL_APP_PKG.equals(projection[index])) {
								// These two columns name this app's package and the activity class
								// a client can call, not anything from the user data.
								row.add(getContext().getPackageName());
							} else if (CALL_ACTIVITY.equals(projection[index])) {
								row.add(GetOAuthTokenActivity.class.getName());
							} else if (USER_TYPE.equals(projection[index])) {
								row.add(userLoginType);
							} else {
								row.add(null);
							}
						}						
					}
				}
			} catch (Exception e) {
				Log.e("AuthInfoProvider", new StringBuilder("Content Provider Query Error [")
				         .append(e.getMessage()).append("]").toString(), e);
				// Any failure while loading or building drops the cursor, so the caller gets null
				// rather than a partial row.
				cursor = null;
			}
		} else {
			new StringBuilder("uri match ERROR").append(uri.toString());
		}
		
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
