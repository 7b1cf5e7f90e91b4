package net.telmero.yankare_plus;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * ビューをアニメーションさせるクラスです
 * 
 */
public class A_Anime
{
	/**
	 * imageViewをアピアさせる
	 * @param _view  画像を加えたビュー
	 * @param _time  アニメーションの時間
	 */
	public static void view_appear(View _view, int _time)
	{
	    // Fades from fully transparent to opaque over _time milliseconds; fill-after keeps the
	    // view opaque instead of snapping back when the fade ends.
	    AlphaAnimation anim = new AlphaAnimation(0,1);
	    anim.setDuration(_time);
	    anim.setFillAfter(true);

	    _view.setAnimation(anim);
	}

	/**
	 * imageViewをディスアピアさせる
	 * @param _view  画像を加えたビュー
	 * @param _time  アニメーションの時間
	 */
	public static void view_disappear(View _view, int _time)
	{
	    AlphaAnimation anim = new AlphaAnimation(1,0);
	    anim.setDuration(_time);
	    anim.setFillAfter(true);

	    _view.setAnimation(anim);
	}

	/**
	 * imageViewを非表示のアニメーションにする
	 * @param _view  画像を加えたビュー
	 */
	public static void view_gone(View _view)
	{
	    // No duration; fill-after keeps the view hidden once this animation has run.
	    AlphaAnimation anim = new AlphaAnimation(0,0);
	    anim.setFillAfter(true);

	    _view.setAnimation(anim);
	}
}
