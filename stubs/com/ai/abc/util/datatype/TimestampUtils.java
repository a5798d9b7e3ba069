// Stand-in for the maker's framework, which no registry serves: only the members this project calls.
package com.ai.abc.util.datatype;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class TimestampUtils {
	public static String timestampToDateTimeString(Timestamp timestamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp);
	}
}
