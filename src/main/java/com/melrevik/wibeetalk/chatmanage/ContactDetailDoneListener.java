/*
 * Builds vCard text from the contact detail screen's contacts and returns it to the caller with a
 * name and number. Only the phone numbers and emails the user checked are included. Those
 * selections are row indices stored as strings in activity.selectedTels and selectedEmails, which
 * the check listeners maintain. Each contact is written with VCardWriter in this order: begin,
 * version, name, formatted name, selected phones, selected emails, end.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.vcard.ContentLine;
import com.melrevik.wibeetalk.vcard.VCardContact;
import com.melrevik.wibeetalk.vcard.VCardWriter;

import java.util.ArrayList;

final class ContactDetailDoneListener implements View.OnClickListener {
	final ContactDetailActivity activity;

	ContactDetailDoneListener(final ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// When Global.canClick returns false the tap is ignored, which blocks repeated clicks.
		if(!Global.canClick())
			return;

        // These guards need at least one contact whose first phone entry exists; otherwise nothing
        // is returned and the screen stays open.
        if (activity.contacts == null){return;}
        if(activity.contacts.size() == 0){return;}
        if (activity.contacts.get(0) == null) return;
        if (activity.contacts.get(0).getPhoneCount() == 0) return;
        if (activity.contacts.get(0).getPhoneNumber(0) == null) return;

        for(VCardContact vcardData : activity.contacts){
            VCardWriter vcardWriter = new VCardWriter();

            vcardWriter.appendBegin();
            vcardWriter.appendVersion();

            if(vcardData.getName()!=null){
                // The name value is split on semicolons into its parts, e.g. "Doe;John;;;" gives
                // [Doe, John], because String.split drops trailing empty strings.
                String[] names = vcardData.getName().value.split(";");
                ArrayList<String> name = new ArrayList<String>();
                for(String s:names){
                    name.add(s);
                }
                vcardWriter.appendName(name, vcardData.getName().params);
            }
            if(vcardData.getFullName()!=null){
                vcardWriter.appendFormattedName(vcardData.getFullName().value, vcardData.getFullName().params);
            }
            if(activity.selectedTels.size() > 0){
                if(vcardData.getPhones() != null){
                    for(int i=0;i<vcardData.getPhones().size();i++){
                        // Index i is compared as a string because the selection lists hold row tag
                        // text, so row 0 matches "0".
                        if(activity.selectedTels.contains(String.valueOf(i))){
                            ContentLine cl = vcardData.getPhones().get(i);
                            boolean hasGroup = false;
                            if(cl.group != null && !cl.group.isEmpty())
                                hasGroup = true;
                            // The writer receives the group flag with the value and params, and a
                            // grouped line is followed by its matching label.
                            vcardWriter.appendTelephone(cl.value, cl.params, hasGroup);
                            if(hasGroup){
                                // write the label that shares this line's group
                                for(ContentLine label : vcardData.getLabels()){
                                    // Only the first label with the same group is written; if none
                                    // matches, no label is added.
                                    if(cl.group.equals(label.group)){
                                        vcardWriter.appendItem(label.name,label.value);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if(activity.selectedEmails.size() > 0){
                if(vcardData.getEmails() != null){
                    for(int i=0;i<vcardData.getEmails().size();i++){
                        if(activity.selectedEmails.contains(String.valueOf(i))){
                            ContentLine cl = vcardData.getEmails().get(i);
                            boolean hasGroup = false;
                            if(cl.group != null && !cl.group.isEmpty())
                                hasGroup = true;
                            vcardWriter.appendEmail(cl.value, cl.params, hasGroup);
                            if(hasGroup){
                                for(ContentLine label : vcardData.getLabels()){
                                    if(cl.group.equals(label.group)){
                                        vcardWriter.appendItem(label.name,label.value);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            vcardWriter.appendEnd();

            // Each pass overwrites activity.vcardData, so after the loop it holds the text of the
            // last contact in the list.
            activity.vcardData = vcardWriter.getText();
        }


        // The number is read back from the telephone row whose index is the first entry of
        // selectedTels, so that list must not be empty and its index must be a child of telList.
        String name = activity.contacts.get(0).getFullNameText();
        String tel = ((TextView)activity.telList.getChildAt(Integer.valueOf(activity.selectedTels.get(0))).findViewById(R.id.tv_contact_detail_view_tel_cell_number)).getText().toString();

        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("number", tel);
        intent.putExtra("vcard", activity.vcardData);
        // The result carries the name, number and vcard extras with RESULT_OK, and the screen then
        // finishes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
	}
}
