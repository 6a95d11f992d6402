// Stand-in for the app's backend API server (ref/api.md): every endpoint on com.sun.net.httpserver, state in memory.
package com.calnovex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves every path that ends in "/api/<endpoint>" (the app sends AppConfig.baseUrl + "/api" + path) and, for
 * requests that reach it as an HTTP proxy, the share sheet's short-URL service, the APK download, avatars and
 * the referral and coupon pages. All state lives in this object.
 *
 * Policies api.md leaves open (⚙), plainest choice: codes are 6 digits, live 10 minutes and come back in
 * `result` (no SMS gateway, no rate limit); a reset needs no login and keeps other sessions; a new account has
 * smsNumPkg 0 = no monthly limit; ranking is by this month's successful sends; a user may hold several open
 * send lists; failed recipients go back to the pool; coupons of task/receive.do are generated; card type and
 * blacklist numbers are not checked against lists; withdrawal takes the transaction password if one was set,
 * else the login password, and stores the card as sent; the friend flow earns nothing; callYear pays
 * min(5.00, amount × price) each time; 100 points = 1 元; a referral gives the sharer 10 points.
 */
public class StubServer {
	static final int FAIL = 100;         // ret of a failed call; differs from ErrorCode.OtherErr/Error so the app shows msg
	static final int UNAUTHORIZED = 401; // code that equals ErrorCode.Unauthorized: the app drops its token
	static final int PAGE = 10;
	static final String PHONE = "1\\d{10}";
	static final String JSON = "application/json;charset=UTF-8", HTML = "text/html;charset=UTF-8";

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private long seq = 1;

	private final Map<String, User> users = new LinkedHashMap<>();      // by mobile
	private final Map<String, User> sessions = new HashMap<>();         // LLTK token -> user
	private final Map<String, Code> codes = new HashMap<>();            // purpose + phone
	private final List<String> taskTypes = new ArrayList<>();
	private final Map<String, String> config = new HashMap<>();
	private final List<Task> tasks = new ArrayList<>();
	private final List<Target> targets = new ArrayList<>();
	private final List<Sendlist> sendlists = new ArrayList<>();
	private final List<Receive> receives = new ArrayList<>();
	private final List<Record> records = new ArrayList<>();
	private final List<Withdraw> withdraws = new ArrayList<>();
	private final List<Share> shares = new ArrayList<>();
	private final Map<Long, Set<String>> blacklists = new HashMap<>();
	private final List<Map<String, Object>> feedbacks = new ArrayList<>(), sellers = new ArrayList<>();
	private final List<String> meals = new ArrayList<>();               // index = landing page id
	private final List<String> shortUrls = new ArrayList<>();           // index (base 36) = short code
	private final Map<String, byte[]> avatars = new HashMap<>();
	private Map<String, Object> version;
	private byte[] apk;

	private StubServer(int port) throws IOException {
		taskTypes.addAll(List.of("普通任务", "新年祝福"));
		config.put("pattern", "custom-新年祝福");
		config.put("spring", "新年祝福短信");
		config.put("shareSmsContent", "我在用短信任务赚零花钱，一起来吧：");
		config.put("share.title", "闲置短信换钱了");
		config.put("share.content", "每月用不完的短信发出去就能赚钱，快来加入吧！");
		seedTask("普通任务", "【示例餐厅】凭优惠码%D%到店用餐享八折，详情见%URL%", "每条短信带一个优惠码", "0.10", null, 20);
		seedTask("普通任务", "【示例超市】本周末全场满100减20，欢迎光临。", "普通推广短信", "0.08", null, 20);
		seedTask("普通任务", "【示例影院】新片上映，凭本短信购票立减5元。", "只能发给任务分配的号码", "0.12", true, 10);
		seedTask("新年祝福", "%收件人名称%：新年快乐，万事如意！%您的签名%", "给好友发送新年祝福，最高得5元红包", "0.05", null, 0);
		publishVersion("1.0", 1, "首个版本");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The app's AppConfig.baseUrl: it appends "/api" + path. */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/apimock";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
	}

