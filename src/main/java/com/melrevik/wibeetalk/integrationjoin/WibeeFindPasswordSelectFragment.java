/*
 * Builds the find-password selection screen: it inflates the layout, sets the title bar text and
 * shows the back control wired to a FindPasswordSelectClickListener.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

// 위비앱 비밀번호 찾기 선택 화면
public class WibeeFindPasswordSelectFragment extends Fragment {
    private View backButton;

    /**
     * Built along with the fragment, so the listener holds a reference back to this instance.
     */
    View.OnClickListener backClickListener = new FindPasswordSelectClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wibee_find_password_select_layout, container, false);
        // Setting a listener, even null, makes the root view clickable, so taps on blank areas
        // stop here instead of reaching views beneath.
        v.setOnClickListener(null);

        TextView textTitle = (TextView) v.findViewById(R.id.tv_dontalk_title_bar_text);
        textTitle.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password));

        backButton = v.findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(backClickListener);

        return v;
    }

}
