/*
 * Wraps a JSON-over-HTTP poetry service and a few local helpers in static methods. Each remote
 * call builds a JSONObject of parameters and passes its text to requestApi, which POSTs it as form
 * fields and returns the body as a string. The caller then reads "code" and "err_msg" into an
 * ApiResponse and, on code 200, turns "detail" into beans set as its data. downloadFile and
 * writeStreamToFile save remote files through a temporary file. The rest query the content
 * provider, merge verse lists by id, unescape and split quoted strings, and build the fixed
 * category list. There are no fields, and each request creates and shuts down its own HTTP client.
 */
package com.lorrovia.poetry.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.ApiResponse;
import com.lorrovia.poetry.bean.CatalogBean;
import com.lorrovia.poetry.bean.IdNameBean;
import com.lorrovia.poetry.bean.UserBean;
import com.lorrovia.poetry.bean.Option;
import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.bean.QuestionBean;
import com.lorrovia.poetry.provider.PoetryContract;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.AuthPolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PoetryApi {

	/**
	 * Returns the server's version truncated to an int, e.g. "3.7" is parsed as 3.7f and cast to
	 * 3; a non-200 code, a network failure or any parse error yields -1.
	 */
	public static int getLatestVersion() {
		try {

			JSONObject params = new JSONObject();
			params.put("type", "android");
			String response = requestApi("Version.Last", params.toString());
			JSONObject jo = new JSONObject(response);
			int code = jo.getInt("code");
			if (code == 200) {
				JSONObject detail = jo.getJSONObject("detail");
				String versionNumber = detail.getString("version");
				return (int) Float.parseFloat(versionNumber);
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * Reads only the first content-length header and returns -1 when it is absent, which
	 * downloadFile treats as "skip the length check"; a non-numeric value throws
	 * NumberFormatException to the caller.
	 */
	public static long getContentLength(HttpResponse response) {
		long contentLength = -1;
		Header contentLengthHeader = response.getFirstHeader("content-length");
		if (contentLengthHeader != null) {
			contentLength = Long.parseLong(contentLengthHeader.getValue());
		}
		return contentLength;
	}

	/**
	 * Returns null when the request or the top-level parse fails before the ApiResponse is built;
	 * a failure while reading "detail" leaves the response with its code and message but no data.
	 * The same pattern holds for the list methods below.
	 */
	public static ApiResponse getSimulationList(int uid, String access_key,
			int verse_type_id) {
		ApiResponse ar = null;
		try {
			JSONObject params = new JSONObject();
			params.put("uid", uid);
			params.put("access_key", access_key);
			params.put("verse_type_id", verse_type_id);

			String response = requestApi("Exam.GetSimulationList",
					params.toString());
			JSONObject jo = new JSONObject(response);
			int code = jo.getInt("code");
			ar = new ApiResponse(code, jo.getString("err_msg"));
			if (code == 200) {
				JSONArray detail = jo.getJSONArray("detail");
				int count = detail.length();
				List<QuestionBean> list = new ArrayList<QuestionBean>(count);
				for (int i = 0; i < count; i++) {
					JSONObject jobj = detail.getJSONObject(i);
					Logger.debug("aaaaaaaa", "detail:" + jobj.toString());
					list.add(new QuestionBean(jobj));
				}
				ar.setData(list);
			}
		} catch (Exception e) {
			Logger.debug("aaaaaaaa", "GetSimulationList:" + e.getLocalizedMessage());
		}
		return ar;
	}

	/**
	 * Same result shape as getSimulationList; count is sent in the parameters as given, with no
	 * range check here.
	 */
	public static ApiResponse getUnitList(int uid, String access_key,
			int verse_type_id, int count) {
		ApiResponse ar = null;
		try {
			JSONObject params = new JSONObject();
			params.put("uid", uid);
			params.put("access_key", access_key);
			params.put("verse_type_id", verse_type_id);
			params.put("count", count);

			String response = requestApi("Exam.GetUnitList", params.toString());
			JSONObject jo = new JSONObject(response);
			int code = jo.getInt("code");
			ar = new ApiResponse(code, jo.getString("err_msg"));
			if (code == 200) {
				JSONArray detail = jo.getJSONArray("detail");
				int length = detail.length();
				List<QuestionBean> list = new ArrayList<QuestionBean>(length);
				for (int i = 0; i < length; i++) {
					list.add(new QuestionBean(detail.getJSONObject(i)));
				}
				ar.setData(list);
			}
		} catch (Exception e) {
			Logger.log("getunitlist:" + e.getMessage());
		}
		return ar;
	}

	/**
	 * A skip or offset of -1 or less leaves that field out of the request entirely.
	 */
	public static ApiResponse getTypeList(int uid, String access_key, int skip,
			int offset) {
		ApiResponse ar = null;
		try {
			JSONObject params = new JSONObject();
			params.put("access_key", access_key);
			params.put("uid", uid);
			if (skip > -1) {
				params.put("skip", skip);
			}
			if (offset > -1) {
				params.put("offset", offset);
			}

			String response = requestApi("Verse.GetTypeList", params.toString());
			JSONObject jo = new JSONObject(response);
			int code = jo.getInt("code");
			ar = new ApiResponse(code, jo.getString("err_msg"));
			if (code == 200) {
				JSONArray detail = jo.getJSONArray("detail");
				int count = detail.length();
				if (count >= 0) {
					List<CatalogBean> list = new ArrayList<CatalogBean>(count);
					for (int i = 0; i < count; i++) {
						JSONObject jobj = detail.getJSONObject(i);
						CatalogBean bean = new CatalogBean();
						// Every listed key must be present in each element; a missing key throws,
						// the exception is swallowed, and the caller gets the response with its
						// code but no data.
						bean.setBanner(jobj.getString("banner"));
						bean.setBackground(jobj.getString("backgrand"));
						bean.setDescription(jobj.getString("desc"));
						bean.setIcon(jobj.getString("ico"));
						bean.setId(jobj.getInt("id"));
						bean.setName(jobj.getString("name"));
						bean.setSort(jobj.getInt("sort"));
						bean.setVisitCount(jobj.getInt("visit_cnt"));
						list.add(bean);
					}
					// Orders catalogs by descending sort value, e.g. sorts 1, 5, 3 become 5, 3, 1.
					Collections.sort(list, new SortComparator());
					ar.setData(list);
				}
			}
		} catch (Exception e) {
		}
		return ar;
	}

	/**
	 * skip and offset follow getTypeList's rule of being omitted below 0, while type_id is always
	 * sent.
	 */
	public static ApiResponse getAuthorList(int uid, String access_key,
			int skip, int offset, int type_id) {
		ApiResponse ar = null;
		try {
			JSONObject params = new JSONObject();
			params.put("uid", uid);
			params.put("access_key", access_key);
			params.put("type_id", type_id);
			if (skip > -1) {
				params.put("skip", skip);
			}
			if (offset > -1) {
				params.put("offset", offset);
			}

			String response = requestApi("Author.GetList", params.toString());
			JSONObject jo = new JSONObject(response);
			int code = jo.getInt("code");
			ar = new ApiResponse(code, jo.getString("err_msg"));
			if (code == 200) {
				JSONArray detail = jo.getJSONArray("detail");
				int count = detail.length();
				List<IdNameBean> list = new ArrayList<IdNameBean>(count);
				for (int i = 0; i < count; i++) {
					JSONObject jobj = detail.getJSONObject(i);
					IdNameBean inb = new IdNameBean(jobj.getInt("id"),
							jobj.getInt("type_id"), jobj.getString("name"));
					list.add(inb);
				}
				ar.setData(list);
			}
		} catch (Exception e) {
		}
		return ar;
	}

	/**
	 * Ids of 0 or less drop that filter, so getVerseList(uid, key, 0, 0, 7, -1, -1) sends only
	 * uid, access_key and type_id 7.
	 */
	public static ApiResponse getVerseList(int uid, String access_key,
			int author_id, int sub_type_id, int type_id, int skip, int offset) {
		ApiResponse ar = null;
		try {
			JSONObject params = new JSONObject();
			params.put("uid", uid);
			params.put("access_key", access_key);
			if (author_id > 0) {
				params.put("author_id", author_id);
			}
			if (sub_type_id > 0) {
				params.put("sub_type_id", sub_type_id);
			}
			if (type_id > 0) {
				params.put("type_id", type_id);
			}
			if (skip > -1) {
				params.put("skip", skip);
			}
			if (offset > -1) {
				params.put("offset", offset);
			}

			String response = requestApi("Verse.GetList", params.toString());
			JSONObject jo = new JSONObject(response);
			int code = jo.getInt("code");
			ar = new ApiResponse(code, jo.getString("err_msg"));
			if (code == 200) {
				JSONArray detail = jo.getJSONArray("detail");
				int count = detail.length();
				List<PoetrySubBean> list = new ArrayList<PoetrySubBean>(count);
				for (int i = 0; i < count; i++) {
					JSONObject jobj = detail.getJSONObject(i);
					list.add(new PoetrySubBean(jobj));
				}
				ar.setData(list);
			}
		} catch (Exception e) {
			Logger.log("getverselist:" + e.getMessage());
		}
		return ar;
	}

	/**
	 * type_id, type and keyword are always included; only skip and offset are optional.
	 */
	public static ApiResponse searchVerses(int uid, String access_key,
			int type_id, String type, String keyword, int skip, int offset) {
		ApiResponse ar = null;
		try {
			JSONObject params = new JSONObject();
			params.put("uid", uid);
			params.put("access_key", access_key);
			params.put("type_id", type_id);
			params.put("type", type);
			params.put("keyword", keyword);
			if (skip > -1) {
				params.put("skip", skip);
			}
			if (offset > -1) {
				params.put("offset", offset);
			}

			String response = requestApi("Search.Common", params.toString());
			JSONObject jo = new JSONObject(response);
			int code = jo.getInt("code");
			ar = new ApiResponse(code, jo.getString("err_msg"));
			if (code == 200) {
				JSONArray detail = jo.getJSONArray("detail");
				int count = detail.length();
				List<PoetrySubBean> list = new ArrayList<PoetrySubBean>(count);
				for (int i = 0; i < count; i++) {
					JSONObject jobj = detail.getJSONObject(i);
					list.add(new PoetrySubBean(jobj));
				}
				ar.setData(list);
			}
		} catch (Exception e) {
		}
		return ar;
	}

	/**
	 * Same paging rule as getTypeList; each element becomes an Option built from its id, type,
	 * type_id and name fields.
	 */
	public static ApiResponse getSubTypeList(int uid, String access_key,
			int skip, int offset) {
		ApiResponse ar = null;
		try {
			JSONObject params = new JSONObject();
			params.put("access_key", access_key);
			params.put("uid", uid);
			if (skip > -1) {
				params.put("skip", skip);
			}
			if (offset > -1) {
				params.put("offset", offset);
			}

			String response = requestApi("Verse.GetSubTypeList",
					params.toString());
			JSONObject jo = new JSONObject(response);
			int code = jo.getInt("code");
			ar = new ApiResponse(code, jo.getString("err_msg"));
			if (code == 200) {
				JSONArray detail = jo.getJSONArray("detail");
				int count = detail.length();
				List<Option> list = new ArrayList<Option>(count);
				for (int i = 0; i < count; i++) {
					JSONObject jobj = detail.getJSONObject(i);
					list.add(new Option(jobj.getInt("id"),
							jobj.getString("type"), jobj.getInt("type_id"),
							jobj.getString("name")));
				}
				ar.setData(list);
			}
		} catch (Exception e) {
		}
		return ar;
	}

	/**
	 * The password is hashed with md5 before sending, but the UserBean built on success receives
	 * the name and password exactly as passed in. On any other code, "detail" is stored as a
	 * String, so callers must check the code before casting the data.
	 */
	public static ApiResponse userLogin(String name, String password) {
		ApiResponse ar = null;
		try {
			JSONObject params = new JSONObject();
			params.put("name", name);
			params.put("pwd", md5(password));

			String response = requestApi("User.Login", params.toString());
			JSONObject jo = new JSONObject(response);
			int code = jo.getInt("code");
			ar = new ApiResponse(code, jo.getString("err_msg"));
			if (code == 200) {
				JSONObject detail = jo.getJSONObject("detail");
				UserBean user = new UserBean(name, password,
						detail.getInt("id"), detail.getString("access_key"));
				user.setLibraryId(detail.getString("library_id"));
				user.setLibrary(detail.getString("library"));
				user.setUserType(detail.getString("user_type"));
				ar.setData(user);
			} else {
				ar.setData(jo.getString("detail"));
			}
		} catch (Exception e) {
			Logger.log("userlogin:" + e.getMessage());
		}
		return ar;
	}

	/**
	 * md5加密
	 */
	public static String md5(String src) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("md5");
			md.reset();
			md.update(src.getBytes("UTF-8"));
			byte[] m = md.digest();
			StringBuffer des = new StringBuffer();
			// Builds 32 lowercase hex characters, padding each byte to two digits, e.g. byte 0x0A
			// gives "0a" rather than "a"; the method returns null if MD5 or UTF-8 is unavailable.
			for (int i = 0; i < m.length; i++) {
				if (Integer.toHexString(0xFF & m[i]).length() == 1) {
					des.append("0").append(Integer.toHexString(0xFF & m[i]));
				} else {
					des.append(Integer.toHexString(0xFF & m[i]));
				}
			}
			return des.toString();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 如果存在，返回缓存文件的路径，否则返回null
	 */
	public static String getExistingFilePath(String url, int typeId) {
		String audioPath = StorageUtil.getAudioPath(url, typeId);
		try {
			File file = new File(audioPath);
			if (file != null && file.exists()) {
				return audioPath;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 删除一个缓存文件
	 */
	public static void deleteCachedFile(String url, int typeId) {
		// The result of delete is ignored, so a missing file and a failed delete both return
		// silently.
		String audioPath = StorageUtil.getAudioPath(url, typeId);
		try {
			File file = new File(audioPath);
			file.delete();
		} catch (Exception e) {
		}
	}

	/**
	 * 下载文件，返回目标文件的路径；响应没有可读内容时返回null，其他错误直接抛出
	 */
	public static String downloadFile(String path, String filepath) {
		// The finally block shuts this client's connection manager down on success and on failure
		// alike.
		DefaultHttpClient client = new DefaultHttpClient();
		List auth = new ArrayList();
		auth.add(AuthPolicy.DIGEST);
		client.getParams().setParameter(AuthPolicy.DIGEST, auth);
		// Data goes to a sibling ".downloadfile.tmp" file and reaches filepath only through the
		// rename after the length check.
		String tempFile = filepath + ".downloadfile.tmp";
		File file;
		HttpGet get = null;
		String localPath = filepath;
		try {
			get = new HttpGet(path);
			HttpResponse response = client.execute(get);
			StorageUtil.ensureParentDir(filepath);
			long datalength = getContentLength(response);
			HttpEntity entity = response.getEntity();
			int errorcode = response.getStatusLine().getStatusCode();
			// Only 200 and 201 are accepted; any other status, e.g. 404 or 304, throws and reaches
			// the caller unchecked.
			if (errorcode == HttpStatus.SC_CREATED
					|| errorcode == HttpStatus.SC_OK) {
				if (entity != null && entity.isStreaming()) {
					writeStreamToFile(entity.getContent(), new File(tempFile));
					file = new File(tempFile);
					// Without a content length any complete stream counts; a short file is an error.
					if (!file.exists() || (datalength >= 0 && file.length() != datalength)
							|| !file.renameTo(new File(filepath))) {
						throw new Exception("Incomplete download");
					}
				} else {
					// A 200 or 201 response with no entity or a non-streaming one counts as
					// nothing to save, and the method returns null.
					localPath = null;
				}
			} else {
				throw new Exception("Other error");
			}
		} catch (Exception e) {
			// Rethrows the original exception unwrapped, so callers can receive e.g. an
			// IOException even though no throws clause is declared.
			throw sneakyThrow(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return localPath;
	}

	/**
	 * POSTs a URL-encoded form with field "api" naming the call and, when params is non-empty,
	 * field "params" holding the JSON text. The endpoint comes from the poetry.api.url system
	 * property, with a built-in default.
	 */
	public static String requestApi(String api, String params) {
		DefaultHttpClient client = new DefaultHttpClient();
		String url = System.getProperty("poetry.api.url", "http://api.service.example/index.php");
		HttpPost post = null;
		post = new HttpPost(url);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("api", api));
		if (!TextUtils.isEmpty(params)) {
			nvps.add(new BasicNameValuePair("params", params));
		}
		try {
			post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			HttpResponse response = client.execute(post);
			int errorcode = response.getStatusLine().getStatusCode();
			// Only 404 is rejected; bodies of other statuses, 500 included, are returned and left
			// to the caller's JSON parsing.
			if (errorcode == HttpStatus.SC_NOT_FOUND) {
				throw new Exception("Other error with errorcode:" + errorcode);
			}

			HttpEntity entity = response.getEntity();
			if (entity.isStreaming()) {
				InputStream in = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				StringBuilder entityStringBuilder = new StringBuilder();
				String line = null;
				// readLine strips line terminators, so a multi-line body is joined into one
				// string; JSON parsing is unaffected because the breaks were whitespace between
				// tokens.
				while ((line = reader.readLine()) != null) {
					entityStringBuilder.append(line);
				}
				in.close();
				reader.close();
				return entityStringBuilder.toString();
			}
		} catch (Exception e) {
			throw sneakyThrow(e);
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		// Reached only when the entity is not streaming; the API methods parse the result inside
		// their try blocks, so a null ends in their catch.
		return null;
	}

	/**
	 * 还原字符数组中的转义字符（\t、\r、\n、\f 及 unicode 转义）
	 */
	public static String unescapeJava(char[] input, int start, int len,
			char[] buffer) {
		// A too-small buffer is replaced by one of twice len, clamped to Integer.MAX_VALUE if len
		// * 2 overflows to a negative value. The output never needs more than len chars, since
		// every escape sequence collapses to one char.
		if (buffer.length < len) {
			int newSize = len * 2;
			if (newSize < 0) {
				newSize = Integer.MAX_VALUE;
			}
			buffer = new char[newSize];
		}
		int pos = 0;
		int end = start + len;
		while (start < end) {
			char ch = input[start++];
			if (ch == '\\') {
				// An escaped char other than u, t, r, n or f passes through as itself, so \"
				// becomes " and \\ becomes \.
				ch = input[start++];
				if (ch == 'u') {
					int digit = 0;
					int code = 0;
					while (digit < 4) {
						ch = input[start];
						switch (ch) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							code = (code << 4) + (ch - '0');
							break;
						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							code = (code << 4) + (10 + ch - 'a');
							break;
						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							code = (code << 4) + (10 + ch - 'A');
							break;
						default:
							throw new IllegalArgumentException(
									"Malformed \\uxxxx encoding.");
						}

						digit++;
						start++;
					}
					buffer[pos++] = (char) code;
					// Skips the store at the end of the loop, because the decoded char was already
					// written.
					continue;
				} else if (ch == 't') {
					ch = '\t';
				} else if (ch == 'r') {
					ch = '\r';
				} else if (ch == 'n') {
					ch = '\n';
				} else if (ch == 'f') {
					ch = '\f';
				}
			}
			buffer[pos++] = ch;
		}

		// Only the first pos chars are copied, so leftover content in a reused caller buffer never
		// appears in the result.
		String unescaped = new String(buffer, 0, pos);
		return unescaped;
	}

	/**
	 * 解析带引号的字符串数组
	 */
	public static List parseStringArray(String list) {
		// Unescapes the whole string first, then collects the text between each pair of double
		// quotes; e.g. ["a","b c"] yields [a, b c], and text outside quotes is ignored. The empty
		// char[0] makes unescapeJava allocate its own buffer for any non-empty input.
		int end = list.length();
		String lis = unescapeJava(list.toCharArray(), 0, end, new char[0]);
		Pattern p = Pattern.compile("\"(.*?)\",?");
		Matcher m = p.matcher(lis);
		List<String> results = new ArrayList<String>(4);
		while (m.find()) {
			results.add(m.group(1));
		}
		return results;
	}

	/**
	 * Copies in 8 KB chunks; both streams are closed in finally, so the caller's input stream is
	 * closed even after a write error.
	 */
	private static void writeStreamToFile(InputStream in, File file)
			throws IOException {
		StorageUtil.ensureParentDir(file.getAbsolutePath());
		OutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[1024 * 8];
		int len = 0;
		try {
			while ((len = in.read(buf, 0, 1024 * 8)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			out.close();
			in.close();
		}
	}

	/**
	 * Passes an empty filter, so the selection is just the type_id clause, or empty when typeId is
	 * 0 or less.
	 */
	public static ArrayList getPoetryList(Context context, int typeId) {
		return queryPoetryList(context, typeId, "");
	}

	public static ArrayList queryPoetryList(Context context, int typeId,
			String filterString) {
		Cursor cursor = null;
		ArrayList results = null;
		try {
			// filterString is appended right after the type clause, so with typeId > 0 it must
			// start with its own connector, e.g. typeId 3 and " AND x = 1" give "type_id = 3 AND x
			// = 1".
			String where = typeId > 0 ? "type_id = " + typeId + filterString
					: filterString;
			cursor = ContentHelper.query(context, context.getContentResolver(),
					PoetryContract.contentUri, null, where, null, null);
			// Each row becomes one PoetrySubBean in cursor order; the cursor is closed in finally
			// even if a row fails to convert.
			results = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				results.add(new PoetrySubBean(cursor));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return results;
	}

	/**
	 * Appends to list1, in place, each item of list2 whose id is not yet in list1, then returns
	 * list1; if list1 is null, list2 is returned as is, possibly null. Added items join list1 at
	 * once, so repeats inside list2 are dropped too, e.g. [1,2] merged with [2,3,3] gives [1,2,3].
	 * The work grows with the product of the two sizes.
	 */
	public static ArrayList mergeVerseLists(ArrayList list1, ArrayList list2) {
		ArrayList result = null;
		if (list1 != null) {
			if (list2 != null) {
				for (Iterator iterator2 = list2.iterator(); iterator2
						.hasNext();) {
					PoetrySubBean item2 = (PoetrySubBean) iterator2.next();
					if (!containsVerse(list1, item2)) {
						list1.add(item2);
					}
				}
			}
			result = list1;
		} else {
			result = list2;
		}
		return result;
	}

	/**
	 * Matches by getId() alone, compared with ==; every element must be a PoetrySubBean, or the
	 * cast throws ClassCastException.
	 */
	public static boolean containsVerse(ArrayList list, PoetrySubBean item) {
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			PoetrySubBean item1 = (PoetrySubBean) iterator.next();
			if (item.getId() == item1.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns twelve entries in a fixed order, pairing string resources poetry_1 to poetry_12 with
	 * their drawables; nothing is read from the server.
	 */
	public static List getCategories(Context context) {
		List list = new ArrayList(12);
		list.add(new CatalogBean(context.getString(R.string.poetry_1),
				R.drawable.tangsi));
		list.add(new CatalogBean(context.getString(R.string.poetry_2),
				R.drawable.songci));
		list.add(new CatalogBean(context.getString(R.string.poetry_3),
				R.drawable.yuanqu));
		list.add(new CatalogBean(context.getString(R.string.poetry_4),
				R.drawable.sanzijing));
		list.add(new CatalogBean(context.getString(R.string.poetry_5),
				R.drawable.baijiaxing));
		list.add(new CatalogBean(context.getString(R.string.poetry_6),
				R.drawable.dizigui));
		list.add(new CatalogBean(context.getString(R.string.poetry_7),
				R.drawable.qianziwen));
		list.add(new CatalogBean(context.getString(R.string.poetry_8),
				R.drawable.chengyugs));
		list.add(new CatalogBean(context.getString(R.string.poetry_9),
				R.drawable.lunyu));
		list.add(new CatalogBean(context.getString(R.string.poetry_10),
				R.drawable.zhuangzi));
		list.add(new CatalogBean(context.getString(R.string.poetry_11),
				R.drawable.mengzi));
		list.add(new CatalogBean(context.getString(R.string.poetry_12),
				R.drawable.sijing));
		return list;
	}

	/**
	 * 不声明地抛出受检异常
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so any Throwable is thrown unchanged. The method
		// never returns; its RuntimeException return type lets callers write "throw
		// sneakyThrow(e)" so the compiler sees that path end.
		throw (T) thrown;
	}
}
