/*
 * Builds each cloth menu row from a ClothMenuItem. It inflates cloth_menu_item, loads the icon,
 * copies the item's menu fields onto the MenuButton and shows or hides the lock and frame
 * overlays. The icon is looked up in three places in turn: a PNG under the app's files directory,
 * then a drawable resource named by imagePath, then a PNG in the assets root. Every button gets
 * ClothFragment's static click listener.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ClothMenuItemAdapter extends ArrayAdapter<ClothMenuItem> 
{
	private LayoutInflater inflater;
	private Context g_context;
	
	public ClothMenuItemAdapter(Context context, int resource, ArrayList<ClothMenuItem> items) 
    {
        super(context, resource, items);
        
        g_context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
    {
		// A new row is inflated on every call and convertView is not used, so nothing from an
		// earlier row carries over.
		View view = inflater.inflate(R.layout.cloth_menu_item, null);
        ClothMenuItem item = getItem(position);
         
        MenuButton button = (MenuButton) view.findViewById(R.id.icon);       
        MyLog.show(this,item.imagePath);
        
        // Example: imagePath "Shirt01" gives <files dir>/resources/image/icon/shirt01.png. The
        // drawable lookup below uses "Shirt01" unchanged, and the asset lookup uses "shirt01.png".
        String strPNG = g_context.getFilesDir() + "/resources/image/icon/" + item.imagePath.toLowerCase() + ".png";
        if (A_File.returnFile(strPNG)==true) {
        	
        	FileInputStream inputImage_;
            Bitmap img_;

        	try {
    	        File file = new File(strPNG);
    	        if(file.exists()==true){
    	            inputImage_ = new FileInputStream(file);    
    	            img_ = BitmapFactory.decodeStream(inputImage_);
    	            inputImage_.close();
    	            button.setImageBitmap(img_);		            
    	        }
    	    } catch (IOException e) {
    	        e.printStackTrace();
    	    }
        	
        }
        else{
        	int resId = g_context.getResources().getIdentifier(item.imagePath, "drawable", g_context.getPackageName());

	        // getIdentifier returns 0 when no drawable has that name, which sends the lookup on to
	        // the assets.
	        if(resId>0)
	        	button.setImageResource(resId);
	        else
	        {
	        	AssetManager assets =  g_context.getResources().getAssets();
	            try
	            {
	                InputStream inputStream = assets.open(item.imagePath.toLowerCase() + ".png");
	                button.setImageBitmap(BitmapFactory.decodeStream(inputStream));
	                inputStream.close();
	            }
	            catch (IOException e)
	            {
	                // A missing asset only prints a stack trace and leaves the button's image
	                // unset by this method.
	                e.printStackTrace();
	            }
	        }
        }
        // and menu_type,clothLockされているかどうか、stateMsgは他のボタンに合わせて付与
        button.menu_type = item.menu_type;
        button.menu_no = item.menu_no;
        button.menu_lock = item.clothLockImg;
        button.stateMsg = item.stateMsg;
        
        // One static listener serves every row; the clicked view it receives is this MenuButton,
        // which carries the fields set above.
        button.setOnClickListener(ClothFragment.menu_click_listener);
        
        ImageView image = (ImageView)view.findViewById(R.id.lock_image);
        // INVISIBLE rather than GONE keeps the overlay's space in the row layout.
        if(item.clothLockImg)
        	image.setVisibility(View.VISIBLE);
        else
        	image.setVisibility(View.INVISIBLE);
        
        ImageView imageF = (ImageView)view.findViewById(R.id.icon_frame);
        if(item.iconFrame)
        	imageF.setVisibility(View.VISIBLE);
        else
        	imageF.setVisibility(View.INVISIBLE);
        
        return view;
	}
}
