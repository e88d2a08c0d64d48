/*
 * Parses INI-style text from a byte stream into one Properties set for keys outside any section
 * and a map of Properties per section name. load reads the stream in 4096-byte chunks and feeds
 * each byte, cast straight to a char, through a small state machine (normal, comment, escape, line
 * continuation). The machine collects text in a builder: '=' splits the key from the value, '[' to
 * ']' sets the current section, and each line end passes the pending key and text to storeValue.
 * getValue reads only sectioned values.
 */
package com.telsarix.v3mobileplus.interfaces.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class IniParser {
	private Properties globalProperties = new Properties();
	private Map<String, Properties> sections = new HashMap<String, Properties>();
	/**
	 * Stores nothing when no key is pending or the collected text is empty; otherwise it trims the
	 * value, clears the buffer and creates the section's Properties on demand.
	 */
	private void storeValue(StringBuilder buffer, String section, String key) {
		if (key == null) {
			return;
		}
		if (buffer.length() > 0) {
			String value = buffer.toString().trim();
			buffer.delete(0, buffer.length());
			if (section == null) {
				this.globalProperties.setProperty(key, value);
			} else {
				Properties properties = this.sections.get(section);
				if (properties == null) {
					properties = new Properties();
					this.sections.put(section, properties);
				}
				properties.setProperty(key, value);
			}
		}
	}
	public final void load(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[4096];
		int ret = ParserState.NORMAL;
		int bytesRead;
		StringBuilder stringBuilder = new StringBuilder();
		boolean terminating = false;
		String section = null;
		String key = null;
		do {
			bytesRead = inputStream.read(buffer, 0, buffer.length);
			for (int i = 0; i < bytesRead; i++) {
				char c = (char) buffer[i];
				// A comment runs to the line end, and that newline then falls through as a normal
				// line end, so "a=1 ;x\n" still stores a=1.
				if (ret == ParserState.COMMENT) {
					if (c == '\r' || c == '\n') {
						ret = ParserState.NORMAL;
					} else {
						continue;
					}
				}

				// 탈출 처리.
				if (ret == ParserState.ESCAPE) {
					// An escaped CR or LF starts a line continuation; any other escaped char, such
					// as "\#", is kept literally.
					if (c == '\r' || c == '\n') {
						ret = ParserState.LINE_CONTINUATION;
					} else {
						stringBuilder.append(c);
						ret = ParserState.NORMAL;
					}
				} else {
					if (c == '\n' || c == '\r') {

						// CR/LF 처리.
						if (ret == ParserState.LINE_CONTINUATION && c == '\n') {
							stringBuilder.append(c);
							ret = ParserState.NORMAL;
						} else {
							
							// 키-값 저장.
							storeValue(stringBuilder, section, key);
							key = null;
						}
					} else {
						switch (c) {

						// 주석 처리.
						case '#':
						case ';':
							ret = ParserState.COMMENT;
							break;

						// 탈출 처리.
						case '\\':
							ret = ParserState.ESCAPE;
							break;
						case '=': {

							// 이미 키가 지정됐으면 값으로 처리하도록 변경.
							if (key == null) {
								key = stringBuilder.toString().trim();
								stringBuilder.delete(0, stringBuilder.length());
							} else {
								stringBuilder.append(c);
							}
							break;
						}
						case '[':
							stringBuilder.delete(0, stringBuilder.length());
							terminating = true;
							break;
						case ']':
							if (terminating) {
								section = stringBuilder.toString().trim();
								stringBuilder.delete(0, stringBuilder.length());
								// A repeated header replaces the section with an empty one,
								// dropping its earlier values.
								this.sections.put(section, new Properties());
								terminating = false;
							} else {
								stringBuilder.append(c);
							}
							break;
						default:
							stringBuilder.append(c);
						}
					}
				}
			}
		} while (bytesRead >= 0);
		// Stores the last line when the input doesn't end with a newline.
		storeValue(stringBuilder, section, key);
	}
	public final String getValue(String section, String key) {
		Properties properties = this.sections.get(section);
		if (properties == null) {
			return null;
		}
		return properties.getProperty(key);
	}
}
