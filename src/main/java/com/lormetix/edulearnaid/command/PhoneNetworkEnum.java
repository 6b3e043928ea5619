/*
 * Two-value enum naming a connected state and a disconnected state.
 */
package com.lormetix.edulearnaid.command;

public enum PhoneNetworkEnum {

	/**
	 * 已经连上
	 */
	CONNECTED,
	/**
	 * 断开 
	 */
	DISCONNECT;
}
