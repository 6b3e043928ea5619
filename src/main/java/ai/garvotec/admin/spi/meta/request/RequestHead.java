/*
 * Groups the account, the access token and an optional tracking header that identify one request,
 * as a serializable bean. apiAccount and accessToken carry @NotNull, so a validator rejects a head
 * missing either, while track may be null. print serializes the whole tree with Gson, so the
 * nested objects appear as nested JSON objects and null members are omitted.
 */
package ai.garvotec.admin.spi.meta.request;

import ai.garvotec.admin.spi.meta.ApiAccount;
import ai.garvotec.admin.spi.meta.Printable;
import ai.garvotec.admin.spi.meta.SecurityToken;
import ai.garvotec.admin.spi.meta.TrackableHead;

import com.google.gson.Gson;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * 服务请求头消息
 *
 */
@ApiModel("服务请求Head对象")
public class RequestHead implements Printable , Serializable {

  private static final long serialVersionUID = -4527009610487749018L;
  
  @ApiModelProperty(notes = "服务接口账号", required = true)
  @NotNull
  private ApiAccount apiAccount;
  
  @ApiModelProperty(notes = "服务请求访问Token", required = true)
  @NotNull
  private SecurityToken accessToken;
  
  @ApiModelProperty(notes = "服务请求track")
  private TrackableHead track;

  /**
   * @return the apiAccount 
   */
  public ApiAccount getApiAccount() {
    return apiAccount;
  }

  /**
   * @param apiAccount the apiAccount to set
   */
  public void setApiAccount(ApiAccount apiAccount) {
    // Setters store the reference they are given, so later changes to the passed object show
    // through this head and its printed JSON.
    this.apiAccount = apiAccount;
  }

  /**
   * @return the accessToken
   */
  public SecurityToken getAccessToken() {
    return accessToken;
  }

  /**
   * @param accessToken the accessToken to set
   */
  public void setAccessToken(SecurityToken accessToken) {
    this.accessToken = accessToken;
  }

  public TrackableHead getTrack() {
    return track;
  }

  public void setTrack(TrackableHead track) {
    this.track = track;
  }


  @Override
  public String print() {
    Gson gs = new Gson();
    return gs.toJson(this);
  }


}
