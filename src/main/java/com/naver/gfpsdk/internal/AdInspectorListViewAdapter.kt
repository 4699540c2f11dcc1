/*
 * Backs a ListView with four kinds of rows: labels, plain text, key/value pairs and foldable text.
 * For each position, getView reuses convertView when it is already the view class for that kind,
 * or else builds a new one, then passes the item's fields to that view. Replacing the list through
 * itemsGetter also notifies the ListView so that it redraws.
 */
package com.naver.gfpsdk.internal

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.ColorRes
import com.naver.gfpsdk.R

internal class AdInspectorListViewAdapter : BaseAdapter() {

    /**
     * Changed only through the itemsGetter setter, so each change is followed by a notify call.
     */
    private var items: List<ListItem> = emptyList()

    /**
     * getView has a case for each subclass, and a subclass added without a case gets the empty
     * fallback view.
     */
    sealed class ListItem {
        data class Text(val text: CharSequence?) : ListItem()
        // If no color is given, valueColorRes is the black text color.
        data class KeyValue(
            val key: CharSequence?,
            val value: CharSequence?,
            @ColorRes val valueColorRes: Int = R.color.gfp__ad__inspector_color_text_black
        ) : ListItem()

        // more is handed to the view as its third text.
        data class TextFoldable(val text1: CharSequence?, val text2: CharSequence?, val more: CharSequence?) : ListItem()

        data class Label(val text: String) : ListItem()
    }

    internal var itemsGetter: List<ListItem>
        get() = items
        set(value) {
            items = value
            // Without this call, the ListView keeps the old row count and stale rows.
            notifyDataSetChanged()
        }

    override fun getCount(): Int = items.size


    override fun getItem(position: Int): ListItem = items[position]

    /**
     * Ids are positions, so an item's id changes when the list shifts.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // getOrNull gives null for an out-of-range position, which sends it to the else branch.
        val item = items.getOrNull(position)

        return when (item) {
            is ListItem.Label -> {
                // A recycled view of another kind fails the safe cast, so a new view is built in
                // its place.
                val view = convertView as? AdLogItemView ?: AdLogItemView(parent.context)
                bindLabel(view, item)
                view
            }

            is ListItem.Text -> {
                val view = convertView as? TextItemView ?: TextItemView(parent.context)
                bindText(view, item)
                view
            }

            is ListItem.KeyValue -> {
                val view = convertView as? InspectorLogItemView ?: InspectorLogItemView(parent.context)
                bindKeyValue(view, item)
                view
            }

            is ListItem.TextFoldable -> {
                val view = convertView as? TextFoldableItemView ?: TextFoldableItemView(parent.context)
                bindTextFoldable(view, item)
                view
            }

            // Out-of-range position: fall back to an empty view
            else -> View(parent.context)
        }
    }

    private fun bindLabel(view: AdLogItemView, item: ListItem.Label) {
        view.setLabelText(item.text)
    }

    private fun bindText(view: TextItemView, item: ListItem.Text) {
        view.setText(item.text)
    }

    private fun bindTextFoldable(view: TextFoldableItemView, item: ListItem.TextFoldable) {
        view.bindTexts(
            text1 = item.text1,
            text2 = item.text2,
            text3 = item.more
        )
    }


    private fun bindKeyValue(view: InspectorLogItemView, item: ListItem.KeyValue) {
        view.bind(
            key = item.key,
            value = item.value,
            color = item.valueColorRes
        )
    }
}
