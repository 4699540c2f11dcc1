/*
 * Wraps a Google Play Billing client as one shared module that looks up product details, starts
 * purchase flows and finalizes bought items, consuming one-time products and acknowledging
 * subscriptions. Purchases arrive through the update listener or through purchase queries, are
 * kept in purchasedSkuMap by order ID until they are finalized, and are reported through the
 * optional BillingCallback. The client connects in the constructor, and each disconnection tears
 * it down and rebuilds it after a delay that doubles each time. Product and acknowledge work runs
 * in the supplied coroutine scope on the IO dispatcher, and several results are posted back to the
 * main thread before the callback sees them.
 */
package com.drabenia.android.portalmini.components.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase
import app.entity.ServiceInfoEntity
import app.single.SingleCallbackHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The activity builds each billing client, runs UI-thread work, shows toasts and hosts the
 * purchase UI; the callback is optional and can be replaced later through setCallback.
 */
class BillingModule(val activity: Activity, private val defaultScope: CoroutineScope, private var callback: BillingCallback? = null):
    KoinComponent {

    /**
     * Receives the module's results: onFailure gets a Play Billing response code, onPurchased
     * fires for each PURCHASED purchase seen, onConnected fires after a successful first setup,
     * and onPurchaseDetails fires after a purchase is consumed or acknowledged.
     */
    interface BillingCallback {
        fun onFailure(responseCode: Int)
        fun onPurchased(purchase: Purchase)
        fun onConnected()
        fun onPurchaseDetails(purchase: Purchase)
    }

    companion object {
        /**
         * Volatile so that the unlocked first read in getOrCreate sees an instance published by
         * another thread.
         */
        @Volatile
        private var instance: BillingModule? = null

        /**
         * Main-looper handler that delays reconnect attempts; it lives in the companion, so it
         * outlives any single module.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Double-checked locking: if an instance exists it is returned as is, and the new
         * activity, scope and callback are ignored; only the first call, or the first after
         * endConnection, builds a module with them.
         */
        fun getOrCreate(activity: Activity, defaultScope: CoroutineScope, callback: BillingCallback? = null): BillingModule {
            return instance ?: synchronized(this) {
                instance ?: BillingModule(activity, defaultScope, callback).also { instance = it }
            }
        }
    }

    /**
     * Resolved lazily through Koin; only confirmPurchaseWithApiCheck uses it.
     */
    private val useCase: ServiceSettingsUseCase by inject()

    /**
     * Registered one-time product IDs; onApiCheckResponse classifies purchases by these lists,
     * while confirmPurchase goes by ID prefix instead.
     */
    private val inappSkus = mutableListOf<String>()
    /**
     * Registered subscription product IDs, filled by setSubSkus and read only by
     * onApiCheckResponse.
     */
    private val subSkus = mutableListOf<String>()
    /**
     * Purchases seen but not yet finalized, keyed by order ID; consumePurchasedSku2 reads it
     * first, and confirmPurchase removes an entry once its consume or acknowledge succeeds.
     */
    private val purchasedSkuMap: HashMap<String, Purchase> = HashMap()
    /**
     * Wait before the next reconnect, in milliseconds: 1000, then 2000, 4000 and so on; the tenth
     * doubling would give 1,024,000 and is capped to 900,000.
     */
    private var retryDelayMillis: Long = 1000L

    /**
     * One listener instance shared by every client that reconnect builds, so purchase updates keep
     * reaching onPurchasesUpdated after a rebuild.
     */
    private val purchasesListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Replaced by reconnect; every method reads this field when it runs, so it always works on the
     * newest client.
     */
    private var billingClient: BillingClient

    init {
        billingClient = BillingClient.newBuilder(activity)
            .setListener(purchasesListener)
            .enablePendingPurchases()
            .build()
        // Connects right away; only a successful setup here calls onConnected, and a failed setup
        // reports its response code on the UI thread.
        if (!billingClient.isReady) {
            billingClient.startConnection(object: BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        callback?.onConnected()
                    } else {
                        activity.runOnUiThread {
                            notifyConsumeFailed(billingResult)
                        }
                    }
                }

                // Shows a toast and schedules a rebuild of the client after the current retry
                // delay.
                override fun onBillingServiceDisconnected() {
                    Logger.infoText("BillingModule", "(1)onBillingServiceDisconnected()!!")
                    Toast.makeText(activity, R.string.Success_BillingResponse, Toast.LENGTH_SHORT).show()
                    scheduleReconnect()
                }
            })
        }
        purchasedSkuMap.clear()
    }

    /**
     * Shared failure path for setup, consume and acknowledge results; the callback gets only the
     * response code.
     */
    private fun notifyConsumeFailed(billingResult: BillingResult) {
        callback?.onFailure(billingResult.responseCode)
    }

    /**
     * Runs once a purchase has been finalized through confirmPurchase; it tells the callback and
     * sends the "SVC02" click stat.
     */
    private fun notifyPurchaseConsumed(purchase: Purchase) {
        callback?.onPurchaseDetails(purchase)
        StatUtil.sendClickStat(App.instance, "SVC02")
    }
    /**
     * Completion handler for the consume started in confirmPurchase. On success the map entry is
     * removed so consumePurchasedSku2 will not try the order again; either way the callback is
     * reached on the UI thread.
     */
    private fun onConsumeAsyncResult(purchase: Purchase, billingResult: BillingResult, outToken: String) {
        Logger.infoText(
            "BillingModule",
            "STEP5. Google 소비형 상품 확인 Callback -> confirmPurchase billingResult.responseCode : ${billingResult.responseCode}"
        )
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Logger.infoText("BillingModule", "consumePurchase::consumeAsync() : onSuccess()!")
            purchasedSkuMap.remove(purchase.orderId)
            activity.runOnUiThread {
                notifyPurchaseConsumed(purchase)
            }
        } else {
            activity.runOnUiThread {
                notifyConsumeFailed(billingResult)
            }
        }
    }

    /**
     * Fetches service info on IO through SingleCallbackHelper and finalizes the purchase in
     * onApiCheckResponse only on success; errors go to ignoreError, so a failed fetch leaves the
     * purchase untouched.
     */
    private fun confirmPurchaseWithApiCheck(purchase: Purchase) {
        val singleCallback = SingleCallbackHelper<ServiceInfoEntity>()
        singleCallback.subscribeIo(
            { serviceInfoEntity ->
                onApiCheckResponse(purchase, serviceInfoEntity)
            },
            { throwable ->
                ignoreError(throwable)
            },
            {
                useCase.fetchPortalService("/OApi/RestApiSSL/MO/400010/portalService5/v1?platform=android")
            }
        )
    }

    /**
     * Finalizes like confirmPurchase but classifies by the registered SKU lists rather than the ID
     * prefix; it neither removes the purchasedSkuMap entry nor sends a stat, and the fetched
     * entity is only logged.
     */
    private fun onApiCheckResponse(
        purchase: Purchase,
        it: ServiceInfoEntity
    ) {
        Logger.infoText("BillingModule", it.toString())

        // Only the first product of the purchase is checked; an ID found in both lists takes the
        // one-time branch.
        if (inappSkus.contains(purchase.products[0]) || subSkus.contains(purchase.products[0])) {

            if (inappSkus.contains(purchase.products[0])) {
                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

                billingClient.consumeAsync(consumeParams) { billingResult, outToken ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Logger.infoText("BillingModule", "consumePurchase::consumeAsync() : onSuccess()!")

                        activity.runOnUiThread { notifyApiPurchaseConsumed(purchase) }
                        return@consumeAsync
                    } else {
                        activity.runOnUiThread { notifyApiConsumeFailed(billingResult) }
                        return@consumeAsync
                    }
                }
            } else if (subSkus.contains(purchase.products[0])) {
                // A subscription is acknowledged only while PURCHASED and not yet acknowledged;
                // pending or already acknowledged ones produce no callback at all.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                        // The suspend acknowledgePurchase extension runs on IO, and its result
                        // reaches the callback on Main.
                        defaultScope.launch(Dispatchers.IO) {

                            val result = billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                            withContext(Dispatchers.Main) {
                                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                    Logger.infoText("BillingModule", "consumePurchase::acknowledgePurchase() : onSuccess()!")
                                    callback?.onPurchaseDetails(purchase)
                                } else {
                                    callback?.onFailure(result.responseCode)
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    private fun notifyApiPurchaseConsumed(purchase: Purchase) {
        callback?.onPurchaseDetails(purchase)
    }

    private fun notifyApiConsumeFailed(billingResult: BillingResult) {
        callback?.onFailure(billingResult.responseCode)
    }

    private fun ignoreError(it: Throwable): Unit {}

    /**
     * Finalizes the purchase with the given order ID. A cached purchase is confirmed at once;
     * otherwise Play is asked for owned purchases of the type given by productId's prefix and the
     * matching one is confirmed.
     */
    fun consumePurchasedSku2(productId: String, orderId: String) {
        // 현재 청구서가 있으면 해당 구매를 확인합니다.
        if (purchasedSkuMap[orderId] != null) {
            confirmPurchase(purchasedSkuMap[orderId]!!)
            Logger.infoText("BillingModule", "(1)consumePurchasedSku(): purchasedSkuForConsume[orderId] != null")
            return
        }
        // Google Billing의 구매 목록을 가져오지 못한 경우의 대비책
        Logger.infoText("BillingModule", "(2)consumePurchasedSku(): purchasedSkuForConsume[orderId] == null")

        val skuType = getSkuType(productId)
        Logger.infoText("BillingModule", "skuType : $skuType")
        // An ID without an "in_" or "sub_" prefix, such as "pack_1", yields an empty type, and
        // nothing is queried.
        if (skuType.isEmpty()) return
        // With the client not ready the lookup is skipped silently and no callback fires.
        if (billingClient.isReady) {
            val skuList = QueryPurchasesParams.newBuilder().setProductType(skuType).build()

            // 구글이 보관한 구매를 가져옵니다.
            billingClient.queryPurchasesAsync(skuList) { billingResult, purchaseList ->
                onConsumeQueryResult(orderId, billingResult, purchaseList)
            }
        }
    }

    /**
     * Every PURCHASED purchase whose order ID matches is confirmed; any purchase that does not
     * match is left alone.
     */
    private fun onConsumeQueryResult(
        orderId: String,
        billingResult: BillingResult,
        purchaseList: List<Purchase>,
    ) {
        // 구매 상태가 구매 완료이고 orderId가 같은 구매가 있다면
        for (purchase in purchaseList) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                orderId == purchase.orderId
            ) {
                confirmPurchase(purchase)
            }
        }
    }

    /**
     * Ends the client and clears the singleton, so the next getOrCreate builds a fresh module with
     * its new arguments.
     */
    fun endConnection() {
        billingClient.endConnection()
        instance = null
    }

    /**
     * 구독 구매 여부 확인
     */
    private fun isSubscriptionPurchase(purchase: Purchase): Boolean {
        // True only when acknowledged and PURCHASED, so a newly bought subscription that has not
        // yet been acknowledged does not count.
        return purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
    }

    /**
     * @return SkuType
     */
    // 상품 구분에 따라 inApp / Subs 구분 하도록
    fun getSkuType(productId: String): String {
        // Maps "in_coin100" to INAPP and "sub_month" to SUBS; any other ID gives "", which callers
        // treat as unknown and skip.
        if (productId.startsWith("in_"))
            return BillingClient.ProductType.INAPP
        else if (productId.startsWith("sub_"))
            return BillingClient.ProductType.SUBS

        return ""
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    fun setInappSkus(items: List<String>) {
        inappSkus.clear()
        inappSkus.addAll(items)
    }

    fun setSubSkus(items: List<String>) {
        subSkus.clear()
        subSkus.addAll(items)
    }

    /**
     * @param productDetails 구글 계정 정보를 기반한 결제 UI 생성
     * @param purchase 기존 정기 결제 정보
     */
    fun launchBillingFlow2(activity: Activity,
                          productDetails: ProductDetails,
                          purchase: Purchase? = null) {
        Logger.verboseText("BillingModule", "STEP3. 구매 Flow 진행 context: $activity 상품 상세: $productDetails, 기존 정기 구매 정보: $purchase")
        // Builds a single ProductDetailsParams for the given product with no offer token set; the
        // purchase argument is only logged.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .let {
                    if (productDetails.productType == BillingClient.ProductType.SUBS) {
                    }
                    it
                }
                .build()
        )
        // launchBillingFlow only tells whether the flow started; the outcome arrives later at
        // onPurchasesUpdated through purchasesListener.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow
        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
        Logger.verboseText("BillingModule", " billingResult of launchBillingFlow : " + "[${billingResult.responseCode}] ${billingResult.debugMessage}")
    }

    /**
     * Result of a purchase flow. On OK, each PURCHASED purchase is confirmed, cached and reported
     * through onPurchased, and "SVC01" is sent once per batch; a cancel reports its code without a
     * stat, and any other error reports its code and also sends "SVC01".
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Logger.infoText("BillingModule",
                "STEP4. Google 상품 구매 결과 -> purchases size : ${purchases.size}, purchases 주문서 id : ${purchases[0].orderId}"
            )
            for (purchase in purchases) {
                Logger.verboseText("BillingModule", "purchase State : ${purchase.purchaseState}")
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    confirmPurchase(purchase)
                    // Cached so that consumePurchasedSku2 can finalize it again if the consume or
                    // acknowledge started just above does not succeed.
                    purchasedSkuMap[purchase.orderId] = purchase
                    callback?.onPurchased(purchase)
                }
            }
            StatUtil.sendClickStat(App.instance, "SVC01")
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Logger.infoText("BillingModule", "PurchasesUpdatedListener : USER_CANCELED : onFailure() : ErrorCode : ${billingResult.responseCode}")
            callback?.onFailure(billingResult.responseCode)
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            Logger.infoText("BillingModule", "BillingModule-PurchasesUpdatedListener : onFailure : ErrorCode : ${billingResult.responseCode}")
            callback?.onFailure(billingResult.responseCode)
            // Handle any other error codes.
            StatUtil.sendClickStat(App.instance,"SVC01")
        }
    }

    /**
     * @param type 구매한 상품 구분 query 하는 소스 부분
     */
    fun queryPurchases(type: String) {
        // Skipped silently when the client is not ready.
        if (billingClient.isReady) {
            val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
            billingClient.queryPurchasesAsync(params) { billingResult, purchaseList ->
                onQueryPurchasesResult(billingResult, purchaseList)
            }
        }
    }

    /**
     * Owned PURCHASED purchases are cached and reported through onPurchased but not finalized
     * here; the billingResult is not checked.
     */
    private fun onQueryPurchasesResult(
        billingResult: BillingResult,
        purchaseList: List<Purchase>,
    ) {
        for (purchase in purchaseList) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED ) {
                purchasedSkuMap[purchase.orderId] = purchase
                callback?.onPurchased(purchase)
            }
        }
    }

    /**
     * @param type 상품 구분을 넘겨야 하는 소스 부분
     * @param sku 넘겨서 query 해야 하는 상품 list
     * @param resultBlock skuDetailsList 넘겨받아서 사용하는 callback 함수
     */
    fun querySkuDetails(
        type: String = BillingClient.ProductType.INAPP,
        sku: List<String>,
        resultBlock: (List<ProductDetails>) -> Unit = {},
    ) {
        // One Product entry per ID, all with the same type; the list goes to resultBlock
        // unfiltered, on whatever thread the billing library delivers it.
        val skuList = ArrayList<QueryProductDetailsParams.Product>(sku.size)
        for (item in sku) {
            skuList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item)
                    .setProductType(type)
                    .build())
        }
        val params = QueryProductDetailsParams
            .newBuilder()
            .setProductList(skuList)
            .build()
        // The coroutine only starts the async query; the result arrives through the callback, not
        // in this coroutine.
        defaultScope.launch(Dispatchers.IO) {
            billingClient.queryProductDetailsAsync(params) { billingResult, skuDetailsList ->
                resultBlock.invoke(skuDetailsList)
            }
        }
    }

    /**
     * Same as querySkuDetails but takes an array and logs both the request and the result.
     */
    fun querySkuDetailsArray(
        type: String = BillingClient.ProductType.INAPP,
        sku: Array<String>,
        resultBlock: (List<ProductDetails>) -> Unit = {},
    ) {
        Logger.verboseText("BillingModule", "STEP2. Google 로 부터 등록된 상품 조회 ${sku.toList().toString()}")
        val skuList = ArrayList<QueryProductDetailsParams.Product>(sku.size)
        for (item in sku) {
            skuList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item)
                    .setProductType(type)
                    .build())
        }
        val params = QueryProductDetailsParams
            .newBuilder()
            .setProductList(skuList)
            .build()
        defaultScope.launch(Dispatchers.IO) {
            billingClient.queryProductDetailsAsync(params) { billingResult, skuDetailsList ->
                Logger.verboseText("BillingModule", "STEP2 Callback. Google 로 부터 등록된 상품 조회 $skuDetailsList")
                resultBlock.invoke(skuDetailsList)
            }
        }
    }

    /**
     * Queries one-time products and subscriptions separately and hands resultBlock one combined
     * list on Main, one-time results first; for example ["in_a"] and ["sub_b"] give [in_a details,
     * sub_b details] when both exist.
     */
    fun querySkuDetailsForBoth(
        inappSku: List<String>,
        subSku: List<String>,
        resultBlock: (List<ProductDetails>) -> Unit = {},

        ) {
        val typeInapp = BillingClient.ProductType.INAPP
        val typeSubs = BillingClient.ProductType.SUBS

        val inappSkuList = ArrayList<QueryProductDetailsParams.Product>(inappSku.size)
        for (item in inappSku) {
            inappSkuList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item)
                    .setProductType(typeInapp)
                    .build())
        }
        val subSkuList = ArrayList<QueryProductDetailsParams.Product>(subSku.size)
        for (item in subSku) {
            subSkuList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item)
                    .setProductType(typeSubs)
                    .build())
        }
        val inappParams = QueryProductDetailsParams
            .newBuilder()
            .setProductList(inappSkuList)
            .build()
        val subsParams = QueryProductDetailsParams
            .newBuilder()
            .setProductList(subSkuList)
            .build()


        // The two child queries run at the same time; the returned Deferred is not kept, and
        // resultBlock is the only output.
        defaultScope.async(Dispatchers.IO) {

            val inappDeferred = async {
                val result = billingClient.queryProductDetails(inappParams)
                // A null detail list becomes empty, so one failed query still lets the other's
                // results through.
                result.productDetailsList ?: listOf()
            }

            val subsDeferred = async {
                val result = billingClient.queryProductDetails(subsParams)
                result.productDetailsList ?: listOf()
            }

            withContext(Dispatchers.Main) {
                val productDetails = ArrayList<ProductDetails>()
                productDetails.addAll(inappDeferred.await())
                productDetails.addAll(subsDeferred.await())
                resultBlock.invoke(productDetails)
            }
        }
    }

    // Reconnects after a growing delay, capped at 15 minutes.
    private fun scheduleReconnect() {
        // The old client is ended before a new one is scheduled, so that only one connection is
        // active.
        billingClient.endConnection()
        mainHandler.postDelayed({
            reconnect()
        }, retryDelayMillis)

        // Doubled after posting, so the retry just scheduled still uses the old value.
        retryDelayMillis = Math.min(retryDelayMillis * 2, 900000L)
    }

    /**
     * Builds and connects a new client with the same listener; unlike the constructor it does not
     * call onConnected on success, and a further disconnect schedules the next retry with a longer
     * delay.
     */
    private fun reconnect() {
        billingClient = BillingClient.newBuilder(activity)
            .setListener(purchasesListener)
            .enablePendingPurchases()
            .build()

        billingClient.startConnection(object: BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    activity.runOnUiThread {
                        notifyConsumeFailed(billingResult)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                Logger.infoText("BillingModule", "(2)onBillingServiceDisconnected()!!")
                Toast.makeText(activity, R.string.Success_BillingResponse, Toast.LENGTH_SHORT).show()
                scheduleReconnect()
            }
        })
    }

    /**
     * Finalizes by ID prefix of the first product: one-time products are consumed whatever their
     * state, subscriptions are acknowledged only when PURCHASED and not yet acknowledged, and
     * unknown prefixes return without any callback.
     */
    private fun confirmPurchase(purchase: Purchase) {
        val type: String = getSkuType(purchase.products[0])
        Logger.infoText("BillingModule", "STEP5. Google 상품 확인 -> confirmPurchase product Id : ${(purchase.products[0]).toString()}")
        if (type.isEmpty()) return

        if (type == BillingClient.ProductType.INAPP) {
            val consumeParams =
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

            billingClient.consumeAsync(consumeParams) { billingResult, outToken ->
                onConsumeAsyncResult(purchase, billingResult, outToken)
            }
        } else  if (type == BillingClient.ProductType.SUBS) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                    defaultScope.launch(Dispatchers.IO) {
                        val result = billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                        withContext(Dispatchers.Main) {
                            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                Logger.infoText("BillingModule", "consumePurchase::acknowledgePurchase() : onSuccess()!")
                                purchasedSkuMap.remove(purchase.orderId)
                                // Already on Main here, so runOnUiThread runs the block at once.
                                activity.runOnUiThread { notifyPurchaseConsumed(purchase) }
                            } else {
                                activity.runOnUiThread { notifyConsumeFailed(result) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks Play for owned subscriptions on IO and gives resultBlock, on Main, the first one that
     * is acknowledged and PURCHASED, or null if none is.
     */
    fun checkSubscribed(resultBlock: (Purchase?) -> Unit) {
        defaultScope.launch(Dispatchers.IO) {
            val purchaseList = billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()).purchasesList

            withContext(Dispatchers.Main) {
                resultBlock.invoke(purchaseList.firstOrNull { isSubscriptionPurchase(it) })
            }
        }
    }
    /**
     * Gives resultBlock true on Main when any owned subscription is acknowledged and PURCHASED,
     * false otherwise.
     */
    fun checkSubscriptionPurchased(sku: String, resultBlock: (Boolean) -> Unit) {
        defaultScope.launch(Dispatchers.IO) {
            val purchaseList = billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()).purchasesList

            withContext(Dispatchers.Main) {
                resultBlock.invoke(purchaseList.any { isSubscriptionPurchase(it) })
            }
        }
    }

    /**
     * Because getOrCreate ignores later callback arguments, this is how a new caller starts
     * receiving results.
     */
    fun setCallback(callback: BillingModule.BillingCallback) {
        this.callback = callback
    }

}
