/*
 * Shows each PCInfo in the list as a row with its name and an unregister button, which starts the
 * unregister flow. PCAuthUnregisterClickListener asks for confirmation, PCAuthUnregisterCallback
 * sends the request and PCAuthManageResponseCallback reloads the list.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PCInfo;

import java.util.List;

public final class PCAuthManageAdapter extends ArrayAdapter<PCInfo> {
    final PCAuthManageFragment fragment;

    public PCAuthManageAdapter(PCAuthManageFragment fragment, Context context, List<PCInfo> pcList) {
        super(context, android.R.id.text1, pcList);

        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (convertView == null) {
            v = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.dontalk_pcauthmanage_item_view, null);
        }

        TextView nameTV = (TextView) v.findViewById(R.id.tv_dontalk_pcauthmanage_item_name);
        View regBtn = v.findViewById(R.id.tv_dontalk_pcauthmanage_item_unregist);

        PCInfo pcInfo = this.getItem(position);
        nameTV.setText(pcInfo.getPcname());

        // A new listener per bind ties the button to the item now shown, so a recycled row never
        // unregisters the PC it showed before.
        PCAuthUnregisterClickListener l = new PCAuthUnregisterClickListener(this, pcInfo);
        regBtn.setOnClickListener(l);

        return v;
    }
}
