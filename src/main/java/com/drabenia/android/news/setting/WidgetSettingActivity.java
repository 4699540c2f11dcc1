/*
 * Top widget settings screen listing four entries, with clicks handled by
 * SettingItemClickListener. Before building the list it compares the installed version with the
 * latest one from the data manager and sets updateAvailable. A failed lookup sets hasError and
 * leaves updateAvailable false.
 */
package com.drabenia.android.news.setting;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.NateBaseActivity;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.tracking.NetworkUtil;

import java.util.ArrayList;

/**
 * 위젯 설정 : 메뉴설정, 컨텐츠 갱신 등.
 */
public class WidgetSettingActivity extends NateBaseActivity {

    String currentVersion = "";
    String latestVersion = "";
    boolean hasError = false;
    boolean updateAvailable = false;
    ArrayList items = new ArrayList();
    String[] titles = {"관심 메뉴 설정", "컨텐츠 갱신", "날씨 설정", "업데이트"};
    /**
     * Parallel to titles, one code per entry.
     */
    String[] codes = {"NW017", "NW025", "NW032", "NW045"};

    // 메뉴 Item 별 선택 Listener
    AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgetsetting_activity);

        // 업데이트 여부 체크
        currentVersion = NetworkUtil.getVersionName(getApplicationContext());
        // Defaulting to the current version means a failed lookup leaves both values equal.
        latestVersion = currentVersion;
        try {
            latestVersion = App.getInstance().getDataManager().getVersionInfo().getLatestVersion();
        } catch (Exception e) {
            hasError = true;
        }
        if (!hasError) {
            String[] currArr = currentVersion.split("\\.");
            if (currArr.length >= 3) {
                currentVersion = currArr[0] + "." + currArr[1] + "." + currArr[2];
            }

            // An empty current version skips the comparison.
            if (!currentVersion.equals("") && NetworkUtil.isUpdateAvailable(currentVersion, latestVersion)) {
                updateAvailable = true;
            }
        }

        // 각 Item별 항목 설정
        for (int i = 0; i < titles.length; i++) {
            items.add(titles[i]);
        }


        SettingAdapter adapter = new SettingAdapter(this, this, R.layout.widget_setting_item, items);

        ListView listView = (ListView) findViewById(R.id.listWidgetSetting);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

    }

}
