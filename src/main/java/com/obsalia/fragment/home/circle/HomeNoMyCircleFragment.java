/*
 * Shows an empty-state view with a hint and a button; the owner fills the hint through setText.
 * setText touches views found in onCreateView, so it must run after the view exists, or tvHint is
 * still null.
 */
package com.obsalia.fragment.home.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.util.AppLog;

public class HomeNoMyCircleFragment extends Fragment {
    private TextView tvHint;
    private Button btn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.e("---HomeNoMyCircleFragment---");
        View view = inflater.inflate(R.layout.fragment_home_no_my_circle, container, false);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        btn = (Button) view.findViewById(R.id.btn_create_home_circle);
        return view;
    }

    public void setText(String hint) {
        tvHint.setText(hint);
        // The hint is always set, but the button label needs getString, which requires an attached
        // fragment, so it changes only while the fragment is added.
        if (isAdded()) {
            btn.setText(getString(R.string.join_now));
        }
    }
}
