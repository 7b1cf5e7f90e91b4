/*
 * Shows three choice buttons whose labels come from set_up(String, String, String). Labels stored
 * before the view exists are applied in onCreateView, and labels set later are applied at once
 * because my_view is then non-null, so either call order works.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class SelectCharaFragment extends Fragment {

    private View my_view;
    private MainActivity context = null;
    private String t0, t1, t2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (MainActivity) getActivity();

        my_view = inflater.inflate(R.layout.select_chara_layout, container, false);

        set_up();

        return my_view;
    }

    private void set_up(){

        Button b0 = (Button)my_view.findViewById(R.id.select_0);
        Button b1 = (Button)my_view.findViewById(R.id.select_1);
        Button b2 = (Button)my_view.findViewById(R.id.select_2);

        b0.setText(t0);
        b1.setText(t1);
        b2.setText(t2);
    }

    public void set_up(String t0, String t1, String t2){
        this.t0 = t0;
        this.t1 = t1;
        this.t2 = t2;
        // my_view is null until onCreateView, which applies the stored labels itself.
        if (my_view != null){
            set_up();
        }
    }
}
