/*
 * Handles navigation for a WebView: it publishes each URL it intercepts to urlEvents and, when the
 * URL has a q= query value, runs cache repository work keyed by that value on an IO thread. SSL
 * errors cancel the load and show a short toast. Pending cache work is held in a
 * CompositeDisposable, and clearDisposable cancels it.
 */
package com.drabenia.android.portalmini.components.webview.portal

import app.account.CacheRepository
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.Toast
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.webview.BaseWebViewClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import livedata.EventLiveData
import org.koin.core.component.inject

class PortalWebViewClient : BaseWebViewClient() {
	
	private val repository: CacheRepository by inject()
	
	private val disposables: CompositeDisposable = CompositeDisposable()
	
	private var urlSubject = EventLiveData<String>()
	
	val urlEvents: EventLiveData<String> = urlSubject
	
	private fun loadPage(toKey: String) {
		// Held in disposables so clearDisposable can cancel cache work that is still pending.
		disposables.add(
				repository.deleteEntry(toKey).flatMap { cleared ->
					if (cleared) {
						// The Boolean from deleteEntry picks the branch: true clears the entry,
						// and false updates it with 0.
						repository.clearEntry(toKey)
					} else {
						repository.updateEntry(toKey, 0)
					}
				}.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
				         }, { throwable ->
					         throwable.printStackTrace()
				         })
		)
		
	}
	
	override fun shouldOverrideOtherUrl(view: WebView, url: String): Boolean {
		// This is set before the query check, so observers get every intercepted URL, including
		// ones with no q= value.
		urlSubject.value = url
		val key = "q="
		val param = UrlUtil.getQueryParam(url, key)
		if (param != null) {
			loadPage(param)
		}
		// Returns true whether or not a q= value was found.
		return true
	}
	
	override fun handleSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
		handler.cancel()
		Toast.makeText(view.context, view.context.resources.getString(R.string.T7), Toast.LENGTH_SHORT).show()
	}
	
	fun clearDisposable() {
		Logger.infoText("Disposable", "called clearDisposable()!!")
		// clear() disposes the pending subscriptions but leaves the container usable, so later
		// loadPage calls still register.
		disposables.clear()
	}
	
	
	
	
}
