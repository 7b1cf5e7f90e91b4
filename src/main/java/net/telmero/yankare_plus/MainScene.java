/*
 * Builds and runs a main screen that shows a layered character. A background is scaled to cover
 * the camera, and a transparent base is fitted inside it and pinned to the bottom-right; base
 * holds the part sprites and invisible tap zones, and a menu button and a character-lock button
 * sit beside it. The constructor order matters: init_data fills the name-to-tile maps that
 * init_character reads, and init creates base and both scale factors before the parts and buttons
 * use them. init_front attaches a black cover last so start_main can fade it out. Other code
 * changes the look by writing the public new_* names and setting change_image; each frame the
 * update thread applies the request, while button presses surface through touch_no and is_touched.
 */
package net.telmero.yankare_plus;

import android.opengl.GLES20;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;

/**
 * Only the menu button (tag 1002) and the character-lock button (tag 1003) report to onClick here;
 * the tap zones on the character have their own listeners.
 */
public class MainScene extends KeyListenScene implements ButtonSprite.OnClickListener {

	/**
	 * Transparent container sized to the 512x909 layout times g_per; every part and tap zone is
	 * its child, so their coordinates are relative to it.
	 */
	public Sprite base;

	private Sprite back;
	private ButtonSprite button_sprite;
	private ButtonSprite charalock_sprite;
	private Sprite charalock_base_sprite;

	private float g_per = 0;// キャラクターの拡大率
	private float g_base_per = 0;// 背景の拡大率
	/**
	 * Extra zoom on both scales: 640 and 1136 times 0.8 give 512 and 908.8, so the 1.25 factor
	 * turns the 512x909 layout back into camera size on the matching axis.
	 */
	private float g_add_per = 1.25f;
	public MainActivity g_activity;
	/**
	 * Starts true, so onClick drops presses until not_touch(false) is called.
	 */
	private boolean g_not_touch = true;

	// 画面の画像
	private Sprite back_hair_sprite;
	private Sprite head_sprite;
	private AnimatedSprite eye_sprite;
	private AnimatedSprite eyebrow_sprite;
	private AnimatedSprite mouth_sprite;
	private Sprite body_sprite;
	private Sprite front_hair_sprite;
	// アクセサリー三つ
	private Sprite accessory_1_sprite;
	private Sprite accessory_2_sprite;
	private Sprite accessory_3_sprite;

	// リスナー
	private ButtonSprite body_button_0_sprite;
	private ButtonSprite body_button_1_sprite;
	private ButtonSprite body_button_2_sprite;
	private ButtonSprite body_button_3_sprite;
	private ButtonSprite adult_button_sprite;
	
	// マップ
	private Map<String, Integer> mouth_arr = new HashMap<String, Integer>();
	private Map<String, Integer> eye_arr = new HashMap<String, Integer>();
	private Map<String, Integer> eyebrow_arr = new HashMap<String, Integer>();

	/**
	 * Gap between the camera's bottom edge and base's top, set in init; init_button adds it back
	 * to place the menu button in scene coordinates.
	 */
	float base_top_margin = 0;

	// 各パーツの画像名まとめ
	private String background = "09_nomal";
	private String backhair = "08_nomal_1";
	private String head = "07_nomal";
	private String mouth = "06_nomal";
	public String eye = "05_nomal_1";
	private String eyebrow = "04_nomal";
	private String cloth = "03_sailor1a";
	private String fronthair = "02_nomal_1";
	private String accessory_1 = "trans";
	private String accessory_2 = "trans";
	private String accessory_3 = "trans";
	private Sprite front;

	// 画像を変える為の変数
	public boolean is_touched = false;
	/** 画像の変更 */
	public boolean change_image = false;

	// まとめとしての変数
	public String new_background = "";
	public String new_backhair = "";
	public String new_head = "";
	public String new_mouth = "";
	public String new_eye = "";
	public String new_eyebrow = "";
	public String new_cloth = "";
	public String new_fronthair = "";
	public String new_accessory_1 = "";
	public String new_accessory_2 = "";
	public String new_accessory_3 = "";

	// 目アニメーションのフレームレート
	private long[] eye_duration = { 100, 100, 100 };
	private long time = 100;

