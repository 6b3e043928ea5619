package ai.garvotec.admin.spi.meta.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 服务响应数据对象
 *
 */

@ApiModel("服务响应数据对象")
public class CommandData implements Serializable {
	
  private static final long serialVersionUID = 7799320190772658436L;

  @ApiModelProperty(notes = "技能代码")
	private String functionCode;
	
  @ApiModelProperty(notes = "技能名称")
	private String functionName;
	
  @ApiModelProperty(notes = "意图代码")
	private String commandCode;
	
  @ApiModelProperty(notes = "意图名称")
	private String commandName;
	
  @ApiModelProperty(notes = "意图源")
	private String commandSource;
	
  @ApiModelProperty(notes = "意图属性集合")
	private List<CommonAttribute> commandAttrs;
	
  @ApiModelProperty(notes = "语音播报文本")
	private String ttsText;
	
  /**
   * Raw audio bytes; Gson writes a byte array as a JSON array of numbers, so large clips make
   * large responses.
   */
  @ApiModelProperty(notes = "语音播报字节码对象")
	private byte[] ttsAudio;
	
  /**
   * Selects which list is filled: "text" goes with textResources, "hylink" with linkResources, per
   * the notes on those fields.
   */
  @ApiModelProperty(notes = "数据对象类型, 1)\ttext     纯文本\n2)\thylink  访问地址\n")
	private String dataType;

	/**
	 * Same values as LinkResource.linkType but kept as a separate field, so the two can differ
	 * unless the producer sets both.
	 */
	@ApiModelProperty(notes = "数据对象资源类型, 1)\tvideo 视频资源\n2)\taudio 音频资源\n3)\timg   图片资源\n4)\trpc   远程调用资源\n")
	private String linkType;

  @ApiModelProperty(notes = "请求文本")
	private String inputText;

  @ApiModelProperty(notes = "文本数据列表, dateType 值为text时返回该字段")
	private List<TextResource> textResources;
	
  @ApiModelProperty(notes = "资源数据列表, dateType 值为hylink时返回该字段")
	private List<LinkResource> linkResources;
	
  /**
   * Named isAsk, so Gson writes the key "isAsk" while bean-based tools infer "ask" from
   * isAsk()/setAsk; the two styles disagree on the property name.
   */
  @ApiModelProperty(notes = "是否为反问")
	private boolean isAsk;
	

  public String getInputText() {
    return inputText;
  }

  /**
   * Stores the text the response answers, under the name inputText whatever the parameter is
   * called.
   */
  public void setInputText(String requestText) {
    this.inputText = requestText;
  }

  /**
	 * @return the commandCode
	 */
	public String getCommandCode() {
		return commandCode;
	}

	/**
	 * @param commandCode the commandCode to set
	 */
	public void setCommandCode(String commandCode) {
		this.commandCode = commandCode;
	}

	/**
	 * @return the commandName
	 */
	public String getCommandName() {
		return commandName;
	}

	/**
	 * @param commandName the commandName to set
	 */
	public void setCommandName(String commandName) {
		this.commandName = commandName;
	}

	/**
	 * @return the functionCode
	 */
	public String getFunctionCode() {
		return functionCode;
	}

	/**
	 * @param functionCode the functionCode to set
	 */
	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	/**
	 * @return the functionName
	 */
	public String getFunctionName() {
		return functionName;
	}

	/**
	 * @param functionName the functionName to set
	 */
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	/**
	 * @return the commandSource
	 */
	public String getCommandSource() {
		return commandSource;
	}

	/**
	 * @param commandSource the commandSource to set
	 */
	public void setCommandSource(String commandSource) {
		this.commandSource = commandSource;
	}

	/**
	 * @return the dataType
	 */
	public String getDataType() {
		return dataType;
	}

	/**
	 * @param dataType the dataType to set
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * @return the commandAttrs
	 */
	public List<CommonAttribute> getCommandAttrs() {
		return commandAttrs;
	}

	/**
	 * @param commandAttrs the commandAttrs to set
	 */
	public void setCommandAttrs(List<CommonAttribute> commandAttrs) {
		this.commandAttrs = commandAttrs;
	}

	public boolean isAsk() {
		return isAsk;
	}

	public void setAsk(boolean isAsk) {
		this.isAsk = isAsk;
	}

	public String getTtsText() {
		return ttsText;
	}

	public void setTtsText(String ttsText) {
		this.ttsText = ttsText;
	}

	/**
	 * Returns the stored array itself, so changes by the caller show up in this object.
	 */
	public byte[] getTtsAudio() {
		return ttsAudio;
	}

	public void setTtsAudio(byte[] ttsAudio) {
		this.ttsAudio = ttsAudio;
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
   * @return the textResources
   */
  public List<TextResource> getTextResources() {
    return textResources;
  }

  /**
   * @param textResources the textResources to set
   */
  public void setTextResources(List<TextResource> textResources) {
    this.textResources = textResources;
  }

  /**
   * @return the resources
   */
  public List<LinkResource> getLinkResources() {
    return linkResources;
  }

  /**
   * @param resources the resources to set
   */
  public void setLinkResources(List<LinkResource> resources) {
    this.linkResources = resources;
  }

}
