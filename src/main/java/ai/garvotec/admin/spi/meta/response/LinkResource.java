package ai.garvotec.admin.spi.meta.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 链接资源对象
 * 
 */
@ApiModel("链接资源对象")
public class LinkResource implements Serializable {

  private static final long serialVersionUID = 8898844375194052672L;

  @ApiModelProperty(notes = "资源名称")
  @NotNull
  private String resName;

  @ApiModelProperty(notes = "资源链接地址")
  @NotNull
  private String accessURL;

  /**
   * Per resource, so one response may mix video, audio, img and rpc links.
   */
  @ApiModelProperty(notes = "资源链接类型, 1)\tvideo 视频资源\n2)\taudio 音频资源\n3)\timg   图片资源\n4)\trpc   远程调用资源\n")
  @NotNull
  private String linkType;

  /**
   * Optional; null is left out of default Gson output.
   */
  @ApiModelProperty(notes = "资源属性集合")
  private List<CommonAttribute> resAttrs;

  /**
   * @return the accessURL
   */
  public String getAccessURL() {
    return accessURL;
  }

  /**
   * @param accessURL the accessURL to set
   */
  public void setAccessURL(String accessURL) {
    this.accessURL = accessURL;
  }

  /**
   * @return the linkType
   */
  public String getLinkType() {
    return linkType;
  }

  /**
   * @param linkType the linkType to set
   */
  public void setLinkType(String linkType) {
    this.linkType = linkType;
  }

  /**
   * @return the resName
   */
  public String getResName() {
    return resName;
  }

  /**
   * @param resName the resName to set
   */
  public void setResName(String resName) {
    this.resName = resName;
  }

  /**
   * @return the resAttrs
   */
  public List<CommonAttribute> getResAttrs() {
    return resAttrs;
  }

  /**
   * @param resAttrs the resAttrs to set
   */
  public void setResAttrs(List<CommonAttribute> resAttrs) {
    this.resAttrs = resAttrs;
  }


}
