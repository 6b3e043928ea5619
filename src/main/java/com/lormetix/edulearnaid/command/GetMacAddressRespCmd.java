/*
 * Response for GET_MAC_ADRESS_RESP that keeps the base no-op decode, discarding any payload.
 */
package com.lormetix.edulearnaid.command;

public class GetMacAddressRespCmd extends EduLearnAidCmd implements
		IDeviceReqCmd {

	public GetMacAddressRespCmd() {
		super(CmdCode.GET_MAC_ADRESS_RESP);
	}

}
