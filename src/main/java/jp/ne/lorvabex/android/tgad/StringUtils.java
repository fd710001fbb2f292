/*
 * Small string helpers: join concatenates with a separator, and uriEscape percent-encodes four
 * characters.
 */
package jp.ne.lorvabex.android.tgad;

class StringUtils {
	public static String join(String[] array, String sep) {
		StringBuffer sb = new StringBuffer();
		for (String a : array) {
			// The check uses the buffer length, so a separator is added only after non-empty
			// output: join({"", "b"}, "&") gives "b".
			if (sb.length() > 0) {
				sb.append(sep);
			}
			sb.append(a);
		}
		return sb.toString();
	}
	
	/*
	 Escape characters disallowed in URI
	 */
	public static String uriEscape(String unescaped) {
		StringBuilder sb = new StringBuilder(unescaped.length());
		for (char c : unescaped.toCharArray()) {
			switch (c) {
				case '#':
					sb.append("%23");
					break;
				case '?':
					sb.append("%3f");
					break;
				case '\'':
					sb.append("%27");
					break;
				case '%':
					sb.append("%25");
					break;
				default:
					sb.append(c);
					break;
			}
		}
		return sb.toString();
	}
}
