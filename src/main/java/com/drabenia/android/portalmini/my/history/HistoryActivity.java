/*
 * Shows the browsing history list, filtered by "allType", "news" or "pann", and lets the user
 * select and delete entries in an edit mode. Loading runs through HistoryLoadTask, which reports
 * back in onHistoriesLoaded. refreshList then builds or refreshes HistoryListAdapter and switches
 * between the list and a no-data layout. Tab clicks, edit toggles, deletions and a cancelled
 * return from the bookmark screen all go through reload. reload drops the running task, empties
 * the list and the checked ids, and starts a new load. In edit mode a HistoryBottomRow is pinned
 * to the bottom of rootView. The check callbacks keep checkedIds and the row's count in step, and
 * onConfirmDelete picks between a full wipe and deletion by id.
 */
package com.drabenia.android.portalmini.my.history;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.common.util.ActionLogger;
import com.drabenia.android.portalmini.BookMarkActivity;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.my.bean.MyHistoryInfo;
import com.drabenia.android.portalmini.my.bean.MyHistoryManager;
import com.drabenia.android.portalmini.my.view.HistoryBottomRow;
import com.drabenia.android.portalmini.my.view.HistoryEditListener;

import java.util.ArrayList;

public class HistoryActivity extends ListActivity implements View.OnClickListener, HistoryItemListener, HistoryCheckListener, HistoryDeleteListener, HistoryEditListener {

	public static final int TYPE_ALL = 1;
	public static final int TYPE_NEWS = 2;
	public static final int TYPE_PANN = 3;

	/**
	 * Request code matched in onActivityResult for the bookmark screen.
	 */
	private static final int REQUEST_BOOKMARK = 1000;

