/*
 * Shows a text panel whose message is set from outside through local broadcasts on the
 * "text_fragment" action. The receiver is registered only between onResume and onPause. Every
 * resume also sizes the frame image. Both set_text and viewDidLoad look up views in myView, so
 * onCreateView must run before either.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class TextFragment extends Fragment {
    private View myView;
    private String msg;

    /**
     * Only the "set_text" command is acted on; its "msg" extra becomes the displayed text, and any
     * other command is ignored.
     */
    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String command = intent.getStringExtra("command");
            if (command.equals("set_text")) {
                String msg = intent.getStringExtra("msg");
                set_text(msg);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept so later calls can reach the TextView and the frame image.
        myView = inflater.inflate(R.layout.text_layout, container, false);

        return myView;
    }

    private void set_text(String msg) {
        TextView tw = (TextView) myView.findViewById(R.id.textview);
        tw.setText(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause pairs the two calls, so messages reach the
        // fragment only while it is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mCommandRecivier,
                new IntentFilter("text_fragment"));
        viewDidLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCommandRecivier);
    }

    // 各種処理関連の初期化(大体onResumeで呼び出すので注意)
    private void viewDidLoad() {
        ImageView text_frame;

        text_frame = (ImageView)myView.findViewById(R.id.text_frame);
        // Uses the application context, so sizing does not hold a reference to the activity.
        A_Util.set_image_size(getActivity().getApplicationContext(), text_frame, 100, 0.3666666667f);
    }

    // 前の画面に戻る
    private void finish(){
        // getFragmentManager can return null when the fragment is not attached, and the check
        // skips the pop in that case.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack();
        }
    }
}
