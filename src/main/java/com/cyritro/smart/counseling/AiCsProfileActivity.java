/*
 * Shows an AI counseling profile screen without a title bar that closes when the background or the
 * done button is tapped. A static instance field points at the live screen between onCreate and
 * onDestroy.
 */
package com.cyritro.smart.counseling;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;

public class AiCsProfileActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Set at the end of onCreate and cleared in onDestroy only if it still points at this
     * activity, so a newer instance is never cleared by an older one.
     */
    public static AiCsProfileActivity instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If ensureLoggedIn reports false, the layout and listeners are never set up.
        if (!ensureLoggedIn()) return;

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ai_cs_profile_layout);

        View backgroundView = findViewById(R.id.view_ai_cs_bg);
        backgroundView.setOnClickListener(this);

        View closeButton = findViewById(R.id.ll_ai_cs_profile_done);
        closeButton.setOnClickListener(this);

        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void onClick(View v){
        // Both registered views lead to finish.
        switch(v.getId()) {
            case R.id.ll_ai_cs_profile_done:
            case R.id.view_ai_cs_bg:
                finish();
                break;
        }
    }

}
