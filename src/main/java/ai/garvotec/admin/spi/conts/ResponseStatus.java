package ai.garvotec.admin.spi.conts;

/**
 * 接口应答的服务执行状态码
 */
public enum ResponseStatus {
	/**
	 * 服务授权成功
	 */
	OK,
	
	/**
	 * 服务授权失败
	 */
	NO_PRIVILEGE,
	
	/**
	 * 服务客户端请求错误
	 */
	BAD_REQUEST,

	
	/**
	 * 服务处理异常
	 */ 
	SERVER_ERROR,
	
	/**
	 * 未定义
	 */
	UNKNOWN,
}