	private Context hostContext = null;
	private ImageView holeButton = null;
	private ImageView newsSortButton = null;
	private ImageView pannSortButton = null;
	private LinearLayout noDataLayout = null;
	private LinearLayout rightMenuLayout = null;
	private LinearLayout editLayout = null;
	private ListView listView = null;
	private FrameLayout rootView = null;
	private TextView editButton = null;
	private TextView cancelButton = null;
	private HistoryLoadTask loadTask = null;
	private HistoryListAdapter listAdapter = null;
	/**
	 * The adapter is built on this same list object, so later loads, removals and clears change it
	 * in place rather than replacing it, and the adapter sees them after notifyDataSetChanged.
	 */
	private ArrayList histories = null;
	/**
	 * Boxed Integer ids of the rows currently checked, sent to MyHistoryManager.delete.
	 */
	private ArrayList checkedIds = null;
	private boolean editMode = false;
	private HistoryBottomRow bottomRow = null;
	/**
	 * Always one of "allType", "news" or "pann". It is passed to the load task and to
	 * MyHistoryManager.getCount.
	 */
	private String currentType = null;
	/**
	 * True from the end of onCreate until onDestroy; onHistoriesLoaded ignores results while it is
	 * false.
	 */
	private boolean resumed = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_layout);
		hostContext = this;
		checkedIds = new ArrayList();

		holeButton = (ImageView) findViewById(R.id.history_hole_button);
		holeButton.setSelected(true);
		newsSortButton = (ImageView) findViewById(R.id.history_news_sort_button);
		pannSortButton = (ImageView) findViewById(R.id.history_pann_sort_button);
		noDataLayout = (LinearLayout) findViewById(R.id.history_no_data_layout);
		rightMenuLayout = (LinearLayout) findViewById(R.id.history_menu_right);
		editLayout = (LinearLayout) findViewById(R.id.history_edit_layout);
		rootView = (FrameLayout) findViewById(R.id.history_root_view);
		editButton = (TextView) findViewById(R.id.history_edit_button);
		cancelButton = (TextView) findViewById(R.id.history_cancel_button);
		listView = getListView();

		// UI Listener
		findViewById(R.id.history_hole_button_layout).setOnClickListener(this);
		findViewById(R.id.history_news_button_layout).setOnClickListener(this);
		findViewById(R.id.history_pann_button_layout).setOnClickListener(this);
		rightMenuLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);

		// Starts on the all-types filter, matching holeButton having been selected above.
		currentType = "allType";
		startLoad(currentType);
		ActionLogger.send(hostContext, "HIS04");
		resumed = true;

	}

	@Override
	protected void onDestroy() {
		// Cleared first so a load callback arriving during teardown is ignored before the views
		// and lists are released.
		resumed = false;
		super.onDestroy();
		hostContext = null;
		loadTask = null;
		if (histories != null) {
			histories = null;
		}
		listAdapter = null;
		if (checkedIds != null) {
			checkedIds = null;
		}
	}

	@SuppressWarnings("unused")
	private void initState() {
		hostContext = this;
		checkedIds = new ArrayList();
	}

	@SuppressWarnings("unused")
	private void initViews() {
		holeButton = (ImageView) findViewById(R.id.history_hole_button);
		holeButton.setSelected(true);
		newsSortButton = (ImageView) findViewById(R.id.history_news_sort_button);
		pannSortButton = (ImageView) findViewById(R.id.history_pann_sort_button);
		noDataLayout = (LinearLayout) findViewById(R.id.history_no_data_layout);
		rightMenuLayout = (LinearLayout) findViewById(R.id.history_menu_right);
		editLayout = (LinearLayout) findViewById(R.id.history_edit_layout);
		rootView = (FrameLayout) findViewById(R.id.history_root_view);
		editButton = (TextView) findViewById(R.id.history_edit_button);
		cancelButton = (TextView) findViewById(R.id.history_cancel_button);
		listView = getListView();
	}

	@SuppressWarnings("unused")
	private void bindClickListeners() {
		findViewById(R.id.history_hole_button_layout).setOnClickListener(this);
		findViewById(R.id.history_news_button_layout).setOnClickListener(this);
		findViewById(R.id.history_pann_button_layout).setOnClickListener(this);
		rightMenuLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);
	}

	private void startLoad(String type) {
		loadTask = new HistoryLoadTask(hostContext, this, rootView, type);
		loadTask.execute();

	}

	/**
	 * The old task is cancelled and dropped so only the new load is referenced. The shown list is
	 * emptied and the adapter notified at once, so stale rows disappear while loading, and the new
	 * results are appended into the cleared list.
	 */
	private void reload(String type) {
		if (loadTask != null) {
			loadTask.cancel(false);
			loadTask = null;
		}
		if (histories != null) {
			histories.clear();
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
		}
		if (checkedIds.size() > 0) {
			checkedIds.clear();
		}
		startLoad(type);
	}

	/**
	 * The first call creates the adapter on histories. Later calls notify it and pass the current
	 * edit mode. With zero rows the edit control and the list are hidden and the no-data layout is
	 * shown.
	 */
	private void refreshList(boolean editMode) {

		if (listAdapter == null) {
			listAdapter = new HistoryListAdapter(this, this, hostContext, histories, editMode);
			listView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
			listAdapter.setEditMode(editMode);
		}
		if (listAdapter.getCount() > 0) {
			editLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			editLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onItemRemoved(MyHistoryInfo history) {
		// remove returns false when the item is not in the list, in which case edit mode and the
		// view are left unchanged.
		if (histories.remove(history)) {
			editMode = false;
			refreshList(editMode);
		}
	}

	@Override
	public final void onAllRemoved() {
		histories.clear();
		editMode = false;
		refreshList(editMode);
		removeBottomRowIfEmpty();
	}

	@Override
	public final void onHistoriesLoaded(ArrayList histories) {
		if (resumed) {
			// A null result shows the empty state without touching histories or the adapter.
			if (histories == null) {
				editLayout.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				// The first load adopts the delivered list. Later loads append into the list the
				// adapter already holds: after reload empties it, a load of 5 entries leaves it
				// with 5.
				if (this.histories == null) {
					this.histories = histories;
				} else if (histories != null) {
					this.histories.addAll(histories);
				}
				refreshList(editMode);
				removeBottomRowIfEmpty();
			}
		}
	}

	private void removeBottomRowIfEmpty() {
		if (histories.size() <= 0) {
			rootView.removeView(bottomRow);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab branch does nothing if its button is already selected. Otherwise it reloads
		// with its type, leaves edit mode, removes the bottom row, and leaves exactly one of the
		// three buttons selected.
		case R.id.history_hole_button_layout :
			if (!holeButton.isSelected()) {
				this.currentType = "allType";
				reload(currentType);
				editMode = false;
				if (rootView.getChildCount() > 0) {
					rootView.removeView(bottomRow);
				}
				editButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				holeButton.setSelected(true);
				newsSortButton.setSelected(false);
				pannSortButton.setSelected(false);
				ActionLogger.send(hostContext, "HIS04");
			}
			break;
		case R.id.history_news_button_layout :
			if (!newsSortButton.isSelected()) {
				this.currentType = "news";
				reload(currentType);
				editMode = false;
				if (rootView.getChildCount() > 0) {
					rootView.removeView(bottomRow);
				}
				editButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				holeButton.setSelected(false);
				newsSortButton.setSelected(true);
				pannSortButton.setSelected(false);
				ActionLogger.send(hostContext, "HIS05");
			}
			break;
		case R.id.history_pann_button_layout :
			if (!pannSortButton.isSelected()) {
				this.currentType = "pann";
				reload(currentType);
				editMode = false;
				if (rootView.getChildCount() > 0) {
					rootView.removeView(bottomRow);
				}
				editButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				holeButton.setSelected(false);
				newsSortButton.setSelected(false);
				pannSortButton.setSelected(true);
				ActionLogger.send(hostContext, "HIS06");
			}
			break;
		case R.id.history_edit_layout :
			// editMode is set true before reload, so the refresh after loading hands true to the
			// adapter. The bottom row is added with BOTTOM gravity so it overlays the foot of the
			// FrameLayout.
			if (!editMode) {
				ActionLogger.send(hostContext, "HIS01");
				bottomRow = (HistoryBottomRow)View.inflate(hostContext, R.layout.history_layout_delete_row, null);
				bottomRow.init(this, hostContext);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = (Gravity.BOTTOM);
				rootView.addView(bottomRow, params);
				editMode = true;
				reload(currentType);
				editButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.VISIBLE);
			} else {
				// exit edit mode
				ActionLogger.send(hostContext, "HIS02");
				editButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				editMode = false;
				rootView.removeView(bottomRow);
				reload(currentType);
			}
			break;
		case R.id.history_menu_right :
			ActionLogger.send(hostContext, "HIS10");
			// The bottom row's selection display is reset before leaving for the bookmark screen.
			if (bottomRow != null) {
				bottomRow.reset();
			}
			Intent intent = new Intent(this, BookMarkActivity.class);
			intent.putExtra("bookmarkType", "history");
			startActivityForResult(intent, REQUEST_BOOKMARK);
			break;

		default :
			break;
		}
	}

	private void openBookmarks() {
		Intent intent = new Intent(this, BookMarkActivity.class);
		intent.putExtra("bookmarkType", "history");
		startActivityForResult(intent, REQUEST_BOOKMARK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_BOOKMARK) {
			// Only a cancelled result reloads the list; any other result code leaves it as it is.
			if (resultCode == RESULT_CANCELED) {
				reload(currentType);
			}
		}
	}

	@Override
	public final void onRefresh() {
		refreshList(editMode);
	}

	@Override
	public final void onItemChecked(int id) {
		// The id is appended and the bottom row is given both a +1 step and the new total.
		checkedIds.add(id);
		bottomRow.addChecked(1);
		bottomRow.setCheckedCount(checkedIds.size());
	}

	@Override
	public final void onItemUnchecked(int id) {
		// Boxing makes remove(Object) drop the id value. With a plain int, remove(int) would treat
		// it as an index, so id 3 would remove the fourth element instead.
		Integer removeTarget = new Integer(id);
		try {
			checkedIds.remove(removeTarget);
		} catch (IndexOutOfBoundsException e) {
			new StringBuilder("onUnCheckedHistoryData ").append(e.toString());
		}
		bottomRow.addChecked(-1);
	}

	@Override
	public final void onClose() {
		finish();
	}

	@Override
	public final void onConfirmDelete(boolean isDeleteAll) {
		// A full wipe happens only when the stored count for the current type equals the number of
		// checked ids and the type is "allType". For example, 12 stored and 12 checked under
		// "allType" calls deleteAll, while all entries checked under "news" still deletes by id,
		// so other types are kept. getCount returns a String that must parse as an int.
		if (isDeleteAll) {
			String count = MyHistoryManager.getCount(hostContext, currentType);
			if (Integer.parseInt(count) == checkedIds.size()) {
				if ("allType".equals(currentType)) {
					deleteAllType();
				} else {
					deleteSelected();
				}
			} else {
				deleteSelected();
			}
		} else {
			deleteSelected();
		}
	}

	/**
	 * On success the local list and checked ids are cleared and edit mode ends without a reload,
	 * since nothing is left to show.
	 */
	private void deleteAllType() {

		if (MyHistoryManager.deleteAll(hostContext)) {
			histories.clear();
			checkedIds.clear();
			editMode = false;
			refreshList(editMode);
			rootView.removeView(bottomRow);

			Toast.makeText(hostContext, R.string.delete_success_message, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(hostContext, R.string.delete_fail_message, Toast.LENGTH_SHORT).show();
		}
	}

	private void deleteSelected() {
		// Does nothing when no row is checked. On success the current type is reloaded while
		// editMode stays as it was.
		if (checkedIds.size() > 0) {

			if (MyHistoryManager.delete(hostContext, checkedIds)) {
				histories.clear();
				checkedIds.clear();
				reload(currentType);
				bottomRow.reset();
				Toast.makeText(hostContext, R.string.delete_success_message, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(hostContext, R.string.delete_fail_message, Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public final void onCheckAll(boolean checked) {
		// checkedIds is rebuilt from scratch so it matches exactly the rows checked here. Header
		// and message rows are skipped, and the bottom row receives the resulting count.
		// Unchecking clears every row's flag, including the skipped ones.
		int count = histories.size();
		checkedIds.clear();
		if (checked) {
			try {
				for (int x = 0; x < count; x++) {
					MyHistoryInfo item = (MyHistoryInfo) histories.get(x);
					String groupKey = item.getGroupKey();
					// header and message rows are not selectable
					if (!"title".equals(groupKey) && !"message".equals(groupKey)) {
						item.setChecked(true);
						checkedIds.add(item.getId());
					}
				}
			} catch (Exception e) {
				new StringBuilder("onCheckAndUncheckHistory e=").append(e.toString());
			}
			bottomRow.setAllChecked(checkedIds.size());
		} else {
			try {
				for (int x = 0; x < count; x++) {
					MyHistoryInfo item = (MyHistoryInfo) histories.get(x);
					item.setChecked(false);
				}
			} catch (Exception e) {
				new StringBuilder("onCheckAndUncheckHistory e=").append(e.toString());
			}
			bottomRow.reset();
		}
		refreshList(editMode);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In edit mode Back only leaves edit mode and reloads, returning false so the activity
			// stays open. Otherwise finish is called before the event goes to the superclass.
			if (editMode) {
				// exit edit mode
				editButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				editMode = false;
				rootView.removeView(bottomRow);
				reload(currentType);
				return false;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
