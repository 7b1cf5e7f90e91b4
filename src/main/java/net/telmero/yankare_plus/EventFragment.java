/*
 * Plays one scripted story event as a fragment: text lines from a file are typed out one by one
 * over a full-screen background image, and each line can start a voice clip. A setup overload must
 * run before the view is created, because viewDidLoad reads the stored flags to update saved
 * counters, affection and mode, and to pick which script and image to load. A Handler redraws the
 * current line every 50 ms, growing it one character per tick. Taps on the front overlay skip
 * voice, advance lines, and at the last line either chain into the date's second script via
 * startDate or end through finish. The lines, cnt, viewStr, text_count, nowFLg and runnable fields
 * are shared by these steps.
 */
package net.telmero.yankare_plus;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.telmero.yankare_plus.res.ModeBean;
import net.telmero.yankare_plus.res.ModeClient;
import net.telmero.yankare_plus.sys.Sys_getEventClient;
import net.telmero.yankare_plus.sys.Sys_systemBean;
import net.telmero.yankare_plus.sys.Sys_systemClient;

public class EventFragment extends Fragment
        implements View.OnTouchListener, A_OnCompletionListener {

    /**
     * Inflated root view; the loading and typing methods find their child views through it, so it
     * must be set before viewDidLoad.
     */
    private View my_view;
    /**
     * True while a line is still being typed and during the delay before startDate; touchesBegan
     * ignores taps while it is set.
     */
    private boolean nowFLg;
    /**
     * False during the opening part of a successful date and set true by startDate, so the
     * continuation's last line ends the scene instead of starting it again.
     */
    private boolean endDateFlg;

    private Sys_getEventClient eventClient;
    private Sys_systemClient systemClient;
    private Sys_systemBean bean;

    /**
     * Index into lines of the line currently shown; reset to 0 whenever a new script is loaded.
     */
    private int cnt;
    private final int morning = 1;
    private final int noon = 2;
    private final int afternoon = 3;
    private final int night = 4;
    /**
     * Affection change for a successful date (upLove) or a missed one (downLove); results are
     * clamped to the range 0 to 10.
     */
    private final int upLove = 3;
    private final int downLove = -5;

    /**
     * For ordinary events it names the files "event_<evNO>"; for dates it picks the continuation
     * script and is recorded with an offset of 5.
     */
    private int evNO = 0;
    private boolean dateFlg = false;
    /**
     * Time slot of the date, 1 to 4; slots 1 and 2 share the same opening files.
     */
    private int dateTime = 0;
    private boolean missFlg = false;
    private boolean yandereFlg = false;
    /**
     * The current line with its sound tag removed; text_count is how many of its characters are
     * shown.
     */
    private String viewStr = "";
    private int text_count = 0;


    private ArrayList<String> lines = new ArrayList<String>();

    /**
     * When true the monthly event counter is left alone and finish pops the back stack instead of
     * broadcasting.
     */
    private boolean gallary_mode_flg = false;
    private boolean charaLockFlg;		// キャラをロックしている。


    final Handler handler = new Handler();
    Runnable runnable = null;

    /**
     * When true the next typing tick removes its own callback and stops.
     */
    boolean stop_timer = false;	// タイマーの動作を停止する場合 true

    private A_CustomPlayer g_voice_player = new A_CustomPlayer();

    /**
     * Captured in onAttach; finish uses it for the broadcast and prefers it when removing the
     * stored date time.
     */
    private Activity mActivity = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // viewDidLoad needs my_view, so inflation has to come first.
        my_view = inflater.inflate(R.layout.event_layout, container, false);
        TextView front = (TextView) my_view.findViewById(R.id.front);
        front.setOnTouchListener(this);
        viewDidLoad();
        return my_view;
    }

    /**
     * Gallery entry point: only the gallery flag differs; the miss and yandere flags are false and
     * dateTime is 0.
     */
    public void setup(boolean dateFlg, int evNO, boolean gallary_mode_flg) {
        this.gallary_mode_flg = gallary_mode_flg;
        setup(dateFlg, evNO, false, false, 0);
    }

    public void setup(boolean dateFlg, int evNO) {
        setup(dateFlg, evNO, false, false, 0);
    }

    /**
     * Overload for a date that was not missed.
     */
    public void setup(boolean dateFlg, int evNO, boolean yandereFlg, int dateTime) {
        setup(dateFlg, evNO, false, yandereFlg, dateTime);
    }

    /**
     * Only stores the values; nothing is loaded until the view is created.
     */
    public void setup(boolean dateFlg, int evNO, boolean missFlg, boolean yandereFlg, int dateTime) {
        this.dateFlg = dateFlg;
        this.evNO = evNO;
        this.missFlg = missFlg;
        this.yandereFlg = yandereFlg;
        this.dateTime = dateTime;
    }


    private void viewDidLoad() {
        String fileName = null;
        // テキストは末尾の番号を除いた名前で読み込む
        String textName = null;

        eventClient = new Sys_getEventClient(
                getActivity().getApplicationContext());
        systemClient = new Sys_systemClient(
                getActivity().getApplicationContext());
        // The bean is read once, so every counter below is written as its old value plus a change,
        // and the local arithmetic keeps using these old values after setData.
        bean = systemClient.getBean();

        ImageView text_frame = (ImageView) my_view.findViewById(R.id.text_frame);
        A_Util.set_image_size(getActivity().getApplicationContext(), text_frame, 100, 0.4f);

        this.charaLockFlg = A_Data.loadBooleanData(getActivity().getApplicationContext(), "charalock", false);

        // Date scenes update counters and choose date scripts; any other event loads
        // "event_<evNO>".
        if (dateFlg) {
            if (missFlg) {
                systemClient.setData("dateNGCnt", bean.dateNGCnt + 1);
                if (!charaLockFlg) {
                    // Example: loveCnt 3 gives 3 - 5 = -2, so 0 is stored; loveCnt 8 stores 3.
                    if (bean.loveCnt + downLove <= 0) {
                        systemClient.setData("loveCnt", 0);
                    } else {
                        systemClient.setData("loveCnt", bean.loveCnt
                                + downLove);
                    }
                    // The mode lookup receives the same clamped value that was stored; the last
                    // entry of the list sets the mode, and an empty list leaves the mode
                    // unchanged.
                    ArrayList<ModeBean> modedata = new ModeClient(
                            getActivity().getApplicationContext())
                            .getChgData(Math.max(bean.loveCnt + downLove, 0));
                    if (modedata.size() > 0) {
                        ModeBean lastMode = modedata
                                .get(modedata.size() - 1);
                        systemClient.setData("mode", lastMode.mode);
                    }
                }
                // A missed date uses one script whose text and image share the same name.
                if (yandereFlg) {
                    eventClient.insertGetData(0, 1, 1, 5);
                    fileName = "evD_Yng";
                } else {
                    eventClient.insertGetData(0, 1, 0, 5);
                    fileName = "evD_Nng";
                }
                textName = fileName;
            } else {
                systemClient.setData("dateCnt", bean.dateCnt + 1);
                if (!charaLockFlg) {
                    // Example: loveCnt 9 gives 12, so 10 is stored; loveCnt 4 stores 7.
                    if (bean.loveCnt + upLove >= 10) {
                        systemClient.setData("loveCnt", 10);
                    } else {
                        systemClient.setData("loveCnt", bean.loveCnt + upLove);
                    }
                    // 表情変更
                    ArrayList<ModeBean> modedata = new ModeClient(
                            getActivity().getApplicationContext())
                            .getChgData(Math.min(bean.loveCnt + upLove, 10));
                    if (modedata.size() > 0) {
                        ModeBean lastMode = modedata
                                .get(modedata.size() - 1);
                        systemClient.setData("mode", lastMode.mode);
                    }
                }
                endDateFlg = false;// デートシーン終了を判断するためとデート
                if (yandereFlg) {
                    // The slot chooses the image file; slots 1 and 2 both map to ...ok1.
                    switch (dateTime) {
                        case 1:
                        case 2:
                            fileName = "evD_Yok1";
                            break;
                        case 3:
                            fileName = "evD_Yok2";
                            break;
                        case 4:
                            fileName = "evD_Yok3";
                            break;
                        default:
                            fileName = "";
                            break;
                    }
                    // Slot 2 records an extra entry with last argument 1, besides the one recorded
                    // for the slot itself below.
                    if (dateTime == 2) {
                        eventClient.insertGetData(0, 1, 1, 1);
                    }
                    // Dropping the trailing digit makes the three slot images share one text file,
                    // e.g. slot 3 loads image "evD_Yok2" with text "evD_Yok".
                    textName = fileName.substring(0,fileName.length()-1);
                    eventClient.insertGetData(0, 1, 1, dateTime);
                    // The date number is recorded offset by 5, e.g. evNO 2 is recorded as 7.
                    eventClient.insertGetData(0, 1, 1, evNO + 5);
                } else {
                    switch (dateTime) {
                        case 1:
                        case 2:
                            fileName = "evD_Nok1";
                            break;
                        case 3:
                            fileName = "evD_Nok2";
                            break;
                        case 4:
                            fileName = "evD_Nok3";
                            break;
                        default:
                            fileName = "";
                            break;
                    }
                    if (dateTime == 2) {
                        eventClient.insertGetData(0, 1, 0, 1);
                    }
                    textName = fileName.substring(0,fileName.length()-1);

                    MyLog.show(this, textName);
                    eventClient.insertGetData(0, 1, 0, dateTime);
                    eventClient.insertGetData(0, 1, 0, evNO + 5);
                }
            }
            MyLog.show(this, "ロード：" + fileName);
            // Text is loaded first, which already shows the first line; the image load then fades
            // the overlay away.
            loadingText(textName);
            loadBgImg(fileName);
        } else {
            fileName = "event_" + evNO;
            MyLog.show(this, "ロード：" + fileName);
            loadingText(fileName);
            loadBgImg(fileName);
            // Gallery replays do not count toward the monthly event total.
            if (gallary_mode_flg == false) systemClient.setData("monthEVCnt", bean.monthEVCnt + 1);
            // イベントカウント
            eventClient.insertGetData(1, 0, 0, evNO);
        }
    }

    /**
     * Second part of a successful date; clearing nowFLg re-enables taps blocked during the
     * transition, and endDateFlg sends this script's last line to finish.
     */
    private void startDate() {
        nowFLg = false;
        String fileName = null;
        endDateFlg = true;

        if (yandereFlg) {
            // Example: a yandere date with evNO 3 loads "evD_Y3", lowercased to "evd_y3" by the
            // loaders.
            fileName = "evD_Y" + evNO;
        } else {
            fileName = "evD_N" + evNO;
        }
        MyLog.show(this, "ロード：" + fileName);
        loadingText(fileName);
        loadBgImg(fileName);
    }

    /**
     * Reads the script from files/resources/text/<lowercased name>.txt; a missing file is only
     * logged before the loader is called.
     */
    private void loadingText(String fileName_) {
        String fileName = fileName_.toLowerCase();
        CsvLoader loader = new CsvLoader();

        String[] txt;
        MyLog.show(this, "txt" + fileName);

        File fl = new File(
                getActivity().getApplicationContext().getFilesDir().getPath()
                        + "/resources/text/" + fileName + ".txt");
        if (!fl.exists())
            MyLog.show(this, "file not found");
        txt = loader.getdata(fl);

        // Replaces the previous script so that cnt indexes only the new lines.
        lines.clear();
        for (String string : txt)
            lines.add(string);

        cnt = 0; // 文章カウント

        start();
    }

    /**
     * Loads files/resources/image/event/<lowercased name>.jpg into the background view.
     */
    private void loadBgImg(String fileName_) {
        String fileName = fileName_.toLowerCase();

        ImageView bgImage = (ImageView) my_view.findViewById(R.id.event_image);

        FileInputStream fileInputStream;
        File file = new File(
                getActivity().getApplicationContext().getFilesDir()
                        + "/resources/image/event/" + fileName + ".jpg");

        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing image leaves the old background and skips the overlay fade below.
            return;
        }

        Bitmap bmpData = BitmapFactory.decodeStream(fileInputStream);
        try {
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bgImage.setImageBitmap(bmpData);

        TextView tv = (TextView) my_view.findViewById(R.id.front);

        if (tv != null) {
            // Fades the overlay from opaque to transparent in 500 ms; fillAfter keeps it
            // invisible, while the view still receives the taps that drive the scene.
            AlphaAnimation alphAnim = new AlphaAnimation(1.0f, 0.0f);
            alphAnim.setFillAfter(true);
            alphAnim.setDuration(500);
            tv.startAnimation(alphAnim);
        }
    }

    /**
     * Starts typing line cnt: a fresh runnable calls setTimer every 50 ms until setTimer removes
     * it.
     */
    private void start() {
        if (runnable != null) {
            runnable = null;
        }

        runnable = new Runnable() {
            public void run() {
                // タイマーを止められるようにする
                if (stop_timer) {
                    handler.removeCallbacks(runnable);
                    runnable = null;
                    return;
                }

                setTimer();

                handler.postDelayed(runnable, 50);
            }
        };

        // The first tick is posted, not run inline, so viewStr and text_count below are set before
        // it draws.
        handler.postDelayed(runnable, 50);

        // タグを含んだ文章を取得
        String viewStr_ = lines.get(cnt);
        // The non-greedy pattern takes only the first <...> tag of the line as the voice cue.
        Pattern pattern = Pattern.compile("<.+?>", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(viewStr_);
        if (matcher.find()) {
            // マッチした文字列を取得
            String soundName = matcher.group(0).replaceAll("¥¥s", "");
            MyLog.show(this, "sound=" + soundName);
            // Example: "<V01>Hello" shows "Hello" and plays the voice "v01".
            viewStr_ = viewStr_.replace(soundName, "");

            String voiceName = soundName.toLowerCase().replace("<", "")
                    .replace(">", "");
            speak_voice(g_voice_player, voiceName, false);
        }
        viewStr = viewStr_;
        text_count = 0; // 文章カウント
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MyLog.show(this, "touched");

        // Only ACTION_UP advances the scene; returning true consumes the down event so the
        // matching up event arrives here.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                touchesBegan();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * One tap does a single thing: stops a playing voice, is ignored while typing, shows the next
     * line, or ends the script.
     */
    public void touchesBegan() {
        // 音声を停止する
        if (g_voice_player.isPlaying()) {
            g_voice_player.stop();
            g_voice_player.reset();
            return;
        }

        if (nowFLg)
            return;

        if (lines.size() - 1 != cnt) {
            cnt++;
            start();
        } else {
            // Only the opening part of a successful date chains into startDate; all other cases
            // finish.
            if (dateFlg && !endDateFlg && !missFlg) {
                // デートのみ行
                bgChange();
                nowFLg = true;
                // The Timer thread cannot touch views, so the work is posted to a Handler made
                // when the task was created on the tapping thread, one second after the overlay
                // starts fading in.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    Handler mHandler = new Handler();

                    public void run() {
                        // Its one task has run, so the timer's thread can end.
                        timer.cancel();
                        mHandler.post(new Runnable() {
                            public void run() {
                                mHandler = null;
                                startDate();
                            }
                        });
                    }
                }, 1000); // 1000ミリ秒後に実行
            } else {
                bgChange();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    Handler mHandler = new Handler();

                    public void run() {
                        // Its one task has run, so the timer's thread can end.
                        timer.cancel();
                        mHandler.post(new Runnable() {
                            public void run() {
                                mHandler = null;
                                finish();
                            }
                        });
                    }
                }, 1000); // 1000ミリ秒後に実行
            }
        }

    }

    /**
     * Each tick shows one more character. Example: "Hi" shows "", "H", "Hi"; on the third tick
     * text_count reaches 3, which is past length 2, so typing stops and taps are accepted again.
     */
    private void setTimer() {
        nowFLg = true;
        // An empty line leaves the previous text in place and stops after the first tick, since
        // text_count 1 is already past length 0.
        if (viewStr != null && viewStr.length() > 0) {
            TextView textv = (TextView) my_view.findViewById(R.id.textview);
            textv.setText(viewStr.substring(0, text_count));
        }

        text_count++;
        if (text_count > viewStr.length()) {
            nowFLg = false;
            // 停止
            handler.removeCallbacks(runnable);
            runnable = null;
        }

    }

    /**
     * Fades the overlay from transparent to opaque over one second, covering the scene before the
     * next script or the exit.
     */
    private void bgChange() {
        TextView tv = (TextView) getActivity().findViewById(R.id.front);
        AlphaAnimation alphAnim = new AlphaAnimation(0.0f, 1.0f);
        alphAnim.setFillAfter(true);
        alphAnim.setDuration(1000);
        alphAnim.setStartTime(300);
        tv.startAnimation(alphAnim);
    }

    /**
     * Ends the scene: the voice is stopped first, then date state is cleared before control
     * returns.
     */
    private void finish() {
        stop_voice();

        if (dateFlg) {
            if (mActivity != null) {
                // Clears the stored date time, using the attached activity when available.
                A_Data.removeData(mActivity, "dateTime");
            } else {
                A_Data.removeData(getActivity().getApplicationContext(), "dateTime");
            }

            bean = systemClient.getBean();
            // Resets the saved date flag and time; the selection time is stored as the string
            // "null".
            systemClient.setData("dateFlg", 0);
            systemClient.setData("dateTime", 0);
            systemClient.setDateTime("dateSelTime", "null");
        }

        // In the gallery the fragment just pops itself, and no broadcast is sent.
        if (gallary_mode_flg) {
            FragmentManager fm = getFragmentManager();
            if (fm != null) fm.popBackStack();
            return;
        }

        // Tells the listener registered for "top_activity" to return to the main screen.
        Intent intent = new Intent("top_activity");
        intent.putExtra("command", "start_main_from_event");
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }

    /**
     * Defaults: no delay, tag 0, start at once, full volume, no looping.
     */
    private boolean speak_voice(A_CustomPlayer player, String voiceName,
                                boolean sound_lock) {
        return speak_voice(player, voiceName, sound_lock, 0, 0, true, 1.0f,
                false);
    }

    /**
     * Plays files/resources/voice/<name>.mp3 when A_File.returnFile accepts that path, otherwise
     * the raw resource of the same name; returns true once prepared and set up, false after
     * logging a caught error.
     */
    private boolean speak_voice(A_CustomPlayer player, String voiceName,
                                boolean sound_lock, int delayTime, int tag, boolean start_flg,
                                float volume, boolean loop) {
        FileInputStream fileInputStream = null;
        try {
            String low_voiceName = voiceName.toLowerCase();
            String path = getActivity().getApplicationContext().getFilesDir()
                    .getPath() + "/resources/voice/";
            MyLog.show(EventFragment.this, path + low_voiceName + ".mp3");
            if (A_File.returnFile(path + low_voiceName + ".mp3")) {
                fileInputStream = new FileInputStream(path + low_voiceName
                        + ".mp3");

                player.reset();
                player.setDataSource(fileInputStream.getFD());

                player.prepare();

                // The player has already been prepared from the descriptor, so the stream is
                // closed here.
                fileInputStream.close();
            } else {
                // getIdentifier yields 0 when no raw resource has this name.
                int res_id = getResources().getIdentifier(low_voiceName,
                        "raw",
                        getActivity().getApplicationContext().getPackageName());
                Uri uri = Uri.parse("android.resource://" + getActivity().getApplicationContext().getPackageName()
                        + "/" + res_id);

                player.reset();
                player.setDataSource(getActivity().getApplicationContext(), uri);
                player.prepare();

            }

            player.seekTo(0);
            if (sound_lock) {
                // A completion callback to this fragment is registered only for locked sounds;
                // others clear any previous listener.
                player.setListener(this);
            } else {
                player.setListener(null);
            }
            player.setVolume(volume, volume);
            player.setLooping(loop);
            player.setTag(tag);
            player.setDelayTime(delayTime);
            if (start_flg) {
                player.start();
            }

            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A throw before the close above would leave the file open.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Stopping and resetting the shared player, and removing its listener, ensures no clip or
     * callback outlives the scene.
     */
    private void stop_voice() {
        g_voice_player.stop();
        g_voice_player.reset();
        g_voice_player.setListener(null);
    }

    @Override
    public void onCustomCompletion(A_CustomPlayer mp, int tag) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
}
