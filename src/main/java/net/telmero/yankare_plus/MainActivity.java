/*
 * Runs the main character screen of a dress-up voice game on an AndEngine scene. It loads the
 * outfit, mode and voice rows through the database clients, plays voice lines with FFT-driven lip
 * sync and a periodic blink, and runs the select, date and personality-change flows. A 100 ms loop
 * on the UI thread starts the screen once the scene exists, handles touches the scene flags and
 * opens choice fragments after cut-ins end. Voice completion chains multi-part lines and moves
 * each flow on through shared flags. Menus and panels are fragments over the render view, and the
 * accelerometer turns shakes into voices.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

import net.telmero.yankare_plus.res.AccessoryBean;
import net.telmero.yankare_plus.res.AccessoryClient;
import net.telmero.yankare_plus.res.BgClient;
import net.telmero.yankare_plus.res.CharaBaseNMBean;
import net.telmero.yankare_plus.res.CharaBaseNMClient;
import net.telmero.yankare_plus.res.ClothClient;
import net.telmero.yankare_plus.res.DateSelectBean;
import net.telmero.yankare_plus.res.DateSelectClient;
import net.telmero.yankare_plus.res.DateSelectVoiceBean;
import net.telmero.yankare_plus.res.DateSelectVoiceClient;
import net.telmero.yankare_plus.res.EyeBean;
import net.telmero.yankare_plus.res.EyeClient;
import net.telmero.yankare_plus.res.EyebrowClient;
import net.telmero.yankare_plus.res.HairBean;
import net.telmero.yankare_plus.res.HairClient;
import net.telmero.yankare_plus.res.HeadClient;
import net.telmero.yankare_plus.res.LoveSelectAnsBean;
import net.telmero.yankare_plus.res.LoveSelectAnsClient;
import net.telmero.yankare_plus.res.LoveSelectBean;
import net.telmero.yankare_plus.res.LoveSelectClient;
import net.telmero.yankare_plus.res.ModeBean;
import net.telmero.yankare_plus.res.ModeClient;
import net.telmero.yankare_plus.res.MouthClient;
import net.telmero.yankare_plus.res.ResourceBean;
import net.telmero.yankare_plus.res.VoiceBean;
import net.telmero.yankare_plus.res.VoiceClient;
import net.telmero.yankare_plus.sys.Sys_charaBean;
import net.telmero.yankare_plus.sys.Sys_charaClient;
import net.telmero.yankare_plus.sys.Sys_getVoiceAddBean;
import net.telmero.yankare_plus.sys.Sys_getVoiceAddClient;
import net.telmero.yankare_plus.sys.Sys_getVoiceClient;
import net.telmero.yankare_plus.sys.Sys_systemBean;
import net.telmero.yankare_plus.sys.Sys_systemClient;
import net.nend.android.NendAdView;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.lcsky.SVProgressHUD;

/**
 * Voice completion comes back through onCustomCompletion (A_OnCompletionListener) and
 * accelerometer readings through onSensorChanged; purchases, scenes and the render view come from
 * A_PurchaseActivity.
 */
public class MainActivity extends A_PurchaseActivity implements A_OnCompletionListener, SensorEventListener {
    /**
     * public static object member variable
     */
    public static MainActivity g_activity = null;
    /**
     * public static WH member variable
     */
    public static int camera_width = 640;
    /**
     * Both sizes are overwritten with the display size in onCreateEngineOptions, so the defaults
     * only hold until the engine is set up; on_click_camera falls back to them when there is no
     * scene.
     */
    public static int camera_height = 1136;

    boolean g_is_non_consumable = false;
    //--------------------------------------------------------------------------
    // member variable
    //--------------------------------------------------------------------------
    // -----------------------------
    // タイマー
    private Timer mTimer = null;
    // -----------------------------
    // sensor 関連
    // -----------------------------
    // sensor manager
    private SensorManager g_sensor_manager = null;
    // sensor
    private Sensor g_sensor = null;
    // 初回無視
    private int g_sensor_first = 0;
    // 有効閾値
    private final int DEF_MAGNITUDE = 8;
    // 何個スキップしたら処理するかの閾値
    private final int DEF_SENSOR_SKIP_MAX = 16;

    //  Storage for Motion-Sensor values
    private float[] currentOrientationValues = { 0.0f, 0.0f, 0.0f };
    /**
     * currentOrientationValues is a low-pass gravity estimate and currentAccelerationValues is the
     * raw reading minus it; both are updated on each accelerometer event after the first sixteen.
     */
    private float[] currentAccelerationValues =	{ 0.0f, 0.0f, 0.0f };

    //--------------------------------------------------------------------------
    // Main用handler
    private Handler g_main_handler = null;
    /**
     * The runnable reposts itself every 100 ms until g_main_loop_finish is seen; onPause only sets
     * that flag, and onResume builds a new runnable through setup_main_handler.
     */
    private Runnable g_main_runnable = null;
    // 画面がある間だけループさせる為に使用する
    private boolean g_main_loop_finish = false;
    // 一通り所定の画像を読み込んだらtrueになる
    private boolean g_start_init_image = false;

    // 広告
    public float g_ad_height = 0.0f;

    /////////////////////
    // データベース関連 /
    /////////////////////
    private Sys_systemClient systemClient = null;
    /**
     * These clients stay null until init_chara runs on the first main-loop tick, and
     * on_click_menu_close builds a new set; code that uses them must not run before that tick, and
     * saveTime is the one place that checks for null.
     */
    private Sys_getVoiceClient sysGetVoiceClient = null;
    private Sys_getVoiceAddClient sysGetVoiceAddClient = null;
    /**
     * Its addFlg is passed to the voice query in getVoiceBean; when no row has been loaded, 0 is
     * passed instead.
     */
    private Sys_getVoiceAddBean sysGetVoiceAddBean = null;
    private Sys_charaClient client = null;
    private AccessoryClient Aclient = null;
    private BgClient BGclient = null;
    private ClothClient Cclient = null;
    private EyeClient Eclient = null;
    private EyebrowClient EBclient = null;
    private HairClient Fclient = null;
    private MouthClient Mclient = null;
    private VoiceClient voiceClient = null;
    /**
     * Last row picked by getVoiceBean; its patterm and part fields drive the multi-part chain in
     * audioPlayerDidFinishPlaying, and it is not cleared when a choice voice plays.
     */
    private VoiceBean voiceBean = null;
    private HeadClient Hclient = null;

    private CharaBaseNMClient charaBaseclient = null;
    /**
     * Its nameID builds the voice table name in getVoiceBean and dirPath; it is reloaded in
     * viewDidLoad, viewWillAppear, setCharaImg and on menu close.
     */
    private CharaBaseNMBean charaBaseBean = null;
    /**
     * Set by selectVoice or charaChgVoice; the later button handler reads its pattern and no to
     * pick the answer row, and the choice views read its three answer texts.
     */
    private LoveSelectBean loveSelBean = null;
    private DateSelectClient dateSelClient = null;
    private DateSelectBean dateSelBean = null;
    /**
     * Last row of the current mode; setCharaImg and setCharaImage read its category, head and BG,
     * so chkCharaMode has to set it before any image is drawn.
     */
    private ModeBean modeBean = null;
    private ModeClient modeClient = null;
    /**
     * Most recent eye row from setCharaImg or setCharaImage; eyeAnime reads imgPath2 from it to
     * build the blink frames.
     */
    private EyeBean eyeBean = null;
    private DateSelectVoiceBean dateSelVoiceBean = null;

    ArrayList<?> systemAry = null;
    /**
     * Outfit rows from client.getAllData(); the last element is treated as the outfit being worn.
     */
    ArrayList<Sys_charaBean> charaAry = null;

    // ------------------------------------------------------------------------------
    // 起動フラグ管理
    // ------------------------------------------------------------------------------
    // イベント終了後の起動フラグ
    public boolean endEventFlg = false;
    // 各種フラグ
    boolean selectFlg = false;
    /**
     * Set when a love answer is chosen, so the end of the answer voice runs chkMode once and then
     * clears it.
     */
    boolean selEndFlg = false;
    boolean dateFlg = false;
    /**
     * Set when a date is accepted; the next voice end opens the date popup instead of the normal
     * ending, and popOKBtnTap clears it.
     */
    boolean dateOKFlg = false;
    /**
     * True from the personality-change voice until its button is tapped; while true, taps and
     * shakes start no other voice.
     */
    boolean chageChgFlg = false;
    /**
     * Mirrors the stored "charalock" value; when true, a tap count divisible by 7 plays nothing.
     */
    boolean charaLockFlg = false;
    // 最新のシステム情報
    private Sys_systemBean systemBean = null;

    // ------------------------------------------------------------------------------
    // アニメラッパー
    // ------------------------------------------------------------------------------
    Handler animation_timer = new Handler();
    /**
     * Blink loop: reposts itself every 5 s until stopClockTimer removes it.
     */
    Runnable animation_runnable = null;
    /**
     * True while the menu or a panel opened from it is up; main_loop and eyeAnime skip their work
     * then.
     */
    private boolean now_pause = false;
    /**
     * Blocks a second tap on a choice button until the next choice is about to be shown.
     */
    private boolean now_select = false;

    int charaMode;// キャラモード

    String dirPath;

    // 口パク用の画像配列
    String[] mouth_array = new String[4];

    // カットイン終了フラグ
    boolean g_end_cutin_flg = false;

    /**
     * The only player given this activity as completion listener; onStop releases it and sets it
     * to null.
     */
    private A_CustomPlayer g_voice_player = new A_CustomPlayer(); // ボイス用
    /**
     * The SE and BGM players are released in onDestroy and never report completion.
     */
    private A_CustomPlayer g_se_player = new A_CustomPlayer(); // 効果音用
    private A_CustomPlayer g_bgm_player = new A_CustomPlayer(); // BGM用
    // fft 用
    private final float FFT_PEAK_VALUE = (float) (Math.sqrt(2.0) * 128.0);
    // 前回時間
    private long g_bak_mouth_timer = 0;
    /**
     * 口パク用のビジュアライザ
     */
    private Visualizer mVisualizer;

    /**
     * Index of the part of the current normal voice now playing, from 1 up to voiceBean.patterm.
     */
    int pattermCnt;// 音声用パターン番号（補助用）
    int voicePatterm;

    /**
     * Attached to the scene in onCreateScene; on_click_camera asks it for a capture.
     */
    private final ScreenCapture screenCapture = new ScreenCapture();

    /**
     * エンジンの設定を作成する
     */
    @Override
    public EngineOptions onCreateEngineOptions() {
        // Runs before the render view exists; besides building options it records the display size
        // in the static camera fields and publishes this instance as g_activity.
        Point point = A_Util.getDisplaySize(this);
        camera_width = point.x;
        camera_height = point.y;
        g_activity = this;

        //非表示にする（ステータスバー非表示）
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //タイトルを非表示にする(フルスクリーン)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The camera covers exactly the display in pixels, so scene coordinates equal screen
        // pixels.
        Camera camera = new Camera(0,0, camera_width, camera_height);

        // true requests fullscreen; the orientation is fixed to portrait and RatioResolutionPolicy
        // scales the surface while keeping the camera's width-to-height ratio.
        EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(camera_width, camera_height), camera);

        options.getAudioOptions().setNeedsSound(true);
        options.getRenderOptions().setDithering(true);

