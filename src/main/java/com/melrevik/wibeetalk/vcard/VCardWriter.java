/*
 * Builds vCard text line by line in one StringBuilder. Each append method writes a single
 * CRLF-terminated line: the property name, optional ';'-separated parameters, ':' and the value.
 * An optional itemN. prefix groups a telephone or e-mail with a following appendItem line. getText
 * returns everything written so far. Static helpers supply a charset parameter map and look up
 * phone or e-mail type parameters by index in VCardContact's tables.
 */
package com.melrevik.wibeetalk.vcard;

import java.util.ArrayList;
import java.util.HashMap;

public final class VCardWriter
{
    /**
     * Only three entries are used below: index 1 ';' separates parameters and name components,
     * index 2 ':' splits the name part from the value, and index 6 '.' joins an item prefix to a
     * property name.
     */
    private static final char[] SEPARATORS = new char[] {
            ',',  ';',   ':',   '\\',  '\n',   '\r',   '.'
    };
    
    private static final String[] ESCAPES = new String[] {
            "\\r", "\\n", "\\N", "\\\\", "\\,", "\\;", "\\:"
        };
    
    // text buffer
    StringBuilder buffer = null;
    
    // item index
    int itemIndex = 0;
    
    public VCardWriter()
    {
        buffer = new StringBuilder();
    }
    
    /**
     * Appends begin property to vCard
     */
    public final void appendBegin()
    {
        // For the parser to collect a card's properties, appendBegin must come before them and
        // appendEnd after them, since it ignores lines outside that pair.
        buffer.append(PropertyName.BEGIN.toString());
        buffer.append(SEPARATORS[2]);
        buffer.append("VCARD");
        buffer.append("\r\n");
    }
    
    /**
     * Appends ending property to vCard
     */
    public final void appendEnd()
    {
        buffer.append(PropertyName.END.toString());
        buffer.append(SEPARATORS[2]);
        buffer.append("VCARD");
        buffer.append("\r\n");
    }
    
    /**
     * Appends version property to vCard
     */
    public final void appendVersion()
    {
        buffer.append(PropertyName.VERSION.toString());
        buffer.append(SEPARATORS[2]);
        // The version value comes from VCardVersion.V3_0, so every card written here declares that
        // version.
        buffer.append(VCardVersion.V3_0.getValue());
        buffer.append("\r\n");
    }
    
    /**
     * Appends name property to vCard
     * @param values Values of name components
     */
    public final void appendName(ArrayList<String> values, HashMap<String, String> optValue)
    {
        buffer.append(PropertyName.N.toString());
        
        // Parameters are separated by ';', so two keys are written as "K1=V1;K2=V2".
        if (optValue != null && optValue.size() > 0) {
            buffer.append(SEPARATORS[1]);
            int paramCount = 0;
            // Parameters come out in HashMap iteration order, not insertion order.
            for (String key : optValue.keySet()) {
                if (paramCount++ > 0) {
                    buffer.append(SEPARATORS[1]);
                }
                buffer.append(key);
                buffer.append("=");
                buffer.append(optValue.get(key));
            }
        }
        
        buffer.append(SEPARATORS[2]);
        
        // Each component is followed by ';', including the last, and a null component writes
        // nothing: ["Doe", null, "Jr"] gives "Doe;;Jr;".
        for (int i = 0; i < values.size(); ++i) {
            if (values.get(i) != null) {
                buffer.append(values.get(i));
            }
            buffer.append(SEPARATORS[1]);
        }
        
        buffer.append("\r\n");
    }
    
    /**
     * Appends value of name property to vCard
     * @param values Values of name components
     */
    public final void appendName(ArrayList<String> values, ArrayList<String[]> optValue)
    {
        buffer.append(PropertyName.N.toString());
        
        // Parameters are written in list order as param[0]=param[1], so each array needs at least
        // two elements.
        if (optValue != null && optValue.size() > 0)
        {
            buffer.append(SEPARATORS[1]);
            int paramCount = 0;
            for (String[] param : optValue)
            {
                if (paramCount++ > 0)
                {
                    buffer.append(SEPARATORS[1]);
                }
                buffer.append(param[0]);
                buffer.append("=");
                buffer.append(param[1]);
            }
        }
        
        buffer.append(SEPARATORS[2]);
        
        for (int i = 0; i < values.size(); ++i)
        {
            if (values.get(i) != null)
            {
                buffer.append(values.get(i));
            }
            buffer.append(SEPARATORS[1]);
        }
        
        buffer.append("\r\n");
    }

