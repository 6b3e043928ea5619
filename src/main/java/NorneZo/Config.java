/*
 * Public static settings shared across the program; the boolean flags are mutable, so one caller's
 * change affects every reader.
 */
package NorneZo;

public class Config {
    public static final String FOLDER_NAME = "SDK_log.txt";
    public static final String FOLDER = "HPRT_SDK";
    public static boolean isLog = false;
    public static boolean isHex =true;
    public static boolean isShake =true;
    public static boolean isWriterData =false;
}
