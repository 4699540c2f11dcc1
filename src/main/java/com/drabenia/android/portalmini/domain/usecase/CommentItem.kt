/*
 * Wraps a single shared BillingModule to query product details, start in-app and subscription
 * purchase flows, refresh owned purchases, consume orders and store SKU lists. The module lives in
 * the companion object, so every CommentItem instance reads and writes the same one. Most entry
 * points call it directly when it is set. Otherwise they create it with BillingModule.getOrCreate
 * and a listener whose onConnected repeats the requested work once the connection is up. The
 * listeners show toasts for outcomes and, when the module's activity is a BrowserActivity, load a
 * completePurchaseInApp javascript URL on the UI thread. disconnect ends the connection and clears
 * the field, so the next call creates a new module.
 */
package com.drabenia.android.portalmini.domain.usecase

import android.app.Activity
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.components.billing.BillingModule
import com.drabenia.android.portalmini.components.billing.BillingModule.BillingCallback
import com.drabenia.android.portalmini.presentation.view.BrowserActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import app.account.ProfileSettings

class
/**
 * portalRepository is used only by saveSkuLists, getInAppSkus and getSubSkus.
 */
CommentItem (private val portalRepository: ProfileSettings) {

    companion object {
        /**
         * Shared across all instances and the nested listeners; null means no module yet.
         * getOrCreate paths set it only when it is null, connect always overwrites it, and
         * disconnect clears it.
         */
        var billingModule: BillingModule? = null
    }

    // Written by the refreshOwnedPurchases callback, SubsQueryListener.onPurchased and
    // storePurchaseAndLaunch, and read back only in storePurchaseAndLaunch. Nested classes reach
    // this private field through a CommentItem reference.
    private var purchase: Purchase? = null

    /**
     * Queries product details for [sku] and passes them to [resultBlock].
     */
    fun querySkuDetails(
        billingModule: BillingModule,
        type: String = "inapp",
        sku: Array<String>,
        resultBlock: (List<ProductDetails>) -> Unit = {},
    ) {
        // Uses the module passed in, not the shared companion field, so the caller decides which
        // connection answers the query.
        billingModule.querySkuDetailsArray(type, sku) { list -> forwardResult(resultBlock, list) }
    }

    private fun forwardResult(
        resultBlock: (List<ProductDetails>) -> Unit,
        productDetails: List<ProductDetails>,
    ) {
        resultBlock(productDetails)
    }

    fun startPurchase(
        activity: Activity,
        productDetails: ProductDetails,
        coroutineScope: CoroutineScope,
        purchase: Purchase? = null,
    ) {
        // With a module, the flow launches at once with the optional purchase. Without one, the
        // call only creates the module. ToastPurchaseListener then launches productDetails in
        // onConnected, without the purchase argument.
        if (billingModule != null) {
            billingModule?.launchBillingFlow2(activity, productDetails, purchase)
        } else {
            billingModule = BillingModule.getOrCreate(
                activity,
                coroutineScope,
                ToastPurchaseListener(activity, productDetails),
            )
        }
    }

    // Queries both product types in order, first "inapp" then "subs". On the creation path the
    // same two queries run from the anonymous callback's onConnected.
    fun refreshOwnedPurchases(activity: Activity) {
        if (billingModule != null) {
            billingModule?.queryPurchases("inapp")
            billingModule?.queryPurchases("subs")
        } else {
            billingModule = BillingModule.getOrCreate(activity, GlobalScope, object : BillingCallback {
                override fun onPurchased(purchase: Purchase) {
                    // Qualified with this@CommentItem because a bare this inside the object
                    // expression is the anonymous callback.
                    this@CommentItem.purchase = purchase
                    Toast.makeText(activity, R.string.nt_bill0, Toast.LENGTH_SHORT).show()
                }

                override fun onFailure(errorCode: Int) {
                    Logger.infoText("BillingModule", "queryAndConfirm-Failure : $errorCode")
                    // USER_CANCELED and ITEM_ALREADY_OWNED each get their own message; any other
                    // code, BILLING_UNAVAILABLE included, shows the generic nt_bill text.
                    when (errorCode) {
                        BillingClient.BillingResponseCode.USER_CANCELED -> Toast.makeText(activity, R.string.nt_bill0F, Toast.LENGTH_SHORT).show()

                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> Toast.makeText(activity, R.string.nt_bill0A, Toast.LENGTH_SHORT).show()

                        else -> Toast.makeText(activity, R.string.nt_bill, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onConnected() {
                    billingModule?.queryPurchases("inapp")
                    billingModule?.queryPurchases("subs")
                }

                override fun onPurchaseDetails(purchase: Purchase) {
                    val packageName: String = purchase.packageName
                    // Only the first product id of the purchase is sent to the page.
                    val itemId: String = purchase.products[0]
                    val purchaseToken: String = purchase.purchaseToken
                    val orderId: String? = purchase.orderId
                    // Each value is wrapped in single quotes as a javascript string argument; a
                    // null orderId is interpolated as the text null.
                    val javascript = "javascript:completePurchaseInApp('$packageName', '$itemId', '$purchaseToken', '$orderId')"
                    // The script is loaded only when the module's activity is a BrowserActivity.
                    // It is posted with runOnUiThread, so this callback can arrive on any thread.
                    if (billingModule?.activity is BrowserActivity) {
                        (billingModule!!.activity as BrowserActivity).runOnUiThread { ->
                            (billingModule!!.activity as BrowserActivity).loadUrl(javascript)
                        }
                    }
                }
            })
        }
    }

    // The getters below read the lists back from portalRepository.
    fun saveSkuLists(inapps: List<String>, subs: List<String>) {
        portalRepository.setTagList(inapps)
        portalRepository.setTags(subs)
    }

    fun launchBillingFlow(
        activity: Activity,
        billingModule: BillingModule,
        productDetails: ProductDetails,
        purchase: Purchase? = null,
    ) {
        // Like querySkuDetails, this acts on the given module and leaves the shared field
        // untouched.
        billingModule.launchBillingFlow2(activity, productDetails, purchase)
    }

    /**
     * Creates a new billing module and registers a listener on it that forwards
     * failures and purchases to [callback].
     */
    fun connect(
        activity: Activity,
        callback: BillingCallback? = null,
    ) {
        // getOrCreate is called without a listener, and the result replaces the shared field even
        // if one was set. connectAndQuery then attaches a TypedQueryListener with a null skuId.
        // Its onConnected therefore returns at once, and only purchase and failure events reach
        // callback.
        billingModule = BillingModule.getOrCreate(activity, GlobalScope)
        connectAndQuery(billingModule, activity, null, callback)
    }

    /**
     * Initiates purchase of an inapp SKU
     */
    fun purchaseInApp(activity: Activity, skuId: String, callback: BillingCallback? = null) {
        // If a billing module already exists, query and launch directly
        Logger.verboseText("BillingModule", "billingModule : $billingModule")
        // On the existing-module path, callback is not used; only InAppQueryListener on the
        // creation path forwards results to it.
        if (billingModule != null) {
            billingModule!!.querySkuDetailsArray("inapp", arrayOf(skuId)) { productDetails ->
                launchPurchaseFlow(activity, productDetails)
            }
        } else {
            billingModule = BillingModule.getOrCreate(
                activity,
                GlobalScope,
                InAppQueryListener(skuId, activity, callback),
            )
        }
    }

    // Shared tail of purchaseInApp: launches the first returned product. Querying a single skuId
    // normally yields at most one entry.
    private fun launchPurchaseFlow(activity: Activity, productDetails: List<ProductDetails>) {
        if (productDetails.isNotEmpty()) {
            // Launch the billing flow
            billingModule?.launchBillingFlow2(activity, productDetails[0])
            Logger.infoText("BillingModule", "productDetails size : ${productDetails.size}, ${productDetails[0]}")
        } else {
            // An empty result means the SKU was not found; the user gets nt_bill1 and no flow
            // starts.
            Toast.makeText(activity, R.string.nt_bill1, Toast.LENGTH_SHORT).show()
        }
    }

    fun purchaseSubs(activity: Activity, skuId: String, callback: BillingCallback? = null) {
        // Captured so the creation path can hand this instance to SubsQueryListener, which stores
        // the completed purchase on it.
        val commentItem = this
        // If a billing module already exists, query and launch directly
        if (billingModule != null) {
            // Same shape as purchaseInApp, but queries type "subs".
            billingModule!!.querySkuDetailsArray("subs", arrayOf(skuId)) { productDetails ->
                launchSubsFlow(activity, commentItem, productDetails)
            }
        } else {
            billingModule = BillingModule.getOrCreate(activity, GlobalScope, SubsQueryListener(skuId, activity, commentItem))
        }
    }

    private fun launchSubsFlow(activity: Activity, commentItem: CommentItem, productDetails: List<ProductDetails>) {
        // Mirrors launchPurchaseFlow without the log line; commentItem is not read here.
        if (productDetails.isNotEmpty()) {
            billingModule?.launchBillingFlow2(activity, productDetails[0])
        } else {
            Toast.makeText(activity, R.string.nt_bill1, Toast.LENGTH_SHORT).show()
        }
    }

    private fun storePurchaseAndLaunch(
        commentItem: CommentItem,
        productDetails: List<ProductDetails>,
        activity: Activity,
        purchase: Purchase?,
    ) {
        // The purchase is stored before the check, so it is kept even when productDetails is empty
        // and no flow starts.
        commentItem.purchase = purchase
        if (productDetails.isNotEmpty()) {
            // Launch the billing flow
            billingModule?.launchBillingFlow2(activity, productDetails[0], commentItem.purchase)
        } else {
            Toast.makeText(activity, R.string.nt_bill1, Toast.LENGTH_SHORT).show()
        }
    }

    fun confirmOrder(productId: String, orderId: String) {
        // A no-op when no module exists; the order is not queued for later.
        if (billingModule != null && billingModule != null) {
            billingModule!!.consumePurchasedSku2(productId, orderId)
        }
    }

    fun disconnect() {
        // The connection is ended before the field is cleared, so the old module is not left
        // connected after it stops being reachable.
        billingModule?.endConnection()
        billingModule = null
    }

    fun getInAppSkus(): List<String> = portalRepository.getTags()
    fun getSubSkus(): List<String> = portalRepository.getTagList()

    fun queryAllProducts(
        activity: Activity,
        coroutineScope: CoroutineScope,
        inappSku: List<String>,
        subSku: List<String>,
        resultBlock: (List<ProductDetails>) -> Unit = {},
    ) {
        // With a module, both SKU lists go to querySkuDetailsForBoth at once. Otherwise
        // ConnectionListener runs the same call after connecting, so resultBlock is invoked on
        // both paths.
        if (billingModule != null) {
            billingModule?.querySkuDetailsForBoth(inappSku, subSku, resultBlock)
        } else {
            billingModule = BillingModule.getOrCreate(
                activity,
                coroutineScope,
                ConnectionListener(inappSku, subSku, resultBlock),
            )
        }
    }

    /**
     * Registers a listener on [billingModule] that launches [skuId] once connected.
     */
    private fun connectAndQuery(billingModule: BillingModule?, activity: Activity, skuId: String? = null, callback: BillingCallback? = null) {
        // Guard for a null module; connect passes the freshly created field, which getOrCreate is
        // expected to fill.
        if (billingModule == null) return
        val typedListener = TypedQueryListener(skuId, billingModule, activity, callback)
        billingModule.setCallback(typedListener)
    }

    // Listener for purchaseSubs when no module exists yet. It queries the subscription on connect,
    // launches it and stores the completed purchase on the owning CommentItem.
    private class SubsQueryListener(
        private val skuId: String,
        private val activity: Activity,
        private val commentItem: CommentItem,
    ) : BillingCallback {
        override fun onConnected() {
            // Reads the shared companion field, which getOrCreate has assigned by the time the
            // connection reports back.
            billingModule?.querySkuDetailsArray("subs", arrayOf(skuId)
            ) { productDetails ->
                launchQueriedSubs(activity, commentItem, productDetails)
            }
        }

        private fun launchQueriedSubs(activity: Activity, commentItem: CommentItem, productDetails: List<ProductDetails>) {
            if (productDetails.isNotEmpty()) {
                billingModule?.launchBillingFlow2(activity, productDetails[0])
            } else {
                Toast.makeText(activity, R.string.nt_bill1, Toast.LENGTH_SHORT).show()
            }
        }

        // Loads the completion script into the billing module's BrowserActivity
        private fun runCompleteScript(javascript: String) {
            // The cast is safe only because onPurchaseDetails checks for BrowserActivity before
            // calling this.
            val activity = billingModule?.activity
            (activity as BrowserActivity).loadUrl(javascript)
        }

        override fun onPurchased(purchase: Purchase) {
            // Writes the outer instance's private purchase field, which the nested class can
            // reach.
            commentItem.purchase = purchase
            Toast.makeText(activity, R.string.nt_bill0, Toast.LENGTH_SHORT).show()

            val itemId: List<String> = purchase.products
            val isSubscription: Boolean = purchase.isAutoRenewing

            // Logs the product ids and the auto-renew flag of the subscription.
            Logger.infoText("BillingModule", "구독 중 : $itemId, $isSubscription")
        }

        override fun onFailure(errorCode: Int) {
            when (errorCode) {
                BillingClient.BillingResponseCode.USER_CANCELED -> Toast.makeText(activity, R.string.nt_bill0F, Toast.LENGTH_SHORT).show()

                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> Toast.makeText(activity, R.string.nt_bill0A, Toast.LENGTH_SHORT).show()

                // BILLING_UNAVAILABLE is ignored with no toast; other unknown codes are logged and
                // show nt_bill.
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {}

                else -> {
                    Logger.infoText("BillingModule", "구매 실패 errorCode : $errorCode")
                    Toast.makeText(activity, R.string.nt_bill, Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun onPurchaseDetails(purchase: Purchase) {
            val packageName: String = purchase.packageName
            val itemId: String = purchase.products[0]
            val purchaseToken: String = purchase.purchaseToken
            val orderId: String? = purchase.orderId
            // Same script format as the other listeners: package, first product, token and order
            // id.
            val javascript = "javascript:completePurchaseInApp('$packageName', '$itemId', '$purchaseToken', '$orderId')"
            // run on UI thread if activity is BrowserActivity
            if (billingModule?.activity is BrowserActivity) {
                (billingModule!!.activity as BrowserActivity).runOnUiThread { ->
                    runCompleteScript(
                        javascript,
                    )
                }
            }
        }
    }

    // Listener for queryAllProducts. It runs the combined inapp and subs query on connect;
    // purchase events do nothing, and failures are only logged.
    private class ConnectionListener(
        private val inappSkus: List<String>,
        private val subSkus: List<String>,
        private val resultBlock: (List<ProductDetails>) -> Unit,
    ) : BillingCallback {
        override fun onConnected() {

            // resultBlock receives whatever querySkuDetailsForBoth returns, even an empty list.
            billingModule?.querySkuDetailsForBoth(inappSkus, subSkus, resultBlock)
        }

        // Loads the completion script into the billing module's BrowserActivity
        private fun runCompleteScript(javascript: String) {
            val activity = billingModule?.activity
            (activity as BrowserActivity).loadUrl(javascript)
        }

        /**
         * Purchases arriving through this listener are not acted on.
         */
        override fun onPurchased(purchase: Purchase) {

        }

        override fun onFailure(errorCode: Int) {
            Logger.infoText("BillingModule", "Connection Fail with errorCode : $errorCode ")
        }

        override fun onPurchaseDetails(purchase: Purchase) {
            val packageName: String = purchase.packageName
            val itemId: String = purchase.products[0]
            val purchaseToken: String = purchase.purchaseToken
            val orderId: String? = purchase.orderId
            val javascript = "javascript:completePurchaseInApp('$packageName', '$itemId', '$purchaseToken', '$orderId')"
            if (billingModule?.activity is BrowserActivity) {
                (billingModule!!.activity as BrowserActivity).runOnUiThread { ->
                    runCompleteScript(
                        javascript,
                    )
                }
            }
        }
    }

    // Listener for startPurchase. It launches the captured productDetails once connected and
    // reports outcomes with toasts.
    private class ToastPurchaseListener(
        private val activity: Activity,
        private val productDetails: ProductDetails,
    ) : BillingCallback {
        override fun onPurchased(purchase: Purchase) {
            val inAppSkuId: String = purchase.products[0]
            // Built from the first product id plus the nt_bill_purchased text, for example the
            // product id followed by that string.
            Toast.makeText(activity, "$inAppSkuId ${activity.getString(R.string.nt_bill_purchased)}", Toast.LENGTH_SHORT).show()
        }

        override fun onPurchaseDetails(purchase: Purchase) {
            val packageName: String = purchase.packageName
            val itemId: String = purchase.products[0]
            val purchaseToken: String = purchase.purchaseToken
            val orderId: String? = purchase.orderId
            val javascript = "javascript:completePurchaseInApp('$packageName', '$itemId', '$purchaseToken', '$orderId')"
            if (billingModule?.activity is BrowserActivity) {
                (billingModule!!.activity as BrowserActivity).runOnUiThread ( Runnable {
                    runCompleteScript(
                        javascript,
                    )
                })
            }
        }

        override fun onFailure(errorCode: Int) {
            // Only USER_CANCELED gets its own text; ITEM_ALREADY_OWNED falls through to the
            // generic nt_bill message.
            if (errorCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Toast.makeText(activity, R.string.nt_bill0F, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, R.string.nt_bill, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onConnected() {
            // The billing flow starts only after the connection succeeds, which is why
            // startPurchase's creation path does not launch directly.
            billingModule?.launchBillingFlow2(activity, productDetails)
        }

        // Loads the completion script into the billing module's BrowserActivity
        private fun runCompleteScript(javascript: String) {

            val activity = billingModule?.activity
            (activity as BrowserActivity).loadUrl(javascript)
        }
    }

    // Unlike the other listeners, this one uses the module passed to its constructor rather than
    // the shared companion field, and it forwards purchase and failure events to the optional
    // callback.
    private class TypedQueryListener(
        private val skuId: String?,
        private val billingModule: BillingModule,
        private val activity: Activity,
        private val callback: BillingCallback?,
    ) : BillingCallback {
        override fun onConnected() {
            // With a null skuId, as connect passes, connecting starts nothing.
            if (skuId == null) return
            // getSkuType may return null, which also stops here; any result other than "inapp" or
            // "subs" is rejected next.
            val skuType = billingModule.getSkuType(skuId) ?: return
            if (skuType != "inapp" && skuType != "subs") {
                return
            }

            // Queries with the resolved type, so one listener serves both product kinds.
            billingModule?.querySkuDetailsArray(skuType, arrayOf(skuId)
            ) { productDetails ->
                launchDetailsFlow(billingModule, activity, productDetails)
            }
        }

        override fun onPurchased(purchase: Purchase) {
            // The external callback runs before this listener's own toast and log.
            callback?.onPurchased(purchase)

            Toast.makeText(activity, R.string.nt_bill0, Toast.LENGTH_SHORT).show()

            val orderId: String? = purchase.orderId
            val itemId: List<String> = purchase.products
            val isAcknowledged: Boolean = purchase.isAcknowledged
            val purchaseTime: Long = purchase.purchaseTime
            Logger.infoText("BillingModule", "\nPurchase:: orderId:$orderId\n products:$itemId" +
                "\nisAcknawledged:$isAcknowledged\n purchaseTime:$purchaseTime\n ")
        }

        override fun onFailure(errorCode: Int) {
            // The callback is notified first. BILLING_UNAVAILABLE is not special-cased here and
            // shows the generic message.
            callback?.onFailure(errorCode)
            when (errorCode) {
                BillingClient.BillingResponseCode.USER_CANCELED -> Toast.makeText(activity, R.string.nt_bill0F, Toast.LENGTH_SHORT).show()

                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> Toast.makeText(activity, R.string.nt_bill0A, Toast.LENGTH_SHORT).show()

                else -> Toast.makeText(activity, R.string.nt_bill, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onPurchaseDetails(purchase: Purchase) {
            val packageName: String = purchase.packageName
            val itemId: String = purchase.products[0]
            val purchaseToken: String = purchase.purchaseToken
            val orderId: String? = purchase.orderId
            val javascript = "javascript:completePurchaseInApp('$packageName', '$itemId', '$purchaseToken', '$orderId')"
            // Reads the activity from the constructor's module, so the script targets that
            // module's activity.
            val act = billingModule.activity
            if (act is BrowserActivity) {
                act.runOnUiThread { ->
                    runCompleteScript(act, javascript)
                }
            }
        }

        private fun runCompleteScript(activity: Activity, javascript: String) {
            // Called only after the is-check in onPurchaseDetails, so the cast matches.
            val browserActivity = activity as BrowserActivity
            browserActivity.loadUrl(javascript)
        }

        // Launches the billing flow for the first queried product
        private fun launchDetailsFlow(billingModule: BillingModule?, activity: Activity, productDetails: List<ProductDetails>) {
            // An empty result starts nothing and, unlike the other launch helpers, shows no toast.
            if (productDetails.isNotEmpty()) {
                billingModule?.launchBillingFlow2(activity, productDetails[0])
                Logger.infoText("BillingModule", "skuDetails size : ${productDetails.size}, ${productDetails[0]}")
            }
        }
    }

    // Listener for purchaseInApp when no module exists yet. It queries the in-app SKU on connect,
    // launches it and forwards results to the optional callback.
    private class InAppQueryListener(
        private val skuId: String,
        private val activity: Activity,
        private val callback: BillingCallback?,
    ) : BillingCallback {
        override fun onConnected() {
            // Runs the same query as purchaseInApp's direct path, deferred until the connection is
            // ready.
            billingModule?.querySkuDetailsArray("inapp", arrayOf(skuId)
            ) { productDetails ->
                launchInAppFlow(activity, productDetails)
            }
        }

        // Loads the completion script into the billing module's BrowserActivity
        private fun runCompleteScript(javascript: String) {
            val activity = billingModule?.activity
            (activity as BrowserActivity).loadUrl(javascript)
        }

        override fun onPurchased(purchase: Purchase) {
            // The callback is notified before the toast and the purchase log.
            callback?.onPurchased(purchase)
            Toast.makeText(activity, R.string.nt_bill0, Toast.LENGTH_SHORT).show()

            val orderId: String? = purchase.orderId
            val itemId: List<String> = purchase.products
            val isAcknowledged: Boolean = purchase.isAcknowledged
            val purchaseTime: Long = purchase.purchaseTime
            Logger.infoText("BillingModule", "\nPurchase:: orderId:$orderId\n products:$itemId" +
                "\nisAcknawledged:$isAcknowledged\n purchaseTime:$purchaseTime\n ")
        }

        override fun onFailure(errorCode: Int) {
            // The callback sees every code, including BILLING_UNAVAILABLE, which shows no toast.
            callback?.onFailure(errorCode)
            when (errorCode) {
                BillingClient.BillingResponseCode.USER_CANCELED -> Toast.makeText(activity, R.string.nt_bill0F, Toast.LENGTH_SHORT).show()

                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> Toast.makeText(activity, R.string.nt_bill0A, Toast.LENGTH_SHORT).show()

                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {}

                else -> Toast.makeText(activity, R.string.nt_bill, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onPurchaseDetails(purchase: Purchase) {
            val packageName: String = purchase.packageName
            val itemId: String = purchase.products[0]
            val purchaseToken: String = purchase.purchaseToken
            val orderId: String? = purchase.orderId
            val javascript = "javascript:completePurchaseInApp('$packageName', '$itemId', '$purchaseToken', '$orderId')"
            // Same check-then-post pattern as SubsQueryListener; runCompleteScript relies on this
            // check for its cast.
            if (billingModule?.activity is BrowserActivity) {
                (billingModule!!.activity as BrowserActivity).runOnUiThread { ->
                    runCompleteScript(
                        javascript,
                    )
                }
            }
        }

        // Launches the billing flow for the first queried product
        private fun launchInAppFlow(activity: Activity, productDetails: List<ProductDetails>) {
            // Same result handling as launchPurchaseFlow: the first product launches, and an empty
            // list shows nt_bill1.
            if (productDetails.isNotEmpty()) {
                // Launch the billing flow
                billingModule?.launchBillingFlow2(activity, productDetails[0])
                Logger.infoText("BillingModule", "productDetails size : ${productDetails.size}, ${productDetails[0]}")
            } else {
                Toast.makeText(activity, R.string.nt_bill1, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
