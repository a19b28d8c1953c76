/*
 * Holds ZooKeeper client settings bound from properties under the curator prefix: a connection
 * address, session and connection timeouts, and a nested retry policy. Each field starts with a
 * default that a bound value replaces. The timeouts accept Spring Boot duration formats, where a
 * bare number means milliseconds.
 */
package cn.velnonia.common.lock;

import java.time.Duration;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "curator")
public class CuratorProperties {
	/**
	 * Zookeeper集群节点地址
	 */
	private String address = "127.0.0.1:2181";

	/**
	 * session超时时间, 默认2000ms
	 */
	private Duration sessionTimeout = Duration.ofMillis(2000);

	/**
	 * 连接超时时间
	 */
	private Duration connectionTimeout = Duration.ofMillis(2000);

	/**
	 * 重试策略
	 */
	private RetryPolicy retryPolicy;

	public String getAddress() {
		return address;
	}

	public Duration getSessionTimeout() {
		return sessionTimeout;
	}

	public Duration getConnectionTimeout() {
		return connectionTimeout;
	}

	/**
	 * Returns null unless some retry-policy property was bound, because the field has no default
	 * instance.
	 */
	public RetryPolicy getRetryPolicy() {
		return retryPolicy;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSessionTimeout(Duration sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	public void setConnectionTimeout(Duration connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public void setRetryPolicy(RetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
	}

	@Override
	public String toString() {
		return "CuratorProperties(" +
				"address=" + this.getAddress() +
				", sessionTimeout=" + this.getSessionTimeout() +
				", connectionTimeout=" + this.getConnectionTimeout() +
				", retryPolicy=" + this.getRetryPolicy() +
				')';
	}

	/**
	 * Retry settings, with baseSleepTime as the pause between attempts and maxRetries as the cap
	 * on them; either keeps its default when only the other is configured.
	 */
	public static class RetryPolicy {
		/**
		 * 间隔时间
		 */
		Duration baseSleepTime = Duration.ofMillis(2000);
		/**
		 * 最大重试次数
		 */
		int maxRetries = 3;

		public Duration getBaseSleepTime() {
			return baseSleepTime;
		}

		public int getMaxRetries() {
			return maxRetries;
		}

		public void setBaseSleepTime(Duration baseSleepTime) {
			this.baseSleepTime = baseSleepTime;
		}

		public void setMaxRetries(int maxRetries) {
			this.maxRetries = maxRetries;
		}
	}
}
