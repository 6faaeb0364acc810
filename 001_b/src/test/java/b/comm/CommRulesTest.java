/*
 * Checks the string, path and date rules of the b.comm helpers that need no Android: URL encoding
 * and resolution, SplitUtil's "(a),(b)" list format, FilePathUtil's path arithmetic and file
 * naming, and the time windows of DateUtil and LoggerTime. Date cases are built relative to the
 * current clock by minutesAgo and formatted with DateUtil.formatDateString, so the checks hold at
 * any time of day. File cases run in a fresh temporary folder.
 */
package b.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

/**
 * The rules that the comments of the b.comm helpers state.
 */
public class CommRulesTest {

	/**
	 * Formats the time the given number of minutes before now; a negative count gives a future
	 * time, so -10 is ten minutes ahead. The long literal keeps the product in long arithmetic.
	 */
	private static String minutesAgo(int minutes) {
		return DateUtil.formatDateToString(new Date(System.currentTimeMillis() - minutes * 60000L), DateUtil.formatDateString);
	}

	@Test
	public void urlUtil() {
		// Path characters are percent-encoded as UTF-8; slashes stay, and the space becomes %20
		// rather than a plus.
		assertEquals("/%E6%96%87%E4%BB%B6%20a.js", UrlUtil.encodeUrl("/文件 a.js", "UTF-8"));
		// The query is dropped from the last path segment.
		assertEquals("a.apk", UrlUtil.getReallyFileName("http://h.test/d/a.apk?v=2"));
		// The query's separators become underscores after the segment name, so get?id=5&t=1 gives
		// get_id_5_t_1.
		assertEquals("get_id_5_t_1", UrlUtil.getFileNameWithParams("http://h.test/get?id=5&t=1"));
		assertTrue(UrlUtil.isAbsoluteUrl("http://h.test/a.css"));
		assertFalse(UrlUtil.isAbsoluteUrl(null));
		String page = "http://h.test/a/b/c.html";
		// A leading slash resolves against the host, ./ against the page's folder and ../ against
		// its parent; absolute links pass through with surrounding spaces trimmed.
		assertEquals("http://h.test/x.png", UrlUtil.getAbsoluteUrl(page, "/x.png"));
		assertEquals("http://h.test/a/b/x.png", UrlUtil.getAbsoluteUrl(page, "./x.png"));
		assertEquals("http://h.test/a/x.png", UrlUtil.getAbsoluteUrl(page, "../x.png"));
		assertEquals("http://o.test/x.png", UrlUtil.getAbsoluteUrl(page, " http://o.test/x.png "));
		assertEquals("https://o.test/x.png", UrlUtil.getAbsoluteUrl(page, "https://o.test/x.png"));
		// A base with no path still resolves a rooted link onto its host.
		assertEquals("http://h.test/x.png", UrlUtil.getAbsoluteUrl("http://h.test", "/x.png"));
	}

	@Test
	public void splitUtil() {
		// Entries are wrapped in parentheses and joined by commas; adding an existing entry
		// changes nothing, and a trailing comma is absorbed.
		assertEquals("(a),(b),(c)", SplitUtil.addStrToPrefixStr("(a),(b)", "c"));
		assertEquals("(a),(b)", SplitUtil.addStrToPrefixStr("(a),(b)", "b"));
		assertEquals("(a),(c)", SplitUtil.addStrToPrefixStr("(a),", "c"));
		// Matching is by whole entry, so "3" does not match inside "(13)".
		assertFalse(SplitUtil.isExistsInPrefixStr("(13)", "3"));
		assertTrue(SplitUtil.isExistsInPrefixStr("(13),(3)", "3"));
		// Removal drops every copy, and removing the last entry leaves an empty string.
		assertEquals("(b)", SplitUtil.removeSubStrInPrefixStr("(a),(b),(a)", "a"));
		assertEquals("", SplitUtil.removeSubStrInPrefixStr("(a)", "a"));
		assertArrayEquals(new String[] { "a", "b" }, SplitUtil.splitPrefixStrToArray("(a),(b),"));
		// Entries may contain commas, since splitting follows the parentheses.
		assertArrayEquals(new String[] { "3,4", "5" }, SplitUtil.splitPrefixStrToArray("(3,4),(5)"));
		assertEquals("(5)", SplitUtil.removeSubStrInPrefixStr("(3,4),(5)", "3,4"));
		assertEquals("(a),(b)", SplitUtil.mergeArrayToStr(new String[] { "a", null, "", "b" }));
		// The one-argument form strips one outer pair of parentheses; the three-argument form cuts
		// out the delimited part together with its delimiters.
		assertEquals("(a)", SplitUtil.removePrefix("((a))"));
		assertEquals("abef", SplitUtil.removePrefix("ab[cd]ef", "[", "]"));
		assertEquals("(a)", SplitUtil.addPrefix("(a"));
	}

