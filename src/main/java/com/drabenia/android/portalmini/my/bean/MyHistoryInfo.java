/*
 * Holds one browsing-history entry for the history list and carries it through Parcels. It has the
 * same JPEG-bytes image handling as the bookmark model. Beyond the stored fields it has two
 * list-only values. groupKey lets the screen tell header and message rows apart from real entries.
 * checked records the row's selection in edit mode, is never written to the Parcel, and so comes
 * back false after unparcelling.
 */
package com.drabenia.android.portalmini.my.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

public class MyHistoryInfo implements Parcelable {

	private int id;
	private String title;
	private String url;
	private long time;
	private String category;
	private byte[] faviconBytes;
	private byte[] thumbnailBytes;
	private int priority;
	private int position;
	/**
	 * Defaults to null. The values "title" and "message" mark rows that HistoryActivity.onCheckAll
	 * will not select.
	 */
	private String groupKey = null;

	/**
	 * Selection state for edit mode only; it is neither parcelled nor passed to storage by this
	 * class.
	 */
	private boolean checked = false;

	public static final Parcelable.Creator CREATOR = new MyHistoryInfoCreator();


	public MyHistoryInfo() {}

	public int describeContents() {
		return 0;
	}

	/**
	 * Fields go out in this order and the Parcel constructor reads them back in the same order;
	 * checked is left out on purpose of the format, so it resets to false.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.url);
		dest.writeLong(this.time);
		dest.writeString(this.category);
		dest.writeByteArray(this.faviconBytes);
		dest.writeByteArray(this.thumbnailBytes);
		dest.writeInt(this.priority);
		dest.writeInt(this.position);
		dest.writeString(this.groupKey);
	}

	/**
	 * Must mirror writeToParcel read for read; groupKey is last and may come back null.
	 */
	public MyHistoryInfo(Parcel in) {
		this.id = in.readInt();
		this.title = in.readString();
		this.url = in.readString();
		this.time = in.readLong();
		this.category = in.readString();
		this.faviconBytes = in.createByteArray();
		this.thumbnailBytes = in.createByteArray();
		this.priority = in.readInt();
		this.position = in.readInt();
		this.groupKey = in.readString();
	}

	private void readFromParcel(Parcel in) {
		this.id = in.readInt();
		this.title = in.readString();
		this.url = in.readString();
		this.time = in.readLong();
		this.category = in.readString();
		this.faviconBytes = in.createByteArray();
		this.thumbnailBytes = in.createByteArray();
		this.priority = in.readInt();
		this.position = in.readInt();
		this.groupKey = in.readString();
	}

	private static Parcelable.Creator getCreator() {
		return CREATOR;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final void setFaviconBytes(byte[] faviconBytes) {
		this.faviconBytes = faviconBytes;
	}

	public final void setFavicon(Bitmap bm) {
		this.faviconBytes = compressBitmap(bm);
	}

	public final void setThumbnailBytes(byte[] thumbnailBytes) {
		this.thumbnailBytes = thumbnailBytes;
	}

	public final void setThumbnail(Bitmap bm) {
		this.thumbnailBytes = compressBitmap(bm);
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	public final boolean isChecked() {
		return this.checked;
	}

	public final int getId() {
		return this.id;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getUrl() {
		return this.url;
	}

	public final long getTime() {
		return this.time;
	}

	public final String getCategory() {
		return this.category;
	}

	/**
	 * Decodes the stored bytes on every call at half size in each dimension; returns null when no
	 * favicon bytes are stored.
	 */
	public final Bitmap getFaviconBitmap() {
		return decodeBitmap(faviconBytes);
	}

	public final Bitmap getThumbnailBitmap() {
		return decodeBitmap(thumbnailBytes);
	}

	public final byte[] getFaviconBytes() {
		return this.faviconBytes;
	}

	public final byte[] getThumbnailBytes() {
		return this.thumbnailBytes;
	}

	public final int getPriority() {
		return this.priority;
	}

	public final int getPosition() {
		return this.position;
	}

	public final String getGroupKey() {
		return this.groupKey;
	}

	/**
	 * JPEG at quality 70. A null input or a failed compress yields null, so the setters can store
	 * null without a separate check.
	 */
	private static byte[] compressBitmap(final Bitmap bitmap) {
		byte[] imageFile = null;
		try {
			if (bitmap != null) {
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
				imageFile = baos.toByteArray();
			}
		} catch (final Exception e) {}
		return imageFile;
	}

	/**
	 * Sample size 2 means a 64x64 favicon stored as bytes decodes to 32x32. Null or unreadable
	 * bytes give null.
	 */
	private static Bitmap decodeBitmap(final byte[] bytes) {
		Bitmap bitmap = null;
		try {
			if (bytes != null) {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			}
		} catch (final Exception e) {}
		return bitmap;
	}


}
