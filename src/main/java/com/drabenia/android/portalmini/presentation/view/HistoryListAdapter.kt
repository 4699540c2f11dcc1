/*
 * Shows address-box history rows read straight from AddressBoxHistoryViewModel by position. The
 * adapter keeps no list of its own, so the count and every item come from the view model on each
 * call. Taps on a row's delete or open area are reported back to the view model with that row's
 * position.
 */
package com.drabenia.android.portalmini.presentation.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxHistoryViewModel

/**
 * 주소 입력창의 검색 기록 목록을 표시하는 RecyclerView 어댑터입니다.
 *
 * [RecyclerView.Adapter]를 상속하여 검색 기록 아이템의 뷰 홀더 생성 및 데이터 바인딩을 담당합니다.
 *
 * @param viewModel 검색 기록 데이터와 상태를 관리하는 뷰모델
 */
class HistoryListAdapter(private val viewModel: AddressBoxHistoryViewModel) : RecyclerView.Adapter<HistoryListAdapter.HistoryViewHolder>() {
    override fun getItemCount(): Int {
        return viewModel.getHistoryCount()
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val info = viewModel.getHistoryItem(position = position)

        // A missing item leaves the recycled row unchanged.
        if (info == null) {
            return
        }

        holder.titleView.text = info.title

        if (info.url.startsWith("https://") || info.url.startsWith("http://")) {
            holder.urlView.text = info.url
        } else {
            holder.urlView.text = "https://" + info.url
        }

        // Both taps report the position captured at bind time to the view model.
        holder.deleteArea.setOnClickListener { viewModel.deleteHistoryItem(position = position) }
        holder.openArea.setOnClickListener { viewModel.selectHistoryItem(position = position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(ResourceIds.MenuIds.ADDRESS_HISTORY_ITEM, parent, false)
        return HistoryViewHolder(view)
    }

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<TextView>(ResourceIds.StringIds.Z7)
        val urlView: TextView = view.findViewById<TextView>(ResourceIds.StringIds.h8)
        val deleteArea: RelativeLayout = view.findViewById<RelativeLayout>(ResourceIds.StringIds.w1)
        val openArea: LinearLayout = view.findViewById<LinearLayout>(ResourceIds.StringIds.z3)
    }
}