    /**
     * Appends formatted name value to vCard
     * @param value
     * @param optValue
     */
    public final void appendFormattedName(String value, HashMap<String, String> optValue)
    {
        buffer.append(PropertyName.FN.toString());
        
        if (optValue != null && optValue.size() > 0)
        {
            buffer.append(SEPARATORS[1]);
            
            int paramCount = 0;
            for (String key : optValue.keySet())
            {
                buffer.append(key);
                buffer.append("=");
                buffer.append(optValue.get(key));
                // The separator follows every parameter but the last: with two, paramCount 0 tests
                // 1 > 0 and appends ';', while paramCount 1 tests 1 > 1 and does not.
                if (optValue.size() - 1 > paramCount)
                {
                    buffer.append(SEPARATORS[1]);
                }
                ++paramCount;
            }
        }
        
        buffer.append(SEPARATORS[2]);
        // The value is appended as given, with no escaping of ',', ';' or ':'.
        buffer.append(value);
        buffer.append("\r\n");
    }
    
    /**
     * Appends formatted name value to vCard
     * @param value
     * @param optValue
     */
    public final void appendFormattedName(String value, ArrayList<String[]> optValue)
    {
        buffer.append(PropertyName.FN.toString());
        
        if (optValue != null && optValue.size() > 0)
        {
            buffer.append(SEPARATORS[1]);
            
            int paramCount = 0;
            for (String[] param : optValue)
            {
                buffer.append(param[0]);
                buffer.append("=");
                buffer.append(param[1]);
                if (optValue.size() - 1 > paramCount)
                {
                    buffer.append(SEPARATORS[1]);
                }
                ++paramCount;
            }
        }
        
        buffer.append(SEPARATORS[2]);
        buffer.append(value);
        buffer.append("\r\n");
    }
    
    /**
     * Appends telephone number to vCard
     * @param number
     * @param optValue
     * @param appendAsItem
     */
    public final void appendTelephone(String number, ArrayList<String[]> optValue, boolean appendAsItem)
    {
        // The item prefix uses the current itemIndex without advancing it: at index 0 this writes
        // item0. before the TEL name, and a following appendItem call also writes item0. and then
        // moves the index to 1.
        if (appendAsItem)
        {
            buffer.append("item" + itemIndex);
            buffer.append(SEPARATORS[6]);
        }
        
        buffer.append(PropertyName.TEL.toString());
        
        if (optValue != null && optValue.size() > 0)
        {
            buffer.append(SEPARATORS[1]);
            
            int paramCount = 0;
            for (String[] param : optValue)
            {
                buffer.append(param[0]);
                buffer.append("=");
                buffer.append(param[1]);
                if (optValue.size() - 1 > paramCount)
                {
                    buffer.append(SEPARATORS[1]);
                }
                ++paramCount;
            }
        }
        
        buffer.append(SEPARATORS[2]);
        buffer.append(number);
        buffer.append("\r\n");
    }
    
    /**
     * Appends telephone number to vCard with optional label
     * @param number
     * @param optValue
     * @param appendAsItem
     */
    public final void appendTelephone(String number, String optValue, boolean appendAsItem)
    {
        if (appendAsItem)
        {
            buffer.append("item" + itemIndex);
            buffer.append(SEPARATORS[6]);
        }
        
        buffer.append(PropertyName.TEL.toString());
        
        // The text is written verbatim after ';', so it must already be complete parameter text
        // such as key=value.
        if (optValue != null && !optValue.isEmpty())
        {
            buffer.append(SEPARATORS[1]);
            buffer.append(optValue);
        }
        
        buffer.append(SEPARATORS[2]);
        buffer.append(number);
        buffer.append("\r\n");
    }
    
