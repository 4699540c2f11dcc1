/*
 * Delegates a JSON-to-LabelSpan function to the companion's createFromJSONObject, unchanged.
 */
package com.naver.gfpsdk.internal

import org.json.JSONObject

internal object ItemParser : (JSONObject) -> NativeAsset.LabelSpan? by NativeAsset.LabelSpan.Companion::createFromJSONObject
