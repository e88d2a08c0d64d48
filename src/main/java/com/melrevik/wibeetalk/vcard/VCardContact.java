/*
 * Holds the properties that VCardParser collects for one vCard and turns them into type indexes
 * and display labels. The parser fills name, fullName, phones, emails and labels directly. When it
 * reaches END it calls assignPhoneTypes and assignEmailTypes, and each stores in typeIndex an
 * index into the tables below. VCardWriter maps that index to a parameter string through
 * PHONE_PARAMS or EMAIL_PARAMS. getPhoneLabel and getEmailLabel build a display string from an
 * X-ABLABEL line in the same group, or else from the TYPE parameters.
 */
package com.melrevik.wibeetalk.vcard;

import android.content.Context;

import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

/**
 * PHONE_PARAMS and PHONE_TYPE_VALUES both have 21 entries and share indexes. For example, entry 4
 * is {WORK, FAX} in one and "TYPE=WORK;TYPE=FAX" in the other, so a typeIndex chosen from the
 * values table picks the matching writer parameter. EMAIL_PARAMS and EMAIL_TYPE_VALUES both have
 * five entries and are read with the same index.
 */
public final class VCardContact
{
    // Phone types
    public static final String[] PHONE_TYPES = new String[] {
            PhoneType.HOME.toString(),
            PhoneType.CELL.toString(),
            PhoneType.WORK.toString(),
            PhoneType.FAX.toString()
    };

    // E-Mail types
    public static final String[] EMAIL_TYPES = new String[] {
            EmailType.INTERNET.toString()
    };

    // Phone type parameters (for VCard v3.0 writer)
    public static final String[] PHONE_PARAMS = new String[] { "",
            "TYPE=HOME", "TYPE=CELL", "TYPE=WORK", "TYPE=WORK;TYPE=FAX",
            "TYPE=HOME;TYPE=FAX", "TYPE=PAGER", "", "", "TYPE=CAR", "",
            "TYPE=ISDN", "", "TYPE=FAX", "TYPE=VOICE", "", "",
            "TYPE=WORK;TYPE=CELL", "TYPE=WORK;TYPE=PAGER", "", "" };

    // Phone types values
    public static final String[][] PHONE_TYPE_VALUES = new String[][] {
            new String[] { "" },
            new String[] { PhoneType.HOME.toString() },
            new String[] { PhoneType.CELL.toString() },
            new String[] { PhoneType.WORK.toString() },
            new String[] { PhoneType.WORK.toString(), PhoneType.FAX.toString() },
            new String[] { PhoneType.HOME.toString(), PhoneType.FAX.toString() },
            new String[] { PhoneType.PAGER.toString() },
            new String[] { "" },
            new String[] { "" },
            new String[] { PhoneType.CAR.toString() },
            new String[] { "" },
            new String[] { PhoneType.ISDN.toString() },
            new String[] { "" },
            new String[] { PhoneType.FAX.toString() },
            new String[] { PhoneType.VOICE.toString() },
            new String[] { "" },
            new String[] { "" },
            new String[] { PhoneType.WORK.toString(), PhoneType.CELL.toString() },
            new String[] { PhoneType.WORK.toString(), PhoneType.PAGER.toString() },
            new String[] { "" },
            new String[] { "" }
    };

    // E-Mail type parameters (for VCard v3.0 writer)
    public static final String[] EMAIL_PARAMS = new String[] { "",
            "TYPE=INTERNET;TYPE=HOME", "TYPE=INTERNET;TYPE=WORK", "", "TYPE=INTERNET;TYPE=WORK" };

    // E-Mail types values
    public static final String[][] EMAIL_TYPE_VALUES = new String[][] {
            new String[] { "" },
            new String[] { EmailType.HOME.toString() },
            new String[] { EmailType.WORK.toString() },
            new String[] { "" },
            new String[] { "" }
    };

    /**
     * These fields are filled by VCardParser. Each list stays null until its first line arrives,
     * which is why the count and assign methods test for null.
     */
    ContentLine name, fullName; // N, FN
    ArrayList<ContentLine> phones, emails; // TEL, EMAIL
    ArrayList<ContentLine> labels; // X-ABLABEL
    
    public final ContentLine getName()
    {
        return name;
    }
    
    public final ContentLine getFullName()
    {
        return fullName;
    }
    
    public final ArrayList<ContentLine> getPhones()
    {
        return phones;
    }
    
    public final ArrayList<ContentLine> getEmails()
    {
        return emails;
    }
    
    public final int getPhoneCount()
    {
        if (phones == null)
            return 0;
        else
            return phones.size();
    }
    
    public final int getEmailCount()
    {
        if (emails == null)
            return 0;
        else
            return emails.size();
    }
    
    public final ArrayList<ContentLine> getLabels()
    {
        return labels;
    }
    
    /**
     * String.split drops trailing empty parts, so "Last;First;;;" gives two elements. Callers
     * therefore cannot count on five components.
     */
    public final String[] getNameParts()
    {
        String[] result = null;
        if (name == null)
            return null;
        
        String value = name.value;
        if (value == null || value.isEmpty())
            return null;

        result = value.split(";");
        return result;
    }
    
