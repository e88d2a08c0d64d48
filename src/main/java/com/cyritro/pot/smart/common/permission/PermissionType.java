package com.cyritro.pot.smart.common.permission;

/**
 * Required blocks the flow until required permissions are granted; Choice lets optional ones be
 * declined.
 */
public enum PermissionType {
	/** 단말기의 접근권한 요구 타입 **/
	Required,
	/** 단말기의 접근권한 선택 타입 **/
	Choice
}
