package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.tools.GeneralUtils;

/**
 * Settings screen listing accounts; the search duration label is filled from firstValue and
 * endDate by updateSummaryText.
 */
public class PaySettingMyAccountManagementFragment extends PaySecretKeyFragment {
    ListView accountListView;
    View header;
    private View amount;
    View extraView;
    private TextView searchDuration;
    private String firstValue;
    private String endDate;
    View.OnClickListener primaryClickListener;
    View.OnClickListener secondaryClickListener;

    // Shows both stored values, joined by a separator, in the search duration label.
    final void updateSummaryText() {
        // Each label is built by GeneralUtils.formatText from two looked-up strings and one stored
        // value, so firstValue and endDate should be set before this runs.
        String firstLabel = GeneralUtils.formatText(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4650>){akIK&;jG0"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5a4b~*=#;5;GD!M!]t"), firstValue);
        String lastLabel = GeneralUtils.formatText(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4126^^zm+}%Q%&R6"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u524f,r7]v:@f@y^qDp"), endDate);
        String dvd = firstLabel + P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u462d2~Um0") + lastLabel;

        // searchDuration must already be bound to its view, or this call fails.
        searchDuration.setText(dvd);
    }
}
