/*
 * Lets the user choose the widget refresh interval and toggle a pause flag, backed by WidgetPrefs.
 * The radio list is prefilled by matching the stored interval against intervals, and the pause
 * checkbox mirrors the quiet-mode setting. Item clicks, pause clicks and saving are delegated to
 * listener objects created with this activity.
 */
package com.drabenia.android.news.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.android.portalmini.R;

import java.util.ArrayList;

/**
 * 위젯 설정 : 실시간 갱신 Activity.
 */
public class WidgetRefreshSettingActivity extends Activity {

    WidgetPrefs settings;
    Context appContext;
    Button saveButton = null;
    ArrayList items = new ArrayList();

    String[] labels = {"수동", "10분", "30분", "1시간", "3시간"};
    /**
     * Milliseconds, parallel to labels: 0 for manual, 600000 for 10 minutes, up to 10800000 for 3
     * hours.
     */
    int[] intervals = {0, 600 * 1000, 30 * 60 * 1000, 60 * 60 * 1000, 3 * 60 * 60 * 1000};
    /**
     * Holds one more entry than labels and intervals.
     */
    String[] codes = {"NW026", "NW027", "NW028", "NW029", "NW030", "NW031"};
    int selectedIndex = 0;
    /**
     * Loaded from the quiet-mode preference, which WidgetService uses to skip refreshes before
     * 06:00.
     */
    boolean pauseRefresh = false;

    // 새로고침 일시정지 여부 설정
    View.OnClickListener pauseClickListener = new PauseClickListener(this);

    // 항목별 선택설정
    AdapterView.OnItemClickListener itemClickListener = new RefreshItemClickListener(this);

    // 완료 버튼 클릭
    View.OnClickListener saveClickListener = new RefreshSaveClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgetsetting_widgetrefresh_activity);

        View header = getLayoutInflater().inflate(R.layout.widgetsetting_widgetrefresh_header, null, false);

        TextView txtMsg = (TextView) header.findViewById(R.id.txtWidgetRefreshMsg);
        txtMsg.setText("컨텐츠 새로고침할  시간을  선택해 주세요.\n3G상태에서도 새로고침 됩니다.");

        // Save : 설정완료
        saveButton = (Button) findViewById(R.id.btnWidgetRefreshSave);
        saveButton.setOnClickListener(saveClickListener);

        for (int i = 0; i < labels.length; i++) {
            items.add(labels[i]);
        }

        RefreshRadioAdapter adapter = new RefreshRadioAdapter(this, this, R.layout.widget_radio_item, items);

        ListView listView = (ListView) findViewById(R.id.listWidgetRefresh);
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

        // 저장된 설정 Load
        settings = new WidgetPrefs(getApplicationContext());

        // If the stored interval matches no entry, index 0 (manual) is kept but no row is checked.
        selectedIndex = 0;
        pauseRefresh = settings.isQuietMode();

        for (int i = 0; i < intervals.length; i++) {
            if (intervals[i] == settings.getRefreshInterval()) {
                selectedIndex = i;
                // Offset by one because the header is list position 0.
                listView.setItemChecked(i + 1, true);
            }
        }

        CheckedTextView pauseTextView = (CheckedTextView) findViewById(R.id.txtRefreshPause);
        pauseTextView.setChecked(pauseRefresh);
        pauseTextView.setOnClickListener(pauseClickListener);

        listView.setOnItemClickListener(itemClickListener);

        // mdpi 화면에서는 목록 높이를 항목 수에 맞춰 지정.
        if (this.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            float dip = this.getResources().getDisplayMetrics().density;
            int h = 52;
            // The extra row covers the header; at mdpi the density is 1.0, so the height is (5 +
            // 1) * 52 - 2 = 310 pixels.
            int height = (int) (((intervals.length + 1) * h * dip) - 2);
            LayoutParams params = listView.getLayoutParams();
            params.height = height;
        }

        appContext = getApplicationContext();

    }

    // 새로고침 일시정지 여부 토글
    private void togglePause(View v, int id) {

        CheckedTextView pause = (CheckedTextView) v.findViewById(id);

        // The checkbox and pauseRefresh flip together, so the saved value matches what is shown.
        if (pause.isChecked()) {
            pause.setChecked(false);
            pauseRefresh = false;

        } else {
            pause.setChecked(true);
            pauseRefresh = true;
        }

    }

}