        return options;
    }

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        // Caps the engine at 15 updates per second; the 100 ms main loop and the 315 ms lip-sync
        // throttle run outside this limit.
        return new LimitedFPSEngine(pEngineOptions, 15);
    }

    @Override
    protected Scene onCreateScene() {
        // テクスチャーのリセット
        ResourceUtil.getInstance(this).resetAllTexture();

        // main_loop and the other methods fetch the running scene through getEngine().getScene()
        // and cast it to MainScene, so the running scene has to stay a MainScene.
        MainScene scene = new MainScene(this);
        scene.g_activity = this;
        // Added to the scene list kept by the base class; backToInitial clears that list.
        this.getSceneArray().add(scene);

        // シェーダーロード
        this.getShaderProgramManager().loadShaderProgram(ShockwaveShaderProgram.getInstance());

        //スクリーンショット
        this.capture(scene);

        // The capture entity attached just above is drawn as part of this scene, which is what
        // lets on_click_camera take a shot of it.
        return scene;
    }

    @Override
    public void appendScene(final KeyListenScene scene) {
        getSceneArray().add(scene);
    }

    @Override
    public void refreshRunningScene(KeyListenScene scene) {
    }

    @Override
    public void backToInitial() {
        this.getSceneArray().clear();
    }

    /**
     * 「戻る」ボタン・「ホーム」ボタンが押された場合に「何もしない」よう設計
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A key-down of Back or Home is consumed and never reaches super; key-ups and every other
        // key go through unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.renderview;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    /**
     * A_Activity
     * Override.
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //
        Bundle extras = this.getIntent().getExtras();
        // The launching intent must carry extras: endEventFlg decides whether the boot voice
        // plays, and systemBean has to be present because chkCharaMode reads it on the first
        // main-loop tick.
        endEventFlg = extras.getBoolean("endEventFlg");
        systemBean = (Sys_systemBean) extras.getSerializable("systemBean");

        // ***************************************************

        final TextView textView = (TextView) this.findViewById(R.id.header_title);
        textView.setText(R.string.header_message);
        // The header is hidden, so the title text set above is not visible while it stays gone.
        this.findViewById(R.id.header).setVisibility(View.GONE);

        // センサー初期化
        this.init_sensor();

        // When this stored boolean is true, the banner ad view is made invisible from the start;
        // on_click_menu_close checks the same key before showing it again.
        if (A_Data.loadBooleanData(this, "amazon", false)) {
            NendAdView nendAdView = (NendAdView) this.findViewById(R.id.nend);
            nendAdView.setVisibility(View.INVISIBLE);
        }

        ImageView iw = (ImageView) this.findViewById(R.id.text_frame);
        A_Util.set_image_size(this, iw, 100, 0.33333333f);
        // The text frame starts hidden; showMsgView and set_voice_text reveal it only when the
        // voicetext setting is on.
        iw.setVisibility(View.INVISIBLE);

    }

    //--------------------------------------------------------------------------
    // setup_main_handler
    // メインループをセットします
    //--------------------------------------------------------------------------
    private void setup_main_handler() {
        // Cleared so a loop stopped by onPause can run again; the runnable checks this flag before
        // every tick.
        g_main_loop_finish = false;
        // Created once, on the thread running onResume, so main_loop and everything it calls run
        // on the UI thread.
        if ( g_main_handler == null ){
            g_main_handler = new Handler();
        }
        // A runnable still pending from before a short pause would repost the new one too.
        g_main_handler.removeCallbacks( g_main_runnable );
        g_main_runnable = new Runnable() {
            public void run() {

                // A finishing run removes itself and drops the reference instead of reposting;
                // this is how onPause, which only sets the flag, ends the loop within one tick.
                if ( g_main_loop_finish == true ){
                    g_main_handler.removeCallbacks( g_main_runnable );
                    g_main_runnable = null;
                }else {
                    // メインループ
                    main_loop();

                    g_main_handler.postDelayed(g_main_runnable, 100); // 0.1秒間隔
                }
            }
        };
        g_main_handler.postDelayed(g_main_runnable, 100); // 待機後、0.1秒間隔
    }//

    //--------------------------------------------------------------------------
    // メインループ
    // 0.1秒毎の処理が必要な物はこちらに
    //--------------------------------------------------------------------------
    private void main_loop(){
        // While a menu has set now_pause the whole tick is skipped, including touch handling and
        // cut-in endings.
        if (now_pause) {
            return;
        }

        // シーンインスタンス取得
        MainScene scene = (MainScene) getEngine().getScene();
        // Early ticks can come before onCreateScene has run; the loop simply tries again 100 ms
        // later, which delays the startup until a scene exists.
        if (scene == null) {
            return;
        }

        // One-time startup: the flag is never reset and onStop finishes the activity, so
        // viewDidLoad and then viewWillAppear run once per instance, in that order, because
        // viewWillAppear uses the clients viewDidLoad creates.
        if (!g_start_init_image) {
            g_start_init_image = true;

            // 部屋のテクスチャ読み込み前の処理
            this.viewDidLoad();

            // 部屋のテクスチャ読み込み後の処理
            this.viewWillAppear();
        }

        // ------------------------------------------------
        // タッチ毎の処理
        // ------------------------------------------------
        if (scene.is_touched) {
            MyLog.show(this, "touched_check" + scene.is_touched);
            // Cleared before handling so one touch is acted on once; only touch_no 1002 and 1003
            // lead to anything here.
            scene.is_touched = false;

            if (scene.touch_no == 1002) {
                // メニュー表示
                appear_fragment();
            } else if (scene.touch_no == 1003) {
                // 性格ロック通知
                doCharaLock();
            }
        }

        // endCutinFlg only raises this flag, so endCutin and its fragment transactions run here on
        // the loop's thread, whatever thread called endCutinFlg.
        if (g_end_cutin_flg) {
            g_end_cutin_flg = false;
            endCutin();
        }
    }

    @Override
    protected void onSetContentView() {
        // g_ad_height becomes 50 dp in pixels, cast to int before being stored in the float; at
        // density 2.0 that is 100.
        super.onSetContentView();

        // 高さのdp(dpi)
        this.g_ad_height = (int) (50.0f * getResources().getDisplayMetrics().density);
    }

    //--------------------------------------------------------------------------
    // 読み込み時
    //--------------------------------------------------------------------------
    private void viewDidLoad() {
        // タップ画面ログ
        A_Util.send_analytics(this, "トップ画面");
        // 各種インスタンス生成・作成
        this.init_chara();

        // キャラモードのチェック
        this.chkCharaMode(systemBean.loveCnt);

        // chkCharaMode above has already set modeBean, saved the mode and drawn the outfit; this
        // refreshes the base character row, and the blink loop then starts with its first blink 5
        // s later.
        charaBaseBean = charaBaseclient.getData(systemBean.charaBase);

        // タイマースタート
        this.startClockTimer();
    }//viewDidLoad

    //--------------------------------------------------------------------------
    // キャラ各種の為のインスタンス生成・作成
    //--------------------------------------------------------------------------
    private void init_chara() {

        // Creates fresh instances on every call; on_click_menu_close calls it again, so nothing
        // held by the old clients carries over.
        systemClient = new Sys_systemClient(this);
        sysGetVoiceClient = new Sys_getVoiceClient(this);
        sysGetVoiceAddClient = new Sys_getVoiceAddClient(this);
        client = new Sys_charaClient(this);
        Aclient = new AccessoryClient(this);
        BGclient = new BgClient(this);
        Cclient = new ClothClient(this);
        Eclient = new EyeClient(this);
        EBclient = new EyebrowClient(this);
        Fclient = new HairClient(this);
        Mclient = new MouthClient(this);
        Hclient = new HeadClient(this);
        voiceClient = new VoiceClient(this);
        charaBaseclient = new CharaBaseNMClient(this);
        dateSelClient = new DateSelectClient(this);
        modeClient = new ModeClient(this);
    }

    //--------------------------------------------------------------------------
    // キャラが映ったタイミング
    //--------------------------------------------------------------------------
    private void viewWillAppear() {
        // 各種フラグチェック
        selectFlg = false;
        dateFlg = false;
        dateOKFlg = false;
        // Choice flags are reset so no flow left over starts at the first voice end, and
        // systemBean is reread because chkCharaMode may just have saved a new mode.
        systemBean = systemClient.getBean();

        // キャラ情報を読み込む
        sysGetVoiceAddBean = sysGetVoiceAddClient.getAllData(systemBean.charaBase);
        // Add-voice data and the base character are loaded for the stored charaBase, and dirPath
        // becomes the separator followed by nameID.
        charaBaseBean = charaBaseclient.getData(systemBean.charaBase);
        dirPath = File.separator + charaBaseBean.nameID;

        // 音声初期設定
        initAudio();

        // キャラ画像セット
        this.setCharaImg();
        // 性格ロック機能をセット
        charaLockFlg = A_Data.loadBooleanData(this, "charalock", false);
        // The scene's lock indicator is set from the stored value before any voice plays.
        this.charaLock(charaLockFlg);
        // イベント終了後でなければ起動ボイスを鳴らす
        if (!endEventFlg) {
            // The boot voice waits 2 s. The Timer runs its task on a background thread, but the
            // Handler is made in the task's field initializer on the UI thread, so the posted
            // runnable and bootVoice run on the UI thread; every delayed step below uses this
            // pattern.
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                Handler mHandler = new Handler();
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        public void run() {
                            // mTimer is cleared once the step has started, so a later onPause has
                            // nothing to cancel for it.
                            mHandler = null;
                            mTimer = null;
                            bootVoice();
                        }
                    });
                }
            }, 2000);
        } else {
            // シーンインスタンス取得
            MainScene scene = (MainScene) getEngine().getScene();

            // With the event flag set no boot voice follows, so touch is allowed here instead of
            // at a voice end.
            if (scene != null) {
                scene.not_touch(false); // 入力許可
            }

        }

    }

    //--------------------------------------------------------------------------
    // 終了して画面が消えるタイミング
    //--------------------------------------------------------------------------
    private void viewWillDisapper() {

        // Called from onStop. Popping inclusively up to the first back stack entry empties the
        // stack; of the fragments added in this class, only the event game from startEventDayGame
        // is put on the back stack.
        final FragmentManager manager = this.getFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = getFragmentManager().getBackStackEntryAt(0);
            //他のダイアログ表示中ならそれを削除
            getFragmentManager().popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // タイマーストップ
        this.stopClockTimer();

        //再生を解除
        this.startVisualizer(false);
        releaseVisualizer();
    }

    //--------------------------------------------------------------------------
    // タイマーストップ
    //--------------------------------------------------------------------------
    private void stopClockTimer() {
        // Removing the pending runnable cancels the next blink; setting it to null lets
        // startClockTimer see that no loop is active.
        if (animation_runnable != null) {
            animation_timer.removeCallbacks(animation_runnable);
        }
        animation_runnable = null;
    }

    //--------------------------------------------------------------------------
    // タイマースタート
    //--------------------------------------------------------------------------
    private void startClockTimer() {
        // An existing loop is stopped first, so two blink runnables never post in parallel.
        if (animation_runnable != null) {
            stopClockTimer();
        }

        // Each run blinks and then reposts itself, so blinks come 5 s after start and every 5 s
        // after that.
        animation_runnable = new Runnable() {
            public void run() {
                eyeAnime();
                animation_timer.postDelayed(animation_runnable, 5000);
            }
        };
        animation_timer.postDelayed(animation_runnable, 5000);
    }

    //--------------------------------------------------------------------------
    // 一定時間ごとに目をバチバチさせる
    //--------------------------------------------------------------------------
    private void eyeAnime() {
        // No blink while the menu is open or a voice plays; that tick is skipped, not postponed.
        if (now_pause) {
            return;
        }
        if (g_voice_player.isPlaying()) {
            return;
        }
        // シーンインスタンス取得
        MainScene scene = (MainScene) getEngine().getScene();

        // Two frames go to the scene, the open eye first and the second frame after it; the
        // defaults hold when the scene has no eye name and no eye row is cached.
        String[] paths = new String[2];
        String path1 = "05_nomal_1";
        String path2 = "05_close";
        if (scene != null) {
            // The scene's current eye name replaces the default open frame.
            if (scene.eye != null && !scene.eye.equals("")) {
                path1 = scene.eye;
            }
            MyLog.show(this, "path1" + path1);
        }

        if (eyeBean != null) {
            // The eye row stores the string "null" when it has no second image. With one, that
            // image becomes the first frame and "05_close" stays second; without one, both frames
            // get the same image.
            if (eyeBean.imgPath2 != null && !eyeBean.imgPath2.equals("null")) {
                path1 = eyeBean.imgPath2;
            } else {
                path2 = path1;
            }
            MyLog.show(this, "path1" + path1);
        }
        paths[0] = path1;
        paths[1] = path2;
        if (scene != null) {
            scene.change_eye_animation(paths);
        }
    }

    //--------------------------------------------------------------------------
    // キャラモードチェック
    //--------------------------------------------------------------------------
    private void chkCharaMode(int loveCnt) {

        // chkModeChange returns rows for systemBean.loveCnt, and the last row is taken as the mode
        // those rows point to.
        ArrayList<ModeBean> beans = modeClient.chkModeChange(systemBean.loveCnt);
        modeBean = beans.get(beans.size() - 1);
        // 配列サイズが3の場合は、性格が切り替わる可能性がある。
        boolean modeChgFlg = false;
        // A three-row result opens a personality change. Modes 4, 5 and 6 are special here:
        // entering one needs three rows and a current mode outside them, while three rows with a
        // special mode already set keep the current mode.
        if (beans.size() == 3) {
            // 現在のモードが確変中でないならチェックをする
            if (!(systemBean.mode == 6
                    || systemBean.mode == 4
                    || systemBean.mode == 5)) {

                MyLog.show(this, "性格変更！");
                modeChgFlg = true;
                if (systemBean.SO_yandere_subcnt >= systemBean.SY_yandere_subcnt) {
                    if (systemBean.SO_yandere_subcnt >= systemBean.I_yandere_subcnt) {
                        MyLog.show(this, "束縛");
                        systemClient.setData("yandere1_subcnt", 0);
                        beans = modeClient.getData(4);
                    } else {
                        if (systemBean.SY_yandere_subcnt > systemBean.I_yandere_subcnt) {
                            MyLog.show(this, "執着");
                            systemClient.setData("yandere2_subcnt", 0);
                            beans = modeClient.getData(5);
                        } else {
                            MyLog.show(this, "依存");
                            systemClient.setData("yandere3_subcnt", 0);
                            beans = modeClient.getData(6);
                        }
                    }
                } else {
                    if (systemBean.SY_yandere_subcnt >= systemBean.I_yandere_subcnt) {
                        MyLog.show(this, "執着");
                        systemClient.setData("yandere2_subcnt", 0);
                        beans = modeClient.getData(5);
                    } else {
                        MyLog.show(this, "依存");
                        systemClient.setData("yandere3_subcnt", 0);
                        beans = modeClient.getData(6);
                    }
                }
            } else { // 確変中なので現在のモードを維持する
                beans = modeClient.getData(systemBean.mode);
            }
        } else {
            // Fewer than three rows while in mode 4, 5 or 6 leaves the special mode: the rows for
            // the mode from chkModeChange are loaded, and this counts as a change, so cut-in 4
            // plays.
            if (systemBean.mode == 6
                    || systemBean.mode == 4
                    || systemBean.mode == 5) {
                // 確変中なので通常モードに戻す
                MyLog.show(this, "性格変更２！");
                modeChgFlg = true;
            }
            beans = modeClient.getData(modeBean.mode);
        }

        // Each branch has replaced beans with the chosen mode's rows; their last row becomes
        // modeBean, which setCharaImg then uses for eyes, head and background.
        modeBean = beans.get(beans.size() - 1);
        // モードを保存する
        systemClient.setData("mode", modeBean.mode);

        // Only a real change plays cut-in 4 and bumps that mode's counter; the image refresh runs
        // in every case.
        if (modeChgFlg) {
            this.chgCharacter(modeBean.mode);
        }
        this.setCharaImg();
    }

    //--------------------------------------------------------------------------
    // 起動時ボイス
    //--------------------------------------------------------------------------
    private void bootVoice() {

        // ------------------------------------------------------------------------------------
        // 現在の時間の取得
        // ------------------------------------------------------------------------------------
        int nowTime = A_DateTime.now_time()[0];

        // nowTime is the first element of A_DateTime.now_time(), compared as an hour: 5–10 gives
        // timing 1, 11–17 gives 2, 18–23 gives 3, and 0–4 gives 4. For example 17 picks 2 and 4
        // picks 4.
        if (nowTime >= 5 && nowTime < 11) {
            MyLog.show(this, "朝" + nowTime);
            getVoiceBean(1);
        } else if (nowTime >= 11 && nowTime < 18) {
            MyLog.show(this, "昼" + nowTime);
            getVoiceBean(2);
        } else if (nowTime >= 18 && nowTime <= 23) {
            MyLog.show(this, "夜" + nowTime);
            getVoiceBean(3);
        } else {
            MyLog.show(this, "深夜" + nowTime);
            getVoiceBean(4);
        }
    }

    //--------------------------------------------------------------------------
    // 画面タッチ
    //--------------------------------------------------------------------------
    public void action(View v) {

    }

    //--------------------------------------------------------------------------
    // 閾値を超えたときの処理
    //--------------------------------------------------------------------------
    public void tapNomal() {
        // A normal tap passes timing 5 and tapAdult passes 6; tapGeneral may replace the timed
        // voice with a choice flow.
        this.tapGeneral(5);
    }

    //--------------------------------------------------------------------------
    // 閾値を超えたときの処理（大人ボイス）
    //--------------------------------------------------------------------------
    public void tapAdult() {
        this.tapGeneral(6);
    }

    //--------------------------------------------------------------------------
    // 端末を振ったときの処理
    //--------------------------------------------------------------------------
    private void motionBegan() {
        // Returns when the voice player is gone (onStop sets it to null) or still busy, so a shake
        // never cuts into a line.
        if ( g_voice_player == null ) {
            return;
        }
        if (g_voice_player.isPlaying()) {
            return;
        }

        // A shake plays timing 7 only outside the select, date and personality flows, and it never
        // adds to tapCnt.
        if (selectFlg == false && dateFlg == false && chageChgFlg == false){
            systemBean = systemClient.getBean();
            this.getVoiceBean(7);
        }
    }

    //--------------------------------------------------------------------------
    //	閾値を超えたときの共通処理
    //--------------------------------------------------------------------------
    private void tapGeneral(int timing) {


        // Taps during a voice are ignored completely, so they do not count toward tapCnt.
        if (g_voice_player.isPlaying()) {
            return;
        }

        if (selectFlg == false && dateFlg == false && chageChgFlg == false){
            // The count is increased from the cached systemBean and then read back, so the modulo
            // tests below see the stored value.
            systemClient.setData("tapCnt", systemBean.tapCnt + 1);
            // ---------------------------------------------------------
            // モードセット
            systemBean = systemClient.getBean();

            MyLog.show(this, "date:" + (systemBean.tapCnt % 20));
            MyLog.show(this, "select:" + (systemBean.tapCnt % 7));

            // Order settles ties: every 20th tap starts the date voice if no date is pending
            // (dateFlg 0); otherwise every 7th starts select, every 9th the personality voice, and
            // any other the timed voice. tapCnt 140 picks date when none is pending, else select;
            // 63 picks select; 18 picks personality.
            if ((systemBean.tapCnt % 20) == 0 && systemBean.dateFlg == 0) {
                MyLog.show(this, "date!");
                this.dateVoice();
            } else if ((systemBean.tapCnt % 7) == 0) {
                // With the lock on, a 7th tap returns with no voice at all; the 9th-tap
                // personality voice is not blocked by the lock.
                if (charaLockFlg == true) {
                    return;
                }
                MyLog.show(this, "select!");
                this.selectVoice();
            } else if ((systemBean.tapCnt % 9) == 0) {
                MyLog.show(this, "charaChg!");
                this.charaChgVoice();
            } else {
                this.getVoiceBean(timing);
            }
        }

    }

    //--------------------------------------------------------------------------
    // ボイス取得
    //--------------------------------------------------------------------------
    private void getVoiceBean(int timing) {
        // The base character is reloaded when missing; if it still cannot be found, no voice plays
        // and touch is allowed so the screen does not stay locked.
        if (charaBaseBean == null) {
            charaBaseBean = charaBaseclient.getData(systemBean.charaBase);
            if (charaBaseBean == null) {
                MainScene scene = (MainScene) getEngine().getScene();
                if (scene != null) {
                    scene.not_touch(false);
                }
                return;
            }
        }
        // 性格・タイミングを探す
        String table = "tb_voice_" + charaBaseBean.nameID;


        // The voice table name is "tb_voice_" plus the character's nameID, so nameID "xyz" queries
        // tb_voice_xyz; addFlg comes from the add-voice row, or 0 when none was loaded.
        int addFlg = 0;
        if (sysGetVoiceAddBean != null) {
            addFlg = sysGetVoiceAddBean.addFlg;
        }

        ArrayList<VoiceBean> voiceBeans = voiceClient.getVoice(table, systemBean.charaBase, systemBean.mode, timing, addFlg);
        // The last row returned is used, so the query has to return at least one row; get on an
        // empty list throws.
        voiceBean = voiceBeans.get(voiceBeans.size() - 1);

        // Records the chosen voice by character, mode and number before it plays.
        sysGetVoiceClient.insertGetData(voiceBean.charaBase, voiceBean.mode, voiceBean.no);

        this.setCharaImage(voiceBean.eyebrow1, voiceBean.eye1);

        // Part 1 of patterm parts starts now; audioPlayerDidFinishPlaying plays parts 2 and 3 as
        // each part ends.
        pattermCnt = 1;
        MyLog.show(this, "パターン：" + voiceBean.patterm);
        MyLog.show(this, "" + voiceBean.filePath1);
        // A missing file is only logged; playSound still runs, and speak_voice falls back to a raw
        // resource or the dummy voice.
        if (!A_File.returnFile(this.getFilesDir() + "/" + voiceBean.filePath1)) {
            MyLog.show(this, "無いよ！！");
        }

        // playSound blocks touch and shows the frame, set_voice_text fills in the text, and
        // mouthAnimation sets the mouth frames and turns lip sync on.
        this.playSound(voiceBean.filePath1);
        this.set_voice_text(voiceBean.voicetext);
        this.mouthAnimation(voiceBean.mouth1);
    }

    //--------------------------------------------------------------------------
    // セレクト音声再生(通常)
    //--------------------------------------------------------------------------
    private void selectVoice() {
        // selectFlg marks the flow: when this voice ends, audioPlayerDidFinishPlaying schedules
        // cut-in 1, and the end of that cut-in opens the select fragment.
        selectFlg = true;
        LoveSelectClient selClient = new LoveSelectClient(this);
        ArrayList<LoveSelectBean> selVoiceBeans = null;
        // ------------------------------------------------------------------------------------
        // タイプ・モードを指定して取得
        // ------------------------------------------------------------------------------------
        selVoiceBeans = selClient.getSelVoice(systemBean.mode, 1, systemBean.charaBase);
        loveSelBean = selVoiceBeans.get(selVoiceBeans.size() - 1);
        String path = this.getFilesDir().getPath() + "/resources/voice/";
        // The lowercased name, or that name with "ip_" removed, must exist as an mp3 under
        // resources/voice; otherwise the same question type is fetched again for base character 1.
        if (A_File.returnFile(path + A_Util.low_c(loveSelBean.voice) + ".mp3") || A_File.returnFile(path + A_Util.low_c(loveSelBean.voice).replace("ip_", "") + ".mp3")) {
        } else {
            MyLog.show(this, "データ無し！標準ボイス再生");
            selVoiceBeans = selClient.getSelVoice(systemBean.mode, 1, 1);
            loveSelBean = selVoiceBeans.get(selVoiceBeans.size() - 1);
        }
        this.setCharaImage(loveSelBean.eyebrow, loveSelBean.eye);
        playSound(A_Util.low_c(loveSelBean.voice));
        this.set_voice_text(loveSelBean.voicetext);
        this.mouthAnimation(loveSelBean.mouth);
    }

    //--------------------------------------------------------------------------
    // セレクトビューのポップアップ
    //--------------------------------------------------------------------------
    private void showSelectView() {
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        SelectFragment selectFragment = null;

        final Fragment prev = manager.findFragmentByTag("select_fragment");
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            scene.is_not_touch();
        }
        // A fragment kept from an earlier choice is shown again, otherwise a new one replaces the
        // content view; set_up then runs on whichever instance is used, with loveSelBean's three
        // answer texts.
        if (prev != null) {
            selectFragment = (SelectFragment) prev;
            manager.beginTransaction().show(selectFragment).commit();
        } else {
            selectFragment = new SelectFragment();
            manager.beginTransaction().replace(android.R.id.content, selectFragment, "select_fragment").commit();
        }
        selectFragment.set_up(loveSelBean.ans_sel1, loveSelBean.ans_sel2, loveSelBean.ans_sel3);
    }

    //--------------------------------------------------------------------------
    // セレクトボタン
    //--------------------------------------------------------------------------
    public void selectBtnTap(View v) {
        // now_select is cleared in audioPlayerDidFinishPlaying only when a voice ends with a
        // choice flag set, just before the next choice cut-in, so each shown choice takes a single
        // tap.
        if (now_select) {
            return;
        }
        now_select = true;

        // The button's tag must be an integer string; with the question's pattern and no it
        // selects the answer row.
        int buttonTag = Integer.parseInt(v.getTag().toString());
        // ポップアップコンテンツ消去
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("select_fragment");
        SelectFragment selectFragment = null;
        if (prev != null) {
            selectFragment = (SelectFragment) prev;
            manager.beginTransaction().hide(selectFragment).commit();
        }
        // selectFlg is cleared so the answer voice's end takes the normal path, and selEndFlg
        // makes that path run chkMode.
        selectFlg = false;
        selEndFlg = true;
        // 好感度算出
        LoveSelectAnsClient loveSelAnsClient = new LoveSelectAnsClient(this);
        ArrayList<LoveSelectAnsBean> ansBeans = loveSelAnsClient.getSelVoice(loveSelBean.pattern, loveSelBean.no, buttonTag);
        final LoveSelectAnsBean ansBean = ansBeans.get(ansBeans.size() - 1);
        // ハートのカットインアニメ

        if (ansBean.ansLove > 0) {
            // A positive ansLove shows the heart-up cut-in; zero or negative shows heart-down.
            this.cutInAnimation2();
        } else {
            this.cutInAnimation3();
        }

        systemBean = systemClient.getBean();
        // loveCnt is clamped to 0–10: 9 + 3 stores 10, 1 + (-2) stores 0, and 4 + 2 stores 6.
        if ((systemBean.loveCnt + ansBean.ansLove) >= 10) {
            systemClient.setData("loveCnt", 10);
        } else if ((systemBean.loveCnt + ansBean.ansLove) <= 0) {
            systemClient.setData("loveCnt", 0);
        } else {
            systemClient.setData("loveCnt", systemBean.loveCnt + ansBean.ansLove);
        }

        // The answer's eyebrow, eye, text, mouth and voice are applied 2 s later on the UI thread,
        // while the cut-in started above runs.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            Handler mHandler = new Handler();

            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    public void run() {
                        mHandler = null;
                        mTimer = null;
                        setCharaImage(ansBean.eyebrow, ansBean.eye);
                        set_voice_text(ansBean.voicetext);
                        mouthAnimation(ansBean.mouth);
                        playSound(ansBean.ansVoice);
                    }
                });
            }
        }, 2000);
    }

    //--------------------------------------------------------------------------
    // モードチェック
    //--------------------------------------------------------------------------
    private void chkMode() {
        // selEndFlg is cleared so the check runs once per answer, and systemBean is reread so
        // chkCharaMode sees the clamped loveCnt.
        selEndFlg = false;
        systemBean = systemClient.getBean();
        MyLog.show(this, "好感度：" + systemBean.loveCnt);
        MyLog.show(this, "モード：" + systemBean.mode);
        this.chkCharaMode(systemBean.loveCnt);
    }

    //--------------------------------------------------------------------------
    // キャラ変更
    //--------------------------------------------------------------------------
    private void chgCharacter(int mode) {
        // Plays cut-in 4 with the new mode, stores the mode and increments that mode's counter;
        // chkCharaMode stores the same mode again after this returns.
        MyLog.show(this, "chgCharacter" + mode);
        this.cutInAnimation4(mode);
        systemClient.setData("mode", mode);
        this.charaAddCount(mode);
    }

    //--------------------------------------------------------------------------
    // 性格変更時にカウントを設定する
    //--------------------------------------------------------------------------
    private void charaAddCount(int mode) {
        MyLog.show(this, "mode:" + mode);
        // Each counter is incremented on the cached systemBean and written back: 4 to
        // yandere1_cnt, 5 to yandere2_cnt, 6 to yandere3_cnt, 7 to yandere4_cnt; any other mode
        // changes nothing.
        if (mode == 4) {
            systemBean.SO_yandere_cnt++;
            systemClient.setData("yandere1_cnt", systemBean.SO_yandere_cnt);
        } else if (mode == 5) {
            systemBean.SY_yandere_cnt++;
            systemClient.setData("yandere2_cnt", systemBean.SY_yandere_cnt);
        } else if (mode == 6) {
            systemBean.I_yandere_cnt++;
            systemClient.setData("yandere3_cnt", systemBean.I_yandere_cnt);
        } else if (mode == 7) {
            systemBean.K_yandere_cnt++;
            systemClient.setData("yandere4_cnt", systemBean.K_yandere_cnt);
        }
    }

    //--------------------------------------------------------------------------
    // デートセレクト音声再生
    //--------------------------------------------------------------------------
    private void dateVoice() {
        // dateFlg marks the flow, and the voice row is fetched with 5 as the last argument. When
        // its file is missing, the fallback uses base character 1 and mode 1 for modes up to 2,
        // otherwise mode 2, so mode 4 falls back to 2.
        dateFlg = true;
        DateSelectVoiceClient client = new DateSelectVoiceClient(this);
        ArrayList<DateSelectVoiceBean> beans = client.getSelVoice(systemBean.charaBase, systemBean.mode, 5);
        dateSelVoiceBean = beans.get(beans.size() - 1);
        String path = this.getFilesDir().getPath() + "/resources/voice/";
        if(A_File.returnFile(path + A_Util.low_c(dateSelVoiceBean.voicepath) + ".mp3") || A_File.returnFile(path + A_Util.low_c(dateSelVoiceBean.voicepath).replace("ip_", "") + ".mp3")) {
        } else {
            MyLog.show(this, "データ無し！標準ボイス再生");
            beans = client.getSelVoice(1, (systemBean.mode <= 2) ? 1 : 2, 5);
            dateSelVoiceBean = beans.get(beans.size() - 1);
        }

        playSound(A_Util.low_c(dateSelVoiceBean.voicepath));
        this.set_voice_text(dateSelVoiceBean.voicetext);
        this.mouthAnimation(dateSelVoiceBean.mouth);

    }

    //--------------------------------------------------------------------------
    // デートセレクトフラグメント表示
    //--------------------------------------------------------------------------
    private void showDateSelectView() {
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        SelectDateFragment dateSelectFragment = null;

        // ----------------------------------------------------------------------------------------------------------
        // 対象のセレクトビューの選択肢を表示させるようにする
        // ----------------------------------------------------------------------------------------------------------
        final Fragment prev = manager.findFragmentByTag("select_date_fragment");
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            scene.is_not_touch();
        }
        if (prev != null) {
            dateSelectFragment = (SelectDateFragment) prev;
            manager.beginTransaction().show(dateSelectFragment).commit();
        } else {
            dateSelectFragment = new SelectDateFragment();
            manager.beginTransaction().replace(android.R.id.content, dateSelectFragment, "select_date_fragment").commit();
        }
        // Row 0 supplies the two selector values, the names of rows 1 and 2 become the first two
        // choice texts and a fixed decline text is the third, so at least three rows are needed.
        ArrayList<DateSelectBean> beans = dateSelClient.getAllData();
        dateSelBean = beans.get(0);
        dateSelectFragment.set_up(beans.get(1).name, beans.get(2).name, "明日はちょっと・・・", dateSelBean.sel1, dateSelBean.sel2);
    }

    //--------------------------------------------------------------------------
    // デートボタン
    //--------------------------------------------------------------------------
    public void dateBtnTap(View v) {
        if (now_select) {
            return;
        }
        now_select = true;

        int buttonTag = Integer.parseInt(v.getTag().toString());
        this.pushSE("pushBtnSE");

        // ポップアップコンテンツ消去
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("select_date_fragment");
        SelectDateFragment selectFragment = null;
        if (prev != null) {
            selectFragment = (SelectDateFragment) prev;
            manager.beginTransaction().hide(selectFragment).commit();
        }
        // dateFlg is cleared so the reply voice's end does not schedule another cut-in.
        dateFlg = false;
        // 返事をセットする
        if (buttonTag != 0) {
            // A nonzero tag accepts: dateFlg 1, the tag stored as dateTime (1–4 select hour bands
            // in dateShowPopup), the current timestamp as dateSelTime, and dateOKFlg so the
            // reply's end opens the popup.
            systemClient.setData("dateFlg", 1);
            systemClient.setData("dateTime", buttonTag);
            // 日付をセットする
            String dateStr = A_DateTime.yyyy_MM_dd_HH_mm_ss();
            systemClient.setDateTime("dateSelTime", dateStr);
            dateOKFlg = true;

        } else {
            // Tag 0 declines: both fields return to 0 and dateSelTime is stored as the string
            // "null".
            systemClient.setData("dateFlg", 0);
            systemClient.setData("dateTime", 0);
            systemClient.setDateTime("dateSelTime", "null");
        }
        // 返事の音声をセットする
        DateSelectVoiceClient client = new DateSelectVoiceClient(this);
        // The reply voice is chosen by the tag, with the same missing-file fallback as dateVoice.
        ArrayList<DateSelectVoiceBean> beans = client.getSelVoice(systemBean.charaBase, systemBean.mode, buttonTag);
        dateSelVoiceBean = beans.get(beans.size() - 1);

        String path = this.getFilesDir().getPath() + "/resources/voice/";
        if(A_File.returnFile(path + A_Util.low_c(dateSelVoiceBean.voicepath) + ".mp3") || A_File.returnFile(path + A_Util.low_c(dateSelVoiceBean.voicepath).replace("ip_", "") + ".mp3")) {
        } else {
            MyLog.show(this, "データ無し！標準ボイス再生" + path + dateSelVoiceBean.voicepath + ".mp3");
            beans = client.getSelVoice(1, (systemBean.mode <= 2) ? 1 : 2, buttonTag);
            dateSelVoiceBean = beans.get(beans.size() - 1);
        }
        playSound(A_Util.low_c(dateSelVoiceBean.voicepath));

        this.setCharaImage(dateSelVoiceBean.eyebrow, dateSelVoiceBean.eye);
        this.mouthAnimation(dateSelVoiceBean.mouth);
        this.set_voice_text(dateSelVoiceBean.voicetext);

    }

    //--------------------------------------------------------------------------
    // デートポップアップ
    //--------------------------------------------------------------------------
    private void dateShowPopup() {
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            scene.is_not_touch();
        }

        this.pushSE("dateSE");
        // Reread so dateTime holds the value dateBtnTap has just stored.
        systemBean = systemClient.getBean();

        // 次の日の月日を取得
        int[] nextDay = A_DateTime.next_day();
        int MM = nextDay[0];
        int dd = nextDay[1];
        // 時間の固定値
        int HH1 = 0;
        int HH2 = 0;
        // dateTime picks the window: 1 gives 07–12, 2 gives 12–16, 3 gives 16–19 and 4 gives
        // 19–22.
        if (systemBean.dateTime == 1) {
            HH1 = 7;
            HH2 = 12;
        } else if (systemBean.dateTime == 2) {
            HH1 = 12;
            HH2 = 16;
        } else if (systemBean.dateTime == 3) {
            HH1 = 16;
            HH2 = 19;
        } else if (systemBean.dateTime == 4) {
            HH1 = 19;
            HH2 = 22;
        }

        String dateStr;
        // The end is shown as HH2 − 1 with 59 minutes. Example: next day month 3, day 15, dateTime
        // 2 gives "03月15日 12時00分 〜 03月15日 15時59分".
        dateStr = String.format("%02d月%02d日 %02d時00分 \u301c %02d月%02d日 %02d時59分", MM, dd, HH1, MM, dd, HH2 - 1);
        // 文字列の保存
        A_Data.saveStringData(this, "dateTime", dateStr);

        // The string was saved so on_click_pop_date can show the same popup later; each call adds
        // a new popup on top, tagged popup_fragment.
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        PopDateFragment popDateFragment = new PopDateFragment();

        popDateFragment.set_up(dateStr);
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .add(android.R.id.content, popDateFragment, "popup_fragment")
                .commit();
    }

    //--------------------------------------------------------------------------
    // ポップアップのOKボタン
    //--------------------------------------------------------------------------
    public void popOKBtnTap(View v) {

        // dateOKFlg is cleared so later voice ends take the normal path instead of reopening the
        // popup.
        dateOKFlg = false;
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        PopDateFragment pd = null;
        final Fragment prev = manager.findFragmentByTag("popup_fragment");
        if (prev != null) {
            pd = (PopDateFragment) prev;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).remove(pd).commit();
        }
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            if (scene.is_not_touch()) {
                scene.not_touch(false);
            }
        }
        // Hides the text frame and allows touch again, when the voicetext setting is on.
        this.hiddenMsgView();
    }

    //--------------------------------------------------------------------------
    // キャラ変更Voice
    //--------------------------------------------------------------------------
    private void charaChgVoice() {
        // Works like selectVoice with question type 2 and chageChgFlg; the end of this voice leads
        // to cut-in 1 and then the personality choice view.
        chageChgFlg = true;
        LoveSelectClient selClient = new LoveSelectClient(this);
        ArrayList<LoveSelectBean> selVoiceBeans = null;
        // ------------------------------------------------------------------------------------
        // タイプ・モードを指定して取得
        // ------------------------------------------------------------------------------------
        selVoiceBeans = selClient.getSelVoice(systemBean.mode, 2, systemBean.charaBase);
        loveSelBean = selVoiceBeans.get(selVoiceBeans.size() - 1);
        String path = this.getFilesDir().getPath() + "/resources/voice/";
        if (A_File.returnFile(path + A_Util.low_c(loveSelBean.voice) + ".mp3") || A_File.returnFile(path + A_Util.low_c(loveSelBean.voice).replace("ip_", "") + ".mp3")) {
        } else {
            MyLog.show(this, "データ無し！標準ボイス再生");
            selVoiceBeans = selClient.getSelVoice(systemBean.mode, 2, 1);
            loveSelBean = selVoiceBeans.get(selVoiceBeans.size() - 1);
        }

        this.setCharaImage(loveSelBean.eyebrow, loveSelBean.eye);
        playSound(A_Util.low_c(loveSelBean.voice));
        this.set_voice_text(loveSelBean.voicetext);
        this.mouthAnimation(loveSelBean.mouth);
    }

    //--------------------------------------------------------------------------
    // キャラ変更選択ビュー表示
    //--------------------------------------------------------------------------
    private void showCharaChgSelectView() {
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        SelectCharaFragment selectCharaFragment = null;

        final Fragment prev = manager.findFragmentByTag("select_chara_fragment");
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            scene.is_not_touch();
        }
        // Reuses a kept fragment or creates one, as showSelectView does, and passes loveSelBean's
        // three answer texts.
        if (prev != null) {
            selectCharaFragment = (SelectCharaFragment) prev;
            manager.beginTransaction().show(selectCharaFragment).commit();
        } else {
            selectCharaFragment = new SelectCharaFragment();
            manager.beginTransaction().replace(android.R.id.content, selectCharaFragment, "select_chara_fragment").commit();
        }
        selectCharaFragment.set_up(loveSelBean.ans_sel1, loveSelBean.ans_sel2, loveSelBean.ans_sel3);

    }

    //--------------------------------------------------------------------------
    // キャラ変更ボタン
    //--------------------------------------------------------------------------
    public void charaChgBtnTap(View v) {
        if (now_select) {
            return;
        }
        now_select = true;


        int buttonTag = Integer.parseInt(v.getTag().toString());
        // 入力不可にする
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            // Touch is blocked at once because the answer only starts 500 ms later.
            scene.not_touch(true, 0.0f);
        }

        this.pushSE("pushBtnSE");
        // ポップアップコンテンツ消去
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("select_chara_fragment");
        SelectCharaFragment selectFragment = null;
        if (prev != null) {
            selectFragment = (SelectCharaFragment) prev;
            manager.beginTransaction().hide(selectFragment).commit();
        }
        // chageChgFlg is cleared but selEndFlg is not set, so this answer's end does not recheck
        // the mode; the counts below take effect at the next chkMode.
        chageChgFlg = false;
        // 好感度算出
        LoveSelectAnsClient loveSelAnsClient = new LoveSelectAnsClient(this);
        ArrayList<LoveSelectAnsBean> ansBeans = loveSelAnsClient.getSelVoice(loveSelBean.pattern, loveSelBean.no, buttonTag);
        final LoveSelectAnsBean ansBean = ansBeans.get(ansBeans.size() - 1);
        // システムデータ更新
        systemBean = systemClient.getBean();
        // 選択肢ごとに性格カウントを加算
        if (buttonTag != 0) {
            // Tag 1 adds ansLove to SY (yandere2), tag 2 to I (yandere3) and tag 0 to SO
            // (yandere1); other tags change nothing. These subcounts decide the mode when
            // chkCharaMode next sees three rows.
            if (buttonTag == 1) {
                systemClient.setData("yandere2_subcnt", systemBean.SY_yandere_subcnt + ansBean.ansLove);
            } else if (buttonTag == 2) {
                systemClient.setData("yandere3_subcnt", systemBean.I_yandere_subcnt + ansBean.ansLove);
            }
        } else {
            systemClient.setData("yandere1_subcnt", systemBean.SO_yandere_subcnt + ansBean.ansLove);
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            Handler mHandler = new Handler();

            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    public void run() {
                        mHandler = null;
                        mTimer = null;
                        setCharaImage(ansBean.eyebrow, ansBean.eye);
                        mouthAnimation(ansBean.mouth);
                        // セレクト音声
                        String soundName = ansBean.ansVoice;
                        set_voice_text(ansBean.voicetext);
                        playSound(soundName);
                    }
                });
            }
        }, 500);
    }

    //--------------------------------------------------------------------------
    // 画像の変更
    //--------------------------------------------------------------------------
    public void setCharaImg(ArrayList<Sys_charaBean> beans,
                            Sys_charaClient client) {
        // A paused engine is resumed first so the changed images get drawn.
        if (this.isGamePaused()) {
            this.mRenderSurfaceView.onResume();
            this.onResumeGame();
        }
        // The copy in charaAry is replaced again by client.getAllData() in the private overload,
        // so what is drawn comes from the passed client.
        charaAry.clear();
        for (Sys_charaBean bean : beans) {
            charaAry.add(bean);
        }
        this.client = client;
        this.setCharaImg();
    }

    //--------------------------------------------------------------------------
    // 画像セット
    //--------------------------------------------------------------------------
    private void setCharaImg() {
        // Without an engine there is no scene to update.
        if (this.getEngine() == null) {
            return;
        }

        if (charaAry != null) {
            charaAry.clear();
        }
        // The last row of the outfit table is taken as the current outfit, so the table must not
        // be empty.
        charaAry = client.getAllData();
        Sys_charaBean bean = this.charaAry.get(charaAry.size() - 1);
        MainScene scene = (MainScene) getEngine().getScene();

        // アクセサリ
        ArrayList<AccessoryBean> beans = Aclient.getData(bean.accessory1);
        // Each of the three accessory slots takes the last row's image path, lowercased, and a
        // slot with no row gets "trans"; for the parts below, the scene keeps its previous value
        // when no row matches.
        if (beans.size() > 0) {
            String path = beans.get(beans.size() - 1).imgPath.toLowerCase();

            MyLog.show(this, "image" + path);
            if (scene != null) {
                scene.new_accessory_1 = path;
            }
        } else {
            if (scene != null) {
                scene.new_accessory_1 = "trans";
            }
        }

        beans = Aclient.getData(bean.accessory2);
        if (beans.size() > 0) {
            String path = beans.get(beans.size() - 1).imgPath.toLowerCase();

            MyLog.show(this, "image" + path);
            if (scene != null) {
                scene.new_accessory_2 = path;
            }
        } else {
            if (scene != null) {
                scene.new_accessory_2 = "trans";
            }
        }

        beans = Aclient.getData(bean.accessory3);
        if (beans.size() > 0) {
            String path = beans.get(beans.size() - 1).imgPath.toLowerCase();

            MyLog.show(this, "image" + path);
            if (scene != null) {
                scene.new_accessory_3 = path;
            }
        } else {
            if (scene != null) {
                scene.new_accessory_3 = "trans";
            }
        }

        // Front and back hair paths come from the same row, both lowercased.
        ArrayList<HairBean> hairBeans = Fclient.getData(bean.flontHair);
        String flontHair = "";
        String backHair = "";
        if (hairBeans.size() > 0) {
            HairBean hairBean = hairBeans.get(hairBeans.size() - 1);
            flontHair = hairBean.flont_imgPath.toLowerCase();
            backHair = hairBean.back_imgPath.toLowerCase();
            if (scene != null) {
                scene.new_fronthair = flontHair;
                scene.new_backhair = backHair;
            }

            MyLog.show(this, "image" + flontHair + "  " + backHair);

        }


        ArrayList<ResourceBean> resourceBeans = Cclient.getData(bean.cloth);
        if (resourceBeans.size() > 0) {
            String path = resourceBeans.get(resourceBeans.size() - 1).imgPath.toLowerCase();
            if (scene != null) {
                scene.new_cloth = path;
            }
            MyLog.show(this, "image" + path);
        }

        resourceBeans = EBclient.getData(bean.eyebrow);
        if (resourceBeans.size() > 0) {
            String path = resourceBeans.get(resourceBeans.size() - 1).imgPath.toLowerCase();
            if (scene != null) {
                scene.new_eyebrow = path;
            }
            MyLog.show(this, "image" + path);
        }

        // Eye rows are filtered by the mode's category, so one eye id can give a different image
        // per mode; the row is kept in eyeBean for blinking.
        ArrayList<EyeBean> beanAry = Eclient.getDataFromMode(bean.eye, modeBean.category);
        if (beanAry.size() > 0) {
            eyeBean = beanAry.get(beanAry.size() - 1);
            String path = eyeBean.imgPath1.toLowerCase();
            if (scene != null) {
                scene.new_eye = path;
            }
            MyLog.show(this, "image" + path);
        }

        resourceBeans = Mclient.getData(bean.mouth);
        if (resourceBeans.size() > 0) {
            String path = resourceBeans.get(resourceBeans.size() - 1).imgPath.toLowerCase();
            if (scene != null) {
                scene.new_mouth = path;
            }
            MyLog.show(this, "image" + path);
        }

        // Head and background come from modeBean rather than the outfit row, so they follow the
        // mode.
        resourceBeans = Hclient.getData(modeBean.head);
        if (resourceBeans.size() > 0) {
            String path = resourceBeans.get(resourceBeans.size() - 1).imgPath.toLowerCase();
            if (scene != null) {
                scene.new_head = path;
            }
            MyLog.show(this, "image" + path);
        }
        resourceBeans = BGclient.getData(modeBean.BG);
        if (resourceBeans.size() > 0) {
            String path = resourceBeans.get(resourceBeans.size() - 1).imgPath.toLowerCase();

            if (scene != null) {
                scene.new_background = path;
            }
            MyLog.show(this, "image" + path);
        }
        // Raised only after every new_* field is filled, so the scene gets the whole set at once.
        if (scene != null) {
            scene.change_image = true;
        }
        // Also reloads the base character row used by the voice lookup.
        charaBaseBean = charaBaseclient.getData(systemBean.charaBase);
    }

    // ******************************************************************************
    // 通常→セレクト→終了後時の画像セット
    // ****************************************************************************
    public void setCharaImage(int eyebrow, int eye) {
        // Changes only eyebrow and eye for an expression; the rest of the outfit stays as drawn.
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene == null) {
            return;
        }
        charaAry = client.getAllData();
        Sys_charaBean bean = this.charaAry.get(charaAry.size() - 1);
        int eyebrowOffset = 0;
        int eyeOffset = 0;
        // A requested id that differs from the worn one is mapped against it: the remainder by
        // 4000 is added to the worn id unless it is 0 or 9. Example: worn 1001, requested 4002,
        // remainder 2, result 1003. Remainder 9 keeps the requested id; remainder 0 adds the
        // absolute difference to the requested id.
        if (bean.eyebrow != eyebrow) {
            // 共通眉
            eyebrowOffset = eyebrow % 4000;


            if (eyebrowOffset == 0) {
                eyebrowOffset = Math.abs(bean.eyebrow - eyebrow);
                eyebrow = eyebrow + eyebrowOffset;
            } else if (eyebrowOffset != 0 && eyebrowOffset != 9) {
                eyebrow = bean.eyebrow + eyebrowOffset;
            }

        }
        ArrayList<ResourceBean> eyebrowBeans = EBclient.getData(eyebrow);
        if (eyebrowBeans.size() > 0) {
            String path1 = eyebrowBeans.get(eyebrowBeans.size() - 1).imgPath;
            if (scene != null) {
                scene.new_eyebrow = path1;
            }
        }
        // Eyes follow the same rule with 5000: worn 2001 and requested 5003 give 2004.
        if (bean.eye != eye) {
            // 共通目
            eyeOffset = eye % 5000;
            if (eyeOffset == 0) {
                eyeOffset = Math.abs(bean.eye - eye);
                eye = eye + eyeOffset;
            } else if (eyeOffset != 0 && eyeOffset != 9) {
                eye = bean.eye + eyeOffset;
            }

        }
        String path = "";
        // Filtered by the mode's category as in setCharaImg; eyeBean is updated so blinking uses
        // the expression's eye.
        ArrayList<EyeBean> eyeBeans = Eclient.getDataFromMode(eye, modeBean.category);
        if (eyeBeans.size() > 0) {
            eyeBean = eyeBeans.get(eyeBeans.size() - 1);
            path = eyeBean.imgPath1;
            MyLog.show(this, "patternCnt1" + path);

            scene.new_eye = path.toLowerCase();
            MyLog.show(this, "patternCnt1" + path);
        }

        scene.change_image = true;
    }

    //--------------------------------------------------------------------------
    // 口パクの画像を設定する
    //--------------------------------------------------------------------------
    private void mouthAnimation(int mode) {
        String mouth_1;
        String mouth_2;
        String mouth_3;
        // Mode 2 picks the angry frames, 3 the sad ones, and any other value the smile set.
        switch (mode) {
			case 2:
                mouth_1 = "06_angry_1";
                mouth_2 = "06_angry_2";
                mouth_3 = "06_angry_3";

                break;
            case 3:
                mouth_1 = "06_sad_1";
                mouth_2 = "06_sad_2";
                mouth_3 = "06_sad_3";
                break;

            default:
                mouth_1 = "06_smile_1";
                mouth_2 = "06_smile_2";
                mouth_3 = "06_nomal";
                break;
        }

        // The four frames cycle first, second, first, third; for the default that is smile_1,
        // smile_2, smile_1, nomal.
        mouth_array[0] = mouth_1;
        mouth_array[1] = mouth_2;
        mouth_array[2] = mouth_1;
        mouth_array[3] = mouth_3;

        // Turns the Visualizer on; its FFT callback switches between this array and a stopped
        // mouth.
        this.check_mouth();
    }

    // ******************************************************************************
    // 口パク
    // ****************************************************************************
    private void check_mouth() {

        this.startVisualizer(true);

    }

    //--------------------------------------------------------------------------
    // セレクト画面表示前のカットイン
    //--------------------------------------------------------------------------
    private void cutInAnimation1() {
        // Cut-in 1 comes before every choice view; touch is blocked, and a later endCutinFlg call
        // leads main_loop to endCutin.
        this.pushSE("selectSE");
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            // セレクト画面出すよカットインアニメ
            scene.not_touch(true, 0.0f);
            scene.cut_view(1, systemBean.mode);
        }

    }

    //--------------------------------------------------------------------------
    // ハートアップ
    //--------------------------------------------------------------------------
    private void cutInAnimation2() {
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            scene.cut_view(2, systemBean.mode);
        }
        this.pushSE("SE_loveUp");
    }

    //--------------------------------------------------------------------------
    // ハートダウン
    //--------------------------------------------------------------------------
    private void cutInAnimation3() {
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            scene.cut_view(3, systemBean.mode);
        }
        this.pushSE("SE_loveDown");
    }

    //--------------------------------------------------------------------------
    // キャラチェンジ
    //--------------------------------------------------------------------------
    private void cutInAnimation4(int mode) {
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            scene.cut_view(4, mode);
        }
    }

    /**
     * Only sets a flag; main_loop reacts on its next tick.
     */
    public void endCutinFlg() {
        g_end_cutin_flg = true;
    }

    /**
     * Shows the choice view for whichever flow flag is set; tapGeneral starts at most one flow per
     * tap.
     */
    private void endCutin() {
        if (selectFlg == true) {
            this.showSelectView();
        }
        if (dateFlg == true) {
            this.showDateSelectView();
        }
        if (chageChgFlg == true) {
            this.showCharaChgSelectView();
        }

    }

    //--------------------------------------------------------------------------
    // 音声
    //--------------------------------------------------------------------------
    private void playSound(String name) {
        // 入力不可にする
        MainScene scene = (MainScene) getEngine().getScene();
        // Touch stays blocked until a voice end or hiddenMsgView allows it again.
        if (scene != null) {
            scene.not_touch(true, 0.0f);
        }
        // 再生中の音声をストップ
        if (g_voice_player.isPlaying()) {
            // A voice still playing is stopped and reset before the new file is loaded.
            g_voice_player.stop();
            g_voice_player.reset();
        }

        // 音声ファイルをセットする
        if (!this.speak_voice(g_voice_player, name, true, true)) {
            // A line that cannot play ends right after the text shows, as its completion would.
            new Handler().post(new Runnable() {
                public void run() {
                    MainActivity.this.onCustomCompletion(g_voice_player, 0);
                }
            });
        }
        this.showMsgView();

    }

    //--------------------------------------------------------------------------
    // テキスト表示
    //--------------------------------------------------------------------------
    private void showMsgView() {
        // Only when the voicetext setting is on; the visibility change is posted with
        // runOnUiThread.
        if (A_Data.loadBooleanData(this, "voicetext")) {
            ImageView iw = (ImageView) this.findViewById(R.id.text_frame);
            if (iw.getVisibility() == View.INVISIBLE) {
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        ImageView iw = (ImageView) MainActivity.this.findViewById(R.id.text_frame);
                        iw.setVisibility(View.VISIBLE);
                    }
                });

            }
        }

    }

    //--------------------------------------------------------------------------
    // テキスト非表示
    //--------------------------------------------------------------------------
    private void hiddenMsgView() {
        // With voicetext off nothing happens here, not even the touch release; the normal ending
        // in audioPlayerDidFinishPlaying allows touch itself.
        if (A_Data.loadBooleanData(this, "voicetext")) {
            final MainScene scene = (MainScene) this.getEngine().getScene();
            this.runOnUiThread(new Runnable() {
                public void run() {
                    ImageView iw = (ImageView) MainActivity.this.findViewById(R.id.text_frame);
                    iw.setVisibility(View.INVISIBLE);
                    TextView tv = (TextView) MainActivity.this.findViewById(R.id.textview);
                    tv.setText("");
                    if (scene != null) {
                        //入力許可
                        scene.not_touch(false);
                    }
                }
            });
        }
    }

    // ******************************************************************************
    // 一連のプレイヤーの音声再生が終わった時に呼び出される
    // ****************************************************************************
    private void audioPlayerDidFinishPlaying(A_CustomPlayer player, boolean finishedPlaying) {
        // Multi-part chain: while pattermCnt differs from voiceBean.patterm, the next part plays
        // and the method returns. With patterm 3, the end of part 1 plays part 2 (count 2), the
        // end of part 2 plays part 3 (count 3), and the third end falls through.
        if (voiceBean != null) {
            if (pattermCnt != voiceBean.patterm) {
                if (pattermCnt == 1) {

                    MyLog.show(this, "pattermCnt1  " + voiceBean.eyebrow2 + "   " + voiceBean.eye2);
                    this.setCharaImage(voiceBean.eyebrow2, voiceBean.eye2);
                    this.playSound(voiceBean.filePath2);
                    this.mouthAnimation(voiceBean.mouth2);
                } else if (pattermCnt == 2) {
                    MyLog.show(this, "pattermCnt2");
                    this.setCharaImage(voiceBean.eyebrow3, voiceBean.eye3);
                    this.playSound(voiceBean.filePath3);
                    this.mouthAnimation(voiceBean.mouth3);
                }
                pattermCnt += 1;
                return;
            }
        }

        // ***********パターンアウト*********
        this.startVisualizer(false);
        // All parts done: lip sync stops and the player is reset.
        g_voice_player.reset();
        // A set choice flag means the voice that ended introduced a choice: the text is hidden,
        // now_select is rearmed and cut-in 1 runs 200 ms later.
        if (selectFlg == true || dateFlg == true || chageChgFlg == true) {
            this.hiddenMsgView();
            now_select = false;
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                Handler mHandler = new Handler();

                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        public void run() {
                            mHandler = null;
                            mTimer = null;
                            cutInAnimation1();
                        }
                    });
                }
            }, 200);

        } else {
            // Otherwise an accepted date opens the popup; if not, a finished love answer rechecks
            // the mode, the outfit images are restored from the database, touch is allowed and the
            // text hidden.
            if (dateOKFlg == true) {
                this.dateShowPopup();
            } else {

                if (selEndFlg == true) {
                    this.chkMode();
                }

                this.setCharaImg();
                MainScene scene = (MainScene)getEngine().getScene();
                if (scene != null) {
                    scene.not_touch(false);
                }
                this.hiddenMsgView();
            }
        }

    }

    //--------------------------------------------------------------------------
    // 効果音を鳴らします
    //--------------------------------------------------------------------------
    private void pushSE(String path) {
        // 音声ファイルをセットする
        this.speak_voice(g_se_player, path, false);
    }

    //--------------------------------------------------------------------------
    // BGM
    //--------------------------------------------------------------------------
    private void playBGM(String name) {
        // Volume 0.1 on both channels, looping, started at once, with no completion listener.
        this.speak_voice(g_bgm_player, name, false, 0, 0, true, 0.1f, true);
    }

    //--------------------------------------------------------------------------
    // 性格ロック機能
    //--------------------------------------------------------------------------
    public void doCharaLock() {
        // アラートダイアログを表示
        String alertStr = "";
        String alertDesc = "";
        // The dialog texts depend on the current state; confirming flips charaLockFlg, stores it
        // under "charalock" and updates the scene's indicator.
        if (charaLockFlg) {
            // 機能OFF
            alertStr = "性格ロック機能を解除しますか？";
            alertDesc = "この機能を解除すると通常モードに戻ります";
        } else {
            // 機能ON
            alertStr = "現在の性格をロックしますか？";
            alertDesc = "この性格の颯くんとずっと話したい場合はこの機能をONしてください。選択肢が表示されなくなります";
        }
        A_Util.tiny_alert(this, alertStr, alertDesc, "はい", "いいえ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (charaLockFlg) {
                    charaLockFlg = false;
                    A_Data.saveBooleanData(MainActivity.this, "charalock", charaLockFlg);
                } else {
                    charaLockFlg = true;
                    A_Data.saveBooleanData(MainActivity.this, "charalock", charaLockFlg);
                }
                MainActivity.this.charaLock(charaLockFlg);
            }
        });
    }

    //--------------------------------------------------------------------------
    // 性格ロック表示の切り替え
    //--------------------------------------------------------------------------
    private void charaLock(boolean flg) {
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            scene.set_charalock_enabled(flg);
        }
    }

    //--------------------------------------------------------------------------
    // * Mp3再生
    // * @param player A_CustomPlayer
    // * @param name 読み込むアセット名
    // * @param listener 再生終了を受け取りたい場合はtrue
    // * @return bool
    // --------------------------------------------------------------------------
    private boolean speak_voice(A_CustomPlayer player, String name,
                                boolean listener) {
        // No delay, tag 0, starts at once, full volume, no loop.
        return speak_voice(player, name, listener, 0, 0, true, 1.0f, false);
    }

    private boolean speak_voice(A_CustomPlayer player, String name,
                                boolean listener, boolean start) {
        // Same defaults, with the caller deciding whether playback starts.
        return speak_voice(player, name, listener, 0, 0, start, 1.0f, false);
    }

    private boolean speak_voice(A_CustomPlayer player, String name,
                                boolean listener, int delay, int tag, boolean start, float volume, boolean loop) {

        // Returns false only when loading or preparing throws; a missing file is not a failure
        // because the lookup ends in a raw resource.
        boolean rc = true;
        FileInputStream fd = null;
        try {
            // Lookup order for the lowercased name: resources/voice/<name>.mp3 in the files dir,
            // then the same with every "ip_" removed, then a raw resource of that name, then
            // R.raw.dummy_voice. "IP_Hello" tries ip_hello.mp3 and then hello.mp3.
            name = name.toLowerCase();
            String path = this.getFilesDir().getPath() + "/resources/voice/";

            MyLog.show(this, path + name + ".mp3");
            if (A_File.returnFile(path + name + ".mp3")) {
                fd = new FileInputStream(path + name + ".mp3");
                player.reset();
                // The player reads through the open descriptor in setDataSource and prepare, so
                // the stream is closed only after prepare.
                player.setDataSource(fd.getFD());
                player.prepare();
                fd.close();
            } else if (A_File.returnFile(path + name.replace("ip_", "") + ".mp3")) {
                fd = new FileInputStream(path + name.replace("ip_", "") + ".mp3");
                player.reset();
                player.setDataSource(fd.getFD());
                player.prepare();
                fd.close();
            } else {
                int resourceId   = getResources().getIdentifier(name, "raw", this.getPackageName());

                Uri fileToPlay = Uri.parse("android.resource://" + this.getPackageName() + "/" + resourceId);
                // getIdentifier returns 0 when no raw resource has that name.
                if (resourceId == 0) {
                    //Resourceで設定されている ダミーサウンドを取得
                    fileToPlay = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.dummy_voice);
                }
                player.reset();
                player.setDataSource(this, fileToPlay);
                player.prepare();
            }

            // -----------------------------------------------
            // 設定系 ここから
            player.seekTo(0);
            player.setVolume(volume, volume);
            player.setLooping(loop);
            player.setTag(tag);
            player.setDelayTime(delay);
            // Only players given the listener report to onCustomCompletion; SE and BGM pass false,
            // so only voices move the flows on.
            if (listener) {
                player.setListener(this);
            } else {
                player.setListener(null);
            }
            // 設定系 ここまで
            // -----------------------------------------------
            if (start) {
                player.start();
            }
        } catch (FileNotFoundException e) {
            // ファイルを読めなかった場合
            rc = false;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            rc = false;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            rc = false;
            e.printStackTrace();
        } catch (IOException e) {
            rc = false;
            e.printStackTrace();
        } finally {
            // A throw before the close above would leave the file open.
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rc;
    }

    //--------------------------------------------------------------------------
    // ** ボイスストップ
    //--------------------------------------------------------------------------
    private void stop_voice() {
        // Stops playback, turns lip sync off, resets the player and detaches this activity as its
        // listener; onStop calls it before releasing the player.
        if (g_voice_player != null) {
            g_voice_player.stop();
            this.startVisualizer(false);
            g_voice_player.reset();
            g_voice_player.setListener(null);
        }
    }

    public void pause_voice() {
        g_voice_player.pause();
    }
    /**
     * A_onCompletionListener<br>
     * Override.
     */
    @Override
    public void onCustomCompletion(A_CustomPlayer player, int tag) {
        // 音声再生が終わった時のイベント
        MainActivity.this.audioPlayerDidFinishPlaying(player, true);
    }

    private void init_sensor() {
        // Only looked up here; onResume registers for its events and onPause unregisters.
        this.g_sensor_manager = (SensorManager) getSystemService(SENSOR_SERVICE);
        this.g_sensor = g_sensor_manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first DEF_SENSOR_SKIP_MAX (16) accelerometer events are dropped; the counter is
        // never reset, so every event from the 17th on is processed.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:

                // 処理スキップ
                if (this.g_sensor_first < this.DEF_SENSOR_SKIP_MAX) {
                    ++this.g_sensor_first;
                } else {
                    this.action_sensor_event(event);
                }
                break;

        }
    }

    /**
     * A low-pass filter with factor 0.1 tracks gravity: each axis moves 10% toward the new
     * reading, so from 0 a reading of 9.8 gives 0.98. Subtracting that estimate from the reading
     * leaves the motion part.
     */
    private void action_sensor_event(SensorEvent event){

        // ** 水準器
        this.currentOrientationValues[0] = 0.1f * event.values[0]
                + this.currentOrientationValues[0] * (1.0f - 0.1f);
        this.currentOrientationValues[1] = 0.1f * event.values[1]
                + this.currentOrientationValues[1] * (1.0f - 0.1f);
        this.currentOrientationValues[2] = 0.1f * event.values[2]
                + this.currentOrientationValues[2] * (1.0f - 0.1f);
        this.currentAccelerationValues[0] = event.values[0]
                - this.currentOrientationValues[0];
        this.currentAccelerationValues[1] = event.values[1]
                - this.currentOrientationValues[1];
        this.currentAccelerationValues[2] = event.values[2]
                - this.currentOrientationValues[2];

        double ax = this.currentAccelerationValues[0];
        double ay = this.currentAccelerationValues[1];
        double az = this.currentAccelerationValues[2];

        double gx = this.currentOrientationValues[0];
        double gy = this.currentOrientationValues[1];
        double gz = this.currentOrientationValues[2];
        // 加速度の大きさに重力方向との cos を掛けた値（小数2桁の整数除算）
        double gravityDirectionMagnitudeForMotion = Math.round(100*Math.sqrt( Math.pow(ax, 2) +  Math.pow(ay, 2) + Math.pow(az, 2)) *((ax*gx + ay *gy + az *gz)/(Math.sqrt((Math.pow(ax,2) +  Math.pow(ay,2) + Math.pow(az, 2))) *Math.sqrt((Math.pow(gx,2) +  Math.pow(gy,2) + Math.pow(gz, 2))))))/100;
        // The value is |a| times the cosine of the angle between a and g, that is a·g/|g|.
        // Math.round returns a long, so /100 drops the decimals: 8.567 gives 857 and then 8, no
        // shake; 9.1 gives 910 and then 9, a shake. A zero motion vector gives NaN, which
        // Math.round turns into 0.
        this.validateGravityDirectionMagnitude(gravityDirectionMagnitudeForMotion);
    }

    private void validateGravityDirectionMagnitude(double magnitude){
        // 閾値を超えているかチェック
        MainScene scene = (MainScene) getEngine().getScene();
        // Shakes count only while the scene allows touch, so they cannot cut into a voice or a
        // choice; |magnitude| has to exceed DEF_MAGNITUDE (8), which after the truncation above
        // means 9 or more.
        if (scene != null) {
            if (scene.is_not_touch() == false) {
                double temp = Math.abs(magnitude);
                if (temp > this.DEF_MAGNITUDE) {
                    this.motionBegan();
                }
            }
        }

    }

    private void initAudio() {

        try {
            // Attaches to the voice player's audio session, so only voice playback moves the
            // mouth; viewWillAppear calls this once per instance.
            mVisualizer = new Visualizer(g_voice_player.getAudioSessionId());

            //キャプチャを無効にする
            mVisualizer.setEnabled(false);


            // キャプチャサイズを設定
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

            // The capture size can only be changed while the Visualizer is disabled, hence the
            // disable first; the largest supported size is used, data comes at half the maximum
            // rate, and only FFT capture is on.
            mVisualizer.setDataCaptureListener(
                    new Visualizer.OnDataCaptureListener() {
                        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                        }

                        public void onFftDataCapture(Visualizer visualizer,
                                                     byte[] fft, int samplingRate) {

                            // Throttle: the mouth state changes at most every 315 ms, however
                            // often FFT data arrives.
                            long now = new Date().getTime();
                            // 315ミリ秒ごとに口パクを更新する
                            if ( now - g_bak_mouth_timer > 315.0f ){
                                g_bak_mouth_timer = now;
                                // Byte pairs are read as real and imaginary parts; rf is the bin
                                // magnitude and df its absolute distance in dB from FFT_PEAK_VALUE
                                // (about 181.02). A zero bin gives log10(0) = −infinity and is
                                // skipped. rf 181 gives 0, rf 11 gives 24, rf 10 gives 25, rf 1
                                // gives 45.
                                int n = fft.length;

                                int maxVolume = 0;
                                for ( int i = 0; i < n/2; ++i ){
                                    float rfk = fft[ (i*2) + 0  ];
                                    float ifk = fft[ (i*2) + 1 ];
                                    float rf = (float)( Math.sqrt( Math.pow(rfk, 2) + Math.pow(ifk, 2)  ) );
                                    float df = Math.abs((float)( Math.log10( rf / FFT_PEAK_VALUE ) *20));
                                    if ( !Float.isInfinite(df) ){
                                        int px = (int)df;
                                        if ( maxVolume < px ){
                                            maxVolume = px;
                                        }
                                    }

                                }
                                // maxVolume is the largest such dB value across the bins;
                                // mouth_animation animates at 25 or more.
                                MainActivity.this.mouth_animation(maxVolume);
                            }
                        }
                    }, Visualizer.getMaxCaptureRate() / 2, false, true);

            // キャプチャを無効にする
            mVisualizer.setEnabled(false);
        } catch (Exception e) {
            // Any failure is only logged; if the constructor fails, mVisualizer stays null,
            // startVisualizer and releaseVisualizer do nothing, and voices play without lip sync.
            Log.e("TestVisualizer", "initAudio", e);
        }
    }


    private void startVisualizer(boolean flg){
        if ( mVisualizer != null ){
            // setEnabled is called only when the requested state differs from the current one.
            boolean enabled = mVisualizer.getEnabled();
            if ( enabled != flg ){
                mVisualizer.setEnabled(flg);
            }

        }
    }

    private void releaseVisualizer(){
        if ( mVisualizer != null ){
            mVisualizer.setEnabled(false);
            mVisualizer.release();
            mVisualizer = null;
        }
    }

    private void mouth_animation(int volume) {
        // Returns once onStop has set the voice player to null.
        if ( g_voice_player == null ){
            return;
        }

        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            // Below 25 the mouth stops; otherwise the scene cycles mouth_array.
            if (volume < 25) {
                scene.stop_mouth();
            }else{
                scene.change_mouth_animation(mouth_array);
            }
        }
    }

    private void saveTime() {
        // systemClient is still null when the activity stops before the first main-loop tick; then
        // no time is stored.
        if (systemClient == null) {
            return;
        }
        String dateStr = A_DateTime.yyyy_MM_dd_HH_mm_ss();
        // Stores the current timestamp as lastDay on every stop.
        systemClient.setDateTime("lastDay", dateStr);
    }

    private void appear_fragment() {
        //広告を非表示
        NendAdView nendAdView = (NendAdView) this.findViewById(R.id.nend);
        // The banner is hidden while the menu is open; on_click_menu_close shows it again unless
        // the stored flag says otherwise.
        nendAdView.setVisibility(View.INVISIBLE);
        //一時停止
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            scene.set_button_visible(false);
            //目をとめる
            scene.stop_eye();
        }
        // now_pause stops main_loop's work and the blink until the menu closes.
        now_pause = true;
        // The render view and engine pause 500 ms after the menu opens, on the UI thread; if
        // already paused, nothing is scheduled.
        if (!this.isGamePaused()) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                Handler mHandler = new Handler();
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        public void run() {
                            mHandler = null;
                            mTimer = null;
                            MainActivity.this.mRenderSurfaceView.onPause();
                            MainActivity.this.onPauseGame();
                        }
                    });
                }
            }, 500);
        }

        //メニュー表示
        final FragmentManager manager = this.getFragmentManager();

        final Fragment prev = manager.findFragmentByTag("menu_fragment");
        MenuFragment menuFragment = null;
        // A kept menu is shown again; otherwise a new one replaces the content view.
        if (prev != null) {
            menuFragment = (MenuFragment) prev;
            manager.beginTransaction().show(menuFragment).commit();
        } else {
            menuFragment = new MenuFragment();
            manager.beginTransaction().replace(android.R.id.content, menuFragment, "menu_fragment").commit();
        }
    }

    public void on_click_menu_close(View v) {
        //closeポップアップ
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        MenuFragment menuFragment = null;
        final Fragment prev = manager.findFragmentByTag("menu_fragment");
        if (prev != null) {
            menuFragment = (MenuFragment) prev;
            // The menu is removed, not hidden, so the next appear_fragment builds a new one.
            manager.beginTransaction().remove(menuFragment).commit();
        }
        if (!A_Data.loadBooleanData(this, "amazon", false)) {
            NendAdView nendAdView = (NendAdView) this.findViewById(R.id.nend);
            nendAdView.setVisibility(View.VISIBLE);
        }

        // 再生成
        systemBean = new Sys_systemClient(this).getBean();
        // The clients are rebuilt and the base character reloaded, so later lookups use new
        // clients and the currently stored character.
        init_chara();
        charaBaseBean = charaBaseclient.getData(systemBean.charaBase);


        mRenderSurfaceView.onResume();
        if (isGamePaused()) {
            this.onResumeGame();
        }
        // now_pause is cleared only after the engine has resumed, so main_loop starts working
        // again with rendering running.
        now_pause = false;

        //入力許可
        MainScene scene = (MainScene) getEngine().getScene();
        if (scene != null) {
            scene.not_touch(false);
        }

        A_Util.playSound(this, "closeSE");

        // Add-voice data, base character and dirPath are reloaded for the character now stored.
        systemBean = systemClient.getBean();
        sysGetVoiceAddBean = sysGetVoiceAddClient.getAllData(systemBean.charaBase);
        charaBaseBean = charaBaseclient.getData(systemBean.charaBase);
        dirPath = File.separator + charaBaseBean.nameID;
    }

    public void on_click_store(View v) {
        //ストア表示
        final FragmentManager manager = this.getFragmentManager();

        final Fragment prev = manager.findFragmentByTag("store_fragment");
        StoreFragment storeFragment = null;
        // A kept store panel is shown again; otherwise a new one replaces the content view.
        if (prev != null) {
            storeFragment = (StoreFragment) prev;
            manager.beginTransaction().show(storeFragment).commit();
         } else {
            storeFragment = new StoreFragment();
            manager.beginTransaction().replace(android.R.id.content, storeFragment, "store_fragment").commit();
        }
        A_Util.playSound(this, "pushBtnSE");

    }

    public void on_click_shop_close(View v) {
        //closeポップアップ
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("store_fragment");
        StoreFragment storeFragment = null;
        if (prev != null) {
            storeFragment = (StoreFragment) prev;
            manager.beginTransaction().hide(storeFragment).commit();
        }

        // The store is hidden rather than removed, then the menu returns through appear_fragment,
        // which pauses the engine again.
        this.appear_fragment();
        A_Util.playSound(this, "closeSE");
    }

    public void on_click_cloth(View v){

        // The engine is resumed while the dress-up panel is open, so the scene keeps drawing
        // behind it.
        if (this.isGamePaused()) {
            this.mRenderSurfaceView.onResume();
            this.onResumeGame();
        }

        //着せ替え表示
        final FragmentManager manager = this.getFragmentManager();

        final Fragment prev = manager.findFragmentByTag("clothFragment");
        ClothFragment clothFragment = null;
        if (prev != null) {
            clothFragment = (ClothFragment) prev;
            manager.beginTransaction().show(clothFragment).commit();
        } else {
            clothFragment = new ClothFragment();
            manager.beginTransaction().replace(android.R.id.content, clothFragment, "clothFragment").commit();
        }
        A_Util.playSound(this, "pushBtnSE");
    }

    public void on_click_cloth_close(View v) {

        // The engine is paused at once; appear_fragment then finds it paused and schedules no
        // second pause.
        if (!this.isGamePaused()) {
            this.mRenderSurfaceView.onPause();
            this.onPauseGame();
        }


        //closeポップアップ
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("clothFragment");
        ClothFragment clothFragment = null;
        if (prev != null) {
            clothFragment = (ClothFragment) prev;
            manager.beginTransaction().hide(clothFragment).commit();
        }

        this.appear_fragment();
        A_Util.playSound(this, "closeSE");
    }

    private void capture(final MainScene scene) {
        // Called once from onCreateScene; the capture entity has to be part of the drawn scene.
        scene.attachChild(this.screenCapture);
    }

    public void on_click_camera(View v) {
        // A capture needs frames to be drawn, so a paused engine is resumed first.
        if (this.isGamePaused()) {
            this.mRenderSurfaceView.onResume();
            this.onResumeGame();
        }

        // The progress HUD stays until the receiver handles the result or the failure callback
        // dismisses it.
        SVProgressHUD.showInView(this, "Please wait...", true);

        MainScene scene = (MainScene) getEngine().getScene();

        int x = 0;
        int y = 0;
        int w = MainActivity.camera_width;
        int h = MainActivity.camera_height;

        // The captured area is the scene's base entity; without a scene the whole camera size is
        // used.
        if ( scene != null ){
            x = (int)scene.base.getX();
            y = (int)scene.base.getY();
            w = (int)scene.base.getWidth();
            h =  (int)scene.base.getHeight();
        }

        // The app-specific external dir is used; when that is unavailable, a Documents folder
        // under the external storage root is created if missing.
        File captureDirectory = this.getExternalFilesDir(null);
        if (captureDirectory == null) {
            captureDirectory = new File(Environment.getExternalStorageDirectory() + "/Documents");
            if (!captureDirectory.exists()) {
                captureDirectory.mkdir();
            }
        }
        // Overwritten each time; send() shares the file at the path the capture reports.
        final String filePath = captureDirectory + "/tmp.png";

        // On success the path goes out as a local broadcast on action "main_activity" to
        // mCommandRecivier, which shares it and dismisses the HUD; that receiver is registered
        // only between onResume and onPause.
        this.screenCapture.capture(x, y, w, h, filePath, new ScreenCapture.IScreenCaptureCallback() {
            @Override
            public void onScreenCaptured(final String pFilePath) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("main_activity");
                        intent.putExtra("command", "screen_capture");
                        intent.putExtra("image_path", pFilePath);
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                    }
                });
            }

            @Override
            public void onScreenCaptureFailed(final String pFilePath, final Exception pException) {
                // On failure the HUD is dismissed and a short toast is shown on the UI thread.
                SVProgressHUD.dismiss(MainActivity.this);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "FAILED capturing Screenshot !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void send(String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File capturePicFile = new File(filePath);
            Uri uri = FileProvider.getUriForFile(MainActivity.this,
                    MainActivity.this.getApplicationContext().getPackageName() + ".provider",
                    capturePicFile);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, "#ヤンデレ彼氏プラス https://goo.gl/u0iawD");
            // The PNG stream and share text are offered through a chooser with no title.
            this.startActivity(Intent.createChooser(intent, null));
        } else {
            Uri uriToImage = Uri.fromFile(new File(filePath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "#ヤンデレ彼氏プラス https://goo.gl/u0iawD");
            this.startActivity(Intent.createChooser(shareIntent, null));
        }
    }

    public void on_click_voice_select(View v) {
        final FragmentManager manager = this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("voice_select_fragment");
        VoiceSelectFragment voiceSelectFragment = null;
        // A kept voice list is shown again; otherwise a new one replaces the content view.
        if (prev != null) {
            voiceSelectFragment = (VoiceSelectFragment) prev;
            manager.beginTransaction().show(voiceSelectFragment).commit();
        } else {
            voiceSelectFragment = new VoiceSelectFragment();
            manager.beginTransaction().replace(
                    android.R.id.content, voiceSelectFragment,
                    "voice_select_fragment").commit();
        }
        A_Util.playSound(this, "pushBtnSE");
    }

    public void on_click_voice_select_close(View v) {
        //closeポップアップ
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("voice_select_fragment");
        VoiceSelectFragment voiceSelectFragment = null;
        if (prev != null) {
            voiceSelectFragment = (VoiceSelectFragment) prev;
            manager.beginTransaction().hide(voiceSelectFragment).commit();
        }

        // The voice list is hidden and the menu comes back through appear_fragment.
        this.appear_fragment();
        A_Util.playSound(this, "closeSE");
    }

    public void on_click_voice_collection(final int no, final String voicePath, final String text){
        final FragmentManager manager = this.getFragmentManager();

        final Fragment prev = manager.findFragmentByTag("voiceCollectionFragment");
        VoiceCollectionFragment voiceCollectionFragment = null;
        if (prev != null) {
            voiceCollectionFragment = (VoiceCollectionFragment) prev;
            // The values are set before the fragment is shown, both when reusing it and when
            // creating it.
            voiceCollectionFragment.set_value(no, voicePath, text);
            manager.beginTransaction().show(voiceCollectionFragment).commit();
        } else {
            voiceCollectionFragment = new VoiceCollectionFragment();
            voiceCollectionFragment.set_value(no, voicePath, text);
            manager.beginTransaction().replace(
                    android.R.id.content, voiceCollectionFragment,
                    "voiceCollectionFragment").commit();
        }
    }

    //--------------------------------------------------------------------------
    //イベントコレクション
    //--------------------------------------------------------------------------
   public void on_click_event_collection(View v) {
        final FragmentManager manager = this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("eventCollectionFragment");
        EventCollectionFragment eventCollectionFragment = null;
        // A kept event collection is shown again; otherwise a new one replaces the content view.
        if (prev != null) {
            eventCollectionFragment = (EventCollectionFragment) prev;
            manager.beginTransaction().show(eventCollectionFragment).commit();
        } else {
            eventCollectionFragment = new EventCollectionFragment();
            manager.beginTransaction().replace(
                    android.R.id.content, eventCollectionFragment,
                    "eventCollectionFragment").commit();
        }
    }

    public void on_click_event_detail(final String id){
        final FragmentManager manager = this.getFragmentManager();
        EventCollectionDetailFragment eventCollectionDetailFragment = null;
        eventCollectionDetailFragment = new EventCollectionDetailFragment();
        // A new detail fragment is added on top on each call, under the tag
        // "eventCollectionFragment".
        eventCollectionDetailFragment.set_value(id);
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .add(android.R.id.content, eventCollectionDetailFragment,
                        "eventCollectionFragment").commit();
    }

    public void startEventDayGame(final int idx) {
        final FragmentManager manager = this.getFragmentManager();
        final EventFragment eventFragment = new EventFragment();
        // Added with a back stack entry; viewWillDisapper pops the back stack when the activity
        // stops.
        eventFragment.setup(false, idx, true);
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .add(android.R.id.content, eventFragment, "event_fragment")
                .addToBackStack(null).commit();
    }

    public void on_click_event_detail_close(View v) {
        //closeポップアップ
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        // The fragment found under this tag is removed with a fade.
        final Fragment prev = manager.findFragmentByTag("eventCollectionFragment");
        EventCollectionDetailFragment eventCollectionDetailFragment = null;
        if (prev != null) {
            eventCollectionDetailFragment = (EventCollectionDetailFragment) prev;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .remove(eventCollectionDetailFragment).commit();
        }

        A_Util.playSound(this, "closeSE");
    }



    public void on_click_setting(View v) {
        final FragmentManager manager = this.getFragmentManager();
        SettingFragment settingFragment = null;
        settingFragment = new SettingFragment();

        // A new settings fragment is added over the content on each call.
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .add(android.R.id.content, settingFragment,
                        "settingFragment").commit();
        A_Util.playSound(this, "pushBtnSE");
    }

    public void on_click_setting_close(View v) {
        //closeポップアップ
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        // The settings fragment found by its tag is removed with a fade.
        final Fragment prev = manager.findFragmentByTag("settingFragment");
        SettingFragment settingFragment = null;
        if (prev != null) {
            settingFragment = (SettingFragment) prev;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .remove(settingFragment).commit();
        }

        A_Util.playSound(this, "closeSE");
    }

    public void on_click_credit() {
        //クレジット表示
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        CreditFragment creditFragment = null;
        creditFragment = new CreditFragment();
        // A new credit fragment is added over the content on each call.
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .add(android.R.id.content, creditFragment, "creditFragment").commit();
    }

    public void on_click_credit_close(View v) {
        //closeポップアップ
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("creditFragment");
        CreditFragment creditFragment = null;
        if (prev != null) {
            creditFragment = (CreditFragment) prev;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .remove(creditFragment).commit();
        }

        A_Util.playSound(this, "closeSE");
    }

    public void on_click_tutlial() {
        //チュートリアル表示
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        TutlialFragment tutlialFragment = null;
        tutlialFragment = new TutlialFragment();
        // A new tutorial fragment is added over the content on each call.
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .add(android.R.id.content, tutlialFragment, "tutlialFragment").commit();
    }

    public void on_click_tutlial_close(View v) {
        //closeポップアップ
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("tutlialFragment");
        TutlialFragment tutlialFragment = null;
        if (prev != null) {
            tutlialFragment = (TutlialFragment) prev;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .remove(tutlialFragment).commit();
        }

        A_Util.playSound(this, "closeSE");
    }

    public void on_click_redownload() {
        // 画像リセット
        this.remove_image_data();

        // With no saved date string, the date fields in the database are reset as well; a saved
        // one keeps its date.
        String dateStr = A_Data.loadStringData(this, "dateTime");
        if (dateStr == null || dateStr.equals("")) {
            A_Data.removeData(this, "dateTime");
            Sys_systemClient systemClient = new Sys_systemClient(this);
            systemClient.setData("dateFlg", 0);
            systemClient.setData("dateTime", 0);
            systemClient.setDateTime("dateSelTime", "null");
        }

        // Opens InitViewActivity; this activity is not finished here, but its onStop finishes it.
        Intent intent = new Intent(this, InitViewActivity.class);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        this.startActivity(intent);
    }

    public void on_click_pop_date(View v) {
        String dateStr = A_Data.loadStringData(this, "dateTime");
        // Nothing to show until dateShowPopup has saved a date string.
        if (dateStr == null || dateStr.equals("")) {
            return;
        }

        final FragmentManager manager = MainActivity.this.getFragmentManager();
        PopDateFragment popDateFragment = new PopDateFragment();

        popDateFragment.set_up(dateStr);
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .add(android.R.id.content, popDateFragment, "popup_fragment")
                .commit();
    }

    public void on_click_pop_moecall(View v){
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        PopMoecallFragment pMoecall = new PopMoecallFragment();
        // A new popup is added over the content on each call, under the tag popMoecallFragment.
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .add(android.R.id.content,pMoecall, "popMoecallFragment")
                .commit();
        A_Util.playSound(this, "pushBtnSE");
    }

    public void on_click_pop_moecall_close(View v) {
        //closeポップアップ
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("popMoecallFragment");
        PopMoecallFragment pmoecall = null;
        if (prev != null) {
            pmoecall = (PopMoecallFragment) prev;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .remove(pmoecall).commit();
        }

        A_Util.playSound(this, "closeSE");
    }

    public void on_click_web(View v) {
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        WebFragment wFragment = new WebFragment();

        // A new web fragment is added over the content on each call.
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .add(android.R.id.content, wFragment, "webFragment")
                .commit();
        A_Util.playSound(this, "pushBtnSE");
    }

    public void on_click_web_close(View v) {
        //closeポップアップ
        final FragmentManager manager = MainActivity.this.getFragmentManager();
        final Fragment prev = manager.findFragmentByTag("webFragment");
        WebFragment wFragment = null;
        if (prev != null) {
            wFragment = (WebFragment) prev;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .remove(wFragment).commit();
        }
        A_Util.playSound(this, "closeSE");
    }

    public void on_click_moecall(View v){
        // Depending on the stored flag, one of two store search pages opens through ACTION_VIEW;
        // the activity finishes in both cases.
        if (A_Data.loadBooleanData(this, "amazon", false)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.co.jp/s/ref=nb_sb_noss?url=search-alias%3Dmobile-apps&field-keywords=telmero"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
            this.finish();
        } else {
            Uri uri = Uri.parse("market://search?q=萌きゅんコール%20eternalsoftware");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(i);
            this.finish();
        }
    }

    // 購入していない画像を削除し、再ダウンロードさせる
    private void remove_image_data(){
        // Collects images of unpurchased accessories, clothes, eyes and hair (rows joined to
        // tb_store with storeFlg 0), plus every background, eyebrow, head and mouth image and
        // every icon; nulls, the string "null" and three named paths are dropped, and group by
        // removes duplicates.
        String sql = "select imgPath from " +
                "( " +
                "select imgPath from tb_cloth_accessory inner join tb_store on tb_cloth_accessory.id = tb_store.itemNo where tb_store.storeFlg = 0 " +
                "union " +
                "select imgPath from tb_cloth_bg " +
                "union " +
                " select imgPath from tb_cloth_cloth inner join tb_store on tb_cloth_cloth.id = tb_store.itemNo where tb_store.storeFlg = 0 " +
                "union " +
                " select iconPath as imgPath from tb_cloth_cloth " +
                "union " +
                " select imgPath1 as imgPath from tb_cloth_eye inner join tb_store on tb_cloth_eye.id = tb_store.itemNo where tb_store.storeFlg = 0 " +
                "union " +
                " select imgPath2 as imgPath from tb_cloth_eye inner join tb_store on tb_cloth_eye.id = tb_store.itemNo where tb_store.storeFlg = 0 " +
                "union " +
                " select iconPath as imgPath from tb_cloth_eye " +
                "union " +
                " select imgPath from tb_cloth_eyebrow " +
                "union " +
                " select flont_imgPath as imgPath from tb_cloth_hair inner join tb_store on tb_cloth_hair.id = tb_store.itemNo where tb_store.storeFlg = 0 " +
                "union " +
                " select back_imgPath as imgPath from tb_cloth_hair inner join tb_store on tb_cloth_hair.id = tb_store.itemNo where tb_store.storeFlg = 0 " +
                "union " +
                " select iconPath as imgPath from tb_cloth_hair " +
                "union " +
                " select imgPath from tb_cloth_head " +
                "union " +
                " select imgPath from tb_cloth_mouth " +
                " ) " +
                " where imgPath is not null and imgPath <>'null' and imgPath<>'01_headband2B' and imgPath<>'01_headband3A' and imgPath<>'03_waitress1B'   " +
                " group by imgPath ";


        Cursor cursor = A_DB.return_cursor(this, sql);
        // On an empty result moveToFirst fails, isAfterLast is true and the loop does nothing.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            // Each lowercased name deletes image/<name>.png, image/icon/<name>.png and
            // image/<name>.jpg under resources in the files dir.
            File targetFile = new File(this.getFilesDir() + "/resources/image/" + cursor.getString(0).toLowerCase() + ".png");
            A_File.deleteFile(targetFile);
            targetFile = new File(this.getFilesDir() + "/resources/image/icon/" + cursor.getString(0).toLowerCase() + ".png");
            A_File.deleteFile(targetFile);

            targetFile = new File(this.getFilesDir() + "/resources/image/" + cursor.getString(0).toLowerCase() + ".jpg");
            A_File.deleteFile(targetFile);

            cursor.moveToNext();
        }
        A_DB.close_db(cursor);

        // bootFirstFlg is stored as true once the files are gone.
        A_Data.saveBooleanData(this, "bootFirstFlg", true);
    }

    @Override
    public void refresh() {
        // Posted to the UI thread and sent as a local broadcast on action "store_fragment" with
        // the refresh command.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("store_fragment");
                intent.putExtra("command", "refresh");
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
            }
        });
    }

    @Override
    public void purchase_complete(final String productID, final int itemNO, final int addCategory) {
        // Product id, item number and category travel in the same kind of broadcast, with the
        // purchase_complete command.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("store_fragment");
                intent.putExtra("command", "purchase_complete");
                intent.putExtra("productID", productID);
                intent.putExtra("itemNO", itemNO);
                intent.putExtra("addCategory", addCategory);

                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
            }
        });
    }

    private void set_voice_text(final String msg) {
        // With voicetext off nothing is shown and touch is not blocked here; playSound blocks it
        // anyway.
        if (A_Data.loadBooleanData(this, "voicetext")) {
            // 入力不可にする
            MainScene scene = (MainScene) getEngine().getScene();
            if (scene != null) {
                scene.not_touch(true, 0.0f);
            }


            // The frame is made visible if needed and the text set, both on the UI thread.
            this.runOnUiThread(new Runnable() {
                public void run() {
                    ImageView iw = (ImageView) MainActivity.this.findViewById(R.id.text_frame);
                    if (iw.getVisibility() == View.INVISIBLE) {
                        iw.setVisibility(View.VISIBLE);
                    }
                    TextView tv = (TextView) MainActivity.this.findViewById(R.id.textview);
                    tv.setText(msg);
                }
            });
        }
    }

    /**
     * Handles local broadcasts on action "main_activity": the capture result is shared, and two
     * purchase commands are passed to the base class.
     */
    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cmd = intent.getStringExtra("command");
            if (cmd.equals("screen_capture")) {
                String filePath = intent.getStringExtra("image_path");
                MainActivity.this.send(filePath);
                SVProgressHUD.dismiss(MainActivity.this);
            }
            else if (cmd.equals("on_app_purchase")) {
                String productID = intent.getStringExtra("productID");
                MainActivity.this.on_app_purchase(productID);
            }
            else if (cmd.equals("create_purchase")) {
                MainActivity.this.create_purchase();
            }
        }
    };

    @Override
    public void onStop() {
        MyLog.show(this, "onStop");
        // Order matters. Fragments are popped, the blink is stopped and the Visualizer released
        // while the voice player still exists; then lastDay is saved; then the player is stopped
        // and released. finish() ends the activity whenever it stops, so coming back creates a new
        // instance and runs the startup again.
        this.viewWillDisapper();

        this.saveTime();


        this.stop_voice();
        this.g_voice_player.release();
        this.g_voice_player = null;

        super.onStop();

        this.finish();

    }

    @Override
    public void onDestroy() {
        // The SE and BGM players are released here; the voice player was already released and set
        // to null in onStop.
        g_se_player.release();
        g_bgm_player.release();
        // The ad SDK is torn down before super.onDestroy.
        ImobileSdkAd.activityDestory();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.show(this, "onPause");
        // The render view and engine pause first.
        this.mRenderSurfaceView.onPause();
        if (!this.isGamePaused()) {
            this.onPauseGame();
        }

        try {
            // All textures are reset; a failure is only printed.
            this.getResourceUtil().resetAllTexture();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the flag is set; the main loop's next tick removes its own runnable.
        g_main_loop_finish = true;
        // The capture and purchase broadcasts are not received while paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCommandRecivier);

        if (this.g_sensor_manager != null) {
            this.g_sensor_manager.unregisterListener(this);
        }
        // Cancels the delayed step held in mTimer, if it has not run yet.
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        //広告
        ImobileSdkAd.stopAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mRenderSurfaceView.onResume();
        if (this.isGamePaused()) {
            this.onResumeGame();
        }
        // Restarts the 100 ms loop; g_start_init_image keeps the one-time startup from running
        // again.
        this.setup_main_handler();

        // Accelerometer events at the normal rate until onPause unregisters.
        this.g_sensor_manager.registerListener(this, g_sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Receives commands on action "main_activity" for as long as the activity is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCommandRecivier, new IntentFilter("main_activity"));
        ImobileSdkAd.startAll();


    }
}
