package ai.garvotec.admin.spi.meta.response;

import java.io.Serializable;

/**
 * A text resource of a command reply. The app reads none of its fields.
 */
public class TextResource implements Serializable {
}
