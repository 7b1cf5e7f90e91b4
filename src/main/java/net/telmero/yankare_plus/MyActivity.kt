/*
 * Runs Google Play Billing inside a scene-based activity: onCreate builds the BillingClient, and
 * every billing call goes through startServiceConnection, which runs its work at once when the
 * client is ready or after a successful setup. querySkuDetailsAsync must run before inAppPurchase,
 * because a purchase starts only for a SKU already found in the cached mySkuDetailsList. Purchase
 * results arrive in onPurchasesUpdated and pass through signature checks into savePrice, saveItem
 * and refresh, which are empty here and open for subclasses to override to persist state and
 * redraw.
 */
package net.telmero.yankare_plus

import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import org.andengine.engine.options.EngineOptions
import org.andengine.entity.scene.Scene

open class MyActivity : MultiSceneActivity(), PurchasesUpdatedListener {
    /**
     * Created in onCreate and closed in onDestroy; any billing call made before onCreate throws
     * because the lateinit is still unset.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Holds the result of the last successful product query; null until querySkuDetailsAsync
     * succeeds, and each success replaces it wholesale.
     */
    private var mySkuDetailsList: List<SkuDetails>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }

    override fun onDestroy() {
        billingClient.endConnection()

        super.onDestroy()
    }

    override fun onCreateEngineOptions(): EngineOptions {
        TODO("Not yet implemented")
    }

    override fun onCreateScene(): Scene {
        TODO("Not yet implemented")
    }

    override fun backToInitial() {
        TODO("Not yet implemented")
    }

    override fun refreshRunningScene(scene: KeyListenScene) {
        TODO("Not yet implemented")
    }

    override fun getLayoutID(): Int {
        TODO("Not yet implemented")
    }

    override fun getRenderSurfaceViewID(): Int {
        TODO("Not yet implemented")
    }

    override fun appendScene(scene: KeyListenScene) {
        TODO("Not yet implemented")
    }

    /**
     * If setup fails, the Runnable is dropped and the caller gets no signal; a null Runnable only
     * opens the connection.
     */
    private fun startServiceConnection(executeOnSuccess: Runnable?) {
        if (billingClient.isReady) {
            executeOnSuccess?.run()
            return
        }
        // BillingClient.startConnection() 開始
        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // BillingClientの接続が成功したら Runnable を実行する
                    executeOnSuccess?.run()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Scans the cached list linearly; if several entries share the SKU the last one wins, and null
     * is returned when nothing is cached or nothing matches.
     */
    open fun getSkuDetails(sku: String): SkuDetails? {
        var skuDetailsData: SkuDetails? = null
        if (mySkuDetailsList != null) {
            for (skuDetails in mySkuDetailsList!!) {
                if (skuDetails.sku == sku) {
                    skuDetailsData = skuDetails
                }
            }
        }
        return skuDetailsData
    }

    /**
     * An itemCd that is not yet in the cache, for example before the product query finishes, makes
     * this call do nothing.
     */
    open fun inAppPurchase(itemCd: String) {
        val skuDetails = getSkuDetails(itemCd)
        if (skuDetails != null) {
            startServiceConnection(Runnable {
                //  BillingClient.launchBillingFlow() 開始
                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
                billingClient.launchBillingFlow(this, flowParams)
            })
        }
    }

    open fun querySkuDetailsAsync(items: List<String>) {
        // BillingClient.querySkuDetailsAsync() の実行
        // まず BillingClient と接続する必要があるので、 BillingClientの接続の Runnable を作成
        startServiceConnection(Runnable {
            // The product query and the owned-purchase query below start together, so their
            // callbacks may arrive in either order.
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(items)
                .setType(BillingClient.SkuType.INAPP)
            // BillingClient.querySkuDetailsAsync() 開始
            billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                // BillingClient.querySkuDetailsAsync() 完了した
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // 成功したら SkuDetails を保持する
                    mySkuDetailsList = skuDetailsList
                    // On success each returned detail is handed to savePrice so a subclass can
                    // store its price.
                    if (skuDetailsList != null) {
                        for (skuDetails in skuDetailsList) {
                            savePrice(skuDetails)
                        }
                    }
                } else {
                    Log.v("Comment", "kitayo2")
                }
            }
            // BillingClientが提供する情報を使って、既に購入済みかどうかを知る。
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases ->
                for (purchase in purchases) {
                    // Only purchased items with a valid signature are saved as owned; pending or
                    // unverified ones are skipped without undoing earlier saves.
                    if (isOwnedPurchase(purchase)) {
                        saveItem(purchase, true)
                    }
                    refresh()
                }
                refresh()
            }
        })
    }

    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: List<com.android.billingclient.api.Purchase>?
    ) {
        // Response codes other than these three lead only to the refresh below.
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach {
                    executePurchase(it)
                }
            }
            // A cancelled flow marks each reported purchase as not enabled.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                purchases?.forEach {
                    saveItem(it, false)
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                purchases?.forEach {
                    if (isOwnedPurchase(it)) {
                        saveItem(it, true)
                    }
                }
            }
        }
        refresh()
    }

    /**
     * 価格情報を保存するメソッド
     */
    open fun savePrice(skuDetails: SkuDetails) {
    }

    /**
     * The returned status string is not used by onPurchasesUpdated; the effect that matters is the
     * asynchronous acknowledgement, whose success saves the item and refreshes.
     */
    private fun executePurchase(purchase: Purchase): String {
        return when (purchase.purchaseState) {
            // 決済完了
            Purchase.PurchaseState.PURCHASED -> {
                // 署名を検証する
                val isVerified = isSignatureValid(purchase)
                // 署名が一致した場合にアイテムと紐づける
                if (isVerified) {
                    // 未承認(未acknowledge)項目を承認する
                    if (!purchase.isAcknowledged) {
                        // Only a purchase not yet acknowledged reaches saveItem through this
                        // method, and only after Play confirms the acknowledgement.
                        val params = AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        billingClient.acknowledgePurchase(params) { billingResult ->
                            when (billingResult.responseCode) {
                                BillingClient.BillingResponseCode.OK -> {
                                    // Allow user to use
                                    saveItem(purchase, true)
                                    refresh()
                                }
                                else -> {
                                    // Unexpected error
                                }
                            }
                        }
                    }
                    "purchased"
                } else {
                    "error"
                }
            }

            // 決済待ち
            Purchase.PurchaseState.PENDING -> "pending"

            // 状態不明
            Purchase.PurchaseState.UNSPECIFIED_STATE -> "unspecified state"
            else -> "error"
        }
    }

    /**
     * Shared by the startup query and the ITEM_ALREADY_OWNED branch, so ownership there requires
     * both a PURCHASED state and a valid signature.
     */
    private fun isOwnedPurchase(purchase: Purchase): Boolean {
        return purchase.purchaseState == Purchase.PurchaseState.PURCHASED && isSignatureValid(purchase)
    }

    /**
     * Checks the purchase's original JSON against its signature using the configured license key;
     * a false result makes executePurchase return "error" and isOwnedPurchase return false.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        // Base64のライセンスキーを使用して署名を検証する
        return Security.verifyPurchase(InAppConfig.GOOGLE_PLAY_KEY, purchase.originalJson, purchase.signature)
    }

    /**
     * Called with enabled true for owned or acknowledged purchases and false for cancelled ones.
     */
    open fun saveItem(purchase: Purchase, enabled: Boolean) {
    }

    /**
     * Called after every purchase update and after the owned-purchase query, possibly several
     * times within one callback.
     */
    open fun refresh() {
    }
}
