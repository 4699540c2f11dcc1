/*
 * Holds one bookmark record and moves it between the app's layers. The record carries an id,
 * position, title, URL, type, two timestamps, and favicon and thumbnail images kept as JPEG byte
 * arrays. It is flattened into an Android Parcel field by field. Every static storage method
 * forwards to a single BookMarkDatabase shared by the whole class. createFromWebView builds a new
 * record from the page a WebView is showing, compressing its favicon and a drawing-cache snapshot
 * into bytes.
 */
package com.drabenia.android.portalmini.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;

import com.drabenia.android.common.util.DisplayUtil;
import com.drabenia.android.portalmini.db.BookMarkDatabase;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BookMarkInfo implements Parcelable {
	private int bookmarkId;
	private int position;
	private String title;
	private String url;
	private int type;
	private long createdTime;
	private long modifiedTime;

	private byte[] faviconBytes;
	private byte[] thumbnailBytes;

	/**
	 * One database object is created when the class loads and is shared by every static call
	 * below, so no per-call setup is needed.
	 */
	private static BookMarkDatabase database = new BookMarkDatabase();

	/**
	 * Android finds this public static field by name when it rebuilds BookMarkInfo objects from a
	 * Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new BookMarkInfoCreator();



	public BookMarkInfo() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: int, int, String, String, int, long, long,
	 * bytes, bytes. Swapping any two reads shifts every later field. createByteArray gives back
	 * null for a null array that was written, so a missing image stays missing.
	 */
	public BookMarkInfo(final Parcel parcel) {
		this.bookmarkId = parcel.readInt();
		this.position = parcel.readInt();
		this.title = parcel.readString();
		this.url = parcel.readString();
		this.type = parcel.readInt();
		this.createdTime = parcel.readLong();
		this.modifiedTime = parcel.readLong();
		this.faviconBytes = parcel.createByteArray();
		this.thumbnailBytes = parcel.createByteArray();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * This sequence is the wire format shared with the Parcel constructor; a field added here must
	 * be read at the same point there.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.bookmarkId);
		dest.writeInt(this.position);
		dest.writeString(this.title);
		dest.writeString(this.url);
		dest.writeInt(this.type);
		dest.writeLong(this.createdTime);
		dest.writeLong(this.modifiedTime);
		dest.writeByteArray(this.faviconBytes);
		dest.writeByteArray(this.thumbnailBytes);
	}

	private void readFromParcel(Parcel in) {
		this.bookmarkId = in.readInt();
		this.position = in.readInt();
		this.title = in.readString();
		this.url = in.readString();
		this.type = in.readInt();
		this.createdTime = in.readLong();
		this.modifiedTime = in.readLong();
		this.faviconBytes = in.createByteArray();
		this.thumbnailBytes = in.createByteArray();
	}

	public final void setBookmarkId(int bookmarkId) {
		this.bookmarkId = bookmarkId;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public final void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public final void setFaviconBytes(byte[] faviconBytes) {
		this.faviconBytes = faviconBytes;
	}

	/**
	 * Stores the image as compressed bytes rather than keeping the Bitmap; a null bitmap leaves
	 * faviconBytes null.
	 */
	public final void setFavicon(Bitmap bm) {
		this.faviconBytes = compressBitmap(bm);
	}

	public final void setThumbnailBytes(byte[] thumbnailBytes) {
		this.thumbnailBytes = thumbnailBytes;
	}

	public final void setThumbnail(Bitmap bm) {
		this.thumbnailBytes = compressBitmap(bm);
	}

	public final int getBookmarkId() {
		return this.bookmarkId;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getUrl() {
		return this.url;
	}

	public final int getType() {
		return this.type;
	}

	public final long getCreatedTime() {
		return this.createdTime;
	}

	public final long getModifiedTime() {
		return this.modifiedTime;
	}

	private Bitmap getFaviconBitmap() {
		return decodeBitmap(faviconBytes);
	}

	public final Bitmap getThumbnail() {
		return decodeBitmap(thumbnailBytes);
	}

	public final byte[] getFaviconBytes() {
		return this.faviconBytes;
	}

	public final byte[] getThumbnailBytes() {
		return this.thumbnailBytes;
	}

	public final int getPosition() {
		return this.position;
	}

	/**
	 * Encodes as JPEG at quality 70. A null bitmap, or any exception while compressing, returns
	 * null rather than throwing. JPEG has no alpha channel, so transparent areas do not survive
	 * the round trip.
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
	 * inSampleSize 2 halves both dimensions, so 200x120 stored bytes decode to a 100x60 Bitmap, a
	 * quarter of the pixels. Null bytes, undecodable data or an exception all return null. Each
	 * call decodes afresh and returns a new Bitmap.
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


	/**
	 * Any exception in the body makes the method return null instead of a partly filled record.
	 * For example, if the title is empty and getUrl() returns null, the contains call throws and
	 * the result is null.
	 */
	public static BookMarkInfo createFromWebView(Context context, WebView webView) {
		BookMarkInfo info = null;
		try {
			// One timestamp is used for both created and modified, so a fresh bookmark has equal
			// values.
			long createdTime = System.currentTimeMillis();

			info = new BookMarkInfo();

			String title = webView.getTitle();
			// Fall back to a fixed title for known sites when the page has none
			if (DisplayUtil.isEmpty(title, false)) {
				if (webView.getUrl().contains("daily.sample.example")) {
					title = "Sample Daily";
				} else if (webView.getUrl().contains("board.sample.example")) {
					title = "Sample Board";
				}
			}

			info.setTitle(title);
			info.setUrl(webView.getUrl());
			info.setType(0);
			info.setCreatedTime(createdTime);
			info.setModifiedTime(createdTime);
			info.setFavicon(webView.getFavicon());

			// The drawing cache is switched on only around the capture. setThumbnail compresses
			// the cached bitmap into bytes before caching is switched off again, so the stored
			// thumbnail keeps the captured image.
			webView.setDrawingCacheEnabled(true);
			info.setThumbnail(webView.getDrawingCache());
			webView.setDrawingCacheEnabled(false);
		} catch (final Exception e) {
			info = null;
		}

		return info;
	}

	private static Bitmap captureDrawingCache(Context context, WebView webView, boolean mobileSites) {
		return webView.getDrawingCache();
	}

	/**
	 * Returns whatever list the shared database builds, untyped.
	 */
	public static ArrayList loadAll(Context context) {
		return database.loadAll(context);
	}

	private static ArrayList getBookMarkList(final Context context) {
		return database.loadAll(context);
	}

	public static BookMarkInfo findByKey(Context context, String keyword) {
		return database.findByKey(context, keyword);
	}

	/**
	 * Passes the result of BookMarkDatabase.insert straight through.
	 */
	public static Integer insert(Context context, BookMarkInfo history) {
		return database.insert(context, history);
	}

	public static boolean update(Context context, BookMarkInfo history) {
		return database.update(context, history);
	}

	private static boolean insertRow(Context context, int type, String title, String url) {
		return database.insertRow(context, type, title, url);
	}

	public static boolean deleteById(Context context, int bookmarkId) {
		return database.deleteById(context, bookmarkId);
	}

	public static boolean deleteByKey(Context context, String keyword) {
		return database.deleteByKey(context, keyword);
	}

	private static boolean deleteList(Context context, List keywords) {
		return database.deleteList(context, keywords);
	}

	public static boolean clearAll(Context context) {
		return database.clearAll(context);
	}

	public static int countAll(Context context) {
		return database.countAll(context);
	}

}
