package com.drabenia.android.portalmini;

import androidx.databinding.e_2;

/**
 * 데이터 바인딩용 마커 클래스.
 */
@e_2
public class PortalBindingMarker {
}
