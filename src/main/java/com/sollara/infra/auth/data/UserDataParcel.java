/*
 * Wraps one UserData and writes it using the same field sequence as UserData.writeToParcel, so the
 * bytes it produces have the same layout a UserData reader expects.
 */
package com.sollara.infra.auth.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDataParcel implements Parcelable {

	private UserData userData = null;

	/**
	 * A null argument leaves userData null; writeToParcel calls userData's getters without a
	 * check, so it needs a non-null UserData.
	 */
	public UserDataParcel(UserData u) {
		if (u != null) {
			this.userData = u;
		}
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence must match UserData.writeToParcel field for field; as there, adultAuthExp
        // and userStatYn are not written.
        dest.writeString(this.userData.getUserNateId());
        dest.writeString(this.userData.getUserCyId());
        dest.writeBooleanArray(new boolean[]{this.userData.isSaveId()});
        dest.writeString(this.userData.getAutoLogin());
        dest.writeString(this.userData.getAuthToken());
        dest.writeString(this.userData.getAuthTokenSecret());
        dest.writeString(this.userData.getUserType());
        dest.writeString(this.userData.getUserId());
        dest.writeString(this.userData.getUserName());
        dest.writeString(this.userData.getSso());
        dest.writeString(this.userData.getNateUnitedYn());
        dest.writeString(this.userData.getCyworldUnitedYn());
        dest.writeString(this.userData.getStatUa3n());
        dest.writeString(this.userData.getStatUa3c());
        dest.writeString(this.userData.getStatUakd());
        dest.writeString(this.userData.getLoginUserType());
        dest.writeLong(this.userData.getCookieExpiredTime());
    }

    public static final Parcelable.Creator<UserDataParcel> CREATOR = new UserDataParcelCreator();
}
