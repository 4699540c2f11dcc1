/*
 * Binds the view model's bookmark list to rows. Count and items are read from NewBookMarkViewModel
 * by position. Thumbnails come either from a position-keyed bitmap cache filled by
 * updateThumbnails or from each bookmark's URL. Edit mode switches each row between a selection
 * check and a popup trigger. Taps flow back to the view model: a row tap opens the URL or toggles
 * selection, and the select area opens a FloatingPopup whose callbacks each send a click stat and
 * then ask the view model to delete, edit or open the bookmark at the bound position.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.decodeSampledBitmap
import com.drabenia.android.portalmini.common.utils.dpToPx
import com.drabenia.android.portalmini.components.bookmark.BookmarkMigrationManager
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel

import app.model2.NewBookMarkInfo

/**
 * 즐겨찾기 목록을 표시하는 RecyclerView 어댑터입니다.
 *
 * [RecyclerView.Adapter]를 상속하여 즐겨찾기 아이템의 뷰 홀더 생성 및 데이터 바인딩을 담당합니다.
 *
 * @param context Context
 * @param lifecycleOwner LifecycleOwner
 * @param viewModel 즐겨찾기 데이터와 상태를 관리하는 뷰모델
 */
class FavoriteListAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: NewBookMarkViewModel
) : RecyclerView.Adapter<FavoriteListAdapter.FavoriteViewHolder>() {

    /**
     * Decoded thumbnails keyed by list index; an index may map to null when decoding yields none,
     * and rows read this map only in list mode 0.
     */
    private val thumbnailCache = HashMap<Int, Bitmap?>()

    /**
     * One popup is shared by all rows; each callback receives a position, records its own click
     * stat, then forwards to the view model's delete, edit or open action.
     */
    private val favoriteHelper = FloatingPopup(context, lifecycleOwner, object : FloatingPopup.PopupCallback {
        override fun onStepUp(position: Int) {
            StatUtil.sendClickStat(context, "FAV07")
            viewModel.setDeleteIndex(position = position)
        }

        override fun onStepDown(position: Int) {
            StatUtil.sendClickStat(context, "FAV06")
            viewModel.setEditIndex(position = position)
        }

        override fun onReset(position: Int) {
            StatUtil.sendClickStat(context, "FAV05")
            viewModel.openBookmark(position = position)
        }
    })

    /**
     * While the last request failed, the popup never opens and only the failure is emitted. Otherwise the
     * popup is bound to this position and anchored to the row's select area.
     */
    private fun handleItemClick(holder: FavoriteViewHolder, position: Int) {
        if (viewModel.hasRequestFailed()) {
            viewModel.emitRequestFailed()
            return
        } else {
            favoriteHelper.setLevel(position)
            favoriteHelper.showAnchored(holder.selectArea)
        }
    }

    /**
     * Records the click stat first, then hands the URL to the view model as the result.
     */
    private fun openUrl(url: String) {
        StatUtil.sendClickStat(context, "FAV04")
        viewModel.setResultUrl(url = url)
    }

    override fun getItemCount(): Int {
        return viewModel.getBookmarkCount()
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val bookmark = viewModel.getBookmarkAt(position)
        // A position the view model cannot resolve leaves the recycled row showing whatever it
        // held before.
        if (bookmark == null) {
            return
        }

        // 0: 캐시된 썸네일 비트맵, 1: 썸네일 URL
        val listMode = viewModel.currentListMode()
        // Any mode other than 0 or 1 starts no load, so the image view keeps its previous picture.
        when (listMode) {
            0 -> {
                Glide.with(context).load(thumbnailCache.get(position)).placeholder(ResourceIds.DrawableIds.thumbnailPlaceholder).into(holder.thumbnailView)
            }
            1 -> {
                Glide.with(context).load(bookmark.thumbUrl).placeholder(ResourceIds.DrawableIds.thumbnailPlaceholder).into(holder.thumbnailView)
            }
        }
        // Clips the image to the view's outline so a shaped background also bounds the picture.
        holder.thumbnailView.setClipToOutline(true)

        // TextUtils.isEmpty is true for null or empty text, so a bookmark without a title shows
        // its URL instead.
        if (TextUtils.isEmpty(bookmark.bookMarkTitle)) {
            holder.nameView.text = bookmark.bookMarkUrl
        } else {
            holder.nameView.text = bookmark.bookMarkTitle
        }

        holder.subtitleView.text = BookmarkMigrationManager.getServiceName(bookmark.bookMarkUrl)

        if (bookmark.isShowDate) {
            holder.titleView.visibility = View.VISIBLE
            holder.titleView.text = bookmark.date
        } else {
            holder.titleView.visibility = View.GONE
        }

        // Both branches set visibility and padding because holders are recycled between modes. The
        // edit mode LiveData must hold a value, since !! throws on null. Editing adds a 15dp right
        // padding and shows the check with the bookmark's selection state.
        if (viewModel.getEditMode().value!!) {
            holder.selectArea.visibility = View.GONE
            val paddingPx = dpToPx(ctx = context, dp = 15.0f).toInt()
            holder.container.setPadding(0, 0, paddingPx, 0)
            holder.checkIcon.visibility = View.VISIBLE
            holder.checkIcon.isSelected = bookmark.isSelected
        } else {
            holder.selectArea.visibility = View.VISIBLE
            holder.container.setPadding(0, 0, 0, 0)
            holder.checkIcon.visibility = View.GONE
        }

        // The divider shows only under the final row, while editing, when there are no further
        // pages; with 5 bookmarks, only position 4 gets it.
        if (!viewModel.getHasMore() && viewModel.getEditMode().value!! && position == viewModel.getBookmarkCount() - 1) {
            holder.divider.visibility = View.VISIBLE
        } else {
            holder.divider.visibility = View.GONE
        }

        // These listeners keep the position given to this bind.
        holder.checkIcon.setOnClickListener { viewModel.toggleSelection(position) }
        holder.selectArea.setOnClickListener { handleItemClick(holder, position) }

        // Edit mode is read at tap time, so the same row toggles selection or opens its URL
        // depending on the current mode.
        holder.rootView.setOnClickListener {
            if (viewModel.getEditMode().value!!) {
                viewModel.toggleSelection(position)
            } else {
                openUrl(bookmark.bookMarkUrl)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(ResourceIds.MenuIds.BOOKMARK_LIST_ROW_NEW, parent, false)
        return FavoriteViewHolder(view)
    }

    /**
     * 즐겨찾기 썸네일 이미지를 디코딩하여 위치별로 캐시에 저장합니다.
     */
    fun updateThumbnails(list: List<NewBookMarkInfo>) {
        // Fills the cache by index on the calling thread and does not notify the adapter, so new
        // bitmaps appear only when rows next bind.
        val size = list.size
        val indices = 0 until size

        indices.forEach { i ->
            val bitmap = decodeSampledBitmap(list[i].thumbnail)
            thumbnailCache.put(i, bitmap)
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding only assigns values.
     */
    class FavoriteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnailView: ImageView = view.findViewById<ImageView>(ResourceIds.StringIds.Y7)
        val nameView: TextView = view.findViewById<TextView>(ResourceIds.StringIds.Z7)
        val subtitleView: TextView = view.findViewById<TextView>(ResourceIds.StringIds.I7)
        val titleView: TextView = view.findViewById<TextView>(ResourceIds.StringIds.u1)
        val container: LinearLayout = view.findViewById<LinearLayout>(ResourceIds.StringIds.a8)
        val checkIcon: ImageView = view.findViewById<ImageView>(ResourceIds.StringIds.I0)
        val selectArea: LinearLayout = view.findViewById<LinearLayout>(ResourceIds.StringIds.p4)
        val rootView: ConstraintLayout = view.findViewById<ConstraintLayout>(ResourceIds.StringIds.G4)
        val divider: View = view.findViewById<View>(ResourceIds.StringIds.I)
    }
}
