/*
 * Feeds CountryData rows to a list. Each row shows the country name and a "+"-prefixed dialing
 * code, and a header plus divider appears only where a row starts a new header group. Rows are
 * recycled through a CountryCodeViewHolder stored as the view's tag. getItem returns the
 * CountryData itself, so callers get the row object through the untyped ArrayAdapter.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.CountryData;

final class CountryCodeAdapter extends ArrayAdapter
{
    final CountryCodeSelector selector;

    public final Object getItem(int val)
    {
        return this.getCountryData(val);
    }

    public CountryCodeAdapter(CountryCodeSelector csv, Context ac)
    {
        // The layout id passed to super is not used to build rows, because getView inflates its
        // own rows.
        super(ac, R.layout.dontalk_spinner_popup_item);
        selector = csv;
        this.inflater = LayoutInflater.from(ac);
        this.context = ac;
    }

    private LayoutInflater inflater = null;
    Context context = null;
    
    /**
     * The holder is shared between calls and points at the current row only for the duration of
     * one getView call.
     */
    private CountryCodeViewHolder holder = null;

    public final View getView(int position, View rView, ViewGroup parent)
    {
        CountryData cd = this.getCountryData(position);
        if(rView == null) {
            this.holder = new CountryCodeViewHolder(this);
            rView = this.inflater.inflate(R.layout.dontalk_spinner_popup_item, null);
            this.holder.header = rView.findViewById(R.id.tv_dontalk_spinner_popup_item_header);
            this.holder.code = rView.findViewById(R.id.tv_countryCode);
            this.holder.label = rView.findViewById(R.id.tv_label);
            this.holder.divider = rView.findViewById(R.id.view_dontalk_spinner_popup_item_divider);
            rView.setTag(this.holder);
        } else {
            this.holder = (CountryCodeViewHolder)rView.getTag();
        }
        String indexName = cd.getHeaderName();
        String cName = cd.getCountryName();
        String cCode = cd.getCountryCode();
        this.holder.label.setText(cName);
        this.holder.code.setText("+"+cCode);
        // The first row always shows its header. Only here is the "major" name replaced with the
        // localized label.
        if(position == 0) {
            this.holder.header.setVisibility(View.VISIBLE);
            if ("major".equals(indexName)) {
                this.holder.header.setText(this.context.getString(
                        R.string.dontalk_countrycode_selector_major));
            } else {
                this.holder.header.setText(String.valueOf(indexName));
            }
            this.holder.divider.setVisibility(View.VISIBLE);
        } else {
            // Each row compares its header with the row above. Example: headers A, A, B show a
            // header at positions 0 and 2 only.
            CountryData pCountry = this.getCountryData(position-1);
            String pIndexName = pCountry.getHeaderName();
            if (pIndexName.equals(indexName)) {
                // Visibility is set in every branch because a recycled view keeps the previous
                // row's header and divider state.
                this.holder.header.setVisibility(View.GONE);
                this.holder.divider.setVisibility(View.GONE);
            } else {
                this.holder.header.setVisibility(View.VISIBLE);
                this.holder.header.setText(String.valueOf(indexName));
                this.holder.divider.setVisibility(View.VISIBLE);
            }
        }
        return rView;
    }

    public final int getCount()
    {
        return super.getCount();
    }

    private CountryData getCountryData(int val)
    {
        return (CountryData)super.getItem(val);
    }
}
