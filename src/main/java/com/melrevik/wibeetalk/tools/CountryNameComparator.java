/*
 * Orders CountryData by country name using String.compareTo, so the order is case-sensitive with
 * uppercase before lowercase. A null on either side compares as equal.
 */
package com.melrevik.wibeetalk.tools;

import com.melrevik.wibeetalk.domains.CountryData;

import java.util.Comparator;

final class CountryNameComparator implements Comparator
{
    CountryNameComparator()
    {
    }
    public final int compare(Object lhs, Object rhs)
    {
        CountryData cData1 = (CountryData)lhs;
        CountryData cData2 = (CountryData)rhs;
        if ((cData1 == null) || (cData2 == null)) return 0;
        return cData1.getCountryName().compareTo(cData2.getCountryName());
    }
}