	// 口アニメーションのフレーム
	private long[] mouth_duration = { 100, 100, 100, 100 };

	/**
	 * Last button pressed: 1002 for the menu, 1003 for the character lock, or -1 for no recognised
	 * press.
	 */
	public int touch_no = -1;

	public MainScene(MultiSceneActivity pActivity) {
		super(pActivity);
		g_activity = (MainActivity) pActivity;
		// データの準備
		init_data();
		// 画面を作成
		init();
		// キャラクターの準備
		init_character();
		// ボタンの準備
		init_button();
		// フロント画面
		init_front();

		// Registers the character tap zones and starts the fade, so it must follow init_front. The
		// not_touch call below then disables only the two buttons.
		start_main();
		// タッチ無効で開始
		not_touch(true);
	}

	/**
	 * Example for a 720x1280 camera: w_per is 1.125 and h_per is about 1.127. After the 1.25 zoom
	 * the background takes the larger ratio (about 1.408) and base the smaller (1.406).
	 */
	public void init() {
		float w_per = MainActivity.camera_width / 640f;
		float h_per = MainActivity.camera_height / 1136f;
		// Taking the larger ratio makes the background cover the whole camera, overflowing on the
		// other axis.
		if (w_per > h_per) {
			g_base_per = w_per;
		} else {
			g_base_per = h_per;
		}
		// 拡大率で作成
		g_base_per *= g_add_per;

		back = getBaseActivity().getResourceUtil().getSpriteFromFile(background + ".png", "resources/image");
		// In the example, 512 x 1.408 is about 721 and 909 x 1.408 about 1280, so the background
		// just covers the camera.
		back.setWidth(g_base_per * 512f);
		back.setHeight(g_base_per * 909f);
		attachChild(back);

		base = getBaseActivity().getResourceUtil().getSprite("trans.png");
		w_per = MainActivity.camera_width / 640f;
		h_per = MainActivity.camera_height / 1136f;
		// The smaller ratio fits the character inside the camera on both axes.
		if (w_per < h_per) {
			g_per = w_per;
		} else {
			g_per = h_per;
		}
		// 拡大率で作成
		g_per *= g_add_per;

		base.setWidth(g_per * 512);
		base.setHeight(g_per * 909);
		// 下の部分に作成
		float left_margin = MainActivity.camera_width - base.getWidth();
		base_top_margin = MainActivity.camera_height - base.getHeight();
		base.setX(left_margin);
		base.setY(base_top_margin);

		attachChild(base);
	}

