package com.naver.gfpsdk.internal

import org.json.JSONObject

/**
 * Delegates to MediaExtAsset's creator, so calling ResultParser(json) is the same as calling
 * createFromJSONObject.
 */
internal object ResultParser : (JSONObject) -> AdAssets.MediaExtAsset? by AdAssets.MediaExtAsset.Companion::createFromJSONObject
