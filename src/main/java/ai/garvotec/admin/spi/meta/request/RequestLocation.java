package ai.garvotec.admin.spi.meta.request;

import java.io.Serializable;

/**
 * 请求发生的位置. The app never sets it, so it is left out of the request JSON.
 */
public class RequestLocation implements Serializable {
}