	@Test
	public void filePathUtil() throws Exception {
		// The parent of a file at the root is the empty string, not "/".
		assertEquals("/a/b", FilePathUtil.getFatherDir("/a/b/c.txt"));
		assertEquals("", FilePathUtil.getFatherDir("/c.txt"));
		// A web path resolves ../ against the base folder's parent, and ./ or a bare name lands
		// inside the base.
		assertEquals("/data/x/y.js", FilePathUtil.getAbPathFileNameByWebPath("/data/app/", "../x/y.js"));
		assertEquals("/r/a.js", FilePathUtil.getAbPathFileNameByWebPath("/r", "./a.js"));
		assertEquals("/r/a.js", FilePathUtil.getAbPathFileNameByWebPath("/r", "a.js"));
		assertEquals("/jsp/a.js", FilePathUtil.getWebPathFileName("/sd/web", "/sd/web/jsp/a.js"));
		assertNull(FilePathUtil.getWebPathFileName("/sd/web", "/other/a.js"));
		assertEquals("c.txt", FilePathUtil.getRelativePathFileName("/a/b", "/a/b/c.txt"));
		// A relative path taken from a file climbs out of that file's folder.
		assertEquals("../x/f.txt", FilePathUtil.getRelativePathFileName("/a/b/c.html", "/a/x/f.txt"));
		// getFileNameNoExt drops only the last extension; getFileNameAbNoExt drops everything from
		// the first dot.
		assertEquals("a.tar", FilePathUtil.getFileNameNoExt("/d/a.tar.gz"));
		assertEquals("a", FilePathUtil.getFileNameAbNoExt("/d/a.tar.gz"));

		File root = Files.createTempDirectory("paths").toFile();
		new File(root, "app.apk").createNewFile();
		new File(root, "app-1.apk").createNewFile();
		new File(root, "notes").createNewFile();
		new File(root, "sub/deep").mkdirs();
		new File(root, "sub/deep/f.txt").createNewFile();
		// app.apk and app-1.apk both exist, so the next free name takes -2; a name without an
		// extension gets the suffix at its end.
		assertEquals(root.getPath() + "/app-2.apk", FilePathUtil.getNewApkFileNamePath(root.getPath(), "app.apk"));
		assertEquals(root.getPath() + "/notes-1", FilePathUtil.getNewApkFileNamePath(root.getPath(), "notes"));
		// Folders sort ahead of files.
		File[] sorted = FilePathUtil.fileSort(new File[] { new File(root, "app.apk"), new File(root, "sub") });
		assertEquals("sub", sorted[0].getName());
		new File(root, "empty/inner").mkdirs();
		// delDirOrFile removes a folder with all its contents, while delDirChildDirOrFile empties
		// a folder but keeps it.
		FilePathUtil.delDirOrFile(new File(root, "empty").getPath());
		assertFalse(new File(root, "empty").exists());
		FilePathUtil.delDirChildDirOrFile(root.getPath());
		assertTrue(root.exists());
		assertEquals(0, root.list().length);
	}

	@Test
	public void dateUtil() {
		// The window reaches back from now: 29 minutes ago is inside 30 and 31 is not, a future
		// time counts as inside, a zero window holds nothing, and blank or unparsable text is
		// outside.
		assertTrue(DateUtil.isDateNowInMinutes(minutesAgo(29), 30));
		assertFalse(DateUtil.isDateNowInMinutes(minutesAgo(31), 30));
		assertTrue(DateUtil.isDateNowInMinutes(minutesAgo(-10), 30));
		assertFalse(DateUtil.isDateNowInMinutes(minutesAgo(0), 0));
		assertFalse(DateUtil.isDateNowInMinutes(" ", 30));
		assertFalse(DateUtil.isDateNowInMinutes("not a date", 30));
		assertTrue(DateUtil.isDateNowInHours(minutesAgo(119), 2));
		assertFalse(DateUtil.isDateNowInHours(minutesAgo(121), 2));
		assertTrue(DateUtil.isAfterNow(minutesAgo(-10)));
		assertFalse(DateUtil.isAfterNow(minutesAgo(10)));
		assertEquals("", DateUtil.formatDateToString(null, DateUtil.formatDateString));

		// addDay counts from the later of the given time and now: 600 minutes ago plus 3 days
		// gives now plus 3 days, while 600 minutes ahead plus 1 day gives now plus 34 hours.
		long inThreeDays = DateUtil.formatStringToDate(DateUtil.addDay(minutesAgo(600), 3), DateUtil.formatDateString).getTime();
		assertTrue(Math.abs(inThreeDays - System.currentTimeMillis() - 3 * 86400000L) < 5000);
		long fromFuture = DateUtil.formatStringToDate(DateUtil.addDay(minutesAgo(-600), 1), DateUtil.formatDateString).getTime();
		assertTrue(Math.abs(fromFuture - System.currentTimeMillis() - 86400000L - 600 * 60000L) < 5000);
	}

	@Test
	public void loggerTime() {
		LoggerTime loggerTime = new LoggerTime();
		Date begin = new Date(10000);
		// getDiffSeconds is the second date minus the first, in signed seconds;
		// getDiffMilliSeconds takes the later date first, so 11500 minus 10000 gives 1500.
		assertEquals(1.5, loggerTime.getDiffSeconds(begin, new Date(11500)), 0.0);
		assertEquals(-1.5, loggerTime.getDiffSeconds(new Date(11500), begin), 0.0);
		assertEquals(1500, loggerTime.getDiffMilliSeconds(new Date(11500), begin));
		assertTrue(loggerTime.log().startsWith("zoneTime="));
	}
}
