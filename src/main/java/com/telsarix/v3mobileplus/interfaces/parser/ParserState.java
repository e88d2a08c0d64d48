package com.telsarix.v3mobileplus.interfaces.parser;

/**
 * States of IniParser while it reads a line: plain text, a comment to the line's end, the
 * character after a backslash, and a line continued on the next one.
 */
final class ParserState {
	static final int NORMAL = 0;
	static final int COMMENT = 1;
	static final int ESCAPE = 2;
	static final int LINE_CONTINUATION = 3;

	private ParserState() {
	}
}
