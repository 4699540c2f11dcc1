/*
 * Shows notices in a ListView backed by NoticeListAdapter. The list is loaded on a background
 * thread that runs NoticeListLoader. Taps go to NoticeItemClickListener, and handler3 is a
 * NoticeListHandler built for this activity.
 */
package com.drabenia.android.portalmini;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabenia.android.common.log.ActionLogger;

import java.text.Format;
import java.text.SimpleDateFormat;

public class NoticeListActivity extends NateBaseActivity {
	ListView noticeList=null;
	/**
	 * Created in onCreate with the pattern year/month/day, AM/PM marker, then 12-hour hour:minute.
	 */
	Format dateFormat;
	NoticeListAdapter adapter=null;
	private volatile Thread loadThread=null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.notice_list_activity);
		noticeList=(ListView)findViewById(R.id.listNotice);
		adapter=new NoticeListAdapter(this,this,R.layout.notice_list_row);
		// itemClickListener is a field initializer, so it is already set when onCreate runs.
		noticeList.setOnItemClickListener(itemClickListener);
		noticeList.setAdapter(adapter);
		noticeList.setDrawSelectorOnTop(false);

        dateFormat = new SimpleDateFormat("yyyy/MM/dd a hh:mm");
		loadThread = new Thread(new NoticeListLoader(this));
		loadThread.start();

		ActionLogger.logCreate(this);
    }

	@Override
	protected void onRestart() {
		super.onRestart();

		// Returning to the screen redraws the rows from whatever data the adapter now holds.
		adapter.notifyDataSetChanged();
	}

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        ActionLogger.logNewIntent(this, intent);
    }

    Handler handler3 = new NoticeListHandler(this);

    AdapterView.OnItemClickListener itemClickListener = new NoticeItemClickListener(this);
}
