// Stand-in for the service desk's backend, which can't be had here: the *.php endpoints that
// the app calls, answering JSON from members, complaints, replies, inbox messages and FAQ
// entries kept in memory and loaded from seed.json beside this file. The path alone picks the
// endpoint, whatever the host. Tests may read and change the rows through rows(), make an
// endpoint fail as a server that is down (fail) and ask which endpoints were reached over plain HTTP.
package standin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

public final class Backend implements HttpHandler {

	private static final Map<String, List<JSONObject>> tables = new HashMap<>();
	private static final SecureRandom random = new SecureRandom();
	private static int nextId;
	private static final Set<String> failing = new HashSet<>();
	private static final Set<String> plainHttp = new HashSet<>();

	// Loads the seed rows again, dropping every change
	public static synchronized void reset() throws Exception {
		tables.clear();
		try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
			JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			for (Iterator<String> names = seed.keys(); names.hasNext();) {
				String table = names.next();
				List<JSONObject> rows = new ArrayList<>();
				JSONArray array = seed.getJSONArray(table);
				for (int i = 0; i < array.length(); i++) {
					rows.add(array.getJSONObject(i));
				}
				tables.put(table, rows);
			}
		}
		nextId = 100;
		failing.clear();
		plainHttp.clear();
	}

	public static synchronized void fail(String endpoint) {
		failing.add(endpoint);
	}

	public static synchronized boolean overPlainHttp(String endpoint) {
		return plainHttp.contains(endpoint);
	}

	public static synchronized List<JSONObject> rows(String table) {
		return tables.get(table);
	}

	// The first row of the table whose key holds the value, or null
	public static synchronized JSONObject find(String table, String key, String value) {
		for (JSONObject row : tables.get(table)) {
			if (value != null && value.equals(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			String endpoint = path.substring(path.lastIndexOf('/') + 1);
			byte[] body;
			String type = "application/json";
			if (path.contains("/pictures/")) {
				body = picture(endpoint);
				type = "image/png";
			} else {
				Object answer;
				synchronized (Backend.class) {
					if (!(exchange instanceof HttpsExchange)) {
						plainHttp.add(endpoint);
					}
					answer = failing.contains(endpoint) ? null : answer(endpoint, query(exchange.getRequestURI().getRawQuery()));
				}
				body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
			}
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", type);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static JSONObject answer(String endpoint, Map<String, String> p) throws Exception {
		JSONObject member;
		JSONObject row;
		switch (endpoint) {
		case "com_version.php":
			return items(tables.get("versions"));
		case "login_android.php":
			member = find("members", "email", p.get("email"));
			if (member == null || !member.getString("password").equals(p.get("password"))) {
				return result("0", "Invalid email or password");
			}
			return result("1", "Login successful").put("memberid", member.getString("id"));
		case "register_android.php":
			if (find("members", "email", p.get("email")) != null) {
				return result("0", "This email is already registered");
			}
			tables.get("members").add(new JSONObject().put("id", newId()).put("displayname", p.get("displayname"))
					.put("email", p.get("email")).put("phone", p.get("phone")).put("password", p.get("password")));
			return result("1", "Registration successful");
		case "forget_new_android.php":
			member = find("members", "email", p.get("email"));
			if (member == null) {
				return result("0", "This email is not registered");
			}
			String password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36).substring(0, 8);
			member.put("password", password);
			return result("1", "A new password was made").put("pwd", password);
		case "profile_android.php":
			member = find("members", "id", p.get("member"));
			if (member == null) {
				return new JSONObject();
			}
			return new JSONObject().put("displayname", member.get("displayname")).put("email", member.get("email"))
					.put("phone", member.get("phone")).put("password", member.get("password"));
		case "edit_android.php":
			member = find("members", "email", p.get("email"));
			if (member == null) {
				return result("0", "No member has this email");
			}
			member.put("displayname", p.get("displayname")).put("phone", p.get("phone")).put("password", p.get("password"));
			return result("1", "Profile updated");
		case "com_member.php":
			member = find("members", "id", p.get("member_id"));
			if (member == null) {
				return result("0", "No such member");
			}
			member.put("phone", p.get("phone"));
			return result("1", "Phone number updated");
		case "msg_count.php":
			return total(select("inbox", "member", p.get("member"), "read", "0").size());
		case "his_count.php":
			int unread = 0;
			for (JSONObject complaint : select("complaints", "member", p.get("member"), null, null)) {
				unread += unread(complaint) ? 1 : 0;
			}
			return total(unread);
		case "history_android.php":
			List<JSONObject> history = new ArrayList<>();
			for (JSONObject complaint : select("complaints", "member", p.get("member"), null, null)) {
				String postid = complaint.getString("postid");
				history.add(new JSONObject(complaint.toString())
						.put("picture", "http://www.public-works.example/ios/iphoneapp/pictures/" + postid + ".png")
						.put("unread", unread(complaint) ? "1" : "0"));
			}
			return items(history);
		case "history_delete.php":
			row = find("complaints", "postid", p.get("post_id"));
			if (row == null) {
				return result("0", "No such complaint");
			}
			tables.get("complaints").remove(row);
			tables.get("replies").removeAll(select("replies", "postid", p.get("post_id"), null, null));
			return result("1", "Complaint deleted");
		case "histo_android.php":
			return items(select("replies", "postid", p.get("postid"), null, null));
		case "msghread.php":
			return markRead("replies", p.get("msgid"));
		case "hist1_android.php":
			if (find("complaints", "postid", p.get("postid")) == null) {
				return new JSONObject().put("response", new JSONObject().put("Success", "N"));
			}
			tables.get("replies").add(new JSONObject().put("mes_id", newId()).put("postid", p.get("postid"))
					.put("admin", "0").put("description", p.get("message")).put("read", "1"));
			return new JSONObject().put("response", new JSONObject().put("Success", "Y"));
		case "msg_android.php":
			return items(select("inbox", "member", p.get("member"), null, null));
		case "message_delete.php":
			row = find("inbox", "mes_id", p.get("mes_id"));
			if (row == null) {
				return result("0", "No such message");
			}
			tables.get("inbox").remove(row);
			return result("1", "Message deleted");
		case "com_message.php":
			return markRead("inbox", p.get("mes_id"));
		case "faq_android.php":
			return items(tables.get("faq"));
		default:
			return null;
		}
	}

	// The rows whose key holds the value and, when a second key is given, whose second key holds its value
	private static List<JSONObject> select(String table, String key, String value, String key2, String value2) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject row : tables.get(table)) {
			if (row.optString(key).equals(value) && (key2 == null || row.optString(key2).equals(value2))) {
				found.add(row);
			}
		}
		return found;
	}

	// A complaint has an unread reply from the desk
	private static boolean unread(JSONObject complaint) {
		return !select("replies", "postid", complaint.optString("postid"), "read", "0").isEmpty();
	}

	private static JSONObject markRead(String table, String id) throws Exception {
		JSONObject row = find(table, "mes_id", id);
		if (row == null) {
			return result("0", "No such message");
		}
		row.put("read", "1");
		return result("1", "Message read");
	}

	private static String newId() {
		return Integer.toString(++nextId);
	}

	private static JSONObject result(String code, String msg) throws Exception {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private static JSONObject total(int total) throws Exception {
		return new JSONObject().put("response", new JSONObject().put("total", Integer.toString(total)));
	}

	private static JSONObject items(List<JSONObject> rows) throws Exception {
		return new JSONObject().put("response", new JSONObject().put("Success", "Y").put("items", new JSONArray(rows)));
	}

	// A small picture of one solid colour, a shade for each complaint
	private static byte[] picture(String name) throws Exception {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(new Color(name.hashCode() & 0xffffff));
		g.fillRect(0, 0, 32, 32);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
