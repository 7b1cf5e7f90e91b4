/*
 * Store item popup: set_parameter stores the message, link, item number, enabled flag and type,
 * and each onResume wires the close and get buttons and shows the text. Both buttons report back
 * by broadcasting to the store_fragment action with command, option and item_no extras rather than
 * acting themselves.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PopViewFragment extends Fragment {

    private View my_view;
    private MainActivity context = null;
    private String g_message;
    private String g_url;
    /**
     * Only 1 swaps the get button image; any other value keeps the layout's image.
     */
    private int g_type = 0;
    private int g_itemNO;
    private boolean g_enabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (MainActivity) getActivity();

        my_view = inflater.inflate(R.layout.popup_view_layout, container, false);

        return my_view;
    }

    public void set_parameter(String message, int itemNO, String url, boolean enabled, int type){
        g_enabled = enabled;
        g_url = url;
        // 改行コードを置き換える
        g_message = message.replace("\r","\n");
        g_itemNO = itemNO;
        g_type = type;
    }

    private void viewDidLoad(){

        ImageButton close = (ImageButton)my_view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close carries a null link and item -1.
                sendMessage("pop_view_close", null, -1);
            }
        });

        // タイプ1の場合のみボタン画像を差し替える
        ImageButton get = (ImageButton) my_view.findViewById(R.id.get);
        if (g_type == 1) {
            get.setImageResource(R.drawable.com_getbtn);
        }

        // When disabled the get button is hidden and gets no listener, so open_url is never sent
        // from it.
        if (g_enabled) {
            get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // URLを開く
                    sendMessage("open_url", g_url, g_itemNO);
                }
            });
        }else{
            get.setVisibility(View.INVISIBLE);
        }

        TextView text = (TextView)my_view.findViewById(R.id.description);
        text.setText(g_message);
    }

    @Override
    public void onResume(){
        super.onResume();

        viewDidLoad();
    }

    @Override
    public void onPause(){
        super.onPause();

    }

    private void sendMessage(String command, String url, int item_no) {
        Intent intent = new Intent("store_fragment");
        intent.putExtra("command", command);
        intent.putExtra("option", url);
        intent.putExtra("item_no", item_no);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
