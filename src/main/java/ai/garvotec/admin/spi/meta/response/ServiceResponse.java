/*
 * Wraps one service reply: a response head, the command data and an optional simple-view payload.
 * getResponseHead creates an empty ResponseHead on first access, so callers can set status fields
 * directly. print serializes the whole object with Gson.
 */
package ai.garvotec.admin.spi.meta.response;

import ai.garvotec.admin.spi.meta.Printable;
import ai.garvotec.admin.spi.meta.Trackable;

import com.google.gson.Gson;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 服务响应对象
 */

@ApiModel("服务响应对象")
@Trackable
public class ServiceResponse implements Printable , Serializable {

  private static final long serialVersionUID = 1577456787657931086L;

  @ApiModelProperty(notes = "响应头消息", required = true)
  private ResponseHead responseHead;

  @ApiModelProperty(notes = "响应数据对象", required = true)
  private CommandData commandData;

  @ApiModelProperty(notes = "响应数据简单视图")
  private Object simpleViewData;

  /**
   * @return the simpleViewData
   */
  public Object getSimpleViewData() {
    return simpleViewData;
  }

  /**
   * @param simpleViewData the simpleViewData to set
   */
  public void setSimpleViewData(Serializable simpleViewData) {
    this.simpleViewData = simpleViewData;
  }

  /**
	 * @return the responseHead
	 */
	public ResponseHead getResponseHead() {
	  // The new head is kept in the field, so repeated calls and the following print share one
	  // instance.
	  if(null == responseHead) {
	    responseHead = new ResponseHead();
	  }
		return responseHead;
	}

	/**
	 * @param responseHead the responseHead to set
	 */
	public void setResponseHead(ResponseHead responseHead) {
		this.responseHead = responseHead;
	}

	/**
	 * @return the commandData
	 */
	public CommandData getCommandData() {
		return commandData;
	}

	/**
	 * @param commandData the commandData to set
	 */
	public void setCommandData(CommandData commandData) {
		this.commandData = commandData;
	}

	@Override
	public String print() {
		// Gson reads fields directly, so an unset responseHead is omitted rather than created.
		// simpleViewData is written using the runtime class of the stored value.
		Gson gs = new Gson();
		return gs.toJson(this);
	}
}
