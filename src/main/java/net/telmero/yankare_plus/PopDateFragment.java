/*
 * Popup showing one line of time text: set_up(String) stores the text, and the no-argument set_up
 * copies it into the view on each resume, so the text must be set before the fragment resumes to
 * appear.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PopDateFragment extends Fragment {

    private View my_view;
    private MainActivity context = null;
    private String time_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (MainActivity) getActivity();

        my_view = inflater.inflate(R.layout.popup_date_layout, container, false);

        return my_view;
    }

    @Override
    public void onResume(){
        super.onResume();

        set_up();
    }

    private void set_up(){
        TextView time = (TextView)my_view.findViewById(R.id.time);
        time.setText(time_text);
    }

    public void set_up(String text){
        time_text = text;
    }

}
