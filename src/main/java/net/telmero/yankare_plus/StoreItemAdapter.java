/*
 * Builds one list row per StoreItem, showing an icon, a title, a help button, a purchase button
 * and a status label. The icon comes from the first source that matches: a drawable named after
 * the lower-cased imagePath, then a ".png" file at that path on disk, then a ".png" in the assets.
 * Decoded bitmaps from a file or an asset go through ImageCache, so each path is decoded only
 * once. Both buttons carry the row position as their tag and share static listeners on
 * StoreFragment, which use that tag to find the item.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StoreItemAdapter extends ArrayAdapter<StoreItem> {
	private Context context;
	private LayoutInflater inflater;

	public StoreItemAdapter(Context context, int resource, List<StoreItem> objects) {
		super(context, resource, objects);
		// インスタンスを取得
		this.context = context;
		// The inflater is fetched once here and reused for every row built in getView.
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		// Each call inflates a new row with no parent, whatever convertView holds.
		row = inflater.inflate(R.layout.store_item, null);
		StoreItem item = getItem(position);
		
		// アイコン画像のセット
		try {
			MyLog.show(this, position + item.imagePath.toLowerCase() + ".png");
			File chkFile= new File (item.imagePath.toLowerCase() + ".png");
			
			ImageView icon_image = (ImageView)row.findViewById(R.id.icon);
			Bitmap img;
			// getIdentifier returns 0 when no drawable has this name, so a positive id means the
			// icon is bundled with the app and the file and asset lookups are skipped.
			int resourceId = context.getResources().getIdentifier(item.imagePath.toLowerCase(), "drawable", context.getPackageName());
			if(resourceId > 0 ){
				icon_image.setImageResource(resourceId);
			} 
			else if(chkFile.exists() == true){
				// ファイルとして存在する画像の場合
				img = ImageCache.getImage(item.imagePath.toLowerCase());
				// The cache key is the lower-cased imagePath without ".png", and the asset branch
				// uses the same key. If decodeStream returns null, null is stored and the icon
				// stays empty.
				if(img == null){
					FileInputStream in = new FileInputStream(chkFile);
					img = BitmapFactory.decodeStream( in );
					in.close();
					ImageCache.setImage(item.imagePath.toLowerCase(), img);
				}
				
				if(img != null){
					icon_image.setImageBitmap(img);
				}	
			}else{
				// Assetsにあるイメージの場合のパス
				String code_path = context.getFilesDir() + "/resources/image/icon/";
				MyLog.show(this, (item.imagePath.replace(code_path, "")).toLowerCase() + ".png");
				img = ImageCache.getImage(item.imagePath.toLowerCase() );
				if(img == null){
					// A missing asset throws here. The catch below logs it, so the icon stays
					// unset but the title and buttons are still filled.
					InputStream in = context.getResources().getAssets().open((item.imagePath.replace(code_path, "")).toLowerCase() + ".png");
					img = BitmapFactory.decodeStream( in );
					in.close();
					ImageCache.setImage(item.imagePath.toLowerCase(), img);
				}
				
				if(img != null){
					icon_image.setImageBitmap(img);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// タイトルのセット
		TextView text_view = (TextView)row.findViewById(R.id.title);
		text_view.setText(item.title);
		
		// ヘルプボタンのセット
		ImageButton help_button;
		help_button = (ImageButton)row.findViewById(R.id.help_button);
		// The tag is how the shared listener knows which row's button was pressed.
		help_button.setTag(position);
		help_button.setOnClickListener(StoreFragment.help_click_listener);
		A_Util.set_image_size(context, help_button, 25, 0.285f);
	
		// 購入ボタンのセット
		ImageButton purchase_button = (ImageButton)row.findViewById(R.id.purchase_button);
		// The purchase icon is chosen by imageName, not imagePath, and no fallback source is
		// tried.
		int purchase_resourceId = context.getResources().getIdentifier(item.imageName, "drawable", context.getPackageName());
		purchase_button.setImageResource(purchase_resourceId);
		purchase_button.setTag(position);
		A_Util.set_image_size(context, purchase_button, 25, 0.285f);
		purchase_button.setOnClickListener(StoreFragment.item_click_listener);
		
		
		// ステータスのセット
		text_view = (TextView)row.findViewById(R.id.status);
        // INVISIBLE rather than GONE keeps the label's space, so rows keep the same layout whether
        // or not it shows.
        if(item.DLLabel_hidden == true){
        	text_view.setVisibility(View.INVISIBLE);
        }else{
        	text_view.setVisibility(View.VISIBLE);
        }
        
        // ヘルプボタンの表示
        if(item.detailBtn_hidden == true){
            help_button.setVisibility(View.INVISIBLE);
        }else{
            help_button.setVisibility(View.VISIBLE);
        }
        
		return row;
	}
}
