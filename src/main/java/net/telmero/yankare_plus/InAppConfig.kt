/*
 * Builds a process-wide catalog of store products from StoreClient's observerData, keyed by the
 * lower-cased product ID. init clears and refills both collections, so a second call replaces the
 * catalog rather than adding to it, and readers of storeData or addonCode must run after init.
 */
package net.telmero.yankare_plus

import android.content.Context
import net.telmero.yankare_plus.res.StoreBean
import net.telmero.yankare_plus.res.StoreClient
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class InAppConfig {
    companion object {
        var storeData: HashMap<String, StoreBean> = HashMap()   // Keyは小文字にしたproductID
        var addonCode: ArrayList<String> = ArrayList()
        const val GOOGLE_PLAY_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY"

        fun init(context: Context) {
            addonCode.clear()
            storeData.clear()
            val storeClient = StoreClient(context)
            for (bean in storeClient.observerData) {
                // Lowercasing uses the device's default locale, so the key for a given ID can
                // differ between locales.
                val data = bean.storeProductID.toLowerCase(Locale.getDefault())
                if (data != null) {
                    addonCode.add(data)
                    storeData[data] = bean
                }
            }
        }
    }
}
