/*
 * Lets the user pick which news menus the widget shows, and serves as the widget configuration
 * screen when launched with an app widget id. It prefills the multiple-choice list from the stored
 * menu digits and hands item clicks and saving to listener objects. Until a save happens it
 * reports cancel to the widget host, and leaving without saving during a new install deletes the
 * widget.
 */
package com.drabenia.android.news.setting;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.common.util.ActionLogger;
import com.drabenia.android.news.widget.NateWidgetProvider;
import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.R;

import java.util.ArrayList;

/**
 * 즐겨찾기 메뉴 설정.
 */
public class FavoriteMenuSettingActivity extends Activity {
    App app;
    WidgetPrefs settings;
    Button saveButton = null;
    ArrayList menuItems = new ArrayList();
    /**
     * Position i here is the digit i stored in the menu preference string.
     */
    String[] menuNames = {"종합뉴스", "시사", "스포츠", "연예", "판", "날씨"};
    /**
     * Has one more entry than menuNames; the last code is the one logged when a widget is being
     * installed.
     */
    String[] menuCodes = {"NW018", "NW019", "NW020", "NW021", "NW022", "NW024", "NW017"};
    ArrayList selectedIndexes = new ArrayList();
    /**
     * Stays 0 when no id was supplied; INVALID_APPWIDGET_ID is also 0, so a nonzero value means a
     * real widget is being configured.
     */
    int widgetId = 0;
    boolean installed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgetsetting_favoritemenu_activity);

        // The extra is refreshed once widgetId is read. Backing out before saving reports
        // cancel to the widget host.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_CANCELED, resultValue);

        // 위젯 Id 설정(신규)
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Overwrites the extra with the id actually read, so the host's canceled result names the
        // right widget.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_CANCELED, resultValue);

        if (widgetId != 0) // 위젯 신규 설치시
        ActionLogger.log(getApplicationContext(), menuCodes[menuCodes.length - 1]);

        // 메뉴목록 설정
        View header = getLayoutInflater().inflate(R.layout.widgetsetting_favoritemenu_header, null, false);

        TextView txtMsg = (TextView) header.findViewById(R.id.txtFavoriteMenuMsg);
        txtMsg.setText(getResources().getString(R.string.widget_select_title));

        // Save : 설정 완료
        saveButton = (Button) findViewById(R.id.btnFavoriteMenuSave);
        saveButton.setOnClickListener(saveClickListener);

        for (int i = 0; i < menuNames.length; i++) {
            menuItems.add(menuNames[i]);
        }

        FavoriteMenuAdapter adapter = new FavoriteMenuAdapter(this, this, R.layout.widget_checkbox_item, menuItems);

        ListView listView = (ListView) findViewById(R.id.listFavoriteMenu);
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        app = (App) getApplicationContext();
        settings = new WidgetPrefs(app.getApplicationContext());

        // Example: a stored value "025" checks rows 1, 3 and 6, because the header occupies list
        // position 0.
        for (int i = 0; i < menuNames.length; i++) {
            if (settings.getMenuYn().indexOf(String.valueOf(i)) >= 0) {
                selectedIndexes.add(i);
                listView.setItemChecked(i + 1, true);
            }
        }

        listView.setOnItemClickListener(itemClickListener);

    }

    // 메뉴 항목별 선택
    AdapterView.OnItemClickListener itemClickListener = new Page(this);

    // 완료 버튼 클릭
    View.OnClickListener saveClickListener = new SaveClickListener(this);


    @Override
    protected void onPause() {
        // 설치 완료 전에 종료되면 위젯설치 취소
        if (!installed && widgetId != 0 && isFinishing()) {
            cancelInstall();
        }
        super.onPause();
    }

    private void cancelInstall() {

        Toast.makeText(getApplicationContext(), R.string.widget_install_canceled, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(FavoriteMenuSettingActivity.this, NateWidgetProvider.class);
        intent.setAction("com.drabenia.android.portalmini.news.widget.DELETE_WIDGET");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The provider is told to remove the widget by id; the canceled result and finish then
        // close the configuration flow.
        sendBroadcast(intent);

        setResult(RESULT_CANCELED, intent);

        finish();

    }

}
