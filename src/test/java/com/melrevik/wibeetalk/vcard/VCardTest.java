package com.melrevik.wibeetalk.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A contact written as a vCard reads back with its name, phone and e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VCardTest {
	@Test
	public void aWrittenCardReadsBack() {
		VCardWriter w = new VCardWriter();
		w.appendBegin();
		w.appendVersion();
		ArrayList<String> name = new ArrayList<String>();
		name.add("Hong");
		name.add("Gildong");
		w.appendName(name, VCardWriter.createCharsetParams());
		w.appendFormattedName("Gildong Hong", VCardWriter.createCharsetParams());
		w.appendTelephone("010-1234-5678", VCardWriter.getPhoneTypeParam(1), false);
		w.appendEmail("hong@example.com", VCardWriter.getEmailTypeParam(1), false);
		w.appendEnd();
		String text = w.getText();
		assertTrue(text, text.startsWith("BEGIN:VCARD"));
		assertTrue(text, text.contains("VERSION:3.0"));

		ArrayList<VCardContact> contacts = VCardParser.parse(text);
		assertEquals(1, contacts.size());
		VCardContact c = contacts.get(0);
		assertEquals("Gildong Hong", c.getFullNameText());
		assertEquals(1, c.getPhoneCount());
		assertEquals("010-1234-5678", c.getPhoneNumber(0));
		assertEquals(1, c.getEmailCount());
		assertEquals("hong@example.com", c.getEmailAddress(0));
	}

	@Test
	public void aNameReadWithTwoParametersIsWrittenWithBoth() {
		VCardContact read = VCardParser.parse("BEGIN:VCARD\r\nVERSION:3.0\r\nN;CHARSET=utf-8;LANGUAGE=ko:Hong;Gildong;;;\r\nEND:VCARD\r\n").get(0);
		VCardWriter w = new VCardWriter();
		w.appendBegin();
		w.appendName(new ArrayList<String>(Arrays.asList(read.getName().value.split(";"))), read.getName().params);
		w.appendEnd();
		ContentLine name = VCardParser.parse(w.getText()).get(0).getName();
		assertEquals(2, name.params.size());
		assertEquals("ko", name.params.get(1)[1]);
	}
}
