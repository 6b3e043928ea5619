/*
 * Records where and when a request came from (timestamp, source host, port and user) plus its
 * destination URL, as a serializable bean that print turns into JSON with Gson. No field is marked
 * required, so any of them may be left unset. An unset timestamp or port stays 0 and still appears
 * in the JSON, while unset strings are left out.
 */
package ai.garvotec.admin.spi.meta;

import com.google.gson.Gson;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 服务请求头消息
 *  
 */
@ApiModel("服务请求Debug头对象")
public class TrackableHead implements Printable, Serializable {

	private static final long serialVersionUID = -6144320253392252646L;
	
	/**
	 * No unit or epoch is enforced; the value is stored exactly as the setter receives it.
	 */
	@ApiModelProperty(notes = "请求时间戳")
	private long requestTimestamp;
	
	@ApiModelProperty(notes = "请求源主机")
	private String requestFromHost;
	
	@ApiModelProperty(notes = "请求源端口")
	private int requestFromPort;
	
	@ApiModelProperty(notes = "请求源用户")
	private String requestFromUser;

	@ApiModelProperty(notes = "请求目标地址")
	private String requestDestURL;
	
	
	public long getRequestTimestamp() {
		return requestTimestamp;
	}
	
	public void setRequestTimestamp(long requestTime) {
		this.requestTimestamp = requestTime;
	}

	public String getRequestFromHost() {
		return requestFromHost;
	}

	public void setRequestFromHost(String requesterHost) {
		this.requestFromHost = requesterHost;
	}


	public int getRequestFromPort() {
		return requestFromPort;
	}


	public void setRequestFromPort(int requestFromPort) {
		this.requestFromPort = requestFromPort;
	}

	public String getRequestFromUser() {
		return requestFromUser;
	}

	public void setRequestFromUser(String requesterUser) {
		this.requestFromUser = requesterUser;
	}


	public String getRequestDestURL() {
		return requestDestURL;
	}


	public void setRequestDestURL(String requestDestURL) {
		this.requestDestURL = requestDestURL;
	}


	@Override
	public String print() {
		Gson gs = new Gson();
		return gs.toJson(this);
	}
	
}
