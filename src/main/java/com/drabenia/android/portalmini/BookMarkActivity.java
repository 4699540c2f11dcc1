/*
 * Shows the saved bookmarks in a list, with an inline editor in the list header where a page's
 * title can be changed before it is saved. onCreate wires the header views and the adapter, fills
 * the editor from the intent's parcelable extra when the type is absent or the browser type, and
 * then starts LoadBookMarksTask. Save and delete tasks report back through onBookMarkResult and
 * onDeleteResult, which update the shared bookMarks list, refresh the adapter and set the history
 * entry's bookmark_type field. Thumbnails shown in the editor are tracked in bitmaps so they can
 * be recycled on delete, on delete-all and in onDestroy.
 */
package com.drabenia.android.portalmini;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.portalmini.model.BookMarkInfo;
import com.drabenia.android.portalmini.my.bean.MyHistoryManager;
import com.drabenia.android.portalmini.tracking.IntentExtras;

import java.util.ArrayList;

public class BookMarkActivity extends NateBaseActivity implements
		BookMarkResultListener, BookMarkDeleteListener {
	/**
	 * Result code that makes onBookMarkResult show a dialog instead of adding the item.
	 */
	public static final int CODE_DUPLICATE = 100;

	public static final String EXTRA_BOOKMARK_INFO = "bookMarkInfo";
	public static final String TYPE_BROWSER = "brower";
	public static final String TYPE_HISTORY = "history";

	private final int MODE_NEW = 0;
	private final int MODE_EDIT = 1;
	private final int MODE_HISTORY = 2;

	Context context = null;

	/**
	 * Holds BookMarkItem objects, newest first; findIndexById and onDeleteResult cast its elements
	 * to that type.
	 */
	ArrayList bookMarks = null;

	private View headerView = null;

	ListView listView = null;

	BookMarkAdapter adapter = null;

	/**
	 * Compared with BookMarkMode.EDIT and BookMarkMode.HISTORY in saveTitle to choose whether to
	 * save; resetEditLayout returns it to NEW.
	 */
	int mode = BookMarkMode.NEW;

	/**
	 * The bookmark being edited; it is null while the editor is hidden, and saveTitle requires it
	 * to be set.
	 */
	BookMarkInfo currentInfo = null;

	private LinearLayout editLayout = null;

	private ImageView thumbnail = null;

	EditText titleEdit = null;

	TextView urlText = null;

	ImageButton addButton = null;

	private ImageButton closeButton = null;

	private ImageButton deleteTitleButton = null;

	LinearLayout noDataLayout = null;

	FrameLayout listFrame = null;

	BookMarkActivity activity = this;

	String bookmarkType = null;

	/**
	 * Thumbnails whose recycling this activity owns, each stored once by identity.
	 */
	private ArrayList bitmaps = null;

	private View.OnClickListener clickListener = new HeaderClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);

	AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark);

		context = this;
		bitmaps = new ArrayList();
		bookMarks = new ArrayList();

		listView = (ListView) this.findViewById(R.id.bookMarkListView);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		listView.setDivider(null);
		listView.setSelector(new PaintDrawable(Color.parseColor("#e1ebf7")));

		headerView = View.inflate(this, R.layout.bookmark_list_header, null);
		// Passing false makes the header unselectable, so the editor never fires the item
		// listeners; it stays at list position 0, where setSelectionFromTop(0, 0) scrolls.
		listView.addHeaderView(headerView, null, false);

		editLayout = (LinearLayout) headerView
				.findViewById(R.id.editBookMarkLayout);
		thumbnail = (ImageView) headerView
				.findViewById(R.id.editBookMarkThumbnail);
		titleEdit = (EditText) headerView.findViewById(R.id.editBookMarkTitle);
		urlText = (TextView) headerView.findViewById(R.id.editBookMarkUrl);
		addButton = (ImageButton) headerView
				.findViewById(R.id.editBookMarkAddBtn);
		closeButton = (ImageButton) headerView
				.findViewById(R.id.editBookMarkCloseBtn);
		deleteTitleButton = (ImageButton) headerView
				.findViewById(R.id.deleteTitleBtn);

		addButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		deleteTitleButton.setOnClickListener(clickListener);

		noDataLayout = (LinearLayout) this
				.findViewById(R.id.bookmark_no_data_layout);
		listFrame = (FrameLayout) this.findViewById(R.id.bookMarkList_frame);

		// The adapter is set after addHeaderView, which older Android releases require for header
		// views.
		adapter = new BookMarkAdapter(this, this, R.layout.bookmark_list_row);
		listView.setAdapter(adapter);

		bookmarkType = this.getIntent().getStringExtra("bookmarkType");

		// A missing type is handled like the browser type. If that intent carries no bookmark
		// extra, editBookMark falls back to resetEditLayout and the editor stays hidden.
		if (bookmarkType == null || bookmarkType.equals(TYPE_BROWSER)) {
			BookMarkInfo bookMark = (BookMarkInfo) this.getIntent()
					.getParcelableExtra(EXTRA_BOOKMARK_INFO);

			resetEditLayout();
			editBookMark(BookMarkMode.EDIT, bookMark);
		} else if (bookmarkType.equals(TYPE_HISTORY)) {
			resetEditLayout();
		}

		new LoadBookMarksTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		// The tracked thumbnails are recycled before the framework tears the activity down.
		this.releaseAllBitmaps();

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.bookmarkmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.option_menu_refresh:
			// This menu item asks for confirmation to delete every bookmark, but only when the
			// list has entries; otherwise it only shows a toast.
			if (bookMarks != null && bookMarks.size() > 0) {
				this.showDeleteAllDialog();
			} else {
				Toast.makeText(context, "저장된 북마크가 없습니다", Toast.LENGTH_SHORT)
						.show();
			}

			return true;
		default:
			break;
		}

		// Every item, known or not, is reported as handled.
		return true;
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(urlText.getWindowToken(), 0);
	}

	/**
	 * Linear search that returns the first index whose info.getBookmarkId() equals id, or -1 when none matches
	 * or the list is empty.
	 */
	private int findIndexById(int id) {
		int index = -1;

		for (int i = 0; i < bookMarks.size(); i++) {
			BookMarkItem item = (BookMarkItem) bookMarks.get(i);
			BookMarkInfo info = item.info;

			if (info.getBookmarkId() == id) {
				index = i;

				break;
			}
		}

		return index;
	}

	/**
	 * Returns the editor to NEW mode and hides it. Because currentInfo is cleared, a save result
	 * that arrives later takes the failure branch of onBookMarkResult.
	 */
	final void resetEditLayout() {
		mode = BookMarkMode.NEW;
		currentInfo = null;

		thumbnail.setImageBitmap(null);
		titleEdit.setText("");
		urlText.setText("");
		addButton.setEnabled(true);
		editLayout.setVisibility(View.GONE);
	}

	/**
	 * With a non-null bookmark, this fills and shows the header editor and scrolls to the top so
	 * it is visible; with null it only resets. The thumbnail is remembered so it is recycled
	 * later.
	 */
	private void editBookMark(int bookMarkMode, BookMarkInfo bookMark) {
		if (bookMark != null) {
			mode = bookMarkMode;
			currentInfo = bookMark;

			Bitmap bitmap = currentInfo.getThumbnail();
			this.rememberBitmap(bitmap);

			thumbnail.setImageBitmap(bitmap);
			titleEdit.setText(currentInfo.getTitle());
			urlText.setText(currentInfo.getUrl());
			editLayout.setVisibility(View.VISIBLE);
			listView.setSelectionFromTop(0, 0);
		} else {
			this.resetEditLayout();
		}
	}

	private void saveTitle() {
		String title = titleEdit.getText().toString();

		// a title made only of spaces counts as empty
		boolean allSpace = false;
		if (title != null && title.length() > 0) {
			for (int i = 0; i < title.length(); i++) {
				if (title.charAt(i) != ' ') {
					allSpace = false;
					break;
				}
				allSpace = true;
			}
		}

		if (title == null || title.length() <= 0 || allSpace) {
			Toast.makeText(context, "제목을 입력해주세요", Toast.LENGTH_SHORT).show();
		} else {
			// In NEW mode the title is only stored on currentInfo, and no task starts.
			currentInfo.setTitle(title);
			
			if(mode == BookMarkMode.EDIT){
				this.startSaveTask();
			}else if(mode == BookMarkMode.HISTORY){
				// If an item with a matching info.getBookmarkId() is already listed, a delete runs instead of
				// a save. The add button stays disabled until resetEditLayout.
				if(findIndexById(currentInfo.getBookmarkId()) != -1){
					new DeleteBookMarkTask(activity).execute();
					addButton.setEnabled(false);
				}else{
					this.startSaveTask();
				}
			}
			
			// The delayed HandlerDelayTask is posted after every accepted title, whatever the
			// mode.
			Handler handler = new Handler();
			handler.postDelayed(new HandlerDelayTask(this), 500);
		}
	}

	final void startSaveTask() {
		new SaveBookMarkTask(this, currentInfo, this).execute();
	}

	/**
	 * Applies the same rule as the HISTORY branch of saveTitle: an id already listed starts a
	 * delete and disables the add button, and any other id starts a save.
	 */
	private void saveOrRemoveDuplicate() {
		if (this.findIndexById(currentInfo.getBookmarkId()) != -1) {
			new DeleteBookMarkTask(this).execute();
			addButton.setEnabled(false);
		} else {
			this.startSaveTask();
		}
	}

	@Override
	public final void onBookMarkResult(int result, String url) {
		switch (result) {
		case 400:
			// On result 400 the edited bookmark is put at index 0, so the newest appears first.
			// The editor is then reset, which also means a repeated callback would find
			// currentInfo null.
			BookMarkInfo bookMark = currentInfo;

			if (bookMark != null) {
				Toast.makeText(context, "즐겨찾기 목록에 추가 되었습니다", Toast.LENGTH_SHORT)
						.show();

				BookMarkItem item = new BookMarkItem(activity, bookMark);
				bookMarks.add(0, item);

				adapter.notifyDataSetInvalidated();
				listView.setSelectionFromTop(0, 0);
				resetEditLayout();
			} else {
				Toast.makeText(context, "즐겨찾기 추가에 실패 하였습니다",
						Toast.LENGTH_SHORT).show();
			}

			// The history entry for the url is marked with bookmark_type "1" whenever it exists,
			// even when currentInfo was null.
			if (MyHistoryManager.getHistoryItem(context, url) != null) {
				MyHistoryManager.updateHistoryField(context, url,
						"bookmark_type", "1");
			}

			break;
		case CODE_DUPLICATE:
			this.showMessage("동일한 목록의 즐겨찾기가 이미 있습니다");
			break;
		case 200:
			this.showMessage("즐겨찾기 목록이 초과되었습니다\n리스트 삭제 후 다시 추가해주시기 바랍니다");
			break;
		case 300:
			Toast.makeText(context, "즐겨찾기 추가에 실패 하였습니다", Toast.LENGTH_SHORT)
					.show();
			break;
		// Other result codes are ignored without any message.
		default:
			break;
		}
	}

	@Override
	public final void onDeleteResult(boolean isSuccess, int id,
			boolean deleteAll, boolean isDeleted, String url) {
		if (isSuccess) {
			// A successful call with isDeleted false changes nothing and shows no message.
			if (isDeleted) {
				if (!deleteAll) {
					BookMarkItem item = null;
					Bitmap bitmap = null;
					// If the id is not listed, nothing is removed, but the toast and the
					// visibility update below still run.
					int index = this.findIndexById(id);

					if (index != -1) {
						item = (BookMarkItem) bookMarks.get(index);
						bitmap = item.bitmap;

						// The item's bitmap is recycled only if this activity tracked it, which
						// keeps a bitmap it does not own from being recycled.
						if (bitmaps != null && bitmap != null) {
							int size = bitmaps.size();
							Bitmap b = null;

							for (int i = 0; i < size; i++) {
								b = (Bitmap) bitmaps.get(i);

								if (b != null) {
									if (b == bitmap) {
										bitmaps.remove(b);

										if (!b.isRecycled()) {
											b.recycle();
											break;
										}
									}
								}
							}
						}

						bookMarks.remove(index);

						if (MyHistoryManager.getHistoryItem(context, url) != null) {
							MyHistoryManager.updateHistoryField(context, url,
									"bookmark_type", "0");
						}
					}
				} else {
					bookMarks.clear();
					releaseAllBitmaps();
					// Delete-all clears the whole history store through MyHistoryManager, not just
					// each entry's bookmark flag.
					MyHistoryManager.clearHistory(context);
				}

				adapter.notifyDataSetInvalidated();

				Toast.makeText(context, "삭제 되었습니다", Toast.LENGTH_SHORT).show();

				// When the adapter reports no rows, the list frame is hidden and the empty-state
				// layout is shown instead.
				if (adapter.getCount() <= 0) {
					listFrame.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				} else {
					listFrame.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.GONE);
				}
			}
		} else {
			Toast.makeText(context, "삭제에 실패 하였습니다", Toast.LENGTH_SHORT).show();
		}
	}

	private void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = builder.setTitle("알림").setMessage(message)
				.setPositiveButton("확인", new AlertOkListener(this)).create();
		dialog.show();
	}

	private void showDeleteAllDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		AlertDialog dialog = builder.setTitle("즐겨찾기 전체삭제")
				.setMessage("즐겨찾기 전체목록을 삭제 하시겠습니까?")
				.setPositiveButton("확인", new ConfirmDeleteListener(this))
				.setNegativeButton("취소", new CancelDeleteListener(this)).create();

		dialog.show();
	}

	private void showItemMenu(BookMarkInfo info) {
		// setItems passes the index of the chosen label to ItemMenuListener, so this order is the
		// order its indexes follow.
		String[] items = { "열기", "수정", "삭제" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		AlertDialog dialog = builder.setTitle(info.getTitle())
				.setItems(items, new ItemMenuListener(this, info)).create();
		dialog.show();
	}

	private void openInPortal(String gourl) {
		Intent intent = new Intent(this, Portal.class);
		intent.putExtra(IntentExtras.EXTRA_KEY, IntentExtras.VALUE_BOOKMARK);
		intent.putExtra("gourl", gourl);

		// CLEAR_TOP brings an existing Portal activity to the front and drops the activities above
		// it; finish then closes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Matches by identity, so adding a bitmap twice still leaves one entry, and it is recycled
	 * only once.
	 */
	private void rememberBitmap(Bitmap bitmap) {
		if (bitmaps != null && bitmap != null) {
			int size = bitmaps.size();
			Bitmap b = null;

			for (int i = 0; i < size; i++) {
				b = (Bitmap) bitmaps.get(i);

				if (b != null) {
					if (b == bitmap) {
						return;
					}
				}
			}

			bitmaps.add(bitmap);
		}
	}

	/**
	 * Takes the bitmap out of the tracked list and recycles it if it has not been recycled yet;
	 * null or untracked bitmaps are ignored.
	 */
	private void releaseBitmap(Bitmap bitmap) {
		if (bitmaps != null && bitmap != null) {
			int size = bitmaps.size();
			Bitmap b = null;

			for (int i = 0; i < size; i++) {
				b = (Bitmap) bitmaps.get(i);

				if (b != null) {
					if (b == bitmap) {
						bitmaps.remove(b);

						if (!b.isRecycled()) {
							b.recycle();
							break;
						}
					}
				}
			}
		}
	}

	private void releaseAllBitmaps() {
		if (bitmaps != null) {
			int size = bitmaps.size();
			Bitmap bitmap = null;

			for (int i = 0; i < size; i++) {
				bitmap = (Bitmap) bitmaps.get(i);

				// Already recycled bitmaps are skipped, and the list is emptied afterwards so a
				// later call has nothing left to recycle.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}

			bitmaps.clear();
		}
	}
}
