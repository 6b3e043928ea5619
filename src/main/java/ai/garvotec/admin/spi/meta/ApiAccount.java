/*
 * Carries the identifiers of one API account (app, robot, user and device) as a serializable bean
 * whose print renders them as JSON through Gson. appId and robotId carry @NotNull for bean
 * validation, while userId and deviceId are optional. The main method builds a sample account
 * holding only the two required IDs and prints it.
 */
package ai.garvotec.admin.spi.meta;

import com.google.gson.Gson;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * 服务端接口账户
 */

@ApiModel("服务接口账号对象")
@Trackable
public class ApiAccount implements Serializable, Printable {
	
	private static final long serialVersionUID = -5551132237860560439L;

	@ApiModelProperty(notes = "应用账号唯一编号", required = true)
	@NotNull
	private String appId;

	@ApiModelProperty(notes = "机器人唯一编号", required = true)
	@NotNull
	private String robotId;

	@ApiModelProperty(notes = "用户唯一编号")
	private String userId;

	@ApiModelProperty(notes = "设备唯一编号")
	private String deviceId;

	
	public ApiAccount() {
		super();
	}

	
	/**
	 * Parameters run appId, robotId, deviceId, userId, with deviceId ahead of userId, so
	 * positional callers must follow this order rather than the field order.
	 */
	public ApiAccount(String appId, String robotId, String deviceId, String userId) {
		this.appId = appId;
		this.robotId = robotId;
		this.userId = userId;
		this.deviceId = deviceId;
	}

	
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getRobotId() {
		return robotId;
	}

	public void setRobotId(String RobotId) {
		this.robotId = RobotId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}


	@Override
	public String print() {
		// Gson skips static fields and, by default, null ones, so the main method below prints
		// only appId and robotId, as {"appId":"YOUR_APP_ID","robotId":"YOUR_ROBOT_ID"}.
		Gson gs = new Gson();
		return gs.toJson(this);
	}
	
	
	public static void main(String[] args) {
		
		ApiAccount account = new ApiAccount();
		account.setAppId("YOUR_APP_ID");
		account.setRobotId("YOUR_ROBOT_ID");
		
		System.out.println(account.print());
	}
}
