/*
 * Splits vCard text into lines and turns each BEGIN … END block into one VCardContact. Two flags
 * track the state: parseStarted means a card is open, and parseFinished means its END was just
 * seen. Lines inside an open card go through ContentLine.parse. Name, formatted name, phone,
 * e-mail and label lines are stored on the contact. Once the END arrives, phone and e-mail types
 * are assigned, the contact is added to the result, and both flags are reset for the next card.
 */
package com.melrevik.wibeetalk.vcard;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VCardParser
{
    // create pattern for VCard BEGIN property
    private static final Pattern BEGIN_PATTERN =
            Pattern.compile("\\p{Blank}*((BEGIN)|(begin))\\p{Blank}*:\\p{Blank}*((VCARD)|(vcard))\\p{Blank}*");
    
    // create pattern for VCard END property
    private static final Pattern END_PATTERN =
            Pattern.compile("\\p{Blank}*((END)|(end))\\p{Blank}*:\\p{Blank}*((VCARD)|(vcard))\\p{Blank}*");

    /**
     * Parses vCard text into contacts
     * @param string vCard text
     * @return Parsed contacts
     */
    public static ArrayList<VCardContact> parse(String string)
    {
        ArrayList<VCardContact> result = new ArrayList<VCardContact>();
        
        boolean parseStarted = false;
        boolean parseFinished = false;
        VCardContact contact = null;
        
        // split into lines
        String[] lines = string.split("\r?\n");
        for (String line : lines)
        {
            Matcher matcher = BEGIN_PATTERN.matcher(line);
            // A BEGIN always starts a fresh contact, even inside an open card, where the partial
            // one is dropped; the BEGIN line itself still goes on to ContentLine.parse below.
            if (matcher.matches())
            {
                parseStarted = true;
                contact = new VCardContact();
            }
            
            matcher = END_PATTERN.matcher(line);
            // Setting parseFinished here, before the property block, keeps the END line from being
            // parsed as a property; an END with no open card is ignored.
            if (matcher.matches() && parseStarted)
                parseFinished = true;
            
            // parsing digital contact
            if (parseStarted && !parseFinished)
            {
                if (contact == null) {
                    contact = new VCardContact();
                }

                // Lines that ContentLine.parse rejects are skipped, and names other than the five
                // compared below are dropped.
                ContentLine contentLine = ContentLine.parse(line);
                if (contentLine == null) {
                    continue;
                }

                if (PropertyName.N.toString().equals(contentLine.name)) {
                    if (contentLine != null) {
                        contact.name = contentLine;
                    }
                }
                else if (PropertyName.FN.toString().equals(contentLine.name)) {
                    if (contentLine != null) {
                        contact.fullName = contentLine;
                    }
                }
                else if (PropertyName.TEL.toString().equals(contentLine.name)) {
                    if (contentLine != null) {
                        // Lists are created on first use, so a contact with no phones keeps phones
                        // null.
                        if (contact.phones == null) {
                            contact.phones = new ArrayList<ContentLine>();
                        }
                        contact.phones.add(contentLine);
                    }
                }
                else if (PropertyName.EMAIL.toString().equals(contentLine.name)) {
                    if (contentLine != null) {
                        if (contact.emails == null) {
                            contact.emails = new ArrayList<ContentLine>();
                        }
                        contact.emails.add(contentLine);
                    }
                }
                else if (ExtendedProperty.X_ABLABEL.toString().equals(contentLine.name)) {
                    if (contentLine != null) {
                        if (contact.labels == null) {
                            contact.labels = new ArrayList<ContentLine>();
                        }
                        contact.labels.add(contentLine);
                    }
                }
            }
            
            // Only an END that follows a BEGIN sets parseFinished, so contact is the one just
            // built and is added once.
            if (parseFinished)
            {
                // assign possibly phone types
                contact.assignPhoneTypes();
                contact.assignEmailTypes();
                // A card whose END never arrives is never added, so trailing unterminated text
                // yields no contact.
                result.add(contact);

                // ready for the next contact
                parseStarted = false;
                parseFinished = false;
            }
        }
        
        return result;
    }
    
}