	// マップの準備
	private void init_data() {
		// Clearing first means a repeated call leaves no stale keys. Keys carry the .png suffix,
		// so lookups append it to the stored names. Values follow the lexicographic order of the
		// names, which puts 05_half_10 between 05_half_1 and 05_half_2.
		mouth_arr.clear();
		eye_arr.clear();
		eyebrow_arr.clear();
		/* 口マップ */
		mouth_arr.put("06_angry_1.png", 0);
		mouth_arr.put("06_angry_2.png", 1);
		mouth_arr.put("06_angry_3.png", 2);
		mouth_arr.put("06_nomal.png", 3);
		mouth_arr.put("06_sad_1.png", 4);
		mouth_arr.put("06_sad_2.png", 5);
		mouth_arr.put("06_sad_3.png", 6);
		mouth_arr.put("06_smile_1.png", 7);
		mouth_arr.put("06_smile_2.png", 8);
		mouth_arr.put("06_tongue.png", 9);

		/* 目マップ */
		eye_arr.put("05_close.png", 0);
		eye_arr.put("05_half_1.png", 1);
		eye_arr.put("05_half_10.png", 2);
		eye_arr.put("05_half_2.png", 3);
		eye_arr.put("05_half_3.png", 4);
		eye_arr.put("05_half_4.png", 5);
		eye_arr.put("05_half_5.png", 6);
		eye_arr.put("05_half_6.png", 7);
		eye_arr.put("05_half_7.png", 8);
		eye_arr.put("05_half_8.png", 9);
		eye_arr.put("05_half_9.png", 10);
		eye_arr.put("05_nomal_1.png", 11);
		eye_arr.put("05_nomal_10.png", 12);
		eye_arr.put("05_nomal_2.png", 13);
		eye_arr.put("05_nomal_3.png", 14);
		eye_arr.put("05_nomal_4.png", 15);
		eye_arr.put("05_nomal_5.png", 16);
		eye_arr.put("05_nomal_6.png", 17);
		eye_arr.put("05_nomal_7.png", 18);
		eye_arr.put("05_nomal_8.png", 19);
		eye_arr.put("05_nomal_9.png", 20);
		eye_arr.put("05_smile.png", 21);
		eye_arr.put("05_yandere_1.png", 22);
		eye_arr.put("05_yandere_10.png", 23);
		eye_arr.put("05_yandere_2.png", 24);
		eye_arr.put("05_yandere_3.png", 25);
		eye_arr.put("05_yandere_4.png", 26);
		eye_arr.put("05_yandere_5.png", 27);
		eye_arr.put("05_yandere_6.png", 28);
		eye_arr.put("05_yandere_7.png", 29);
		eye_arr.put("05_yandere_8.png", 30);
		eye_arr.put("05_yandere_9.png", 31);
		eye_arr.put("05_yhalf_10.png", 32);
		eye_arr.put("05_yhalf_2.png", 33);
		eye_arr.put("05_yhalf_3.png", 34);
		eye_arr.put("05_yhalf_4.png", 35);
		eye_arr.put("05_yhalf_5.png", 36);
		eye_arr.put("05_yhalf_6.png", 37);
		eye_arr.put("05_yhalf_7.png", 38);
		eye_arr.put("05_yhalf_8.png", 39);
		eye_arr.put("05_yhalf_9.png", 40);

		// 眉マップ
		eyebrow_arr.put("04_angry.png", 0);
		eyebrow_arr.put("04_angry_2.png", 1);
		eyebrow_arr.put("04_angry_3.png", 2);
		eyebrow_arr.put("04_angry_4.png", 3);
		eyebrow_arr.put("04_angry_5.png", 4);
		eyebrow_arr.put("04_angry_6.png", 5);
		eyebrow_arr.put("04_angry_7.png", 6);
		eyebrow_arr.put("04_angry_8.png", 7);
		eyebrow_arr.put("04_angry_9.png", 8);
		eyebrow_arr.put("04_nomal.png", 9);
		eyebrow_arr.put("04_nomal_2.png", 10);
		eyebrow_arr.put("04_nomal_3.png", 11);
		eyebrow_arr.put("04_nomal_4.png", 12);
		eyebrow_arr.put("04_nomal_5.png", 13);
		eyebrow_arr.put("04_nomal_6.png", 14);
		eyebrow_arr.put("04_nomal_7.png", 15);
		eyebrow_arr.put("04_nomal_8.png", 16);
		eyebrow_arr.put("04_nomal_9.png", 17);
		eyebrow_arr.put("04_sad.png", 18);
		eyebrow_arr.put("04_sad_2.png", 19);
		eyebrow_arr.put("04_sad_3.png", 20);
		eyebrow_arr.put("04_sad_4.png", 21);
		eyebrow_arr.put("04_sad_5.png", 22);
		eyebrow_arr.put("04_sad_6.png", 23);
		eyebrow_arr.put("04_sad_7.png", 24);
		eyebrow_arr.put("04_sad_8.png", 25);
		eyebrow_arr.put("04_sad_9.png", 26);
	}

