/*
 * A mutable holder for a signed-in user's ids, tokens, flags and cookie expiry time that Android
 * can pass between components as a Parcelable. Setters and getters read and write fields directly,
 * with no checks. writeToParcel and the private Parcel constructor must use the same field
 * sequence: the two ids, a one-element boolean array, autoLogin, the tokens, type, id, name, sso,
 * the two united flags, the three stat fields, loginUserType and a final long. adultAuthExp and
 * userStatYn are not part of that sequence, so an instance rebuilt from a parcel holds null for
 * both.
 */
package com.sollara.infra.auth.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserData implements Parcelable {
	private String userNateId = null;
	private String userCyId = null;
	private boolean isSaveId = false;
	private String authToken = null;
	private String authTokenSecret = null;
	private String userType = null;
	private String userId = null;
	private String userName = null;
	private String sso = null;
	/**
	 * Defaults to "0" rather than null, so a new instance writes "0" into the parcel unless
	 * setAutoLogin is called.
	 */
	private String autoLogin = "0";
	private String statUa3n = null;
	private String statUakd = null;
	private String statUa3c = null;
	private String nateUnitedYn = null;
	private String cyworldUnitedYn = null;
	private String loginUserType = null;
	private String adultAuthExp = null;
	private String userStatYn = null;
	/**
	 * Zero until set; it is the only long in the parcel and is written last.
	 */
	private long cookieExpiredTime = 0;

	public UserData() {
	}

    /**
     * A Parcel carries no field names, so fields are read strictly in the order writeToParcel
     * wrote them; moving one read shifts every value after it into the wrong field.
     */
    private UserData(Parcel source) {
            userNateId = source.readString();
            userCyId = source.readString();

            // same order as writeToParcel: flag array first, then autoLogin
            boolean[] checkList = new boolean[1];
            // readBooleanArray requires the target length to match the written length, which is
            // one element, so the array size must stay 1.
            source.readBooleanArray(checkList);
            isSaveId = checkList[0];
            autoLogin = source.readString();

            authToken = source.readString();
            authTokenSecret = source.readString();
            userType = source.readString();
            userId = source.readString();
            userName = source.readString();
            sso = source.readString();

            nateUnitedYn = source.readString();
            cyworldUnitedYn = source.readString();

            // The order here is ua3n, ua3c, uakd, which is not the declaration order; it matches
            // the write order in writeToParcel.
            statUa3n = source.readString();
            statUa3c = source.readString();
            statUakd = source.readString();

            loginUserType = source.readString();

            // adultAuthExp and userStatYn are never read, so they keep their null defaults after
            // unparceling.
            cookieExpiredTime =source.readLong();
    }

    /**
     * A package-visible route to the private Parcel constructor; the byte argument is ignored and
     * only makes the signature different.
     */
    UserData(Parcel source, byte unused) {
        this(source);
    }
    
    /**
     * Android's Parcelable contract looks up this public static CREATOR field to rebuild instances
     * from a parcel.
     */
    public static final Parcelable.Creator<UserData> CREATOR = new UserDataCreator();

	/**
	 * @return the adultAuthExp
	 */
	public final String getAdultAuthExp() {
		return this.adultAuthExp;
	}

	/**
	 * @param adultAuthExp
	 *            the adultAuthExp to set
	 */
	public final void setAdultAuthExp(String adultAuthExp) {
		this.adultAuthExp = adultAuthExp;
	}

	/**
	 * @return the userStatYn
	 */
	public final String getUserStatYn() {
		return this.userStatYn;
	}

	/**
	 * @param userStatYn
	 *            the userStatYn to set
	 */
	public final void setUserStatYn(String userStatYn) {
		this.userStatYn = userStatYn;
	}

	/**
	 * @param authOptions
	 *            the autoLogin to set
	 */
	public final void setAutoLogin(String authOptions) {
		// The value given as authOptions is stored as autoLogin and returned by getAutoLogin.
		this.autoLogin = authOptions;
	}

	/**
	 * @param userNateId
	 *            the userNateId to set
	 */
	public final void setUserNateId(String userNateId) {
		this.userNateId = userNateId;
	}

	/**
	 * @return the userNateId
	 */
	public final String getUserNateId() {
		return this.userNateId;
	}

	/**
	 * @param userCyId
	 *            the userCyId to set
	 */
	public final void setUserCyId(String userCyId) {
		this.userCyId = userCyId;
	}

	/**
	 * @return the userCyId
	 */
	public final String getUserCyId() {
		return this.userCyId;
	}

	/**
	 * @param isSaveId
	 *            the isSaveId to set
	 */
	public final void setSaveId(boolean isSaveId) {
		this.isSaveId = isSaveId;
	}

	/**
	 * @return the isSaveId
	 */
	public final boolean isSaveId() {
		return this.isSaveId;
	}

	/**
	 * @return the autoLogin
	 */
	public final String getAutoLogin() {
		return this.autoLogin;
	}

	/**
	 * @param authToken
	 *            the authToken to set
	 */
	public final void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	/**
	 * @return the authToken
	 */
	public final String getAuthToken() {
		return this.authToken;
	}

	/**
	 * @param authTokenSecret
	 *            the authTokenSecret to set
	 */
	public final void setAuthTokenSecret(String authTokenSecret) {
		this.authTokenSecret = authTokenSecret;
	}

	/**
	 * @return the authTokenSecret
	 */
	public final String getAuthTokenSecret() {
		return this.authTokenSecret;
	}

	/**
	 * @param userType
	 *            the userType to set
	 */
	public final void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * @return the userType
	 */
	public final String getUserType() {
		return this.userType;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public final void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the userId
	 */
	public final String getUserId() {
		return this.userId;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public final void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the userName
	 */
	public final String getUserName() {
		return this.userName;
	}

	/**
	 * @param sso
	 *            the sso to set
	 */
	public final void setSso(String sso) {
		this.sso = sso;
	}

	/**
	 * @return the sso
	 */
	public final String getSso() {
		return this.sso;
	}

	public final String getStatUa3n() {
		return this.statUa3n;
	}

	public final void setStatUa3n(String statUa3n) {
		this.statUa3n = statUa3n;
	}

	public final String getStatUa3c() {
		return this.statUa3c;
	}

	public final void setStatUa3c(String statUa3c) {
		this.statUa3c = statUa3c;
	}

	public final String getStatUakd() {
		return this.statUakd;
	}

	public final void setStatUakd(String statUakd) {
		this.statUakd = statUakd;
	}

	public final String getCyworldUnitedYn() {
		return this.cyworldUnitedYn;
	}

	public final void setCyworldUnitedYn(String cyworldUnitedYn) {
		this.cyworldUnitedYn = cyworldUnitedYn;
	}

	public final String getNateUnitedYn() {
		return this.nateUnitedYn;
	}

	public final void setNateUnitedYn(String nateUnitedYn) {
		this.nateUnitedYn = nateUnitedYn;
	}

	public final String getLoginUserType() {
		return this.loginUserType;
	}

	public final void setLoginUserType(String loginUserType) {
		this.loginUserType = loginUserType;
	}

    public final long getCookieExpiredTime() {
        return this.cookieExpiredTime;
    }

    public final void setCookieExpiredTime(long cookieExpiredTime) {
        this.cookieExpiredTime = cookieExpiredTime;
    }

    @Override
    public String toString() {
        // Lists every field, including adultAuthExp and userStatYn, which the parcel form does not
        // carry.
        return "UserData [userNateId=" + this.userNateId + ", userCyId=" + this.userCyId
                + ", isSaveId=" + this.isSaveId + ", authToken=" + this.authToken
                + ", authTokenSecret=" + this.authTokenSecret + ", userType=" + this.userType
                + ", userId=" + this.userId + ", userName=" + this.userName
                + ", sso=" + this.sso
                + ", autoLogin=" + this.autoLogin
                + ", stat_ua3n=" + this.statUa3n
                + ", stat_ua3c=" + this.statUa3c
                + ", stat_uakd=" + this.statUakd
                + ", nate_united_yn=" + this.nateUnitedYn
                + ", cyworld_united_yn=" + this.cyworldUnitedYn
                + ", login_user_type=" + this.loginUserType
                + ", adult_auth_exp=" + this.adultAuthExp
                + ", user_stat_yn=" + this.userStatYn
                + ", cookie_expired_time=" + this.cookieExpiredTime
                + "]";
    }

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order defines the parcel layout read by the Parcel constructor; add a new field at
		// the same position on both sides.
		dest.writeString(this.userNateId);
		dest.writeString(this.userCyId);
		// The single flag is wrapped in a one-element array, which the reader must size to exactly
		// 1.
		dest.writeBooleanArray(new boolean[]{this.isSaveId});
		dest.writeString(this.autoLogin);
		dest.writeString(this.authToken);
		dest.writeString(this.authTokenSecret);
		dest.writeString(this.userType);
		dest.writeString(this.userId);
		dest.writeString(this.userName);
		dest.writeString(this.sso);
		dest.writeString(this.nateUnitedYn);
		dest.writeString(this.cyworldUnitedYn);
		dest.writeString(this.statUa3n);
		dest.writeString(this.statUa3c);
		dest.writeString(this.statUakd);
		dest.writeString(this.loginUserType);
		dest.writeLong(cookieExpiredTime );
	}
}
