/*
 * Request sent under GET_MAC_ADRESS_REQ with no payload, so it encodes to six bytes.
 */
package com.lormetix.edulearnaid.command;

public class GetMacAddressReqCmd extends EduLearnAidCmd{

	public GetMacAddressReqCmd() {
		super(CmdCode.GET_MAC_ADRESS_REQ);
	}


	
}