	/**
	 * Each part is scaled by g_per and attached to base from back to front: back hair, head,
	 * mouth, eyes, eyebrows, body, front hair, then accessories 3, 2 and 1. Later children draw
	 * over earlier ones.
	 */
	private void init_character() {
		// 後髪
		back_hair_sprite = getBaseActivity().getResourceUtil().getSpriteFromFile(backhair + ".png", "resources/image");
		back_hair_sprite.setWidth(back_hair_sprite.getWidth() * g_per);
		back_hair_sprite.setHeight(back_hair_sprite.getHeight() * g_per);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend for textures whose colour is already
		// multiplied by alpha.
		back_hair_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		base.attachChild(back_hair_sprite);

		// 頭
		head_sprite = getBaseActivity().getResourceUtil().getSpriteFromFile(head + ".png", "resources/image");
		head_sprite.setWidth(head_sprite.getWidth() * g_per);
		head_sprite.setHeight(head_sprite.getHeight() * g_per);
		base.attachChild(head_sprite);

		// 口
		mouth_sprite = getBaseActivity().getResourceUtil().getAnimatedSprite("mouth.png", 5, 2);
		// The face sheets and their positions, such as (204, 428), use g_per x 0.8, which equals
		// the fit ratio without the 1.25 zoom.
		mouth_sprite.setWidth(mouth_sprite.getWidth() * g_per * 0.8f);
		mouth_sprite.setHeight(mouth_sprite.getHeight() * g_per * 0.8f);
		// 口の位置
		mouth_sprite.setX(204 * g_per * 0.8f);
		mouth_sprite.setY(428 * g_per * 0.8f);

		// get returns null for a name missing from the map, and unboxing that to the int tile
		// index throws NullPointerException; the same holds for every map lookup in this class.
		mouth_sprite.setCurrentTileIndex(mouth_arr.get(mouth + ".png"));
		mouth_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		base.attachChild(mouth_sprite);

		// 目
		eye_sprite = getBaseActivity().getResourceUtil().getAnimatedSprite("eye.png", 8, 5);
		eye_sprite.setWidth(eye_sprite.getWidth() * g_per * 0.8f);
		eye_sprite.setHeight(eye_sprite.getHeight() * g_per * 0.8f);
		// 目の位置
		eye_sprite.setX(142 * g_per * 0.8f);
		eye_sprite.setY(266 * g_per * 0.8f);

		eye_sprite.setCurrentTileIndex(eye_arr.get(eye + ".png"));
		eye_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		base.attachChild(eye_sprite);

		// 眉
		eyebrow_sprite = getBaseActivity().getResourceUtil().getAnimatedSprite("eyebrow.png", 4, 7);
		eyebrow_sprite.setWidth(eyebrow_sprite.getWidth() * g_per * 0.8f);
		eyebrow_sprite.setHeight(eyebrow_sprite.getHeight() * g_per * 0.8f);
		// 眉の位置
		eyebrow_sprite.setX(142 * g_per * 0.8f);
		eyebrow_sprite.setY(240 * g_per * 0.8f);

		eyebrow_sprite.setCurrentTileIndex(eyebrow_arr.get(eyebrow + ".png"));
		eyebrow_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		base.attachChild(eyebrow_sprite);

		// 体
		body_sprite = getBaseActivity().getResourceUtil().getSpriteFromFile(cloth + ".png", "resources/image");
		body_sprite.setWidth(body_sprite.getWidth() * g_per);
		body_sprite.setHeight(body_sprite.getHeight() * g_per);
		/** y座標位置修正 */
		float body_height = body_sprite.getHeight();
		// Anchors the body's bottom edge to base's bottom, so clothes of any height stand on the
		// same line; change_image repeats this when the cloth changes.
		body_sprite.setY(base.getHeight() - body_sprite.getHeight());
		body_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		base.attachChild(body_sprite);
		/** y座標の値を比較チェック用に表示 */
		MyLog.show(this, "body" + body_height + "  base" + base.getHeight());

		// 前髪
		front_hair_sprite = getBaseActivity().getResourceUtil().getSpriteFromFile(fronthair + ".png", "resources/image");
		front_hair_sprite.setWidth(front_hair_sprite.getWidth() * g_per);
		front_hair_sprite.setHeight(front_hair_sprite.getHeight() * g_per);
		front_hair_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		base.attachChild(front_hair_sprite);

		// 一番後ろのアクセ
		accessory_3_sprite = getBaseActivity().getResourceUtil().getSpriteFromFile(accessory_3 + ".png", "resources/image");
		// Accessory layers are stretched to the full base size, not their texture size, so each
		// accessory texture covers the whole base whatever its pixel size.
		accessory_3_sprite.setWidth(g_per * 512);
		accessory_3_sprite.setHeight(g_per * 909);
		accessory_3_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		base.attachChild(accessory_3_sprite);

		// その次のアクセサリー
		accessory_2_sprite = getBaseActivity().getResourceUtil().getSpriteFromFile(accessory_2 + ".png", "resources/image");
		accessory_2_sprite.setWidth(g_per * 512);
		accessory_2_sprite.setHeight(g_per * 909);
		accessory_2_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		base.attachChild(accessory_2_sprite);

		// 最前面のアクセ
		accessory_1_sprite = getBaseActivity().getResourceUtil().getSpriteFromFile(accessory_1 + ".png", "resources/image");
		accessory_1_sprite.setWidth(g_per * 512);
		accessory_1_sprite.setHeight(g_per * 909);
		accessory_1_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		base.attachChild(accessory_1_sprite);
	}

