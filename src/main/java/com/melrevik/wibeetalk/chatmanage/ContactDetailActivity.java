/*
 * Shows the contacts decoded from a vCard string passed in the launching intent: a name row, a
 * list of phone cells and a list of email cells, with the title bar and footer set up for one of
 * four view modes. onCreate reads the intent extras and parses the text with VCardParser. It then
 * sets header and footer visibility for the mode, and inflates one cell per phone and per email of
 * every contact, recording the positions that start selected in selectedTels and selectedEmails.
 * Each listener field is built with this activity, so it can reach these lists and views. The
 * static insertContact turns one VCardContact into a system contact-insert intent built from the
 * same name, phone and email lines.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.vcard.ContentLine;
import com.melrevik.wibeetalk.vcard.VCardContact;
import com.melrevik.wibeetalk.vcard.VCardParser;

import java.util.ArrayList;

public class ContactDetailActivity extends BaseFragmentActivity {
	TextView 		titleText;
	View			backButton;
	View 			closeButton;
	TextView 		rightTextButton;		
	TextView 		saveButton;		
	
	TextView 		nameTitle;
	TextView 		nameText;
	TextView 		telTitle;
	LinearLayout 	telList;
	TextView 		emailTitle;
	LinearLayout 	emailList;
	LinearLayout 	footerButtons;
	
	View 	nameDivider;
	View 	telDivider;
	View 	emailDivider;
	View 	footerDivider;
	View 	nameTitleDivider;
	View 	telTitleDivider;
	View 	emailTitleDivider;
	
	/**
	 * Stays null when vcard_data is missing or empty; onCreate then skips the mode-specific layout
	 * and creates no cells.
	 */
	ArrayList<VCardContact> contacts;
	
	String vcardData; // vcard data String
	/**
	 * Positions are kept as strings of the index within one contact's phone list, such as "0" or
	 * "1"; in preview and pay modes onCreate adds them only until maxTelChoiceCount is reached.
	 */
	ArrayList<String> selectedTels= new ArrayList<String>(); // 선택 된 tel의 index
	ArrayList<String> selectedEmails= new ArrayList<String>(); // 선택 된 email의 index
	int viewMode=0; // 0: preview, 1: select mode, 2: view(insert popup) , 3: pay preview
	/**
	 * The default -1 from a missing extra also means no limit, because only values above zero are
	 * tested.
	 */
	int maxTelChoiceCount=-1; // 최대 선택 갯수, 0은 최대 갯수 제한 없음,  양수이면 제한.
	/**
	 * Any nonzero value hides the whole email section; 0, the default, shows it when a contact has
	 * emails.
	 */
	int emailVisible=0; // email을 표시할 지 여부
	String pendingValue=null;

	/**
	 * These are created when the activity object is constructed, before onCreate binds any view
	 * field; onCreate attaches them to the buttons and cells.
	 */
	View.OnClickListener backListener = new FinishOnClickListener(this);
	View.OnClickListener sendListener = new ContactDetailDoneListener(this);
	View.OnClickListener saveListener = new ContactDetailSelectListener(this);
	View.OnClickListener telToggleListener = new PhoneNumberCheckListener(this);
	View.OnClickListener emailToggleListener = new EmailCheckListener(this);
	View.OnClickListener telCallListener = new PhoneCallClickListener(this);
	View.OnClickListener emailMailListener = new EmailSendClickListener(this);	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_contact_detail_view);
		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		
		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(backListener);
		
		// Back and close share one listener, and each path shows only one of them: close in modes
		// 2 and 3, back otherwise, including when there are no contacts.
		closeButton = findViewById(R.id.view_dontalk_title_bar_close);
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(backListener);
		
		rightTextButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		rightTextButton.setVisibility(View.VISIBLE);
		rightTextButton.setOnClickListener(sendListener);
		rightTextButton.setText(getString(R.string.chats_room_send));
		
		nameTitle = (TextView) findViewById(R.id.tv_dontalk_contact_detail_view_name_title);
		nameText = (TextView) findViewById(R.id.tv_dontalk_contact_detail_view_name);
		telTitle = (TextView) findViewById(R.id.tv_dontalk_contact_detail_view_tel_title);
		telList = (LinearLayout) findViewById(R.id.ll_dontalk_contact_detail_view_tel_list);
		emailTitle = (TextView) findViewById(R.id.tv_dontalk_contact_detail_view_email_title);
		emailList = (LinearLayout) findViewById(R.id.ll_dontalk_contact_detail_view_email_list);

		nameDivider = findViewById(R.id.view_dontalk_contact_detail_view_name_divider);
		telDivider = findViewById(R.id.view_dontalk_contact_detail_view_tel_divider);
		emailDivider = findViewById(R.id.view_dontalk_contact_detail_view_email_divider);	
		footerButtons = (LinearLayout) findViewById(R.id.ll_dontalk_contact_detail_view_footer_buttons);
		footerDivider =  findViewById(R.id.view_dontalk_contact_detail_view_footer_divider);
		saveButton = (TextView) findViewById(R.id.tv_dontalk_contact_detail_view_save_btn);
		// This is the footer button's default listener; pay mode (3) replaces it with sendListener
		// further down.
		saveButton.setOnClickListener(saveListener);
		nameTitleDivider = findViewById(R.id.view_dontalk_contact_detail_view_name_title_divider);
		telTitleDivider = findViewById(R.id.view_dontalk_contact_detail_view_tel_title_divider);
		emailTitleDivider = findViewById(R.id.view_dontalk_contact_detail_view_email_title_divider);
		
		// Missing extras fall back to preview mode, no phone limit and a visible email section.
		viewMode=getIntent().getIntExtra("view_mode",0);
		vcardData=getIntent().getStringExtra("vcard_data");
		maxTelChoiceCount=getIntent().getIntExtra("max_tel_choice_count",-1);
		emailVisible=getIntent().getIntExtra("email_visible",0);

		// Only a non-empty string is parsed; null or empty leaves contacts null, so everything
		// inside the next if is skipped.
		if((vcardData!=null) && (!vcardData.isEmpty())) {
			VCardParser vcardParser=new VCardParser();
			this.contacts=vcardParser.parse(vcardData);				
		}
	
		if(contacts!=null) {
			if(viewMode==0) { // preview mode
				nameTitle.setVisibility(View.VISIBLE);
				nameText.setVisibility(View.VISIBLE);
				nameTitleDivider.setVisibility(View.VISIBLE);
				nameTitle.setText(getString(R.string.dontalk_name));
				nameDivider.setVisibility(View.VISIBLE);
				footerButtons.setVisibility(View.GONE);
				footerDivider.setVisibility(View.GONE);		
				titleText.setText(getString(R.string.contact_preview_title));
				rightTextButton.setVisibility(View.VISIBLE);
			} else if(viewMode==3) { // pay contact list
				backButton.setVisibility(View.GONE);
				closeButton.setVisibility(View.VISIBLE);
				nameDivider.setVisibility(View.VISIBLE);
				nameTitleDivider.setVisibility(View.VISIBLE);
				nameTitle.setText(getString(R.string.dontalk_name));
				titleText.setText(getString(R.string.wibeetalk_pay));
				rightTextButton.setVisibility(View.GONE);
				saveButton.setText(getString(R.string.ok));
				saveButton.setVisibility(View.VISIBLE);
				saveButton.setOnClickListener(sendListener);
			} else { // selection mode
				nameTitle.setVisibility(View.GONE);
				nameText.setVisibility(View.GONE);
				nameTitleDivider.setVisibility(View.GONE);
				nameDivider.setVisibility(View.GONE);
				footerButtons.setVisibility(View.VISIBLE);
				footerDivider.setVisibility(View.VISIBLE);
				
				// The title comes from the first contact only: its full name, else its name parts,
				// else its first phone number, else the noname string.
				String name=null;
				if((contacts!=null) && (contacts.size()>0)) {
					name = contacts.get(0).getFullNameText();
					if(name==null) {
						String[] nameParts=contacts.get(0).getNameParts();
						if(nameParts!=null) {
							// Joins the first part with the first non-null part after it; a
							// non-empty first part gets a space, and the loop stops at the first
							// non-null part past index 0. For {"A","B","C"} this gives "A B", for
							// {null,null,"C"} it gives "C", for {"","B"} it gives "B", and for
							// {"A"} alone it gives "A " with a trailing space.
							for (int i=0; i<nameParts.length; i++) {
								String part = nameParts[i];
								if(part != null) {
									name = (name == null ? "" : name) + part;
									if((i == 0) && (part != null) && (!part.isEmpty())) {
										name+=" ";
									}
									if(i>0) break;
								}
							}
						}
					}
					// Reached only when no name part was non-null; empty-string parts leave name
					// as "", so the title stays blank rather than falling back to a phone.
					if ((name==null) && (contacts.get(0).getPhones()!=null) && (contacts.get(0).getPhones().size()>0)) {
						String firstTel=contacts.get(0).getPhones().get(0).value;
						if(firstTel!=null) name=firstTel;
					}
				}
				if (name == null) name = getString(R.string.noname);
				titleText.setText(name);

				// Mode 2 shows close instead of back; mode 1 shows back.
				if(viewMode==2) {
					findViewById(R.id.view_dontalk_title_bar_close).setVisibility(View.VISIBLE);
					backButton.setVisibility(View.GONE);
				} else {
					findViewById(R.id.view_dontalk_title_bar_close).setVisibility(View.GONE);
					backButton.setVisibility(View.VISIBLE);
				}
				rightTextButton.setVisibility(View.GONE);
			}
			// Every contact is drawn into the same views: nameText ends up with the last contact's
			// name, while the phone and email cells of all contacts are appended in order and
			// their recorded indices restart at 0 for each contact.
			for (VCardContact contact : contacts) {
				if(contact.getFullNameText()!=null) {
					nameText.setText(contact.getFullNameText());
				} else if((contact.getNameParts()!=null) && (contact.getNameParts().length > 0)) {
					String fullname = "";
					for (String name:contact.getNameParts()) {
						// Each part is followed by a space, so the result keeps a trailing space.
						// A null part is skipped.
						if(name!=null) fullname+=(name+" ");
						nameText.setText(fullname);
					}
				} else {
					// A contact without a full name or name parts hides the name row, and no later
					// contact makes it visible again.
					nameTitle.setVisibility(View.GONE);
					nameText.setVisibility(View.GONE);
				}

				if(contact.getPhoneCount()>0) { // phone number view
					telTitleDivider.setVisibility(View.VISIBLE);
					telTitle.setVisibility(View.VISIBLE);
					telTitle.setText(getString(R.string.dontalk_tel));
					telList.setVisibility(View.VISIBLE);
					telDivider.setVisibility(View.VISIBLE);
					for(int i=0; i<contact.getPhoneCount(); i++) {
						View contactTelCell = getLayoutInflater().inflate(R.layout.contact_detail_view_tel_cell, null);
						if(contactTelCell!=null) {
							TextView text1 = (TextView) contactTelCell.findViewById(R.id.tv_contact_detail_view_tel_cell_title);
							TextView text2 = (TextView) contactTelCell.findViewById(R.id.tv_contact_detail_view_tel_cell_number);
							View check = contactTelCell.findViewById(R.id.view_contact_detail_view_tel_cell_check);
							// The label depends on typeIndex: -1 gives the generic other string, 0
							// uses the vCard's own label from getPhoneLabel, and a positive value
							// is looked up through phoneLabel, e.g. 4 gives the work and fax
							// strings joined by a space.
							int type=contact.getPhones().get(i).typeIndex;
							text1.setText(contact.getPhones().get(i).typeIndex==-1?
									getString(R.string.dontalk_other):(contact.getPhones().get(i).typeIndex==0?
									contact.getPhoneLabel(this, i):phoneLabel(type)));
							text2.setText(contact.getPhoneNumber(i));
							
							// Cells start checked until maxTelChoiceCount numbers are selected,
							// and later cells start unchecked with a false tag. With a limit of 1
							// only the first phone is checked; with 0 or -1 every phone is. Pay
							// mode uses radio drawables and preview mode uses check boxes.
							if((viewMode==0) || (viewMode==3)){ // preview 모드면, 체크 표시
								contactTelCell.setOnClickListener(telToggleListener);
								check.setVisibility(View.VISIBLE);
								if((maxTelChoiceCount>0) &&(selectedTels.size()>=maxTelChoiceCount)) {
									if(viewMode==3) {// pay
										check.setBackgroundResource(R.drawable.btn_moim_radio_off);
									} else { // preview
										check.setBackgroundResource(R.drawable.setting_agree_check_off);
									}									
									check.setTag(false);
								} else {
									if(viewMode==3) {// pay
										check.setBackgroundResource(R.drawable.btn_moim_radio_on);
									} else { // preview
										check.setBackgroundResource(R.drawable.setting_agree_check_on);
									}									
									check.setTag(true);
									selectedTels.add(String.valueOf(i));
								}
							} else { // insert popup 모드면 팝업 인텐트 콜링 가능하도록 
								check.setBackgroundResource(R.drawable.icon_call);
								check.setVisibility(View.VISIBLE);
								contactTelCell.setOnClickListener(telCallListener);
								check.setTag(true);
								selectedTels.add(String.valueOf(i));
							}
							// The cell's tag is its Integer position in the contact's phone list,
							// separate from the Boolean tag on its check view.
							contactTelCell.setTag(i);
							telList.addView(contactTelCell);
						}
					}
				}
				
				// email 표시를 하지 않도록 설정 된 경우 표시하지 않음
				if(emailVisible!=0){
					emailTitleDivider.setVisibility(View.GONE);
					emailTitle.setVisibility(View.GONE);
					emailList.setVisibility(View.GONE);
					emailDivider.setVisibility(View.GONE);
				} else if(contact.getEmailCount()>0) { // 0: 표시 / 그 외: 표시 안 함.
					emailTitleDivider.setVisibility(View.VISIBLE);
					emailTitle.setVisibility(View.VISIBLE);
					emailTitle.setText(getString(R.string.dontalk_email));
					emailList.setVisibility(View.VISIBLE);
					emailDivider.setVisibility(View.VISIBLE);
					for(int i=0; i<contact.getEmailCount(); i++) {
						View contactEmailCell = getLayoutInflater().inflate(R.layout.contact_detail_view_email_cell, null);
						if(contactEmailCell!=null) {
							TextView text1 = (TextView) contactEmailCell.findViewById(R.id.tv_contact_detail_view_email_cell_title);
							TextView text2 = (TextView) contactEmailCell.findViewById(R.id.tv_contact_detail_view_email_cell_email);
							View check = contactEmailCell.findViewById(R.id.view_contact_detail_view_email_cell_check);
								int type=contact.getEmails().get(i).typeIndex;
							text1.setText(contact.getEmails().get(i).typeIndex==-1?
									getString(R.string.dontalk_other):(contact.getEmails().get(i).typeIndex==0?
									contact.getEmailLabel(this, i):emailLabel(type)));
							text2.setText(contact.getEmailAddress(i));
							
							// Only preview mode makes emails toggleable; pay mode, like modes 1
							// and 2, gets the mail icon and mail listener.
							if(viewMode==0) { // preview 모드 가능 하도록
								check.setBackgroundResource(R.drawable.setting_agree_check_on);
								check.setVisibility(View.VISIBLE);
								contactEmailCell.setOnClickListener(emailToggleListener);
							} else { // insert popup 모드 가능 하도록
								check.setBackgroundResource(R.drawable.icon_mail);
								check.setVisibility(View.VISIBLE);
								contactEmailCell.setOnClickListener(emailMailListener);
							}
							selectedEmails.add(String.valueOf(i)); // 기본적으로 모두 선택
							contactEmailCell.setTag(i);
							check.setTag(true);
							emailList.addView(contactEmailCell);
						}
					}
				}
			}
		}
	}
	
	
	// phone type index -> label string ids
	final static int[][] phoneLabelIds = {
		{}, // pass 0 index
		{R.string.dontalk_home},
		{R.string.dontalk_cell},
		{R.string.dontalk_work},
		{R.string.dontalk_work, R.string.dontalk_fax},
		{R.string.dontalk_home, R.string.dontalk_fax},
		{R.string.dontalk_pager},
		{R.string.dontalk_other},
		{R.string.dontalk_other},
		{R.string.dontalk_other},
		{R.string.dontalk_other},
		{R.string.dontalk_other},
		{R.string.dontalk_other},
		{R.string.dontalk_other, R.string.dontalk_fax},
		{R.string.dontalk_other},
		{R.string.dontalk_other},
		{R.string.dontalk_other},
		{R.string.dontalk_other},
		{R.string.dontalk_other},
		{R.string.dontalk_other},
		{R.string.dontalk_other}
	};
	
	// email type index -> label string ids
	final static int[][] emailLabelIds = {
		{}, // pass 0 index
		{R.string.dontalk_home},
		{R.string.dontalk_work},
		{R.string.dontalk_other},
		{R.string.dontalk_other}
	};
	
	/**
	 * Joins the strings of one phone type row with single spaces and no trailing space: type 4
	 * gives the work string, a space and the fax string. insertContact writes the same typeIndex
	 * as Phone.TYPE, so row n labels ContactsContract phone type n. type must index one of the 21
	 * rows, and row 0 is empty because onCreate sends 0 to the custom label instead.
	 */
	private String phoneLabel(int type) {
		String typeString = "";
		int[] idList= phoneLabelIds[type];
		for(int i=0; i<idList.length; i++) {
			typeString+=getString(idList[i]);
			if(i!=idList.length-1) {
				typeString+=" ";
			}
		}
		return typeString;
	}
	/**
	 * Same join over emailLabelIds, whose five rows follow the ContactsContract email type
	 * numbers; types 3 and 4 both give the other string.
	 */
	private String emailLabel(int type) {
		String typeString = "";
		int[] idList= emailLabelIds[type];
		for(int i=0; i<idList.length; i++) {
			typeString+=getString(idList[i]);
			if(i!=idList.length-1) {
				typeString+=" ";
			}
		}
		return typeString;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//이미 등록 가능한 연락처가 있는 경우 이를 연락처 등록 창으로 띄워서 저장할 수 있도록 지원
	public static void insertContact(Context context, VCardContact contact) {
		// A null contact returns before any intent is built, so no activity starts.
		if(contact ==null) return;
		
		ContentLine fullName=contact.getFullName();
		ContentLine name=contact.getName();
		ArrayList<ContentLine> phones=contact.getPhones();
		ArrayList<ContentLine> emails=contact.getEmails();
		
		ArrayList<ContentValues> data = new ArrayList<ContentValues>();
		// Insert.ACTION on the contacts URI opens the system contact editor prefilled from the
		// extras added below.
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
		// The full-name line wins; the structured name is used only when the full-name line or its
		// value is null.
		if((fullName!=null) && (fullName.value!=null)) {
			intent.putExtra(ContactsContract.Intents.Insert.NAME, fullName.value);
		} else if((name!=null) && (name.value!=null)) {
			String fullname = null;
			String[] nameParts = contact.getNameParts();
			if(nameParts!=null) {
				// Unlike the title logic in onCreate, this always stops at index 1, even if both
				// parts are null. So {"A","B","C"} gives "A B", {"A",null} gives "A " and
				// {null,null,"C"} leaves fullname null, which is still put as the NAME extra.
				for (int i=0; i<nameParts.length; i++) {
					String part = nameParts[i];
					if(part != null) {
						fullname = (fullname == null ? "" : fullname) + part;
					}
					if(i == 0 && (nameParts[0]!=null) && (!nameParts[0].isEmpty())) {
						fullname+=" ";
					}
						if(i==1) break; // 2개 까지만 파싱
				}
			}
			intent.putExtra(ContactsContract.Intents.Insert.NAME, fullname);
		}
		
		if((phones!=null) && (phones.size()>0)) {
			for(int i=0; i<phones.size(); i++) {
				ContentLine phone=phones.get(i);
				// Null entries are skipped but still advance i, so getPhoneLabel(context, i) reads
				// the label at the same position in the list.
				if(phone==null) continue;
				String tel=null;
				int type=0;
				if(phone.value!=null) {
					tel=phone.value;
					type=phone.typeIndex;					
					if(tel!=null) {
				        ContentValues row = new ContentValues();
				        row.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				        row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, tel);
				        // -1 maps to TYPE_OTHER; 0 is the ContactsContract custom type, which is
				        // why a LABEL is added before storing it; any other typeIndex is stored as
				        // the TYPE number unchanged.
				        if(type == -1) {
				        	row.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);              	
				        } else {
				        	if(type == 0) {
				        		row.put(ContactsContract.CommonDataKinds.Phone.LABEL, contact.getPhoneLabel(context, i));
				        	}
				        	row.put(ContactsContract.CommonDataKinds.Phone.TYPE, type);
				        }
				        data.add(row);    				
					}
				}
			}
		}

		// Emails follow the same rules as phones, with the address stored in Email.DATA and the
		// custom label taken from getEmailLabel.
		if((emails!=null) && (emails.size()>0)) {
			for(int i=0; i<emails.size(); i++) {
				ContentLine email=emails.get(i);
				if(email==null) continue;
				String address=null;
				int type=0;
				if(email.value!=null) {
					address=email.value;
					type=email.typeIndex;
					if(address!=null) {
				        ContentValues row = new ContentValues();
				        row.put(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
				        row.put(ContactsContract.CommonDataKinds.Email.DATA, address);
				        if(type == -1) {
				        	row.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_OTHER);              	
				        } else {
				        	if(type == 0) {
				        		row.put(ContactsContract.CommonDataKinds.Email.LABEL, contact.getEmailLabel(context, i));
				        	}
				        	row.put(ContactsContract.CommonDataKinds.Email.TYPE, type);
				        }
				        data.add(row);  
					}
				}
			}
		}

		// The list is attached even when empty, which happens when the contact has no phone or
		// email with a value.
		intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);

		// The intent carries no new-task flag, so context is expected to be an Activity.
		context.startActivity(intent);
	}
	
}