	/** Replaces the version that /version.do reports; the APK served for download is rebuilt to match. */
	public synchronized void publishVersion(String ver, int verCode, String detail) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(("versionName=" + ver + "\nversionCode=" + verCode + "\n").getBytes(UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		apk = bytes.toByteArray();
		version = map("ver", ver, "verCode", verCode, "detail", detail, "date", LocalDate.now().toString(),
				"size", String.format("%.1fK", apk.length / 1024.0), "md5", md5(apk));
	}

	private void seedTask(String type, String text, String desc, String price, Boolean limit1, int count) {
		Task t = new Task();
		t.taskId = seq++;
		t.spid = 1;
		t.createtime = t.updatetime = System.currentTimeMillis();
		t.smstext = text;
		t.smsdesc = desc;
		t.price = new BigDecimal(price);
		t.limit1 = limit1;
		t.type = type;
		t.totalint = t.leftint = count;
		for (int i = 0; i < count; i++) {
			Target x = new Target();
			x.smsId = seq++;
			x.taskid = t.taskId;
			x.phone = String.format("139%04d%04d", t.taskId, i);
			x.voucher = code6();
			targets.add(x);
		}
		tasks.add(t);
	}

	// ---------------------------------------------------------------- HTTP plumbing

	private void handle(HttpExchange ex) throws IOException {
		try {
			Req r = new Req(ex, port());
			Reply out;
			synchronized (this) {
				try {
					out = route(r);
				} catch (RuntimeException e) { // a param that is not a number / not the JSON the app sends
					e.printStackTrace();
					out = fail("参数错误");
				}
			}
			Headers h = ex.getResponseHeaders();
			h.set("Content-Type", out.type);
			out.headers.forEach(h::set);
			if (out.cookie != null) {
				rawHeader(h, "Set-Cookie", out.cookie);
			}
			ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
			ex.getResponseBody().write(out.body);
		} finally {
			ex.close();
		}
	}

	/**
	 * Headers would write the name as "Set-cookie", but the app looks for "Set-Cookie" case-sensitively, so
	 * the entry goes into Headers' own map unchanged (through Unsafe: the JDK module does not open it).
	 */
	@SuppressWarnings("unchecked")
	private static void rawHeader(Headers h, String name, String value) {
		try {
			Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			sun.misc.Unsafe u = (sun.misc.Unsafe) f.get(null);
			Map<String, List<String>> map = (Map<String, List<String>>) u.getObject(h,
					u.objectFieldOffset(Headers.class.getDeclaredField("map")));
			map.put(name, new ArrayList<>(List.of(value)));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private Reply route(Req r) {
		String p = r.path;
		int i = p.indexOf("/api/");
		if (i >= 0) {
			r.prefix = p.substring(0, i);
			return api(r, p.substring(i + 4));
		}
		if (p.endsWith("/short_url/shorten.json")) {
			return shorten(r);
		}
		if (p.startsWith("/s/")) {
			int n = Integer.parseInt(p.substring(3), 36);
			return n < shortUrls.size() ? redirect(shortUrls.get(n)) : text(404, "no such short url");
		}
		if (p.endsWith(".apk")) {
			return apk(r);
		}
		if (p.contains("/avatar/")) {
			byte[] b = avatars.get(p.substring(p.lastIndexOf('/') + 1));
			return b == null ? text(404, "no such avatar") : new Reply(200, "image/jpeg", b);
		}
		if (p.endsWith("/app/toRegister")) {
			return referralPage(r);
		}
		if (p.contains("/app/meal/")) {
			return mealPage(p.substring(p.lastIndexOf('/') + 1));
		}
		return text(404, "not found");
	}

	private Reply api(Req r, String route) {
		r.user = sessions.get(String.valueOf(r.ex.getRequestHeaders().getFirst("accessToken")));
		if (route.startsWith("/reset")) {
			String purpose = route.contains("Transpwd") ? "resetTranspwd" : "resetpwd";
			return route.endsWith("Step1.do") ? sendCode(r, purpose)
					: route.endsWith("Step2.do") ? verify(r, purpose, null) : resetPassword(r, purpose);
		}
		switch (route) {
			case "/login.do": return login(r);
			case "/regStep1.do": return sendCode(r, "reg");
			case "/regStep2.do": return verify(r, "reg", UUID.randomUUID().toString());
			case "/regStep3.do": {
				String e = register(r, null);
				return e == null ? ok("注册成功", null) : fail(e);
			}
			case "/logout.do":
				sessions.remove(String.valueOf(r.ex.getRequestHeaders().getFirst("accessToken")));
				return ok("已退出登录", null);
			case "/version.do": {
				Map<String, Object> v = new LinkedHashMap<>(version);
				v.put("url", "http://" + r.host + r.prefix + "/smsmarket.apk");
				return json(v);
			}
			case "/common/config.do": {
				String v = config.get(r.s("configName"));
				return v == null ? fail("配置项不存在") : ok("", v);
			}
			case "/common/share.do": {
				Map<String, Object> m = env(0, 0, "", null);
				m.put("title", config.get("share.title"));
				m.put("content", config.get("share.content"));
				return json(m);
			}
			case "/common/seller.do":
				if (!r.s("mobile").matches(PHONE) || r.s("name").isBlank()) {
					return fail("请填写商家名称和正确的电话");
				}
				sellers.add(map("userId", r.user == null ? null : r.user.id, "name", r.s("name"), "mobile", r.s("mobile")));
				return ok("提交成功", null);
			case "/feedback.do":
				if (r.s("content").isBlank()) {
					return fail("反馈内容不能为空");
				}
				feedbacks.add(map("userId", r.user == null ? null : r.user.id, "content", r.s("content"), "version", r.s("version")));
				return ok("感谢您的反馈", null);
		}
		User u = r.user;
		if (u == null) {
			return json(env(FAIL, UNAUTHORIZED, "登录信息失效，请重新登录", null));
		}
		switch (route) {
			case "/userInfo.do": return ok("", userJson(u));
			case "/updateUserInfo.do": {
				int n = r.i("smsNumPkg");
				if (n < 0) {
					return fail("短信包不能小于0");
				}
				u.smsNumPkg = n;
				return ok("设置成功", null);
			}
			case "/uploadAvatar.do": {
				byte[] file = r.files.get("file");
				if (file == null || file.length == 0) {
					return fail("请选择头像图片");
				}
				String name = u.id + "-" + seq++ + ".jpg";
				avatars.put(name, file);
				u.avatarUrl = "http://" + r.host + r.prefix + "/avatar/" + name;
				Map<String, Object> m = env(0, 0, "上传成功", null);
				m.put("url", u.avatarUrl);
				return json(m);
			}
			case "/user/updateLocation.do":
				u.latitude = r.s("latitude");
				u.longitude = r.s("longitude");
				return ok("", null);
			case "/getTasktypes.do": return ok("", String.join(",", taskTypes));
			case "/listTask.do": {
				String type = r.s("type").trim();
				return ok("", page(newest(tasks, t -> t.status == 1 && (t.leftint > 0 || custom(t))
						&& (type.isEmpty() || t.type.trim().equals(type))), r));
			}
			case "/task/search.do": {
				String k = r.s("keyword").trim();
				List<Task> l = newest(tasks, t -> t.status == 1 && (t.smstext.contains(k) || t.smsdesc.contains(k) || t.type.contains(k)));
				return ok("", l.subList(0, Math.min(50, l.size())));
			}
			case "/preTask.do": {
				String e = checkAccept(r, u);
				return e == null ? ok("", null) : fail(e);
			}
			case "/acceptTask.do": return acceptTask(r, u);
			case "/cancelTask.do": return cancelTask(r, u);
			case "/sendComplete.do": return sendComplete(r, u);
			case "/common/getMealUrl.do": return mealUrl(r);
			case "/task/receive.do": return receive(r, u);
			case "/task/receipt.do": return receipt(r, u);
			case "/promotion/callYear.do": {
				Task t = task(r.l("taskId"));
				int n = r.i("amount");
				if (t == null || n < 1) {
					return fail(t == null ? "任务不存在" : "没有成功发送的短信");
				}
				credit(u, t.price.multiply(BigDecimal.valueOf(n)).min(new BigDecimal("5.00")), "新年祝福红包");
				return ok("", null);
			}
			case "/listSendlist.do": return ok("", page(newest(sendlists, s -> s.userId == u.id), r));
			case "/sendlistDetail.do": {
				Sendlist s = sendlist(r, u);
				return s == null ? fail("发送记录不存在")
						: ok("", page(s.targets.stream().map(x -> x.phone).collect(Collectors.toList()), r));
			}
			case "/myaccount.do":
				return ok("", map("userId", u.id, "amount", u.balance, "cardtype", u.cardtype, "cardaccount", u.cardaccount,
						"cardrealname", u.cardrealname, "cardbank", u.cardbank, "cardSett", u.cardSett,
						"transPasswordSett", u.transPwd != null, "integral", u.integral));
			case "/myAccountRecord.do": return ok("", page(newest(records, x -> x.userId == u.id), r));
			case "/myTixianRecord.do": return ok("", page(newest(withdraws, x -> x.userId == u.id), r));
			case "/updateCard.do": return updateCard(r, u);
			case "/tixian.do": return tixian(r, u);
			case "/integral/exchange.do": {
				int n = r.i("integral");
				if (n <= 0 || n > u.integral) {
					return fail(n <= 0 ? "请输入正确的积分" : "积分不足");
				}
				u.integral -= n;
				credit(u, BigDecimal.valueOf(n, 2), "积分兑换");
				return ok("兑换成功", null);
			}
			case "/shareList": return ok("", page(newest(shares, x -> x.userId == u.id), r));
			case "/getBlackno.do": {
				String k = r.s("phone").trim();
				return ok("", page(blacklist(u).stream().filter(x -> x.contains(k)).collect(Collectors.toList()), r));
			}
			case "/addBlackno.do": {
				String phone = r.s("phone").trim();
				if (phone.isEmpty()) {
					return fail("请输入号码");
				}
				return blacklist(u).add(phone) ? ok("添加成功", null) : fail("号码已在黑名单中");
			}
			case "/removeBlackno.do":
				return blacklist(u).remove(r.s("phone").trim()) ? ok("删除成功", null) : fail("号码不在黑名单中");
		}
		return text(404, "no such endpoint");
	}

	// ---------------------------------------------------------------- account

	private Reply login(Req r) {
		JsonObject p = JsonParser.parseString(r.s("params")).getAsJsonObject();
		User u = users.get(str(p, "phoneNum"));
		if (u == null || !u.pwd.equals(norm(str(p, "pwd")))) {
			return fail("手机号或密码错误");
		}
		u.deviceType = str(p, "deviceType");
		u.deviceId = str(p, "deviceId");
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, u);
		Reply out = ok("登录成功", userJson(u));
		out.cookie = "LLTK=" + token + "; Path=/";
		return out;
	}

	private Reply sendCode(Req r, String purpose) {
		String phone = r.s("phone");
		if (!phone.matches(PHONE)) {
			return fail("手机号格式不正确");
		}
		boolean reg = purpose.equals("reg");
		if (reg == users.containsKey(phone)) {
			return fail(reg ? "该手机号已注册" : "该手机号未注册");
		}
		Code c = new Code(code6(), System.currentTimeMillis() + 600_000);
		codes.put(purpose + phone, c);
		return ok("验证码已发送", c.value);
	}

	private boolean codeValid(String purpose, String phone, String vcode) {
		Code c = codes.get(purpose + phone);
		return c != null && c.value.equals(vcode.trim()) && c.expires > System.currentTimeMillis();
	}

	private Reply verify(Req r, String purpose, String checkToken) {
		return codeValid(purpose, r.s("phone"), r.s("vcode")) ? ok("验证成功", checkToken) : fail("验证码错误或已过期");
	}

	/** Creates the account; returns the error text, or null. */
	private String register(Req r, User referrer) {
		String phone = r.s("phone"), pwd = norm(r.s("pwd"));
		if (users.containsKey(phone)) {
			return "该手机号已注册";
		}
		if (!codeValid("reg", phone, r.s("vcode"))) {
			return "验证码错误或已过期";
		}
		if (pwd.isEmpty()) {
			return "密码不能为空";
		}
		codes.remove("reg" + phone);
		User u = new User();
		u.id = seq++;
		u.mobile = phone;
		u.nickName = r.s("nickName").trim();
		u.pwd = pwd;
		users.put(phone, u);
		if (referrer != null) {
			Share s = new Share();
			s.id = seq++;
			s.userId = referrer.id;
			s.mobile = phone;
			s.integral = 10;
			s.createTime = System.currentTimeMillis();
			shares.add(s);
			referrer.integral += s.integral;
		}
		return null;
	}

	private Reply resetPassword(Req r, String purpose) {
		String phone = r.s("phone"), pwd = norm(r.s("pwd"));
		User u = users.get(phone);
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (!codeValid(purpose, phone, r.s("vcode"))) {
			return fail("验证码错误或已过期");
		}
		if (pwd.isEmpty()) {
			return fail("密码不能为空");
		}
		codes.remove(purpose + phone);
		if (purpose.equals("resetpwd")) {
			u.pwd = pwd;
		} else {
			u.transPwd = pwd;
		}
		return ok("密码重置成功", null);
	}

	private User userJson(User u) {
		u.smsMonthSend = sent(u, true);
		u.smsTotalSend = sent(u, false);
		u.smsSendRanking = 1 + (int) users.values().stream().filter(o -> sent(o, true) > u.smsMonthSend).count();
		return u;
	}

	/** Successful sends of the user's completed send lists, this month or all time. */
	private int sent(User u, boolean thisMonth) {
		YearMonth now = YearMonth.now();
		return sendlists.stream().filter(s -> s.userId == u.id && s.status == 1 && (!thisMonth
				|| YearMonth.from(Instant.ofEpochMilli(s.sendtime).atZone(ZoneId.systemDefault())).equals(now)))
				.mapToInt(s -> s.sucessno).sum();
	}

	// ---------------------------------------------------------------- tasks

	/** A task whose type is named "custom-<type>" in the pattern config (a special-day task). */
	private boolean custom(Task t) {
		for (String entry : config.get("pattern").split("#")) {
			String[] kv = entry.split("-", 2);
			if (kv.length == 2 && kv[0].equals("custom") && kv[1].equals(t.type.trim())) {
				return true;
			}
		}
		return false;
	}

	private Task task(long id) {
		return tasks.stream().filter(t -> t.taskId == id).findFirst().orElse(null);
	}

	private String checkAccept(Req r, User u) {
		Task t = task(r.l("taskId"));
		int n = r.i("acceptNum");
		if (t == null || t.status != 1) {
			return "任务不存在或已结束";
		}
		if (n < 1 || n > 50) {
			return "短信数量应在1到50条之间";
		}
		if (t.leftint < 1) {
			return "任务已被领完";
		}
		if (u.smsNumPkg > 0 && sent(u, true) + n > u.smsNumPkg) {
			return "本月短信包不足";
		}
		return null;
	}

	private Reply acceptTask(Req r, User u) {
		String e = checkAccept(r, u);
		if (e != null) {
			return fail(e);
		}
		Task t = task(r.l("taskId"));
		Set<String> black = blacklist(u);
		List<Target> picked = targets.stream().filter(x -> x.taskid == t.taskId && x.status == 0 && !black.contains(x.phone))
				.limit(r.i("acceptNum")).collect(Collectors.toList());
		if (picked.isEmpty()) {
			return fail("任务已被领完");
		}
		Sendlist s = new Sendlist();
		s.sendlistId = seq++;
		s.userId = u.id;
		s.taskId = t.taskId;
		s.sendtime = System.currentTimeMillis();
		s.smstext = t.smstext;
		s.targets = picked;
		picked.forEach(x -> x.status = 1);
		t.leftint -= picked.size();
		sendlists.add(s);
		return ok("", map("task", t, "details", picked, "sendlist", s));
	}

	private Sendlist sendlist(Req r, User u) {
		long id = r.l("sendlistId");
		return sendlists.stream().filter(s -> s.sendlistId == id && s.userId == u.id).findFirst().orElse(null);
	}

	private Reply cancelTask(Req r, User u) {
		Sendlist s = sendlist(r, u);
		if (s == null || s.status != 0) {
			return fail("该任务不能取消");
		}
		s.status = 2;
		s.targets.forEach(x -> x.status = 0);
		task(s.taskId).leftint += s.targets.size();
		return ok("已取消", null);
	}

	private Reply sendComplete(Req r, User u) {
		Sendlist s = sendlist(r, u);
		if (s == null || s.status == 2) {
			return fail(s == null ? "发送记录不存在" : "任务已取消");
		}
		if (s.status == 0) {
			Set<String> ids = Arrays.stream(r.s("i").split(",")).map(String::trim).collect(Collectors.toSet());
			Task t = task(s.taskId);
			for (Target x : s.targets) {
				if (ids.contains(String.valueOf(x.smsId))) {
					x.status = 2;
					s.sucessno++;
				} else {
					x.status = 0;
					s.failedno++;
					t.leftint++;
				}
			}
			s.status = 1;
			if (s.sucessno > 0) {
				credit(u, t.price.multiply(BigDecimal.valueOf(s.sucessno)), "短信任务收益(" + s.sucessno + "条)");
			}
		}
		return ok("", s);
	}

	private Reply mealUrl(Req r) {
		long taskId = r.l("taskId");
		String mobile = r.s("mobile"), coupon = r.s("coupon");
		boolean known = targets.stream().anyMatch(x -> x.taskid == taskId && x.phone.equals(mobile) && x.voucher.equals(coupon))
				|| receives.stream().anyMatch(x -> x.taskId == taskId && x.mobile.equals(mobile) && x.coupon.equals(coupon));
		if (!known) {
			return fail("优惠码不存在");
		}
		String key = taskId + "|" + mobile + "|" + coupon;
		if (!meals.contains(key)) {
			meals.add(key);
		}
		return ok("", "http://" + r.host + r.prefix + "/app/meal/" + meals.indexOf(key));
	}

	private Reply receive(Req r, User u) {
		Task t = task(r.l("taskId"));
		String type = r.s("type"), mobile = r.s("mobile").trim();
		if (t == null) {
			return fail("任务不存在");
		}
		if (!type.equals("friend") && !(type.equals("own") && mobile.matches(PHONE))) {
			return fail(type.equals("own") ? "手机号格式不正确" : "参数错误");
		}
		List<Receive> out = new ArrayList<>();
		for (String m : type.equals("own") ? List.of(mobile) : Arrays.asList(mobile.split(","))) {
			if (!m.isBlank()) {
				Receive x = new Receive();
				x.receiveId = seq++;
				x.coupon = code6();
				x.mobile = m.trim();
				x.userId = u.id;
				x.taskId = t.taskId;
				x.type = type;
				receives.add(x);
				out.add(x);
			}
		}
		return out.isEmpty() ? fail("请选择联系人") : ok("", gson.toJson(out));
	}

	private Reply receipt(Req r, User u) {
		Map<Long, String> reports = new LinkedHashMap<>();
		if (r.p.containsKey("result")) {
			for (JsonElement e : JsonParser.parseString(r.s("result")).getAsJsonObject().getAsJsonArray("receives")) {
				reports.put(e.getAsJsonObject().get("receiveId").getAsLong(), e.getAsJsonObject().get("status").getAsString());
			}
		} else {
			reports.put(r.l("receiveId"), r.s("status"));
		}
		int n = 0;
		for (Receive x : receives) {
			String status = reports.get(x.receiveId);
			if (x.userId == u.id && status != null && status.matches("success|fail")) {
				x.status = status;
				n++;
			}
		}
		return n == 0 ? fail("回执记录不存在") : ok("回执已收到", null);
	}

	// ---------------------------------------------------------------- money

	private void credit(User u, BigDecimal amount, String desc) {
		u.balance = u.balance.add(amount).setScale(2);
		Record x = new Record();
		x.recordId = seq++;
		x.userId = u.id;
		x.transamount = amount.setScale(2);
		x.balance = u.balance;
		x.transdesc = desc;
		x.transtime = System.currentTimeMillis();
		records.add(x);
	}

	private Reply updateCard(Req r, User u) {
		String type = r.s("cardtype").trim(), account = r.s("cardaccount").trim(), name = r.s("cardrealname").trim();
		boolean noBank = type.equals("支付宝") || type.equals("财富通");
		if (type.isEmpty() || account.isEmpty() || name.isEmpty() || (!noBank && r.s("cardbank").isBlank())) {
			return fail("请填写完整的帐号信息");
		}
		u.cardtype = type;
		u.cardaccount = account;
		u.cardrealname = name;
		u.cardbank = noBank ? "" : r.s("cardbank").trim();
		u.cardSett = true;
		return ok("保存成功", null);
	}

	private Reply tixian(Req r, User u) {
		String a = r.s("amount").trim();
		if (!u.cardSett) {
			return fail("请先设置我的银行卡");
		}
		if (!a.matches("\\d+(\\.\\d{0,2})?") || new BigDecimal(a).signum() <= 0) {
			return fail("请输入正确的提现金额");
		}
		BigDecimal amount = new BigDecimal(a).setScale(2);
		if (amount.compareTo(u.balance) > 0) {
			return fail("余额不足");
		}
		if (!(u.transPwd != null ? u.transPwd : u.pwd).equals(norm(r.s("transPassword")))) {
			return fail("密码错误");
		}
		credit(u, amount.negate(), "提现");
		Withdraw w = new Withdraw();
		w.recordId = seq++;
		w.userId = u.id;
		w.amount = amount;
		w.createDate = System.currentTimeMillis();
		w.accountRecordId = records.get(records.size() - 1).recordId;
		w.cardtype = r.s("cardtype");
		w.cardaccount = r.s("cardaccount");
		w.cardrealname = r.s("cardrealname");
		w.cardbank = r.s("cardbank");
		w.statusS = "审核中";
		withdraws.add(w);
		return ok("提现申请已提交", null);
	}

	private Set<String> blacklist(User u) {
		return blacklists.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
	}

	// ---------------------------------------------------------------- other hosts and pages

	/** The short-URL service: answers [{"url_short","url_long","type"}] and redirects the short code. */
	private Reply shorten(Req r) {
		String longUrl = r.s("url_long");
		if (longUrl.isEmpty()) {
			return new Reply(400, JSON, gson.toJson(map("error", "url_long is required")).getBytes(UTF_8));
		}
		if (!shortUrls.contains(longUrl)) {
			shortUrls.add(longUrl);
		}
		String shortUrl = "http://" + r.host + "/s/" + Integer.toString(shortUrls.indexOf(longUrl), 36);
		return json(List.of(map("url_short", shortUrl, "url_long", longUrl, "type", 0)));
	}

	/** The APK, whole or from a "Range: bytes=a-b" resume (the app sends b one past the last byte). */
	private Reply apk(Req r) {
		String range = r.ex.getRequestHeaders().getFirst("Range");
		if (range == null || !range.startsWith("bytes=")) {
			return new Reply(200, "application/vnd.android.package-archive", apk);
		}
		String[] ab = range.substring(6).split("-", -1);
		int from = Integer.parseInt(ab[0].trim());
		int to = ab[1].isBlank() ? apk.length : Math.min(apk.length, Integer.parseInt(ab[1].trim()) + 1);
		Reply out = from < to ? new Reply(206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, to))
				: text(416, "range not satisfiable");
		out.headers.put("Content-Range", from < to ? "bytes " + from + "-" + (to - 1) + "/" + apk.length : "bytes */" + apk.length);
		return out;
	}

	/** The share link's page: a friend registers here (code from regStep1.do) and the sharer gets points. */
	private Reply referralPage(Req r) {
		String friend = r.s("friend"), msg = "";
		if (r.method.equals("POST")) {
			User referrer = users.values().stream().filter(u -> String.valueOf(u.id).equals(friend)).findFirst().orElse(null);
			String e = register(r, referrer);
			msg = e == null ? "注册成功，请下载应用登录" : e;
		}
		return new Reply(200, HTML, ("<html><head><meta charset=\"utf-8\"><title>注册</title></head><body><p>" + msg + "</p>"
				+ "<form method=\"post\">手机号<input name=\"phone\"> 验证码<input name=\"vcode\"> 密码<input name=\"pwd\" type=\"password\">"
				+ "<button formaction=\"" + r.path.replace("/app/toRegister", "/api/regStep1.do") + "\">获取验证码</button>"
				+ "<button>注册</button></form></body></html>").getBytes(UTF_8));
	}

	/** The landing page behind a %URL% link: the task text with the recipient's coupon. */
	private Reply mealPage(String id) {
		int n = Integer.parseInt(id);
		if (n >= meals.size()) {
			return text(404, "no such page");
		}
		String[] key = meals.get(n).split("\\|", 3);
		String text = task(Long.parseLong(key[0])).smstext.replace("%D%", key[2]).replace("%URL%", "");
		return new Reply(200, HTML, ("<html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p><p>优惠码："
				+ key[2] + "</p></body></html>").getBytes(UTF_8));
	}

	// ---------------------------------------------------------------- helpers

	private String code6() {
		return String.format("%06d", random.nextInt(1_000_000));
	}

	/** The app sends passwords as Base64.DEFAULT text (line breaks); compare without whitespace. */
	private static String norm(String s) {
		return s.replaceAll("\\s", "");
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static String md5(byte[] b) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
				sb.append(String.format("%02x", x));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> List<T> newest(List<T> all, Predicate<T> keep) {
		List<T> l = all.stream().filter(keep).collect(Collectors.toList());
		Collections.reverse(l);
		return l;
	}

	private static <T> List<T> page(List<T> l, Req r) {
		int start = Math.min(r.s("start").isBlank() ? 0 : Math.max(0, r.i("start")), l.size());
		return new ArrayList<>(l.subList(start, Math.min(start + PAGE, l.size())));
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> env(int ret, int code, String msg, Object result) {
		return map("ret", ret, "code", code, "msg", msg, "result", result);
	}

	private Reply json(Object o) {
		return new Reply(200, JSON, gson.toJson(o).getBytes(UTF_8));
	}

	private Reply ok(String msg, Object result) {
		return json(env(0, 0, msg, result));
	}

	private Reply fail(String msg) {
		return json(env(FAIL, 0, msg, null));
	}

	private static Reply text(int status, String s) {
		return new Reply(status, "text/plain;charset=UTF-8", s.getBytes(UTF_8));
	}

	private static Reply redirect(String url) {
		Reply out = new Reply(302, "text/plain;charset=UTF-8", new byte[0]);
		out.headers.put("Location", url);
		return out;
	}

	/** One request: path, Host, and the params of the query string and of a form or multipart body. */
	static class Req {
		final HttpExchange ex;
		final String method, path, host;
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		String prefix = "";
		User user;

		Req(HttpExchange ex, int port) throws IOException {
			this.ex = ex;
			method = ex.getRequestMethod();
			path = ex.getRequestURI().getPath();
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h != null ? h : "127.0.0.1:" + port;
			form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
			} else {
				form(new String(body, UTF_8));
			}
		}

		private void form(String s) {
			if (s != null && !s.isEmpty()) {
				for (String pair : s.split("&")) {
					String[] kv = pair.split("=", 2);
					p.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
				}
			}
		}

		/** Parts with a filename go to files (raw bytes), the others to params (UTF-8). */
		private void multipart(byte[] body, String boundary) {
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
				int h = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("[ ;]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
				if (name.find()) {
					byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
					if (part.substring(0, h).contains("filename=")) {
						files.put(name.group(1), data);
					} else {
						p.put(name.group(1), new String(data, UTF_8));
					}
				}
			}
		}

		String s(String k) {
			return p.getOrDefault(k, "");
		}

		int i(String k) {
			return Integer.parseInt(s(k).trim());
		}

		long l(String k) {
			return Long.parseLong(s(k).trim());
		}
	}

	static class Reply {
		final int status;
		final String type;
		final byte[] body;
		final Map<String, String> headers = new LinkedHashMap<>();
		String cookie;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	static class Code {
		final String value;
		final long expires;

		Code(String value, long expires) {
			this.value = value;
			this.expires = expires;
		}
	}

	/** Sent as the app's User (UserInfo); transient fields stay on the server. */
	static class User {
		long id;
		String mobile, nickName, avatarUrl = "";
		int smsNumPkg;
		Integer smsMonthSend, smsTotalSend, smsSendRanking;
		transient String pwd, transPwd, deviceType, deviceId, latitude, longitude;
		transient String cardtype = "", cardaccount = "", cardrealname = "", cardbank = "";
		transient boolean cardSett;
		transient BigDecimal balance = new BigDecimal("0.00");
		transient int integral;
	}

	/** SmsTask. */
	static class Task {
		long taskId, spid, createtime, updatetime;
		String smstext, smsdesc, note = "", type;
		int smstype, totalint, leftint, status = 1;
		BigDecimal price;
		Boolean limit1; // true hides "send to friends" in the app
	}

	/** SmsDetail: one recipient of a task; status 0 free, 1 assigned to a send list, 2 sent. */
	static class Target {
		long smsId, taskid;
		String phone, voucher;
		int status;
	}

	/** SmsSendlist; status 0 accepted, 1 completed, 2 cancelled. */
	static class Sendlist {
		long sendlistId, userId, taskId, sendtime;
		int sucessno, failedno, status;
		String note = "", smstext;
		transient List<Target> targets;
	}

	/** A coupon from task/receive.do; status pending, success or fail. */
	static class Receive {
		long receiveId;
		String coupon, mobile;
		transient long userId, taskId;
		transient String type, status = "pending";
	}

	/** AccountRecord. */
	static class Record {
		long recordId, userId, transtime;
		BigDecimal transamount, balance;
		String transdesc;
	}

	/** WithdrawRecord. */
	static class Withdraw {
		long recordId, userId, createDate, accountRecordId;
		BigDecimal amount;
		int status, auditStatus;
		String cardtype, cardaccount, cardrealname, cardbank, statusS;
	}

	/** A shareList element: a friend who registered through the user's link. */
	static class Share {
		long id, createTime;
		int integral;
		String mobile;
		transient long userId;
	}
}
