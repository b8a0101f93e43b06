/*
 * Keeps one host list for API calls and one for data, and moves through both lists in step each
 * time rotateHosts is called.
 */
package cn.galvizo;

/**
 * 管理HTTP API通讯的服务器地址
 */

/**
 * 同时维护一组接口和数据服务器域名两组的域名轮询.
 */
public final class HostManager {
	/**
	 * 接口服务器列表
	 */
	public static String[] apiHosts = new String[] {"http://mobile1.service.example", "http://mobile2.service.example",
	};

	/**
	 * 数据服务器列表
	 */
	public static String[] dataHosts = new String[] {"http://mds-lt.service.example", "http://mds-dx.service.example",
	};

	private static int apiStart = (int) (Math.random() * 100) % apiHosts.length;
	private static int dataStart = (int) (Math.random() * 100) % dataHosts.length;
	/**
	 * Both current indexes start at 0, so the random start only decides which host the first
	 * rotation picks. With two hosts, a start of 1 becomes 2 and rotates to index 0.
	 */
	private static int apiCurrent = 0;
	private static int dataCurrent = 0;

	public static void rotateHosts() {
		apiStart ++;
		apiCurrent = apiStart % apiHosts.length;
		
		dataStart ++;
		dataCurrent = dataStart % dataHosts.length;

	}

	public static String currentApiHost() {
		return apiHosts[apiCurrent];
	}

	public static String currentDataHost() {
		return dataHosts[dataCurrent];
	}
}