    /**
     * Appends e-mail to vCard
     * @param address
     * @param optValue
     * @param appendAsItem
     */
    public final void appendEmail(String address, ArrayList<String[]> optValue, boolean appendAsItem)
    {
        // Mirrors appendTelephone with the EMAIL name, including the item prefix that leaves
        // itemIndex unchanged.
        if (appendAsItem)
        {
            buffer.append("item" + itemIndex);
            buffer.append(SEPARATORS[6]);
        }
        
        buffer.append(PropertyName.EMAIL.toString());
        
        if (optValue != null && optValue.size() > 0)
        {
            buffer.append(SEPARATORS[1]);
            
            int paramCount = 0;
            for (String[] param : optValue)
            {
                buffer.append(param[0]);
                buffer.append("=");
                buffer.append(param[1]);
                if (optValue.size() - 1 > paramCount)
                {
                    buffer.append(SEPARATORS[1]);
                }
                ++paramCount;
            }
        }
        
        buffer.append(SEPARATORS[2]);
        buffer.append(address);
        buffer.append("\r\n");
    }
    
    /**
     * Appends e-mail to vCard with optional label
     * @param address
     * @param optValue
     * @param appendAsItem
     */
    public final void appendEmail(String address, String optValue, boolean appendAsItem)
    {
        if (appendAsItem)
        {
            buffer.append("item" + itemIndex);
            buffer.append(SEPARATORS[6]);
        }
        
        buffer.append(PropertyName.EMAIL.toString());
        
        if (optValue != null && !optValue.isEmpty())
        {
            buffer.append(SEPARATORS[1]);
            buffer.append(optValue);
        }
        
        buffer.append(SEPARATORS[2]);
        buffer.append(address);
        buffer.append("\r\n");
    }
    
    /**
     * Appends a property to vCard item item-n
     * @param name
     * @param value
     */
    public final void appendItem(String name, String value)
    {
        // Writes itemN.name:value and then increments, so consecutive calls produce item0, item1
        // and so on.
        buffer.append("item");
        buffer.append(itemIndex);
        buffer.append(SEPARATORS[6]);
        buffer.append(name);
        buffer.append(SEPARATORS[2]);
        buffer.append(value);
        buffer.append("\r\n");
        
        ++itemIndex;
    }
    
    /**
     * Getter buffer.toString()
     */
    public final String getText()
    {
        // Returns all text written so far; the buffer is not reset, so repeated calls return
        // growing text.
        if (buffer == null)
            return null;
        else
            return buffer.toString();
    }
    
    /**
     * Builds a new one-entry map from the CHARSET property name to utf-8 for the HashMap
     * overloads; appendFormattedName(v, createCharsetParams()) writes the FN name, ';', that pair,
     * ':' and v.
     */
    public static HashMap<String, String> createCharsetParams()
    {
        HashMap<String, String> result =
                new HashMap<String, String>();
        
        result.put(PropertyName.CHARSET.toString(), "utf-8");
        
        return result;
    }
    
    /**
     * Returns phone type param as string
     * @param index phone type index
     * @return type parameter, or null
     */
    public static String getPhoneTypeParam(int index)
    {
        String result = null;
        
        // -1 means no type and yields null, as does any index past the end of
        // VCardContact.PHONE_PARAMS; any other negative index reaches the array access and throws
        // ArrayIndexOutOfBoundsException.
        if (index == -1)
            return null;
        if (VCardContact.PHONE_PARAMS.length <= index)
            return null;

        result = VCardContact.PHONE_PARAMS[index];
        
        return result;
    }
    
    /**
     * Returns e-mail type param as string
     * @param index email type index
     * @return type parameter, or null
     */
    public static String getEmailTypeParam(int index)
    {
        String result = null;
        
        // Same bounds as getPhoneTypeParam, checked against VCardContact.EMAIL_PARAMS: -1 or an
        // index past the end yields null, and other negative values throw.
        if (index == -1)
            return null;
        if (VCardContact.EMAIL_PARAMS.length <= index)
            return null;
        
        result = VCardContact.EMAIL_PARAMS[index];
        
        return result;
    }
}
