/*
 * Shows three buttons from select_layout whose labels come from the caller. set_up(s0, s1, s2)
 * stores the labels and applies them at once if the view is already inflated; otherwise
 * onCreateView applies them after inflating, so the call order does not matter.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

// SelectFragment
public class SelectFragment extends Fragment {
	
	// メンバー変数
    private View my_view;
    
    private String title0;
    private String title1;
    private String title2;
    
    // コンテキスト
    private MainActivity context = null;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
    	// コンテキスト
		context = (MainActivity)getActivity();
    		
        // 画面をViewに乗せ替える
    	my_view = inflater.inflate(R.layout.select_layout, container, false);

		// セットアップ
		set_up();
		
		// viewを返す
		return my_view;
	}
	
	// セットアップ
	private void set_up() {
		
		// Button
		Button select0 = (Button)my_view.findViewById(R.id.select_0);
		Button select1 = (Button)my_view.findViewById(R.id.select_1);
		Button select2 = (Button)my_view.findViewById(R.id.select_2);
		select0.setText(title0);
		select1.setText(title1);
		select2.setText(title2);
	}
	
	// 表示内容を設定
	public void set_up(String s0, String s1, String s2) {
		// Fields hold the labels until the view exists; a later call replaces all three and
		// relabels the visible buttons.
		title0 = s0;
		title1 = s1;
		title2 = s2;
		
		// nullチェック
		if(my_view != null){
			// セットアップ
			set_up();
		}
	}
}
