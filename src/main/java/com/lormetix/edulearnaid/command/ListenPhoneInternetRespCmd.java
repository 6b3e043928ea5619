/*
 * Response for LISTEN_PHONE_INTERNET_RESP that declares no fields and leaves its payload unread.
 */
package com.lormetix.edulearnaid.command;

public class ListenPhoneInternetRespCmd extends EduLearnAidCmd {

	public ListenPhoneInternetRespCmd() {
		super(CmdCode.LISTEN_PHONE_INTERNET_RESP);
	}

}
