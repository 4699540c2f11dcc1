// Stand-in for Google Play Billing (billing-ktx): no store is reached from here. It keeps a small
// local store: products are described as they are queried, purchases need payment, and payment is
// never made (StandInStore.paymentAccepted stays false) unless a test sets it. Consume and
// acknowledge act on the purchases this store made.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

object StandInStore {
    /** False: every purchase is refused as unpaid. Only a test sets it to true. */
    @JvmStatic @Volatile var paymentAccepted: Boolean = false
    internal val owned = LinkedHashMap<String, Purchase>()
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }
        /**
         * Does nothing here, and build() needs neither this call nor a listener; Play Billing's
         * build() throws IllegalArgumentException without either.
         */
        fun enablePendingPurchases(): Builder = this
        fun build(): BillingClient = BillingClient(listener)
    }

    private val main = Handler(Looper.getMainLooper())
    private var connected = false

    val isReady: Boolean get() = connected

    /**
     * Always reports OK on the main looper and never calls onBillingServiceDisconnected, whereas
     * Play Billing can fail setup or drop the connection.
     */
    fun startConnection(listener: BillingClientStateListener) {
        connected = true
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, "")) }
    }

    fun endConnection() {
        connected = false
    }

    /**
     * Answers at once with an entry for every product asked for, whether or not it exists,
     * carrying only id and type; Play Billing returns only the app's configured products, with
     * prices and offers.
     */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val result = describe(params)
        listener.onProductDetailsResponse(result.billingResult, result.productDetailsList ?: emptyList())
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK, ""), owned(params.productType))
    }

    /**
     * Opens no purchase screen, unlike Play Billing; the outcome is settled at once and posted to
     * the listener.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val details = params.productDetailsParamsList.firstOrNull()?.productDetails
            ?: return BillingResult(BillingResponseCode.DEVELOPER_ERROR, "no product")
        val result: BillingResult
        var purchases: List<Purchase>? = null
        synchronized(StandInStore) {
            result = when {
                !StandInStore.paymentAccepted -> BillingResult(BillingResponseCode.ERROR, "payment not made")
                StandInStore.owned.values.any { it.products.contains(details.productId) } ->
                    BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "already owned")
                else -> {
                    val purchase = Purchase(
                        "GPA." + UUID.randomUUID(), activity.packageName, listOf(details.productId),
                        UUID.randomUUID().toString(), System.currentTimeMillis(), details.productType
                    )
                    StandInStore.owned[purchase.purchaseToken] = purchase
                    purchases = listOf(purchase)
                    BillingResult(BillingResponseCode.OK, "")
                }
            }
        }
        main.post { listener?.onPurchasesUpdated(result, purchases) }
        return BillingResult(if (result.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) result.responseCode else BillingResponseCode.OK, "")
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val removed = synchronized(StandInStore) { StandInStore.owned.remove(params.purchaseToken) }
        val code = if (removed != null) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        main.post { listener.onConsumeResponse(BillingResult(code, ""), params.purchaseToken) }
    }

    internal fun acknowledge(params: AcknowledgePurchaseParams): BillingResult = synchronized(StandInStore) {
        val purchase = StandInStore.owned[params.purchaseToken]
            ?: return BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "")
        purchase.isAcknowledged = true
        BillingResult(BillingResponseCode.OK, "")
    }

    internal fun owned(type: String): List<Purchase> =
        synchronized(StandInStore) { StandInStore.owned.values.filter { it.productType == type } }

    internal fun describe(params: QueryProductDetailsParams): ProductDetailsResult =
        ProductDetailsResult(
            BillingResult(BillingResponseCode.OK, ""),
            params.productList.map { ProductDetails(it.productId, it.productType) }
        )

    companion object {
        @JvmStatic fun newBuilder(context: Context): Builder = Builder(context)
    }
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult = describe(params)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK, ""), owned(params.productType))

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = acknowledge(params)

class BillingResult(val responseCode: Int, val debugMessage: String) {
    override fun toString() = "BillingResult($responseCode, $debugMessage)"
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

class ProductDetails internal constructor(val productId: String, val productType: String) {
    override fun toString() = "ProductDetails($productId, $productType)"
}

class Purchase internal constructor(
    val orderId: String,
    val packageName: String,
    val products: List<String>,
    val purchaseToken: String,
    val purchaseTime: Long,
    internal val productType: String,
) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    /**
     * Always PURCHASED, so a purchase here is never PENDING, as one can be in Play Billing.
     */
    val purchaseState: Int get() = PurchaseState.PURCHASED
    var isAcknowledged: Boolean = false
        internal set
    val isAutoRenewing: Boolean get() = productType == BillingClient.ProductType.SUBS
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var id = ""
            private var type = BillingClient.ProductType.INAPP
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { list = productList.toList() }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var type = BillingClient.ProductType.INAPP
        fun setProductType(productType: String) = apply { type = productType }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = ConsumeParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String?) {
        class Builder internal constructor() {
            private var details: ProductDetails? = null
            private var offer: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { offer = offerToken }
            fun build() = ProductDetailsParams(details, offer)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list.toList() }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}