    /**
     * ContentLine keeps an empty FN value when ':' ends the line; such a value yields null, just
     * like a missing FN.
     */
    public final String getFullNameText()
    {
        if (fullName == null)
            return null;
        
        String result = fullName.value;
        if (result.isEmpty())
            return null;
        
        return result;
    }
    
    /**
     * Returns phone type label for addressbook
     * @param context Context
     * @param index Phone index
     * @return Type label
     */
    public final String getPhoneLabel(Context context, int index)
    {
        // Only the upper bound of index is checked, so a negative index is not screened.
        if (context == null || getPhoneCount() == 0 || getPhoneCount() <= index)
            return null;
        
        if (phones.get(index) == null)
            return null;
        
        // The localized "other" text is the starting label; type names are appended to it rather
        // than replacing it.
        String edit = context.getString(R.string.dontalk_other);
        ContentLine phone = phones.get(index);

        // label
        if (labels != null && labels.size() > 0) {
            for (ContentLine label : labels) {
                if (label.group != null && label.group.equals(phone.group)) {
                    if (label.name != null && label.name.equals(ExtendedProperty.X_ABLABEL.toString())) {
                        return label.value;
                    }
                }
            }
        }

        // values is not cleared between parameters, so an earlier type is added to params again
        // for each later parameter. The contains check below keeps it from being appended twice.
        ArrayList<String> params = new ArrayList<String>();
        ArrayList<Integer> values = new ArrayList<Integer>();
        // fetch type parameters
        for (String[] param : phone.params) {
            // Only the four PHONE_TYPES values are recognized. The parameter name is not checked,
            // and value matching is case-sensitive.
            for (int i = 0; i < PHONE_TYPES.length; ++i) {
                if (PHONE_TYPES[i].equals(param[1])) {
                    values.add(i);
                }
            }

            if (values.size() > 0) {
                for (int v : values) {
                    if (v != -1 && PHONE_TYPES.length > v) {
                        params.add(PHONE_TYPES[v]);
                    }
                }
            }
        }

        // test for fax
        boolean hasFax = false;
        // FAX is held back and added after a space. For example, TYPE=HOME;TYPE=FAX appends "HOME"
        // and then " FAX" to the fallback text.
        for (int t = 0; t < params.size(); ++t) {
            if (PhoneType.FAX.toString().equals(params.get(t))) {
                hasFax = true;
            }
            else {
                if (!EmailType.OTHER.toString().equals(params.get(0)))
                    if (edit == null || !edit.contains(params.get(t)))
                        edit += params.get(t);
            }
        }

        if (hasFax) {
            edit += " " + PhoneType.FAX.toString();
        }

        // Every occurrence of EmailType.OTHER's text is removed, but only when the label is longer
        // than that text alone, so a bare fallback survives.
        if (EmailType.OTHER.toString().length() < edit.length() && edit.contains(EmailType.OTHER.toString()))
            edit = edit.replace(EmailType.OTHER.toString(), "");

        return edit;
    }
    
    /**
     * Returns phone number
     * @param index Phone number index
     * @return Phone number
     */
    public final String getPhoneNumber(int index)
    {
        // Returns the raw TEL value. The result is null for a missing list, an index past the end
        // or a null entry.
        String edit = null;
        if (phones == null || phones.size() == 0 || phones.size() <= index)
            return null;

        ContentLine phoneLine = phones.get(index);
        edit = (phoneLine != null) ? phoneLine.value : null;

        return edit;
    }
    
    /**
     * Returns e-mail type in human readable format
     * @param context Context
     * @param index E-Mail index
     * @return Human readable e-mail type
     */
    public final String getEmailLabel(Context context, int index)
    {
        // Follows the same flow as getPhoneLabel without the FAX handling. A same-group X-ABLABEL
        // is used first; otherwise recognized TYPE values are appended to the localized fallback.
        if (context == null || emails == null || emails.size() <= index)
            return null;
        
        if (emails.get(index) == null)
            return null;
        
        String edit = context.getString(R.string.dontalk_other);
        ContentLine email = emails.get(index);

        if (labels != null && labels.size() > 0) {
            for (ContentLine label : labels) {
                if (label.group != null && label.group.equals(email.group)) {
                    if (label.name != null && label.name.equals(ExtendedProperty.X_ABLABEL.toString())) {
                        return label.value;
                    }
                }
            }
        }

        ArrayList<String> params = new ArrayList<String>();
        ArrayList<Integer> values = new ArrayList<Integer>();
        // fetch type parameters
        for (String[] param : email.params) {
            // EMAIL_TYPES holds only EmailType.INTERNET, so that is the one value that can be
            // appended.
            for (int i = 0; i < EMAIL_TYPES.length; ++i) {
                if (EMAIL_TYPES[i].equals(param[1])) {
                    values.add(i);
                }
            }

            if (values.size() > 0) {
                for (int v : values) {
                    if (v != -1 && EMAIL_TYPES.length > v) {
                        params.add(EMAIL_TYPES[v]);
                    }
                }
            }
        }

        for (int t = 0; t < params.size(); ++t) {
            if (!EmailType.OTHER.toString().equals(params.get(0)))
                if (edit == null || !edit.contains(params.get(t)))
                    edit += params.get(t);
        }

        if (EmailType.OTHER.toString().length() < edit.length() && edit.contains(EmailType.OTHER.toString()))
            edit = edit.replace(EmailType.OTHER.toString(), "");

        return edit;
    }
    
