package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;
import android.widget.TextView;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import obfuscation.strings.runtime.support.internal.core.common.shared.util.text.codec.decode.table.key.value.cipher.stream.buffer.data.format.encoding.charset.source.resource.loader.provider.access.StringDecoder;
import java.util.HashMap;

public class IntegrationJoinControlActivity extends PaySecretKeyActivity implements com.telsarix.v3mobileplus.interfaces.k{

    public static int REQUEST_CI_VERIFY				=2001;

    private TextView m_vTxtTitle;

    String m_strBirthDay;
    String m_strNation;
    String m_strPhoneNo;

    private boolean m_bIsLoding;

    boolean m_bClosing;

    // Opens the integration join page in a web view, at most once per screen.
    private void openIntegrationJoinPage		() {

        // Returns early while the screen is closing or a page launch is pending, so repeated taps
        // start only one web view.
        if(m_bClosing || m_bIsLoding)
            return;
        // Set before launching and never cleared here, so later calls return at once until other
        // code resets it.
        m_bIsLoding =true;
        Intent intent = new Intent(this, DontalkWebViewActivity.class);
        intent.putExtra(StringDecoder.decode("\u38171bQqER$oXN(dF17$QoPCg*,|Xxf[f"), 8);
        // The page address comes from native code, selected by the argument 4000.
        intent.putExtra(StringDecoder.decode("\u3a55Pgj6hU"), CommonJNI.getServerNice(4000));
        // Post parameters travel as a HashMap extra, which an Intent can carry because HashMap is
        // Serializable.
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put(StringDecoder.decode("\u4623+8}exwgvF7Y*;l<6^;TUT+7b;x8pYL"), StringDecoder.decode("\u3d2eVqd"));
        postParams.put(StringDecoder.decode("\u5310DBI(UA7)dV*"), StringDecoder.decode("\u4711=IS"));
        intent.putExtra(StringDecoder.decode("\u4f42<*2|AD;~WuzCMma"), postParams);
        intent.putExtra(StringDecoder.decode("\u4d518GxX_-r]^$.Y_r%2qQBoz9j9M#ER"), StringDecoder.decode("\u542ad}?Wwy6>:BE%Zt>;RQeX"));
        intent.putExtra(StringDecoder.decode("\u5301wqy&70UK,8M.nu(pjnZ5uVpxbHS/LTH+X0G7=Mb"), true);
        // Forwarded only when the incoming intent carries this extra, so no null value is passed
        // on.
        if (getIntent().getStringExtra(StringDecoder.decode("\u572bZd):^DW60H[7{@|wV27")) != null)
            intent.putExtra(StringDecoder.decode("\u3113*:3w{eO/s:B,O&?/Cg{>A9"), getIntent().getStringExtra(StringDecoder.decode("\u4d1bC6;86[Z,MSg%x|iu]MD")));
        // The outcome arrives in onActivityResult under REQUEST_CI_VERIFY (2001).
        startActivityForResult(intent, REQUEST_CI_VERIFY);
    }
}
