package com.cyritro.mbank;

import android.content.Context;
import android.speech.RecognitionListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.cyritro.mbank.adapter.MessageAdapter;
import com.cyritro.mbank.common.RecognizerEventRelay;
import com.cyritro.mbank.data.ProductInfo;
import com.cyritro.smart.counseling.common.ui.LoadingDialog;
import com.cyritro.smart.counseling.network.ServiceClient;
import decoder.StringDecoder;
import java.util.ArrayList;
import java.util.List;

public class MBankActivity extends BaseFragmentActivity implements View.OnClickListener,
        com.telsarix.v3mobileplus.interfaces.k {
    static final String TAG;


    Context context;

    MessageAdapter adapter;

    List<String> selectedItems;

    ProductInfo dataModel;

    ArrayList<RoomUser> itemList;
    RecognitionListener recognitionListener;

    private RoomUser currentItem;
    ServiceClient counselingClient;
    com.telsarix.v3mobileplus.interfaces.g secureKeypad;

    private RecognizerEventRelay session;

    String bankCode;

    boolean busy;

    LoadingDialog counselingPanel;

    /**
     * Each call creates a fresh dialog and overwrites counselingPanel, so an earlier dialog still
     * showing is no longer reachable through the field.
     */
    final void showLoadingDialog() {
        try {
            counselingPanel = new LoadingDialog(context);
            // Not cancelable, so the back key cannot dismiss it.
            counselingPanel.setCancelable(false);
            counselingPanel.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Creates a counseling client and sends a request whose first argument depends on the bank code.
    static void requestCounseling(MBankActivity activity) {
        String target = StringDecoder.decode("\u4a39x$G,Z&60*1V?a");
        // bankCode must be non-null here, because equals is called on it and a null bankCode
        // throws NullPointerException. Any code not matched below keeps the default target set
        // above.
        if (activity.bankCode.equals(StringDecoder.decode("\u3348DQ5"))) {
            target = StringDecoder.decode("\u4b24x//hE#A%#q7x]");
        } else if (activity.bankCode.equals(StringDecoder.decode("\u5044[U+"))
                || activity.bankCode.equals(StringDecoder.decode("\u330bFE{"))) {
            target = StringDecoder.decode("\u5a30NTJtA&4+ykpX/");
        }
        // Each call builds a new client and replaces the previous one held in counselingClient.
        activity.counselingClient = new ServiceClient(activity.context);
        ServiceClient client = activity.counselingClient;
        // The response is delivered to a handler bound to this activity and its context.
        client.request(target, null, new CounselingResponseHandler(activity, activity.context));
    }

    String chatTitle;

    String extraTarget;

    String extraText;
    private LinearLayout contentLayout;
    private ImageView bannerImage;

}
