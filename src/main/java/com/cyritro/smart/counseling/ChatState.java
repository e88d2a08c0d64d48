package com.cyritro.smart.counseling;

/**
 * Input states passed to updateInputState.
 */
public enum ChatState {
	NORMAL, // 일반 상태
	LISTEN,
	TEXT_INPUT, // 대화내용 입력 상태
	LOADING // 로딩 중 상태
}
