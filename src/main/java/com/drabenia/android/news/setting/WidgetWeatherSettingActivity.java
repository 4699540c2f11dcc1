/*
 * Weather region picker for the widget: a radio list of twelve regions below a header row,
 * prefilled from the weather code in the app configuration. Region names, codes and ids are
 * parallel arrays indexed by row. Item clicks and saving are handled by listener objects created
 * with this activity.
 */
package com.drabenia.android.news.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.AppConfiguration;
import com.drabenia.android.portalmini.NateBaseActivity;
import com.drabenia.android.portalmini.R;

import java.util.ArrayList;

/**
 * 날씨위젯 설정 : 지역설정.
 */
public class WidgetWeatherSettingActivity extends NateBaseActivity {

    /**
     * Static, so the selection is shared across instances and outlives this activity; each
     * onCreate reloads it from the configuration.
     */
    static String selectedWeatherCode = "";
    AppConfiguration config;
    ArrayList items = new ArrayList();
    Button saveButton = null;

    String[] regionNames = {"전체", "서울", "수원", "인천", "전주", "제주", "춘천", "강릉",
            "광주", "대구", "대전", "부산"};
    /**
     * The first entry is empty, so an empty stored code selects the first row.
     */
    String[] regionCodes = {"", "11B10101", "11B20601", "11B20201", "11F10201", "11G00201", "11D10301", "11D20501",
            "11F20501", "11H10701", "11C20401", "11H20201"};
    String[] regionIds = {"NW033", "NW034", "NW035", "NW036", "NW037", "NW038", "NW039", "NW040",
            "NW041", "NW042", "NW043", "NW044"};

    // 날씨지역 항목 선택 Listener
    AdapterView.OnItemClickListener itemClickListener = new WeatherItemClickListener(this);

    // 완료버튼 Listener
    View.OnClickListener saveClickListener = new WeatherSaveClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgetsetting_widgetweather_activity);

        View header = getLayoutInflater().inflate(R.layout.widgetsetting_widgetweather_header, null, false);

        TextView txtMsg = (TextView) header.findViewById(R.id.txtWidgetWeatherMsg);
        txtMsg.setText("날씨 지역을 선택해 주세요.\n거주하고 계신 지역이 표시되지 않을 경우 인근 지역을 선택해 주십시오.");

        // Save : 완료
        saveButton = (Button) findViewById(R.id.btnWidgetWeatherSave);
        saveButton.setOnClickListener(saveClickListener);

        for (int i = 0; i < regionNames.length; i++) {
            items.add(regionNames[i]);
        }

        WeatherRadioAdapter adapter = new WeatherRadioAdapter(this, this, R.layout.widget_radio_item, items);

        ListView listView = (ListView) findViewById(R.id.listWidgetWeather);
        // Keeps the header from acting as a selectable row.
        header.setClickable(false);
        header.setFocusable(false);
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

        // 저장된 설정 Load
        config = ((App) getApplication()).getConfiguration();
        selectedWeatherCode = config.getStrWeatherCode();


        for (int i = 0; i < regionCodes.length; i++) {
            if (regionCodes[i].equals(selectedWeatherCode)) {
                // Row i + 1 because the header takes list position 0.
                listView.setItemChecked(i + 1, true);
            }
        }

        listView.setOnItemClickListener(itemClickListener);
    }

}
