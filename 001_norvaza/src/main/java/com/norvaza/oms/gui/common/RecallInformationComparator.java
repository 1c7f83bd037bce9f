/*
 * Orders recall entries by surname and then by given name.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientRecallInformation;

import java.util.Comparator;

public class RecallInformationComparator implements Comparator
{
    public
    RecallInformationComparator()
    {
        super();
    }

    public int
    compare(Object o1, Object o2)
    {
        ClientRecallInformation r1;
        ClientRecallInformation r2;
        r1 = (ClientRecallInformation)o1;
        r2 = (ClientRecallInformation)o2;

        // String.compareTo is case-sensitive, so "Smith" ('S' is 83) sorts before "smith" ('s' is
        // 115).
        int result = r1.getSurname().compareTo(r2.getSurname());
        if (result == 0)
        {
            result = r1.getGivenName().compareTo(r2.getGivenName());
        }

        return result;
    }
}
