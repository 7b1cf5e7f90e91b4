/*
 * Popup that only inflates its layout; its resume hook calls an empty viewDidLoad, so it adds no
 * behavior beyond showing the layout.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PopMoecallFragment extends Fragment {

    private View my_view;
    private MainActivity context = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (MainActivity) getActivity();

        my_view = inflater.inflate(R.layout.popup_moecall_layout, container, false);

        return my_view;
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

    /**
     * Empty, so resuming changes nothing on the inflated layout.
     */
    private void viewDidLoad(){

    }
}
