package ai.garvotec.admin.spi.meta;

/**
 * 可打印
 */
public interface Printable {

	/**
	 * 输出信息函数
	 */
	public String print();
}
