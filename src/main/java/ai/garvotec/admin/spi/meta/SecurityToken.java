package ai.garvotec.admin.spi.meta;

import com.google.gson.Gson;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * 接口访问请求安全令牌
 *
 */
@ApiModel("服务请求访问Token对象")
public class SecurityToken implements Serializable, Printable {
  
  /**
   * Pattern createdTime is expected to follow, e.g. "2000-01-01 12:00:00"; the setter does not
   * check it, so a mismatch surfaces only where the token is parsed.
   */
  public static final String CREATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  private static final long serialVersionUID = -8156940673049928578L;

  /**
   * Expected to differ for each request; this class holds it as given and keeps no record of used
   * values.
   */
  @ApiModelProperty(notes = "不可重复随机串", required = true)
  @NotNull
  private String nonce;
  
  @ApiModelProperty(notes = "接口密码,譬如robotId", required = true)
  @NotNull
  private String privateKey;  // 接口访问密码
  
  @ApiModelProperty(notes = "接口调用时间戳,格式为[" + CREATE_FORMAT + "]", required = true)
  @NotNull
  private String createdTime; // 创建时间戳
  
  /**
   * @return the nonce
   */
  public String getNonce() {
    return nonce;
  }

  /**
   * @param nonce the nonce to set
   */
  public void setNonce(String nonce) {
    this.nonce = nonce;
  }

  /**
   * @return the privateKey
   */
  public String getPrivateKey() {
    return privateKey;
  }

  /**
   * @param privateKey the privateKey to set
   */
  public void setPrivateKey(String privateKey) {
    this.privateKey = privateKey;
  }

  /**
   * @return the createdTime
   */
  public String getCreatedTime() {
    return createdTime;
  }

  /**
   * @param createdTime the createdTime to set
   */
  public void setCreatedTime(String createdTime) {
    this.createdTime = createdTime;
  }
  
  /**
   * The JSON includes privateKey in full, so the output should not go to shared logs.
   */
  @Override
  public String print() {
    Gson gs = new Gson();
    return gs.toJson(this);
  }
}
