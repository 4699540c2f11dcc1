/*
 * Sends analytics requests through StatRepositoryImpl and ignores their results. Each send method
 * subscribes to one repository call on the io scheduler and observes on the main thread. Success
 * values are discarded and errors are only printed. Every subscription goes into one shared
 * CompositeDisposable, so dispose() cancels whatever is still running. reportPushStat reads push
 * extras from an Intent and passes them to sendStat with stat type 2.
 */
package com.drabenia.android.portalmini.components.stat

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.data.repository.StatRepositoryImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object StatUtil: KoinComponent {

    /**
     * Injected lazily by Koin on first use, so Koin must be started before any send method runs.
     */
    private val statRepository: StatRepositoryImpl by inject()

    /**
     * Once dispose() has run, this container disposes anything added later, so each later
     * stat call is cancelled as soon as it subscribes.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Since StatUtil is a singleton, this cancels pending stat requests started from anywhere in
     * the app, not only from the caller.
     */
    fun dispose() {
        disposables.dispose()
    }

    /**
     * Same pattern as every send method below: only the repository method and its arguments
     * change. A failure reaches the error lambda and is printed, so it never crashes the caller.
     */
    fun sendClickStat(context: Context, regionId: String) {
        val disposable: Disposable = statRepository.loadByName(context, regionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->

                },
                { error -> error.printStackTrace() }
            )
        // Holding the subscription here is what lets dispose() cancel a request that has not
        // finished yet.
        disposables.add(disposable)
    }

    fun sendActionClickStat(context: Context, regionId: String, actionId: String?) {
        val disposable: Disposable = statRepository.loadSearch(context, regionId, actionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->

                },
                { error -> error.printStackTrace() }
            )
        disposables.add(disposable)
    }

    fun sendAppDownloadedStat(context: Context) {
        val disposable: Disposable = statRepository.loadFirst(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->

                },
                { error -> error.printStackTrace() }
            )
        disposables.add(disposable)
    }

    fun sendAppUpdatedStat(context: Context) {
        val disposable: Disposable = statRepository.loadDefault(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->

                },
                { error -> error.printStackTrace() }
            )
        disposables.add(disposable)
    }

    fun sendMainBackStat(context: Context) {
        val disposable: Disposable = statRepository.loadAll(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->

                },
                { error -> error.printStackTrace() }
            )
        disposables.add(disposable)
    }

    fun sendPushStat(context: Context) {
        val disposable: Disposable = statRepository.loadLast(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->

                },
                { error -> error.printStackTrace() }
            )
        disposables.add(disposable)
    }

    /**
     * The nullable parameters default to null, so callers pass only the values a given statType
     * needs, as reportPushStat does with named arguments.
     */
    fun sendStat(context: Context, statType: Int, notiIdValue: String? = null, notiMsg: String? = null, actionId: String? = null) {
        val disposable: Disposable = statRepository.loadPage(context, statType, notiIdValue, notiMsg, actionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->

                },
                { error -> error.printStackTrace() }
            )
        disposables.add(disposable)
    }

    fun sendCommonStat(context: Context) {
        val disposable: Disposable = statRepository.loadNext(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->

                },
                { error -> error.printStackTrace() }
            )
        disposables.add(disposable)
    }

    fun reportPushStat(context: Context, intent: Intent) {
        // extras is null when the Intent carries no bundle, and then no stat is sent.
        val bundle = intent.extras
        if (null != bundle) {
            val notiIdValue = bundle.getString("notiIdValue")
            val notiMsg = bundle.getString("notiMsg")
            // TextUtils.isEmpty is true for both null and "", so both extras must be non-empty.
            // For example, notiIdValue "12" with notiMsg missing sends nothing.
            if (!TextUtils.isEmpty(notiIdValue) && !TextUtils.isEmpty(notiMsg)) {
                Logger.infoText("CSM", "sendStatisticsReportForPush(a) : notiIdValue:$notiIdValue notiMsg:$notiMsg")
                // actionId keeps its null default here; only the notification id and message are
                // reported.
                sendStat(context = context, statType = 2, notiIdValue = notiIdValue, notiMsg = notiMsg)
            }
        }
    }
}
