package net.telmero.yankare_plus;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;

/**
*
* サウンドまわりに追加情報を持たせたMediaPlayerクラスです
* 再生終了後などの処理をListenerに処理します
*
*/
public class A_CustomPlayer extends MediaPlayer implements OnCompletionListener
{
	//遅延再生での遅延時間
	private int delay_time = 0;
	
	//イベントリスナー
	private A_OnCompletionListener listener = null;
	
	//プレイヤータグ
	private int player_tag = -1;
	/**
	 * Set only when start() runs with a listener attached. It stays true through any delay until
	 * the listener has been called, and isPlaying() reports it.
	 */
	private boolean g_now_playing = false;
	private boolean g_already_play = false;
	
	/**
	 * オーバーライド
	 */
	public void start(){
		g_already_play = true;
		//リスナーが定義された場合は、再生終了後に反応するリスナーを入れる
		if(listener != null){
			// The completion hook is attached only when a listener exists. Without one,
			// isPlaying() falls back to MediaPlayer's own state.
			this.setOnCompletionListener(this);
			g_now_playing = true;
		}
		else{
			this.setOnCompletionListener(null);
			g_now_playing = false;
		}
		super.start();
	}
	
	
	/**
	 * オーバーライド
	 */
	public void reset(){
		// Clears the tag, delay and listener too, so a reused player needs setListener() again
		// before start().
		super.reset();
		
		//設定初期化
		player_tag = -1;
		delay_time = 0;
		listener = null;
		
		g_now_playing = false;
		g_already_play = false;
	}

	/**
	 * 遅延時間の設定
	 * @param _delay  遅延時間（ミリ秒）
	 */
	public void setDelayTime(int _delay){
		delay_time = _delay;
	}

	/**
	 * プレイヤータグの設定
	 * @param _tag  プレイヤータグ（int）
	 */
	public void setTag(int _tag){
		player_tag = _tag;
	}

	/**
	 * イベントリスナーの設定
	 * @param _l  イベントリスナー（A_OnCompletionListener）
	 */
	public void setListener(A_OnCompletionListener _l){
		listener = _l;
	}

	/**
	 * イベントリスナーの削除
	 */
	public void removeListener(){
		listener = null;
	}

	/**
	 * オーバーライド
	 * A stopped player reports no pending completion.
	 */
	public void stop(){
		super.stop();
		g_now_playing = false;
	}

	//自分で自分を削除します。
	public void self_remove(){
		stop();
		release();
	}
	

	//再生されているかどうかを判断します
	public boolean isPlaying(){
		// Can return true after the audio has ended, while the delayed completion is still
		// pending; stop() and reset() clear it.
		if(g_now_playing)return g_now_playing;
		return super.isPlaying();
	}
	/**
	*
	* MediaPlayerの再生完了移行に呼び出されます。
	* 遅延が設定されている場合は、遅らせを行います。
	* 遅らせなければ、すぐさま実行します。
	*
	*/
	public void onCompletion(MediaPlayer _mp){
		
		//遅延が設定されていたら遅らせる
		if(delay_time > 0){
			// new Handler() needs a Looper on the thread that delivers onCompletion.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					handler.removeCallbacks(this);
					CustomCompletion();
				}
			}, delay_time);
		}
		else
			//遅延なしならすぐに実行
			CustomCompletion();
	
	}
	
	/**
	*
	* 再生完了後の処理をListenerに実行させます。
	*
	*/
	public void CustomCompletion(){
		if (listener != null){
			listener.onCustomCompletion(this, player_tag);
			// If the listener was removed during the delay, this is skipped and the flag stays
			// true until reset().
			g_now_playing = false;
		}
	}
	
	//再生済みかどうかを返します
	public boolean getAlreadyPlay(){
		return g_already_play;
	}
}
