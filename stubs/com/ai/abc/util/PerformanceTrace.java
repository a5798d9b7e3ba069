// Stand-in for the maker's framework, which no registry serves: only the members this project calls.
package com.ai.abc.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerformanceTrace {
	private static final Logger log = LoggerFactory.getLogger(PerformanceTrace.class);

	public static long begin(String name) {
		return System.currentTimeMillis();
	}

	public static void timeConsuming(String message, long startTime) {
		log.info("{} took {} ms", message, System.currentTimeMillis() - startTime);
	}
}