	// ボタンの準備
	private void init_button() {
		// メニューボタン
		button_sprite = getBaseActivity().getResourceUtil().getButtonSprite("com_menubtn.png", "com_menubtn_r.png");
		button_sprite.setWidth(g_per * 74 * 2);
		button_sprite.setHeight(g_per * 74 * 2);
		// Because base height plus base_top_margin equals camera height, this Y works out to
		// camera height minus the button's height minus the ad height. X stays at 0, so the button
		// sits at the bottom-left.
		button_sprite.setY(base.getHeight() - button_sprite.getHeight() - g_activity.g_ad_height + base_top_margin);
		attachChild(button_sprite);
		button_sprite.setOnClickListener(this);
		button_sprite.setTag(1002);

		// キャラロックボタン
		charalock_base_sprite = getBaseActivity().getResourceUtil().getSprite("com_charalock.png");
		charalock_base_sprite.setWidth(g_per * 72 * 2);
		charalock_base_sprite.setHeight(g_per * 72 * 2);
		attachChild(charalock_base_sprite);

		// The lock image is a plain sprite, and presses are caught by a transparent button
		// attached to it. set_charalock_enabled can therefore swap the image without touching the
		// listener.
		charalock_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png", "trans.png");
		charalock_sprite.setWidth(g_per * 72 * 2);
		charalock_sprite.setHeight(g_per * 72 * 2);
		charalock_base_sprite.attachChild(charalock_sprite);

		charalock_sprite.setOnClickListener(this);
		charalock_sprite.setTag(1003);

		// back
		body_button_0_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png", "trans.png");
		// Top zone spans x from 103 units to 81 units short of base's right edge, and y from 4 to
		// 309 units.
		body_button_0_sprite.setWidth(base.getWidth() - 184 * g_per);
		body_button_0_sprite.setHeight(305 * g_per);

		body_button_0_sprite.setX(103 * g_per);
		body_button_0_sprite.setY(4 * g_per);
		base.attachChild(body_button_0_sprite);
		body_button_0_sprite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				g_activity.tapNomal();
			}
		});
		body_button_0_sprite.setTag(1000);

		// Face
		body_button_1_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png", "trans.png");
		body_button_1_sprite.setWidth(base.getWidth());
		// Height and x come from the menu button's scene position, while y is base-local at 410
		// units.
		body_button_1_sprite.setHeight((button_sprite.getY() - button_sprite.getHeight()) - 410 * g_per);

		body_button_1_sprite.setX(button_sprite.getX() + 0.5f * button_sprite.getWidth());
		body_button_1_sprite.setY(410 * g_per);
		base.attachChild(body_button_1_sprite);
		body_button_1_sprite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				g_activity.tapNomal();
			}
		});
		body_button_1_sprite.setTag(1000);
		// over_back
		body_button_2_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png", "trans.png");
		body_button_2_sprite.setWidth(base.getWidth() - button_sprite.getWidth());
		body_button_2_sprite.setHeight(base.getHeight() - button_sprite.getY());

		body_button_2_sprite.setX(button_sprite.getX() + button_sprite.getWidth());
		body_button_2_sprite.setY(button_sprite.getY());
		base.attachChild(body_button_2_sprite);
		body_button_2_sprite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				g_activity.tapNomal();
			}
		});
		body_button_2_sprite.setTag(1000);
		// over_face
		body_button_3_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png", "trans.png");
		body_button_3_sprite.setWidth(base.getWidth());
		body_button_3_sprite.setHeight((button_sprite.getY()) - 410 * g_per);

		body_button_3_sprite.setX(button_sprite.getX() + button_sprite.getWidth());
		body_button_3_sprite.setY(410 * g_per);
		base.attachChild(body_button_3_sprite);
		body_button_3_sprite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				g_activity.tapNomal();
			}
		});
		body_button_3_sprite.setTag(1000);

		// アダルト
		adult_button_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png", "trans.png");
		// Covers y 310 to 410 units, the band between the top zone's bottom at 309 and the zones
		// starting at 410, with a width of 30% of base from x 140 units.
		adult_button_sprite.setWidth(base.getWidth() * 0.3f);
		adult_button_sprite.setHeight(100 * g_per);

		adult_button_sprite.setX(140 * g_per);
		adult_button_sprite.setY(310 * g_per);
		base.attachChild(adult_button_sprite);
		adult_button_sprite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				g_activity.tapAdult();
			}
		});
		adult_button_sprite.setTag(1001);
	}

	// ボタンの設定
	private void register_button(boolean flag) {
		// Handles only the character tap zones; not_touch registers the menu and lock buttons
		// separately.
		if (flag) {
			registerTouchArea(adult_button_sprite);
			registerTouchArea(body_button_0_sprite);
			registerTouchArea(body_button_1_sprite);
			registerTouchArea(body_button_2_sprite);
			registerTouchArea(body_button_3_sprite);
		} else {
			unregisterTouchArea(adult_button_sprite);
			unregisterTouchArea(body_button_0_sprite);
			unregisterTouchArea(body_button_1_sprite);
			unregisterTouchArea(body_button_2_sprite);
			unregisterTouchArea(body_button_3_sprite);
		}
	}

	// frontを作成
	private void init_front() {
		// フロント画面
		front = getBaseActivity().getResourceUtil().getSprite("black.png");
		front.setWidth(back.getWidth());
		front.setHeight(back.getHeight());
		front.setX(back.getX());
		attachChild(front);
	}

	private void start_main() {
		// 立ち上がりでTouchArea登録
		register_button(true);

		// フェードアウト
		SequenceEntityModifier modifier = new SequenceEntityModifier(new DelayModifier(2),
				new AlphaModifier(1, 1, 0));

		// Holds full black for 2 seconds, then fades alpha from 1 to 0 over 1 second; afterwards
		// the sprite stays attached at alpha 0.
		front.registerEntityModifier(modifier);

	}

	// 毎フレームの更新
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {

		// Queues a runnable every frame on the engine's update thread; there change_image does
		// nothing unless the change_image flag was set.
		super.onManagedUpdate(pSecondsElapsed);
		// 更新スレッドで画像を変更
		g_activity.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {

				change_image();

				// 省エネモード中は少し待機
				if (A_Data.loadBooleanData(g_activity, "eco_mode", false) == true) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void change_image() {
		// Handles one request. The flag is cleared first; then each part is swapped only when its
		// current name does not contain the pending name, and that pending name is reset to empty.
		// Image parts load a new texture region, while face parts only change tile index.
		if (change_image) {
			/* 画像を読み込みます。 */
			change_image = false;

			// 背景
			if (background.contains(new_background) == false) {
				background = new_background;
				new_background = "";
				back.setTextureRegion(getBaseActivity().getResourceUtil().getTextureRegion(background + ".png", "resources/image"));
			}

			// 後髪
			if (backhair.contains(new_backhair) == false) {
				backhair = new_backhair;
				new_backhair = "";
				back_hair_sprite.setTextureRegion(getBaseActivity().getResourceUtil().getTextureRegion(backhair + ".png", "resources/image"));
			}
			// 頭
			if (head.contains(new_head) == false) {
				head = new_head;
				new_head = "";
				head_sprite.setTextureRegion(getBaseActivity().getResourceUtil().getTextureRegion(head + ".png", "resources/image"));
			}

			// 口
			if (mouth.contains(new_mouth) == false) {
				mouth = new_mouth;
				new_mouth = "";
				mouth_sprite.setCurrentTileIndex(mouth_arr.get(mouth + ".png"));
			}

			// 目
			if ((eye.contains(new_eye) == false) || (eye.equals(new_eye) == false && new_eye.equals("") == false)) {
				// The second test catches a pending name contained in the current one. With
				// current 05_nomal_10 and pending 05_nomal_1, contains alone would skip the
				// change, but the names differ and are non-empty, so the swap happens. The eyebrow
				// test below works the same way.
				MyLog.show(this, eye);
				eye = new_eye;
				new_eye = "";
				eye_sprite.setCurrentTileIndex(eye_arr.get(eye + ".png"));
			}

			// 眉
			if ((eyebrow.contains(new_eyebrow) == false) || (eyebrow.equals(new_eyebrow) == false && new_eyebrow.equals("") == false)) {
				eyebrow = new_eyebrow;
				new_eyebrow = "";
				eyebrow_sprite.setCurrentTileIndex(eyebrow_arr.get(eyebrow + ".png"));
			}

			// 服
			if (cloth.contains(new_cloth) == false) {
				cloth = new_cloth;
				new_cloth = "";
				body_sprite.setTextureRegion(getBaseActivity().getResourceUtil().getTextureRegion(cloth + ".png", "resources/image"));
				// Resizes from the new texture's pixel size; otherwise the sprite keeps the old
				// clothes' size. Example: base height 1278 and a 600-pixel texture at g_per 1.406
				// give a height of about 844 and a y of about 434.
				body_sprite.setWidth(body_sprite.getTextureRegion().getWidth() * g_per);
				body_sprite.setHeight(body_sprite.getTextureRegion().getHeight() * g_per);
				/* y座標位置修正 */
				MyLog.show(this, "body" + body_sprite.getHeight() + "  base" + base.getHeight());
				body_sprite.setY(base.getHeight() - body_sprite.getHeight());

			}

			// 前髪
			if (fronthair.contains(new_fronthair) == false) {
				fronthair = new_fronthair;
				new_fronthair = "";
				front_hair_sprite.setTextureRegion(getBaseActivity().getResourceUtil().getTextureRegion(fronthair + ".png", "resources/image"));
			}

			// 1層目アクセサリー
			MyLog.show(this, accessory_1 + ".png  " + new_accessory_1);
			if (accessory_1.contains(new_accessory_1) == false) {
				accessory_1 = new_accessory_1;
				new_accessory_1 = "";
				accessory_1_sprite.setTextureRegion(getBaseActivity().getResourceUtil().getTextureRegion(accessory_1 + ".png", "resources/image"));
			}

			// 2層目アクセサリー
			if (accessory_2.contains(new_accessory_2) == false) {
				accessory_2 = new_accessory_2;
				new_accessory_2 = "";
				accessory_2_sprite.setTextureRegion(getBaseActivity().getResourceUtil().getTextureRegion(accessory_2 + ".png", "resources/image"));
			}

			// 3層目アクセサリー
			if (accessory_3.contains(new_accessory_3) == false) {
				accessory_3 = new_accessory_3;
				new_accessory_3 = "";
				accessory_3_sprite.setTextureRegion(getBaseActivity().getResourceUtil().getTextureRegion(accessory_3 + ".png", "resources/image"));

			}
		}

	}

	// 目の動きを元に戻す
	public void stop_eye() {
		// Stops any running eye animation and shows the resting tile for the current eye name.
		if (eye_sprite.isAnimationRunning()) {
			eye_sprite.stopAnimation();
		}
		// 目の位置指定
		eye_sprite.setCurrentTileIndex(eye_arr.get(eye + ".png"));
	}

	public void change_eye_animation(String[] pose) {
		// Frames run pose[0], pose[1], then the current eye, so the animation ends on the resting
		// eye. pose needs at least two entries, or indexing throws ArrayIndexOutOfBoundsException.
		int[] index = new int[] { eye_arr.get(pose[0] + ".png"), eye_arr.get(pose[1] + ".png"), eye_arr.get(eye + ".png") };

		MyLog.show(this, pose[0] + ".png  " + pose[1] + ".png  " + eye + ".png");

		// 目のモーション実行中なら一旦停止
		if (eye_sprite.isAnimationRunning()) {
			eye_sprite.stopAnimation();
		}
		// false makes the animation play once instead of looping.
		eye_sprite.animate(eye_duration, index, false);
	}

	// 口アニメーション
	public void change_mouth_animation(String[] pose) {
		MyLog.show(this, "MouthAnimation");
		// 口のモーション実行中なら一旦停止
		if (mouth_sprite.isAnimationRunning()) {
			mouth_sprite.stopAnimation();
		}

		// Needs four pose names. Unlike the eye animation it does not end on the resting mouth;
		// stop_mouth restores that.
		int[] index = new int[] { mouth_arr.get(pose[0] + ".png"), mouth_arr.get(pose[1] + ".png"), mouth_arr.get(pose[2] + ".png"),
				mouth_arr.get(pose[3] + ".png") };
		mouth_sprite.animate(mouth_duration, index, false);
	}

	// 口の動きを止め、話し終わりの表情に戻す
	public void stop_mouth() {
		if (mouth_sprite.isAnimationRunning()) {
			mouth_sprite.stopAnimation();
		}
		mouth_sprite.setCurrentTileIndex(mouth_arr.get(mouth + ".png"));
	}

	// ボタンがクリックされた時の処理
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// 処理中は触れないようにする
		if (g_not_touch) {
			return;
		}
		// touch_no is reset to -1 before the switch, so any tag other than 1002 or 1003 leaves it
		// at -1.
		int tag = pButtonSprite.getTag();
		MyLog.show(this, "touched" + tag);
		// タッチされた場所を知らせる
		touch_no = -1;
		switch (tag) {

		case 1002:
			/* メニューボタン */
			touch_no = 1002;
			is_touched = true;
			not_touch(true);
			/* ボタンを消す。 */
			set_button_visible(false);
			break;

		case 1003:
			/* キャラロックボタン */
			touch_no = 1003;
			is_touched = true;
			break;

		case 1000:
		case 1001:
			break;
		}

	}

	// 触れるか設定する
	public void not_touch(boolean flag) {

		// Disabling dims the menu button to half alpha.
		not_touch(flag, 0.5f);
	}

	/**
	 * alpha applies only to the menu button; the lock image is always dimmed to 0.5. Enabling
	 * restores full alpha on both, so it also undoes set_button_visible(false).
	 */
	public void not_touch(boolean flag, float alpha) {

		g_not_touch = flag;
		if (flag) {
			unregisterTouchArea(button_sprite);
			unregisterTouchArea(charalock_sprite);
			button_sprite.setAlpha(alpha);
			charalock_base_sprite.setAlpha(0.5f);
		} else {
			registerTouchArea(button_sprite);
			registerTouchArea(charalock_sprite);
			button_sprite.setAlpha(1f);
			charalock_base_sprite.setAlpha(1f);
		}
	}

	// 取得
	public boolean is_not_touch() {
		return g_not_touch;
	}

	// cutin処理
	public void cut_view(int type, int character) {
		// The transparent sprite only supplies a texture region and vertex buffer for a
		// camera-sized CutInView, which is attached above the earlier children. Types 1 to 4 run a
		// pattern scaled by the background factor; any other type attaches the view and runs no
		// pattern.
		Sprite sprite = getBaseActivity().getResourceUtil().getSprite("trans.png");
		CutInView view = new CutInView(sprite.getX(), sprite.getY(), MainActivity.camera_width, MainActivity.camera_height,
				sprite.getTextureRegion(), sprite.getVertexBufferObject());
		attachChild(view);
		switch (type) {
		case 1:
			view.pattern1(g_activity, character, g_base_per);
			break;

		case 2:
			view.pattern2(g_activity, character, g_base_per);
			break;
		case 3:
			view.pattern3(g_activity, character, g_base_per);
			break;
		case 4:
			view.pattern4(g_activity, character, g_base_per);
			break;
		}

	}

	/**
	 * Changes alpha only; the buttons keep whatever touch registration not_touch gave them.
	 */
	public void set_button_visible(boolean flag) {
		if (flag) {
			button_sprite.setAlpha(1);
			charalock_base_sprite.setAlpha(1);
		} else {
			button_sprite.setAlpha(0);
			charalock_base_sprite.setAlpha(0);
		}
	}

	/**
	 * true shows com_charalock and false shows com_charalock_on. Only the image changes; the
	 * transparent child button keeps handling presses.
	 */
	public void set_charalock_enabled(boolean flag) {
		if (flag) {
			charalock_base_sprite.setTextureRegion(getBaseActivity().getResourceUtil().getTextureRegion("com_charalock.png"));
		} else {
			charalock_base_sprite.setTextureRegion(getBaseActivity().getResourceUtil().getTextureRegion("com_charalock_on.png"));
		}
	}

	@Override
	public void prepareSoundAndMusic() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning false leaves every key event unhandled by this scene.
		return false;
	}
}
