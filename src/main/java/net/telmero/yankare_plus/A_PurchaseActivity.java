/*
 * Connects MyActivity's in-app billing flow to this app's storage. create_purchase sets up
 * InAppConfig and queries product details for the add-on code. The price and purchase callbacks
 * save their results through A_Data under keys built from the product id. A successful purchase is
 * then passed to purchase_complete with the item number and category from the store table.
 */
package net.telmero.yankare_plus;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import net.telmero.yankare_plus.res.StoreBean;

public class  A_PurchaseActivity extends MyActivity
{
    final static int RC_REQUEST = 1234;
    boolean g_is_non_consumable = false;

    private final String TAG = "net.telmero.yankare_plus";
    public A_PurchaseActivity()
    {
        super();
    }
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    public void create_purchase()
    {
        InAppConfig.Companion.init( this );
        querySkuDetailsAsync(InAppConfig.Companion.getAddonCode());
    }


    @Override
    public void refresh()
    {

    }
    @Override
    public void savePrice( SkuDetails details )
    {
        super.savePrice( details );
        String sku = details.getSku();
        String price = details.getPrice();
        MyLog.show(this, "addon_purchase_" + sku + price);
        // The price string as the store formats it is stored under "addon_price_" plus the id.
        A_Data.saveStringData( this, "addon_price_" + sku , price );
    }

    @Override
    public void saveItem( Purchase purchase, boolean result )
    {
        super.saveItem(purchase, result);
        // Only the first product id of the purchase is recorded.
        String sku = purchase.getSkus().get(0);
        MyLog.show(this, "addon_purchase_" + sku+ sku);
        A_Data.saveBooleanData( this, "addon_purchase_" + sku , result );
        if (result){
            StoreBean data = InAppConfig.Companion.getStoreData().get(sku);
            // The store table is expected to hold this id; its item number and category are passed
            // on.
            purchase_complete(sku,data.itemNo,data.addCategory);
        }
    }


    /**
     * Does nothing here; an override receives the id, item number and category of each successful
     * purchase.
     */
    public void purchase_complete( String sku, int itemNo, int category )
    {

    }

    public void on_app_purchase( String item )
    {
        MyLog.show(this,"item:" + item);
        inAppPurchase(item);
    }
}
