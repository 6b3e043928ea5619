/*
 * Models one service request: a required head and payload, plus an optional location, extension
 * attributes, a set of requested function codes and a flag choosing the simple view.
 * getRequestHead creates an empty RequestHead on first access, so callers can fill head fields
 * without a null check. The other getters return whatever was set, possibly null. print renders
 * the object as JSON through Gson, while toString joins each field's own string form.
 */
package ai.garvotec.admin.spi.meta.request;

import ai.garvotec.admin.spi.meta.Printable;
import ai.garvotec.admin.spi.meta.Trackable;
import ai.garvotec.admin.spi.meta.response.CommonAttribute;

import com.google.gson.Gson;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

/**
 * 服务请求对象
 */

@ApiModel("服务请求对象")
@Trackable
public class ServiceRequest implements Printable , Serializable {	

  private static final long serialVersionUID = -5437387103398717394L;

  @ApiModelProperty(notes = "请求头消息", required = true)
  @NotNull
  private RequestHead requestHead;
  
	@ApiModelProperty(notes = "请求数据", required = true)
	@NotNull
	private NlpData nlpData;
	
	/**
	 * Defaults to true, so a request asks for the simple view unless it is set to false; because
	 * the class has a no-argument constructor, Gson also keeps true when the JSON omits this
	 * field.
	 */
	@ApiModelProperty(notes = "返回简单视图")
  private boolean simpleView = true;
	
	@ApiModelProperty(notes = "请求发生的位置")
  private RequestLocation location;
	
	@ApiModelProperty(notes = "扩展请求参数")
  private List<CommonAttribute> extParams;
	
	/**
	 * Held as a Set, so a code added twice is kept once.
	 */
	@ApiModelProperty(notes = "指定技能代码集合")
  private Set<String> functionCodes;
	
  /**
   * @return the simpleView
   */
  public boolean isSimpleView() {
    return simpleView;
  }

  /**
   * @param withSimpleData the simpleView to set
   */
  public void setSimpleView(boolean withSimpleData) {
    this.simpleView = withSimpleData;
  }

  /**
	 * 获取请求头，为空时先创建
	 */
	public RequestHead getRequestHead() {
	  // The created head is stored in the field, so later calls return the same instance and print
	  // then includes it.
	  if(null == requestHead) {
	    requestHead = new RequestHead();
	  }
		return requestHead;
	}

  /**
   * @param requestHead the requestHead to set
   */
  public void setRequestHead(RequestHead requestHead) {
    this.requestHead = requestHead;
  }

  /**
   * @return the nlpData
   */
  public NlpData getNlpData() {
    return nlpData;
  }

  /**
   * @param nlpData the nlpData to set
   */
  public void setNlpData(NlpData nlpData) {
    this.nlpData = nlpData;
  }

  /**
   * @return the location
   */
  public RequestLocation getLocation() {
    return location;
  }

  /**
   * @param location the location to set
   */
  public void setLocation(RequestLocation location) {
    this.location = location;
  }

  /**
   * @return the extParams
   */
  public List<CommonAttribute> getExtParams() {
    return extParams;
  }

  /**
   * @param attrs the extParams to set
   */
  public void setExtParams(List<CommonAttribute> attrs) {
    this.extParams = attrs;
  }
  
  /**
   * @return the functionCodes
   */
  public Set<String> getFunctionCodes() {
    return functionCodes;
  }

  /**
   * @param functionCodes the functionCodes to set
   */
  public void setFunctionCodes(Set<String> functionCodes) {
    this.functionCodes = functionCodes;
  }

  
  @Override
  public String print() {
    Gson gs = new Gson();
    return gs.toJson(this);
  }

  
  @Override
  public String toString() {
    // This reads the fields directly rather than through getRequestHead, so an unset head shows as
    // null and is not created. RequestHead has no toString of its own, so it appears in the
    // default class-and-hash form rather than as JSON.
    return "ServiceRequest [requestHead=" + requestHead + ", nlpData=" + nlpData + ", simpleView=" + simpleView
        + ", location=" + location + ", extParams=" + extParams + ", functionCodes=" + functionCodes + "]";
  }
}
