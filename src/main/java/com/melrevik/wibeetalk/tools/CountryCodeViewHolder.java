/*
 * Caches the header, code, label and divider views of one country row, so that CountryCodeAdapter
 * can rebind a recycled row without looking the views up again.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;
import android.widget.TextView;

final class CountryCodeViewHolder
{
    TextView header;
    TextView code;
    TextView label;
    View divider;

    final CountryCodeAdapter adapter;

    CountryCodeViewHolder(CountryCodeAdapter a)
    {
        adapter = a;
    }
}
