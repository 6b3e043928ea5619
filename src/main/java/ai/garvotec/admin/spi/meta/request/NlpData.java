/*
 * Serializable holder for the single text string a user said, read and written through its
 * accessor pair.
 */
package ai.garvotec.admin.spi.meta.request;

import java.io.Serializable;

/**
 * 请求数据: the text the user said.
 */
public class NlpData implements Serializable {

  private String inputText;

  public String getInputText() {
    return inputText;
  }

  public void setInputText(String inputText) {
    this.inputText = inputText;
  }
}
