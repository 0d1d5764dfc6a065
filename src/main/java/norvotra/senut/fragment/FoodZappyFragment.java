/*
 * Inflates the shared allfragmentslayout and adds no behaviour of its own; newInstance returns a
 * fresh instance.
 */
package norvotra.senut.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import norvotra.vendor.vendorapplication1.R;

public class FoodZappyFragment extends Fragment {
	
    public FoodZappyFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager does that.
        return inflater.inflate(R.layout.allfragmentslayout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       
    }

    public static Fragment newInstance() {
        return new FoodZappyFragment();
    }

}
