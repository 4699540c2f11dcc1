/*
 * Keeps the browsing-history screen's list, loading flag and one-shot events, and runs delete and
 * reload work through historyUseCase. Each job hands SingleCallbackHelper three lambdas: one that
 * turns loading on and returns the use-case Single, one for its result and one for its error, and
 * both of the last two turn loading off. A loaded list goes through groupByDate, which inserts a
 * date header row ahead of each day's first entry before posting it. The positions used by
 * getHistoryItem, openHistoryItem and deleteHistoryItem therefore count those headers too. A
 * successful single delete or delete-all starts a fresh load.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.entity.HistoryEntity
import com.drabenia.android.portalmini.domain.usecase.HistoryUseCase
import com.drabenia.android.portalmini.presentation.model.HistoryInfo
import livedata.EventLiveData
import io.reactivex.Single
import app.model2.toHistoryInfoList
import app.single.SingleCallbackHelper
import java.text.SimpleDateFormat
import java.util.Date

class HistoryViewModel(
    private val historyUseCase: HistoryUseCase,
) : BaseViewModel() {

    private val historyData = MutableLiveData<List<HistoryInfo>>()
    val historyList: LiveData<List<HistoryInfo>>
        get() = historyData
    private var loadingState = MutableLiveData<Boolean>()
    val loading = loadingState
    val clearEvent = EventLiveData<Unit>()
    val reloadEvent = EventLiveData<Unit>()
    /**
     * Starts as an empty string and is set to the url of the row opened by openHistoryItem;
     * opening a header row posts its empty url.
     */
    private var urlLive = MutableLiveData("")
    val urlLiveView = urlLive
    val deleteEvent = EventLiveData<Any>()

    private fun deleteHistory(item: HistoryInfo): Single<Boolean> {
        loadingState.setValue(true)
        return historyUseCase.deleteHistoryUrl(item.url)
    }

    /**
     * Day keys that already have a header in the current grouping pass; groupByDate clears it at
     * the start of each pass.
     */
    private val seenKeys = ArrayList<String>()

    init {
        loadHistory()
    }

    private fun loadHistory() {
        val disposable = SingleCallbackHelper<List<HistoryEntity>>().subscribeIo(
            { v -> onHistoryLoaded(v) },
            { exception -> onHistoryLoadError(exception) },
            { onHistoryLoadComplete() }
        )

        addDisposable(disposable)
    }

    private fun onHistoryLoaded(result: List<HistoryEntity>) {
        groupByDate(result.toHistoryInfoList())
        loadingState.setValue(false)
    }

    private fun onHistoryLoadError(throwable: Throwable) {
        throwable.printStackTrace()
        loadingState.setValue(false)
    }

    /**
     * Passed as the lambda that returns the Single to run, so it turns loading on and fetches the
     * stored list.
     */
    private fun onHistoryLoadComplete(): Single<List<HistoryEntity>> {
        loadingState.setValue(true)
        return historyUseCase.getHistoryList()
    }

    // Inserts a date header before the first entry of each day.
    private fun groupByDate(input: List<HistoryInfo>) {
        seenKeys.clear()
        val result : MutableList<HistoryInfo> = ArrayList()
        for (item in input) {
            SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
            var createdDate: String? = item.createdDate

            if (createdDate != null) {
                // Only the part before the first colon is the day key, so a value such as
                // "12345678:..." gives "12345678", which becomes the header label "1234.56.78".
                createdDate = createdDate.split(":")[0]

                // markSeen runs first, so a key shorter than 8 characters is still recorded but
                // gets no header; entries with a null createdDate get no header either and keep
                // their place in the list.
                if (markSeen(createdDate) && createdDate.length >= 8) {
                    val year = createdDate.substring(0, 4)
                    val month = createdDate.substring(4, 6)
                    val day = createdDate.substring(6, 8)
                    val header = HistoryInfo(0, "", "", 0L, "$year.$month.$day", null, null, 0, 0, "", true)
                    result.add(header)
                }
            }
            result.add(item)
        }
        historyData.setValue(result)
    }

    private fun onRefreshResult(success: Boolean) {
        if (success) {
            loadHistory()
        }
        loadingState.setValue(false)
    }

    private fun onRefreshError(throwable: Throwable) {
        throwable.printStackTrace()
        loadingState.setValue(false)
    }

    private fun onRefreshStart(): Single<Boolean> {
        loadingState.setValue(true)
        return historyUseCase.deleteAllHistory()
    }

    fun clearHistory() {
        clearEvent.call()
    }

    private fun markSeen(value: String): Boolean {
        if (seenKeys.contains(value)) return false
        seenKeys.add(value)
        return true
    }

    fun requestReload() {
        reloadEvent.call()
    }

    private fun onDeleteResult(success: Boolean) {
        if (success) {
            loadHistory()
            deleteEvent.call()
        }
        loadingState.setValue(false)
    }

    private fun onDeleteError(throwable: Throwable) {
        throwable.printStackTrace()
        loadingState.setValue(false)
    }

    fun refresh() {
        val disposable = SingleCallbackHelper<Boolean>().subscribeIo(
            { v -> onRefreshResult(v) },
            { exception -> onRefreshError(exception) },
            { onRefreshStart() }
        )
        addDisposable(disposable)
    }

    fun getHistoryItem(position: Int): HistoryInfo? {
        val list = historyList.getValue()
        // A position at or past the list size, or no list yet, gives null.
        return if (list!= null && list.size > position) list.get(position) else null
    }

    fun getHistoryCount(): Int {
        val list = historyData.getValue()
        return if (list!= null) list.size else 0
    }

    fun openHistoryItem(position: Int) {
        val item = getHistoryItem(position)
        if (item != null) urlLive.setValue(item.url)
    }

    fun deleteHistoryItem(position: Int) {
        val item = getHistoryItem(position)
        if (item != null) {
            val disposable = SingleCallbackHelper<Boolean>().subscribeIo(
                { v -> onDeleteResult(v) },
                { exception -> onDeleteError(exception) },
                { deleteHistory(item) }
            )
            addDisposable(disposable)
        }
    }
}
