/*
 * Stand-in for the app's own backend, which cannot be had: a small working replacement on the JDK's
 * HTTP server at http://127.0.0.1:8787 serving every endpoint the app calls under /api2/, with its
 * state in memory, seeded from stubs/server/seed.json (read relative to the working directory, which
 * is the project root under maven). Also serves /img/<any>.png (one solid placeholder image) and
 * /web/... (plain pages for the events' Source/ShareUrl links).
 * Answers are {"returnCode":1,"result":...,"totalCount":n,"message":""}; a failure is returnCode 0
 * with a message, always HTTP 200. The caller of a request is the id in its "Authorization" header
 * (Hawk id="...", ...); no id means the anonymous caller "". The signature is not checked.
 */
package com.syletro.hdtui.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {
	public static final int PORT = 8787;
	public static final String HOST = "http://127.0.0.1:" + PORT;
	public static final Path DIR = Paths.get("stubs", "server");
	/** System property under which the running HttpServer is kept, so that a second class loader (another Robolectric sandbox) can take the port over. */
	private static final String RUNNING = "com.syletro.hdtui.server.running";
	private static final Pattern CALLER = Pattern.compile("id=\"([^\"]*)\"");
	private static final Pattern ENCODED = Pattern.compile("%[0-9A-Fa-f]{2}");
	private static final Pattern RANGE = Pattern.compile("d(\\d+)");
	private static final Pattern TIME = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})\\D*?(\\d{1,2}):(\\d{2})");
	private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static final SecureRandom RANDOM = new SecureRandom();
	private static Backend instance;

	public static final class Device { public String id, token, key; public Map<String, String> form; }
	public static final class Account { public String platform, account, name; }
	public static final class Comment { public int id, eventId; public String caller, account, nick, logoUrl, text; public LocalDateTime time; }
	public static final class Member { public int id, eventId; public String caller, account, name, phone, remark, logoUrl; public LocalDateTime time; }
	public static final class News { public String id, title, summary, category, tags, source; public LocalDateTime time; }
	public static final class Feedback { public String caller, email, phone, comment; public LocalDateTime time; }
	public static final class Receipt { public String caller, msgId; public LocalDateTime time; }

	// status/checkver answers these; tests may change them.
	public int verCode;
	public String version, appUrl;
	/** While true, every API request fails with 503, as when the server is down. */
	public volatile boolean down;
	public final List<Event> events = new ArrayList<>();
	public final List<News> news = new ArrayList<>();
	public final List<Comment> comments = new ArrayList<>();
	public final List<Member> members = new ArrayList<>();
	/** Registered devices by their issued id. */
	public final Map<String, Device> devices = new LinkedHashMap<>();
	/** Accounts by "platform:account". */
	public final Map<String, Account> accounts = new LinkedHashMap<>();
	/** Signed-in account ("platform:account") by device id. */
	public final Map<String, String> logins = new HashMap<>();
	/** Followed event ids by caller id, in the order followed. */
	public final Map<String, Set<Integer>> follows = new HashMap<>();
	public final List<Feedback> feedback = new ArrayList<>();
	public final List<Receipt> receipts = new ArrayList<>();
	private int nextEvent, nextComment, nextMember;
	private byte[] image;
	private HttpServer server;

	/**
	 * Starts the server once per JVM; later calls answer the running instance. A copy of this class in
	 * another class loader (another Robolectric sandbox) that calls start takes the port over with its own state.
	 */
	public static synchronized Backend start() {
		if (instance == null) {
			instance = new Backend();
			instance.reset();
		}
		Object running = System.getProperties().get(RUNNING);
		if (instance.server == null || running != instance.server) {
			if (running instanceof HttpServer) ((HttpServer) running).stop(0);
			instance.listen();
		}
		return instance;
	}

	private void listen() {
		// The test run of another JVM may hold the port: wait for it to end.
		HttpServer created = null;
		for (int tries = 0; created == null; tries++) {
			try {
				created = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			} catch (java.net.BindException e) {
				if (tries == 900) throw new UncheckedIOException(e);
				try { Thread.sleep(1000); } catch (InterruptedException stop) { throw new IllegalStateException(stop); }
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		server = created;
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		// The dispatcher thread takes the daemon flag of the thread that starts it.
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		System.getProperties().put(RUNNING, server);
	}

	/** Drops all state and loads the seed again. */
	public synchronized void reset() {
		events.clear(); news.clear(); comments.clear(); members.clear(); devices.clear(); accounts.clear();
		logins.clear(); follows.clear(); feedback.clear(); receipts.clear();
		down = false;
		nextComment = nextMember = 1;
		try {
			image = Files.readAllBytes(DIR.resolve("placeholder.png"));
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8));
			JSONObject app = seed.getJSONObject("app");
			verCode = app.getInt("verCode");
			version = app.getString("version");
			appUrl = app.getString("appUrl");
			LocalDate today = LocalDate.now();
			LocalDateTime now = LocalDateTime.now();
			JSONArray a = seed.getJSONArray("events");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				Event e = new Event();
				e.id = o.getInt("id");
				e.title = o.getString("title");
				e.city = o.getString("city");
				e.address = o.getString("address");
				e.tags = o.getString("tags");
				e.summary = o.getString("summary");
				e.sponsor = o.optString("sponsor", null);
				e.promoted = o.optBoolean("promoted");
				e.light = o.optInt("light");
				e.closed = o.optInt("closed");
				e.maxInstance = o.optString("maxInstance", "0");
				e.minPrice = o.optString("minPrice", "0");
				e.maxPrice = o.optString("maxPrice", "0");
				e.ticketType = o.optInt("ticketType");
				e.pageViews = o.optInt("pageViews");
				e.followCount = o.optInt("followCount");
				e.start = at(today, o.getString("start"));
				e.end = at(today, o.getString("end"));
				e.created = now.minusDays(14);
				events.add(e);
				nextEvent = Math.max(nextEvent, e.id + 1);
			}
			a = seed.getJSONArray("news");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				News n = new News();
				n.id = o.getString("id");
				n.title = o.getString("title");
				n.summary = o.getString("summary");
				n.category = o.getString("category");
				n.tags = o.getString("tags");
				n.source = o.getString("source");
				n.time = now.minusDays(o.getInt("daysAgo")).withNano(0);
				news.add(n);
			}
			a = seed.getJSONArray("comments");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				addComment(o.getInt("eid"), "", o.getString("account"), o.getString("nick"), "",
						o.getString("comment"), now.minusMinutes(o.getInt("minutesAgo")));
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("cannot read the seed in " + DIR.toAbsolutePath(), e);
		}
	}

	/** "dayOffset HH:mm" from today. */
	private static LocalDateTime at(LocalDate today, String s) {
		String[] p = s.trim().split("\\s+");
		return today.plusDays(Integer.parseInt(p[0])).atTime(LocalTime.parse(p[1]));
	}

	// ---- inspection helpers for tests

	public synchronized Event event(int id) {
		for (Event e : events) if (e.id == id) return e;
		return null;
	}

	public synchronized List<Member> members(int eventId) {
		List<Member> r = new ArrayList<>();
		for (Member m : members) if (m.eventId == eventId) r.add(m);
		return r;
	}

	public synchronized boolean isFollowing(String caller, int eventId) {
		return follows.getOrDefault(caller, Collections.emptySet()).contains(eventId);
	}

	/** The account signed in on this device id, or null. */
	public synchronized Account accountOf(String caller) {
		String key = logins.get(caller);
		return key == null ? null : accounts.get(key);
	}

	// ---- HTTP

	/** The request's form: query and body pairs in order; the caller's id from the Authorization header. */
	static final class Request {
		final String caller;
		final List<String[]> pairs = new ArrayList<>();

		Request(String caller) { this.caller = caller; }

		String get(String key) {
			for (String[] p : pairs) if (p[0].equals(key)) return p[1];
			return "";
		}

		/** The first value, whatever its key (the app sends some single values under an empty name). */
		String first() { return pairs.isEmpty() ? "" : pairs.get(0)[1]; }

		int num(String key, int def) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		void parse(String s) {
			if (s == null || s.isEmpty()) return;
			for (String part : s.split("&")) {
				if (part.isEmpty()) continue;
				int eq = part.indexOf('=');
				pairs.add(new String[] { decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)) });
			}
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** For values the app URL-encodes before sending: decode while %XX remains. */
	static String decodeAll(String s) {
		while (ENCODED.matcher(s).find()) {
			String d = decode(s);
			if (d.equals(s)) break;
			s = d;
		}
		return s;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", image);
			} else if (path.startsWith("/web/")) {
				String html = webPage(path.substring(5));
				send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/api2/") && down) {
				send(ex, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/api2/")) {
				Matcher m = CALLER.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
				Request q = new Request(m.find() ? m.group(1) : "");
				q.parse(ex.getRequestURI().getRawQuery());
				q.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				String body;
				try {
					synchronized (this) {
						body = answer(path.substring(6), q).toString();
					}
				} catch (JSONException e) {
					throw new IOException(e);
				}
				send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized String webPage(String path) {
		String[] p = path.split("/");
		String title = null, text = null;
		if (p.length == 2 && p[0].equals("event") && p[1].matches("\\d+") && event(Integer.parseInt(p[1])) != null) {
			Event e = event(Integer.parseInt(p[1]));
			title = e.title;
			text = e.summary + "</p><p>" + e.address;
		} else if (p.length == 2 && p[0].equals("news")) {
			for (News n : news) if (n.id.equals(p[1])) { title = n.title; text = n.summary; }
		} else if (path.equals("app")) {
			title = "版本 " + version;
			text = "verCode " + verCode;
		}
		return title == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1><p>" + text + "</p></body></html>";
	}

	// ---- answers

	private static JSONObject ok(Object result, int total) throws JSONException {
		return new JSONObject().put("returnCode", 1).put("result", result == null ? JSONObject.NULL : result)
				.put("totalCount", total).put("message", "");
	}

	private static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("returnCode", 0).put("totalCount", 0).put("message", message);
	}

	interface ToJson<T> { JSONObject json(T t) throws JSONException; }

	/** One page (pi from 1, ps rows) of a list, with the list's size as totalCount. */
	private static <T> JSONObject page(List<T> all, Request q, int size, ToJson<T> f) throws JSONException {
		int ps = Math.max(1, q.num("ps", size)), pi = Math.max(1, q.num("pi", 1));
		JSONArray a = new JSONArray();
		for (long i = (long) (pi - 1) * ps; i < Math.min(all.size(), (long) pi * ps); i++) a.put(f.json(all.get((int) i)));
		return ok(a, all.size());
	}

	private JSONObject eventPage(List<Event> list, Request q, int size) throws JSONException {
		return page(list, q, size, e -> e.toJson(isFollowing(q.caller, e.id)));
	}

	private JSONObject answer(String endpoint, Request q) throws JSONException {
		try {
			switch (endpoint) {
			case "auth/regdevice": return registerDevice(q);
			case "auth/regweibouser": return login("weibo", q);
			case "auth/regqquser": return login("qq", q);
			case "auth/signout": return signOut(q);
			case "status/checkver":
				return ok(new JSONObject().put("appUrl", appUrl).put("verCode", verCode).put("version", version), 1);
			case "events/promotes": return promotes(q);
			case "events/search": return search(q);
			case "events/hottags": return hotTags();
			case "events/get": return get(q);
			case "events/recommendevents": return recommend(q);
			case "light/prolights": return proLights(q);
			case "events/comments": return comments(q);
			case "events/addcomment": return addComment(q);
			case "events/follow": return follow(q);
			case "events/myfollowevents": return myFollows(q);
			case "light/saveevent": return saveEvent(q);
			case "light/joinevent": return join(q);
			case "light/geteventmember": return eventMembers(q);
			case "light/getmyjoined": return myJoined(q);
			case "light/getmyevent": return myEvents(q);
			case "light/deletemember": return deleteMember(q);
			case "news/getnews": return news(q);
			case "user/adduservoice": return addFeedback(q);
			case "notice/rn": return addReceipt(q);
			default: return fail("未知接口 " + endpoint);
			}
		} catch (RuntimeException e) {
			return fail("参数错误 " + e.getMessage());
		}
	}

	private static String random(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) s.append(String.format("%02x", x));
		return s.toString();
	}

	/** Same device (type, model and IMEI) = same id and token; the other fields are updated. */
	private JSONObject registerDevice(Request q) throws JSONException {
		String key = q.get("deviceType") + "|" + q.get("deviceInfo") + "|" + q.get("deviceId");
		Device d = null;
		for (Device x : devices.values()) if (x.key.equals(key)) d = x;
		if (d == null) {
			d = new Device();
			d.id = random(8);
			d.token = random(16);
			d.key = key;
			devices.put(d.id, d);
		}
		d.form = new LinkedHashMap<>();
		for (String[] p : q.pairs) d.form.put(p[0], p[1]);
		return ok(new JSONObject().put("id", d.id).put("token", d.token), 1);
	}

	/** The device ids a login or sign-out names: devices registered with that IMEI, and the caller. */
	private List<String> devicesOf(String imei, String caller) {
		List<String> ids = new ArrayList<>();
		for (Device d : devices.values()) if (d.form.getOrDefault("deviceId", "").equals(imei)) ids.add(d.id);
		if (!caller.isEmpty()) ids.add(caller);
		return ids;
	}

	private JSONObject login(String platform, Request q) throws JSONException {
		String account = q.get("account").trim();
		if (account.isEmpty()) return fail("账号为空");
		Account a = new Account();
		a.platform = platform;
		a.account = account;
		a.name = q.get("name");
		accounts.put(platform + ":" + account, a);
		for (String id : devicesOf(q.get("deviceid"), q.caller)) logins.put(id, platform + ":" + account);
		return ok(new JSONObject().put("account", account).put("name", a.name), 1);
	}

	private JSONObject signOut(Request q) throws JSONException {
		int n = 0;
		for (String id : devicesOf(q.first(), q.caller)) if (logins.remove(id) != null) n++;
		return ok(n, n);
	}

	/** Who the caller is in comments and member lists: the signed-in account, else the device id. */
	private String accountName(String caller) {
		Account a = accountOf(caller);
		return a != null ? a.account : caller;
	}

	private static List<Event> byStart(List<Event> list) {
		list.sort(Comparator.comparing((Event e) -> e.start).thenComparingInt(e -> e.id));
		return list;
	}

	private JSONObject promotes(Request q) throws JSONException {
		String city = decodeAll(q.get("city")).trim();
		List<Event> r = new ArrayList<>();
		for (Event e : events) if (e.promoted && e.inCity(city)) r.add(e);
		return eventPage(byStart(r), q, 100);
	}

	/**
	 * keyword (in title, summary, tags or address), tag (one of the tags), city, dateRange. dateRange "dN" =
	 * events that run on any of the N days from today (so the app's first code "d1" = today); "" or any other
	 * code = no date filter.
	 */
	private JSONObject search(Request q) throws JSONException {
		String keyword = decodeAll(q.get("keyword")).trim().toLowerCase(), tag = q.get("tag").trim();
		String city = decodeAll(q.get("city")).trim();
		Matcher range = RANGE.matcher(q.get("dateRange").trim());
		LocalDateTime from = LocalDate.now().atStartOfDay(), to = range.matches() ? from.plusDays(Long.parseLong(range.group(1))) : null;
		List<Event> r = new ArrayList<>();
		for (Event e : events) {
			String text = (e.title + "\n" + e.summary + "\n" + e.tags + "\n" + e.address).toLowerCase();
			if (text.contains(keyword) && (tag.isEmpty() || e.tagList().contains(tag)) && e.inCity(city)
					&& (to == null || e.overlaps(from, to))) r.add(e);
		}
		return eventPage(byStart(r), q, 15);
	}

	/** The open events' tags, most used first. */
	private JSONObject hotTags() throws JSONException {
		Map<String, Integer> count = new LinkedHashMap<>();
		for (Event e : events) if (e.closed == 0) for (String t : e.tagList()) if (!t.isEmpty()) count.merge(t, 1, Integer::sum);
		List<String> tags = new ArrayList<>(count.keySet());
		tags.sort(Comparator.comparing(t -> -count.get(t)));
		JSONArray a = new JSONArray();
		for (String t : tags.subList(0, Math.min(10, tags.size()))) a.put(t);
		return ok(a, tags.size());
	}

	private JSONObject get(Request q) throws JSONException {
		Event e = event(q.num("id", 0));
		if (e == null) return fail("活动不存在");
		e.pageViews++;
		return ok(e.toJson(isFollowing(q.caller, e.id)), 1);
	}

	/** Other open events, those sharing tags or the city first. */
	private JSONObject recommend(Request q) throws JSONException {
		Event of = event(q.num("id", 0));
		if (of == null) return fail("活动不存在");
		List<Event> r = new ArrayList<>();
		Map<Event, Integer> score = new HashMap<>();
		for (Event e : events) {
			if (e == of || e.closed != 0) continue;
			int s = e.inCity(of.city) ? 1 : 0;
			for (String t : e.tagList()) if (of.tagList().contains(t)) s += 2;
			score.put(e, s);
			r.add(e);
		}
		r.sort(Comparator.comparing((Event e) -> -score.get(e)).thenComparing(e -> e.start));
		return eventPage(r.subList(0, Math.min(r.size(), Math.max(1, q.num("size", 5)))), q, 100);
	}

	/** Open light events, newest first. */
	private JSONObject proLights(Request q) throws JSONException {
		List<Event> r = new ArrayList<>();
		for (Event e : events) if (e.light != 0 && e.closed == 0 && e.id != q.num("id", 0)) r.add(e);
		r.sort(Comparator.comparing((Event e) -> -e.id));
		return eventPage(r.subList(0, Math.min(r.size(), Math.max(1, q.num("size", 10)))), q, 100);
	}

	private Comment addComment(int eventId, String caller, String account, String nick, String logoUrl, String text, LocalDateTime time) {
		Comment c = new Comment();
		c.id = nextComment++;
		c.eventId = eventId;
		c.caller = caller;
		c.account = account;
		c.nick = nick;
		c.logoUrl = logoUrl;
		c.text = text;
		c.time = time.withNano(0);
		comments.add(c);
		return c;
	}

	private JSONObject comments(Request q) throws JSONException {
		Event e = event(q.num("id", 0));
		if (e == null) return fail("活动不存在");
		List<Comment> r = new ArrayList<>();
		for (Comment c : comments) if (c.eventId == e.id) r.add(0, c);
		return page(r, q, 5, c -> new JSONObject().put("Id", String.valueOf(c.id)).put("Account", c.account)
				.put("Comment", c.text).put("CreateTime", c.time.format(SECONDS))
				.put("LogoUrl", c.logoUrl.isEmpty() ? HOST + "/img/avatar.png" : c.logoUrl)
				.put("Nick", c.nick.isEmpty() ? null : c.nick));
	}

	private JSONObject addComment(Request q) throws JSONException {
		Event e = event(q.num("eid", 0));
		if (e == null) return fail("活动不存在");
		if (q.get("comment").trim().isEmpty()) return fail("评论内容为空");
		Comment c = addComment(e.id, q.caller, accountName(q.caller), q.get("nick").trim(), q.get("logourl").trim(),
				q.get("comment").trim(), LocalDateTime.now());
		return ok(c.id, 1);
	}

	/** action 1 follows, 0 unfollows; repeating one changes nothing. */
	private JSONObject follow(Request q) throws JSONException {
		Event e = event(q.num("eid", 0));
		if (e == null) return fail("活动不存在");
		Set<Integer> mine = follows.computeIfAbsent(q.caller, k -> new LinkedHashSet<>());
		String action = q.get("action").trim();
		if (action.equals("1")) {
			if (mine.add(e.id)) e.followCount++;
		} else if (action.equals("0")) {
			if (mine.remove(e.id)) e.followCount--;
		} else {
			return fail("未知操作");
		}
		return ok(e.followCount, 1);
	}

	private JSONObject myFollows(Request q) throws JSONException {
		List<Event> r = new ArrayList<>();
		for (int id : follows.getOrDefault(q.caller, Collections.emptySet())) r.add(0, event(id));
		return eventPage(r, q, 100);
	}

	/** "yyyy-MM-dd HH:mm", also with the weekday the release screen puts after the date ("yyyy-MM-dd-EE HH:mm"). */
	private static LocalDateTime time(String s) {
		Matcher m = TIME.matcher(s);
		if (!m.find()) return null;
		return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
				Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
	}

	/** id 0 releases a light event owned by the caller; another id updates that event if the caller owns it. */
	private JSONObject saveEvent(Request q) throws JSONException {
		int id = q.num("id", -1);
		Event e;
		if (id == 0) {
			e = new Event();
			e.light = 1;
			e.owner = q.caller;
			e.created = LocalDateTime.now();
			Account a = accountOf(q.caller);
			e.sponsor = a == null ? null : a.name;
		} else {
			e = event(id);
			if (e == null) return fail("活动不存在");
			if (!q.caller.equals(e.owner)) return fail("不能修改别人的活动");
		}
		String title = q.get("title").trim(), limit = q.get("member_limmited").trim();
		LocalDateTime start = time(q.get("starttime")), end = time(q.get("endtime"));
		if (title.isEmpty()) return fail("请输入标题");
		if (start == null) return fail("开始时间不正确");
		if (end == null) end = start.toLocalDate().atTime(23, 59);
		if (!end.isAfter(start)) return fail("开始时间不能晚于结束时间");
		if (!limit.isEmpty() && !limit.matches("\\d+")) return fail("人数限制不正确");
		e.title = title;
		e.start = start;
		e.end = end;
		e.summary = q.get("content");
		e.maxInstance = limit.isEmpty() ? "0" : String.valueOf(Integer.parseInt(limit));
		e.address = q.get("address");
		for (String[] p : q.pairs) {
			if (p[0].equals("category")) e.tags = p[1];
			if (p[0].equals("city")) e.city = p[1];
		}
		if (id == 0) {
			e.id = nextEvent++;
			events.add(e);
		}
		return ok(e.id, 1);
	}

	private JSONObject join(Request q) throws JSONException {
		Event e = event(q.num("eventid", 0));
		if (e == null) return fail("活动不存在");
		if (q.get("name").trim().isEmpty()) return fail("请输入称谓");
		int max = Integer.parseInt(e.maxInstance);
		if (e.closed != 0 || !LocalDateTime.now().isBefore(e.end)) return fail("活动已结束");
		if (max != 0 && members(e.id).size() >= max) return fail("超出限额,不能报名");
		Member m = new Member();
		m.id = nextMember++;
		m.eventId = e.id;
		m.caller = q.caller;
		m.account = accountName(q.caller);
		m.name = q.get("name").trim();
		m.phone = q.get("phone").trim();
		m.remark = q.get("remark").trim();
		m.logoUrl = q.get("logourl").trim();
		m.time = LocalDateTime.now();
		members.add(m);
		return ok(m.id, members(e.id).size());
	}

	private JSONObject eventMembers(Request q) throws JSONException {
		Event e = event(q.num("eventid", 0));
		if (e == null) return fail("活动不存在");
		List<Member> r = members(e.id);
		Collections.reverse(r);
		return page(r, q, 10, m -> new JSONObject().put("Id", m.id).put("ActivityId", m.eventId).put("Name", m.name)
				.put("Phone", m.phone).put("Remark", m.remark).put("Email", "").put("Status", 1)
				.put("LogoUrl", m.logoUrl.isEmpty() ? HOST + "/img/avatar.png" : m.logoUrl)
				.put("DeviceAccount", m.account).put("CreateTime", m.time.format(Event.MINUTES)));
	}

	/** The events the caller joined, latest join first. */
	private JSONObject myJoined(Request q) throws JSONException {
		Set<Event> r = new LinkedHashSet<>();
		for (int i = members.size() - 1; i >= 0; i--) if (members.get(i).caller.equals(q.caller)) r.add(event(members.get(i).eventId));
		r.remove(null);
		return eventPage(new ArrayList<>(r), q, 10);
	}

	private JSONObject myEvents(Request q) throws JSONException {
		List<Event> r = new ArrayList<>();
		for (Event e : events) if (q.caller.equals(e.owner)) r.add(0, e);
		return eventPage(r, q, 10);
	}

	/** The member id is the first form value; only the event's owner may remove members. */
	private JSONObject deleteMember(Request q) throws JSONException {
		int id = Integer.parseInt(q.first().trim());
		for (Member m : members) {
			if (m.id != id) continue;
			Event e = event(m.eventId);
			if (e != null && !q.caller.equals(e.owner)) return fail("只有发起人可以删除报名");
			members.remove(m);
			return ok(id, members(m.eventId).size());
		}
		return fail("报名不存在");
	}

	private JSONObject news(Request q) throws JSONException {
		List<News> r = new ArrayList<>(news);
		r.sort(Comparator.comparing((News n) -> n.time).reversed());
		return page(r, q, 10, n -> new JSONObject().put("Id", n.id).put("Title", n.title).put("Summary", n.summary)
				.put("Category", n.category).put("Tags", n.tags).put("Source", n.source)
				.put("UpdateTime", n.time.format(SECONDS)).put("ImageUrl", HOST + "/img/news-" + n.id + ".png")
				.put("ShareUrl", HOST + "/web/news/" + n.id));
	}

	private JSONObject addFeedback(Request q) throws JSONException {
		if (q.get("comment").trim().isEmpty()) return fail("请输入反馈内容");
		Feedback f = new Feedback();
		f.caller = q.caller;
		f.email = q.get("email");
		f.phone = q.get("phone");
		f.comment = q.get("comment").trim();
		f.time = LocalDateTime.now();
		feedback.add(f);
		return ok(feedback.size(), feedback.size());
	}

	/** A push receipt: the message id is the first form value. */
	private JSONObject addReceipt(Request q) throws JSONException {
		if (q.first().trim().isEmpty()) return fail("消息id为空");
		Receipt r = new Receipt();
		r.caller = q.caller;
		r.msgId = q.first().trim();
		r.time = LocalDateTime.now();
		receipts.add(r);
		return ok(r.msgId, receipts.size());
	}
}
