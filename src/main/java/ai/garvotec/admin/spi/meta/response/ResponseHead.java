/*
 * Describes the outcome of serving one request: the account served, a request tracking header,
 * when the response was made, how long the service took in milliseconds, a status code and an
 * error message. It is a plain serializable bean, and print serializes it and its nested account
 * and track objects to JSON with Gson. Unlike in RequestHead, apiAccount here has no @NotNull, so
 * nothing in this class requires it to be set.
 */
package ai.garvotec.admin.spi.meta.response;

import ai.garvotec.admin.spi.meta.ApiAccount;
import ai.garvotec.admin.spi.meta.Printable;
import ai.garvotec.admin.spi.meta.Trackable;
import ai.garvotec.admin.spi.meta.TrackableHead;

import com.google.gson.Gson;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 服务响应头对象
 */
@ApiModel("服务响应头对象")
@Trackable
public class ResponseHead implements Printable , Serializable {

  private static final long serialVersionUID = 504018574119316339L;

  @ApiModelProperty(notes = "服务接口账号", required = true)
  private ApiAccount apiAccount;

  @ApiModelProperty(notes = "服务请求track")
  private TrackableHead requestTrack;

  @ApiModelProperty(notes = "服务响应时间")
  private long responseTimestamp;

  /**
   * A primitive long, so it reads 0 until set and always appears in the JSON, even when no timing
   * was recorded.
   */
  @ApiModelProperty(notes = "服务耗时毫秒数")
  private long serviceTimeInMs;

  /**
   * Held as free text, so nothing here limits it to the ResponseStatus names.
   */
  @ApiModelProperty(notes = "服务执行状态代码")
  private String statusCode;

  @ApiModelProperty(notes = "服务错误消息描述")
  private String errorMsg;

  public ApiAccount getApiAccount() {
    return apiAccount;
  }

  public void setApiAccount(ApiAccount apiAccount) {
    this.apiAccount = apiAccount;
  }

  /**
   * @return the requestTrack
   */
  public TrackableHead getRequestTrack() {
    return requestTrack;
  }

  /**
   * @param requestTrack the requestTrack to set
   */
  public void setRequestTrack(TrackableHead requestTrack) {
    this.requestTrack = requestTrack;
  }

  /**
   * @return the responseTimestamp
   */
  public long getResponseTimestamp() {
    return responseTimestamp;
  }

  /**
   * @param responseTimestamp the responseTimestamp to set
   */
  public void setResponseTimestamp(long responseTimestamp) {
    this.responseTimestamp = responseTimestamp;
  }

  /**
   * @return the serviceTimeInMs
   */
  public long getServiceTimeInMs() {
    return serviceTimeInMs;
  }

  /**
   * @param serviceTimeInMs the serviceTimeInMs to set
   */
  public void setServiceTimeInMs(long serviceTimeInMs) {
    this.serviceTimeInMs = serviceTimeInMs;
  }

  /**
   * @return the statusCode
   */
  public String getStatusCode() {
    return statusCode;
  }

  /**
   * @param statusCode the statusCode to set
   */
  public void setStatusCode(String statusCode) {
    this.statusCode = statusCode;
  }

  /**
   * @return the errorMsg
   */
  public String getErrorMsg() {
    return errorMsg;
  }

  /**
   * @param errorMsg the errorMsg to set
   */
  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  @Override
  public String print() {
    Gson gs = new Gson();
    // Null strings and null nested objects are dropped from the output, while both long fields are
    // always written.
    return gs.toJson(this);
  }

}
