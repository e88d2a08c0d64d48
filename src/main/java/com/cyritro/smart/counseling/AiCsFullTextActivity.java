/*
 * Displays a message handed over in the "FULL_MSG" intent extra as HTML with tappable links, after
 * turning "||" separators and line breaks into <br> tags. The header reads a fixed title, the end
 * button is hidden, and the back control returns to the previous screen.
 */
package com.cyritro.smart.counseling;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;

public class AiCsFullTextActivity extends BaseFragmentActivity implements View.OnClickListener{

    private String fullMessage;
    private TextView fullTalkText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ai_cs_full_text_activity);

        Intent intent = getIntent();
        fullMessage = intent.getStringExtra("FULL_MSG");
        fullTalkText = (TextView)findViewById(R.id.tv_ai_full_talk);
        // Order matters: "||" becomes "\n" first so the later passes convert it, and "\r\n" is
        // replaced before "\n" so a Windows line break yields a single <br> with no stray carriage
        // return.
        fullMessage = fullMessage.replace("||", "\n");
        fullMessage = fullMessage.replace("\r\n", "<br>");
        fullMessage = fullMessage.replace("\n", "<br>");
        fullTalkText.setText(Html.fromHtml(fullMessage));
        
        // Without LinkMovementMethod, anchors parsed by Html.fromHtml would show as links but not
        // respond to taps.
        fullTalkText.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findViewById(R.id.tv_ai_talk_header_title)).setText("전체보기");
        findViewById(R.id.rl_ai_back).setOnClickListener(this);
        findViewById(R.id.bt_ai_talk_end).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_ai_back:
                onBackPressed();
                break;
        }
    }
}
