/*
 * Splits one unfolded vCard line of the form group.NAME;PARAM=VALUE:value into its parts in a
 * single left-to-right pass. VCardParser keeps the returned object, and VCardContact later reads
 * its group, params and typeIndex to label phones and e-mails.
 */
package com.melrevik.wibeetalk.vcard;

import java.util.ArrayList;

/**
 * vCard content line
 *
 */
public final class ContentLine
{
    // content line group
    public String group;
    
    // content line name
    public String name;
    
    // content line value
    public String value;

    // type
    public int typeIndex = -1;
    
    // content line parameters
    public ArrayList<String[]> params = new ArrayList<String[]>();

    /**
     * Returns null in three cases: no unquoted ':' ends the name and parameters, the value holds
     * "!$_", or no name was read. For example, "item1.TEL;TYPE=CELL:+123" is read as follows. '.'
     * stores group "item1". ';' stores name "TEL". '=' stores parameter name "TYPE". ':' closes
     * parameter value "CELL", and the rest becomes value "+123".
     */
    public static ContentLine parse(String line) {
        ContentLine contentLine = new ContentLine();

        // line builder
        StringBuilder builder = new StringBuilder();

        // temporary parameter
        String[] param = new String[2];

        // Backslash escapes and double quotes are honoured only before the value. The text after
        // ':' is copied without this processing.
        boolean escaped = false;
        boolean insideQuotes = false;

        for (int i = 0; i < line.length(); ++i) {
            char currentChar = line.charAt(i);
            // Parse escaped
            if (escaped) {
                // Parse extended characters
                if (currentChar == 'n' || currentChar == 'N') {
                    // An escaped n or N becomes CRLF. Any other escaped character, including ';'
                    // or ':', is kept literally and loses its separator role.
                    builder.append("\r\n");
                }
                else {
                    builder.append(currentChar);
                }

                escaped = false;
            }
            else {
                if (currentChar == '\\') {
                    // escape character
                    escaped = true;
                    continue;
                }
                else if ((currentChar == ';' || currentChar == ':') && !insideQuotes) {
                    // parse name
                    if (contentLine.name == null) {
                        // The first ';' or ':' closes the name, which is upper-cased. Later ones
                        // close a parameter value. A parameter written without '=' keeps a null
                        // name in param[0].
                        contentLine.name = builder.toString().toUpperCase();
                    }
                    else {
                        // parameter value
                        param[1] = builder.toString();
                        // and add parameter to collection
                        contentLine.params.add(param);
                        // next parameter
                        param = new String[2];
                    }

                    builder = new StringBuilder();

                    if (currentChar == ':') {
                        // parse value
                        if (i < line.length() - 1) {
                            // Everything after the first unquoted ':' is the value, taken
                            // verbatim, so colons and semicolons inside it are not split.
                            contentLine.value = line.substring(i + 1);
                            if (contentLine.value != null) {
                                // A value containing "!$_" is set to null, so the check at the end
                                // rejects the whole line.
                                if (contentLine.value.contains("!$_")) {
                                    contentLine.value = null;
                                }
                                else if (contentLine.value.isEmpty()) {
                                    contentLine.value = null;
                                }
                            }
                        }
                        else {
                            // empty content line
                            contentLine.value = "";
                        }
                        // Stopping here keeps the value from being scanned as a name or as
                        // parameters.
                        break;
                    }
                }
                else if (currentChar == '=' && !insideQuotes) {
                    // parameter name
                    param[0] = builder.toString().toUpperCase();
                    builder = new StringBuilder();
                }
                else if (currentChar == '"') {
                    // insideQuotes flag
                    insideQuotes = !insideQuotes;
                }
                else if (currentChar == '.') {
                    // content line group
                    contentLine.group = builder.toString();
                    // The text before a '.' becomes the group. An X-ABLABEL line and the property
                    // it labels share this group.
                    builder = new StringBuilder();
                }
                else {
                    builder.append(currentChar);
                }
            }
        }

        // test name and value
        if (contentLine.name == null || contentLine.value == null) {
            // A line with no ':' keeps a null value and is rejected here. A line that ends exactly
            // at ':' keeps an empty value and is still returned.
            return null;
        }

        return contentLine;
    }
}
