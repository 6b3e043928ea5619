package ai.garvotec.admin.spi.meta.response;

import java.io.Serializable;

/**
 * An attribute of a resource, e.g. the singer of a linked song.
 */
public class CommonAttribute implements Serializable {

  /**
   * There is no setter or constructor here, so only reflection-based code can assign this field.
   */
  private String attrValue;

  public String getAttrValue() {
    return attrValue;
  }
}
