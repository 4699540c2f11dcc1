/*
 * Delegates a JSON-to-MediaExtAsset function to the companion's createFromJSONObject, unchanged.
 */
package com.naver.gfpsdk.internal

import org.json.JSONObject

internal object ResultParser : (JSONObject) -> NativeAsset.MediaExtAsset? by NativeAsset.MediaExtAsset.Companion::createFromJSONObject
