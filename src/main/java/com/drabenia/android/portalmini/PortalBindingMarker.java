package com.drabenia.android.portalmini;

import androidx.databinding.BindingBuildInfo;

/**
 * 데이터 바인딩용 마커 클래스.
 */
@BindingBuildInfo
public class PortalBindingMarker {
}
