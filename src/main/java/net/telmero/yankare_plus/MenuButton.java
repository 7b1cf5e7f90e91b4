package net.telmero.yankare_plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Cloth menu icon. ClothMenuItemAdapter fills the fields and ClothFragment.menu_click_listener
 * reads them back from the tapped button.
 */
public class MenuButton extends ImageButton {
	public String menu_type = "";
	public int menu_no;
	public boolean menu_lock;
	public String stateMsg;

	public MenuButton(Context context) {
		super(context);
	}

	public MenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
