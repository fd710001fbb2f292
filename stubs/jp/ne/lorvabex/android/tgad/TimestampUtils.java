// Stand-in for the ad library's TimestampUtils, whose source is not here: formats a date with a pattern.
package jp.ne.lorvabex.android.tgad;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TimestampUtils {
	public static String formattedTimestamp(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