    /**
     * Returns e-mail address
     * @param index E-Mail index
     * @return E-Mail address
     */
    public final String getEmailAddress(int index)
    {
        String edit = null;

        if (emails == null || emails.size() == 0 || emails.size() <= index)
            return null;

        ContentLine emailMod = emails.get(index);
        edit = (emailMod != null) ? emailMod.value : null;

        return edit;
    }
    
    /**
     * This method assign phone number types
     */
    public final void assignPhoneTypes()
    {
        // This must run after the whole contact is read, because the X-ABLABEL check reads labels,
        // and label lines may follow the TEL line.
        if (phones == null)
            return;
        
        for (int i = 0; i < phones.size(); ++i)
        {
            ContentLine phone = phones.get(i);
            if (phone != null && phone.value != null)
            {
                // no type by default
                phone.typeIndex = Integer.valueOf(-1);
                
                // fetch type parameters
                ArrayList<String> params = new ArrayList<String>();
                // ContentLine upper-cases parameter names, so "type=cell" is collected as "cell".
                // Values keep their case and must match the table exactly.
                for (String[] param : phone.params)
                {
                    if (PhoneType.TYPE.toString().equals(param[0]))
                    {
                        params.add(param[1]);
                    }
                }

                // use X-ABLABEL if it's possible
                if (phone.group != null && !phone.group.isEmpty())
                {
                    // A same-group X-ABLABEL sets index 0, whose writer parameter is empty, so the
                    // label rather than a TYPE describes the number. A table match below overrides
                    // it.
                    if (labels != null && labels.size() > 0) {
                        for (ContentLine label : labels) {
                            if (phone.group.equals(label.group) && ExtendedProperty.X_ABLABEL.toString().equals(label.name)) {
                                phone.typeIndex = 0;
                                break;
                            }
                        }
                    }
                }

                boolean matched = false;

                // test phone types
                for (int t = 0; t < PHONE_TYPE_VALUES.length; ++t) {
                    // An entry matches when it has as many values as the phone has TYPE parameters
                    // and every parameter appears in it, in any order; the first such entry wins.
                    // For example, TYPE=FAX;TYPE=WORK gives 4. A phone without TYPE parameters
                    // matches nothing, because every entry holds at least one value.
                    if (params.size() == PHONE_TYPE_VALUES[t].length) {
                        for (int p = 0; p < params.size(); ++p) {
                            boolean isExist = false;
                            for (int q = 0; q < PHONE_TYPE_VALUES[t].length; ++q) {
                                if (PHONE_TYPE_VALUES[t][q].equals(params.get(p))) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                break;
                            }

                            // matched is set only after the last parameter passes, since the loop
                            // breaks at the first one that is missing.
                            if (p == params.size() - 1) {
                                matched = true;
                            }
                        }
                        if (matched) {
                            phone.typeIndex = t;
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * This method assigns possibly e-mail types
     */
    public final void assignEmailTypes()
    {
        // Unlike phones, there is no length check, and one TYPE value found in an entry is enough.
        // The outer loop continues after a hit, so the last matching entry wins; an empty TYPE
        // value matches the "" entries and ends at index 4.
        if (emails == null)
            return;
        
        for (int i = 0; i < emails.size(); ++i)
        {
            ContentLine email = emails.get(i);
            if (email != null && email.value != null)
            {
                // no type by default
                email.typeIndex = Integer.valueOf(-1);
                
                // fetch type parameters
                ArrayList<String> params = new ArrayList<String>();
                for (String[] param : email.params)
                {
                    // The parameter name is compared with PhoneType.TYPE, the same "TYPE" text
                    // used for phones.
                    if (PhoneType.TYPE.toString().equals(param[0]))
                    {
                        params.add(param[1]);
                    }
                }

                // use X-ABLABEL if it's possible
                if (email.group != null && !email.group.isEmpty())
                {
                    if (labels != null && labels.size() > 0) {
                        for (ContentLine label : labels) {
                            if (email.group.equals(label.group) && ExtendedProperty.X_ABLABEL.toString().equals(label.name)) {
                                email.typeIndex = 0;
                                break;
                            }
                        }
                    }
                }

                // test e-mail types
                for (int t = 0; t < EMAIL_TYPE_VALUES.length; ++t) {
                    for (int p = 0; p < params.size(); ++p) {
                        boolean isExist = false;
                        for (int q = 0; q < EMAIL_TYPE_VALUES[t].length; ++q) {
                            if (EMAIL_TYPE_VALUES[t][q].equals(params.get(p))) {
                                isExist = true;
                                break;
                            }
                        }

                        if (isExist) {
                            email.typeIndex = t;
                            break;
                        }
                    }
                }
            }
        }
    }
}
