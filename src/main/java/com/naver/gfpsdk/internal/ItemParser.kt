package com.naver.gfpsdk.internal

import org.json.JSONObject

/**
 * Delegates to LabelSpan's creator, so calling ItemParser(json) is the same as calling
 * createFromJSONObject.
 */
internal object ItemParser : (JSONObject) -> AdAssets.LabelSpan? by AdAssets.LabelSpan.Companion::createFromJSONObject
