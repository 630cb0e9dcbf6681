/*
 * AppServer: 앱 서버(/mobile_svc/android/*.php)의 작은 대체 구현.
 * 로컬 실행과 테스트 전용이며 실제 서버가 아니다.
 * 공지, FAQ, 매장, 앱 버전, 충전 상품은 기초 데이터 파일(stubs/app-server/seed.txt, 시스템 속성
 * appserver.seed 로 바꿀 수 있음)에서 읽고, 회원, 업체 신청, 충전 내역은 실행 중 메모리에만 둔다.
 * JDK(com.sun.net.httpserver)만 쓴다.
 *
 * 단독 실행: java stubs/app-server/AppServer.java [port]   (저장소 루트에서, port 기본 8080)
 * 프로세스 안: AppServer srv = AppServer.start(0); ... srv.getPort() ... srv.stop();
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {

	static final String PREFIX = "/mobile_svc/android/";
	static final String SEED_DEFAULT = "stubs/app-server/seed.txt";

	// 기초 데이터
	String sVersion = "0";
	List<String[]> arNotice = new ArrayList<String[]>();	// seq, enter_date, board_title, content
	List<String[]> arFaq = new ArrayList<String[]>();
	List<String[]> arStore = new ArrayList<String[]>();	// seq, pos_name, detail_addr, latitude, longitude
	Map<String, Integer> hmProduct = new LinkedHashMap<String, Integer>();

	// 메모리 상태 (this 로 동기화)
	List<Member> arMember = new ArrayList<Member>();
	Set<String> hsUsedUdid = new HashSet<String>();
	Map<String, String[]> hmCompany = new LinkedHashMap<String, String[]>();

	HttpServer server;
	ExecutorService executor;

	static class Member {
		int iSeq;
		String sId, sPw, sNickname, sHp, sUdid;
		LocalDate dExpire;
		int iCoin;
		List<String[]> arCharge = new ArrayList<String[]>();	// date, product, coins, hms
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		AppServer srv = start(port);
		System.out.println("AppServer (small local replacement of the app server) listening on http://127.0.0.1:" + srv.getPort() + PREFIX);
	}

	/** port 0 이면 빈 포트. 127.0.0.1 에서 듣는다. */
	public static AppServer start(int port) {
		try {
			AppServer srv = new AppServer();
			srv.loadSeed();
			srv.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			srv.executor = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "AppServer");
				t.setDaemon(true);
				return t;
			});
			srv.server.setExecutor(srv.executor);
			srv.server.createContext("/", srv::handle);
			srv.server.start();
			return srv;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** http://127.0.0.1:PORT (aplMy.setSContactDomain 에 넘길 값) */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	// ---------------------------------------------------------------- 기초 데이터

	void loadSeed() throws IOException {
		File f = new File(System.getProperty("appserver.seed", SEED_DEFAULT));
		if (!f.exists() && System.getProperty("appserver.seed") == null) {
			f = new File("seed.txt");	// stubs/app-server 안에서 실행한 경우
		}
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] c = line.split("\\|", -1);
			String[] rest = new String[c.length - 1];
			System.arraycopy(c, 1, rest, 0, rest.length);
			if (c[0].equals("version")) sVersion = c[1];
			else if (c[0].equals("notice")) arNotice.add(rest);
			else if (c[0].equals("faq")) arFaq.add(rest);
			else if (c[0].equals("store")) arStore.add(rest);
			else if (c[0].equals("product")) hmProduct.put(c[1], Integer.valueOf(c[2]));
		}
	}

	// ---------------------------------------------------------------- HTTP

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
			if (!path.startsWith(PREFIX)) {
				send(ex, 404, "text/plain; charset=UTF-8", "not found");
				return;
			}
			String name = path.substring(PREFIX.length());
			String html = page(name, p);
			if (html != null) {
				send(ex, 200, "text/html; charset=UTF-8", html);
				return;
			}
			List<Map<String, String>> rows = api(name, p);
			if (rows == null) {
				send(ex, 404, "text/plain; charset=UTF-8", "not found");
				return;
			}
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><lists>");
			for (Map<String, String> row : rows) {
				sb.append("<data>");
				for (Map.Entry<String, String> e : row.entrySet()) {
					sb.append('<').append(e.getKey()).append('>').append(esc(e.getValue())).append("</").append(e.getKey()).append('>');
				}
				sb.append("</data>");
			}
			sb.append("</lists>");
			send(ex, 200, "text/xml; charset=UTF-8", sb.toString());
		} catch (Exception e) {
			send(ex, 500, "text/plain; charset=UTF-8", "error: " + e);
		} finally {
			ex.close();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
		return bo.toByteArray();
	}

	static void parseForm(String s, Map<String, String> p) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			String v = i < 0 ? "" : kv.substring(i + 1);
			p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	static String esc(String s) {
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return m;
	}

	static List<Map<String, String>> rows(Map<String, String> r) {
		List<Map<String, String>> l = new ArrayList<Map<String, String>>();
		if (r != null) l.add(r);
		return l;
	}

	static String v(Map<String, String> p, String k) {
		String s = p.get(k);
		return s == null ? "" : s.trim();
	}

	static String date(LocalDate d) {
		return d == null ? "" : d.toString();	// yyyy-MM-dd
	}

	// ---------------------------------------------------------------- XML 요청

	synchronized List<Map<String, String>> api(String name, Map<String, String> p) {
		LocalDate today = LocalDate.now();
		Member m;
		switch (name) {
		case "app_version_check.php":
			m = member(v(p, "login_seq"));
			return rows(row("android", sVersion, "expire_date", m == null ? "" : date(m.dExpire), "svc_ok", svcOk(m)));
		case "get_id_double_check.php":
			return rows(row("yn", findById(v(p, "user_id")) == null ? "Y" : "N"));
		case "get_nickname_double_check.php":
			return rows(row("yn", findByNickname(v(p, "nickname")) == null ? "Y" : "N"));
		case "act_member_enter.php": {
			String id = v(p, "user_id"), nick = v(p, "nickname"), udid = v(p, "udid");
			if (id.isEmpty() || findById(id) != null || findByNickname(nick) != null) return rows(null);
			m = new Member();
			m.iSeq = arMember.size() + 1;
			m.sId = id;
			m.sPw = v(p, "user_pw");
			m.sNickname = nick;
			m.sHp = v(p, "hp");
			m.sUdid = udid;
			// 한 udid 의 첫 가입만 한 달 무료
			boolean bNew = hsUsedUdid.add(udid);
			m.dExpire = bNew ? today.plusMonths(1) : today.minusDays(1);
			arMember.add(m);
			return rows(row("user_id", id, "expire_date", date(m.dExpire), "new_yn", bNew ? "Y" : "N"));
		}
		case "get_login_yn_info.php": {
			String id = p.containsKey("user_id") ? v(p, "user_id") : v(p, "id");
			String pw = p.containsKey("user_pw") ? v(p, "user_pw") : v(p, "pw");
			m = findById(id);
			if (m == null || !m.sPw.equals(pw)) return rows(row("seq", "", "login_yn", "N"));
			return rows(row("seq", "" + m.iSeq, "user_id", m.sId, "user_nickname", m.sNickname,
					"expire_date", date(m.dExpire), "svc_ok", svcOk(m), "login_yn", "Y"));
		}
		case "act_logout_proc.php":
			return rows(row("yn", "Y"));
		case "act_member_info_update.php":
			m = member(v(p, "login_seq"));
			if (m == null) return rows(row("yn", "N"));
			m.sPw = v(p, "pwd");
			m.sNickname = v(p, "nickname");
			return rows(row("yn", "Y"));
		case "get_notice_list.php":
			return board(arNotice);
		case "get_faq_list.php":
			return board(arFaq);
		case "get_home_lists.php": {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			for (Object[] s : nearStores(p)) {
				String[] st = (String[]) s[1];
				l.add(row("seq", st[0], "pos_name", st[1], "detail_addr", st[2],
						"distance", "" + Math.round((Double) s[0]), "latitude", st[3], "longitude", st[4]));
			}
			return l;
		}
		case "get_company_id_double_check.php":
			return rows(row("yn", hmCompany.containsKey(v(p, "user_id")) ? "N" : "Y"));
		case "act_company_cpny_info_enter.php": {
			String id = v(p, "id");
			if (id.isEmpty() || hmCompany.containsKey(id)) return rows(row("yn", "N"));
			hmCompany.put(id, new String[] { v(p, "pwd"), v(p, "master_nm"), v(p, "cpny_nm"), v(p, "cpny_species"),
					v(p, "tel"), v(p, "hp"), v(p, "saup_nb"), v(p, "address") });
			return rows(row("yn", "Y"));
		}
		case "act_company_payment_recharge.php": {
			m = member(v(p, "user_seq"));
			Integer coin = hmProduct.get(v(p, "payment_type"));
			if (m == null || coin == null) return rows(null);
			m.iCoin += coin;
			LocalDate from = m.dExpire != null && m.dExpire.isAfter(today) ? m.dExpire : today;
			m.dExpire = from.plusMonths(1);
			String hms = LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
			m.arCharge.add(new String[] { date(today), v(p, "payment_type"), "" + coin, hms });
			return rows(row("remain_coin", "" + m.iCoin, "limit_date", date(m.dExpire), "limit_hms", hms));
		}
		default:
			return null;
		}
	}

	Member member(String seq) {
		for (Member m : arMember) if (("" + m.iSeq).equals(seq)) return m;
		return null;
	}

	Member findById(String id) {
		for (Member m : arMember) if (m.sId.equals(id)) return m;
		return null;
	}

	Member findByNickname(String nick) {
		for (Member m : arMember) if (m.sNickname.equals(nick)) return m;
		return null;
	}

	static String svcOk(Member m) {
		if (m == null || m.dExpire == null) return "";
		return LocalDate.now().isAfter(m.dExpire) ? "N" : "Y";
	}

	static List<Map<String, String>> board(List<String[]> src) {
		List<String[]> l = new ArrayList<String[]>(src);
		Collections.sort(l, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				int c = b[1].compareTo(a[1]);
				return c != 0 ? c : Integer.parseInt(b[0]) - Integer.parseInt(a[0]);
			}
		});
		List<Map<String, String>> r = new ArrayList<Map<String, String>>();
		for (String[] n : l) r.add(row("seq", n[0], "board_title", n[2], "enter_date", n[1], "content", n[3]));
		return r;
	}

	/** { 거리(m) Double, 매장 String[] } 의 목록, 가까운 순 */
	List<Object[]> nearStores(Map<String, String> p) {
		double lat = num(v(p, "latitude")), lon = num(v(p, "longitude"));
		List<Object[]> l = new ArrayList<Object[]>();
		for (String[] s : arStore) l.add(new Object[] { haversine(lat, lon, num(s[3]), num(s[4])), s });
		Collections.sort(l, new Comparator<Object[]>() {
			public int compare(Object[] a, Object[] b) {
				return Double.compare((Double) a[0], (Double) b[0]);
			}
		});
		return l;
	}

	static double num(String s) {
		try {
			double d = Double.parseDouble(s);
			return Double.isNaN(d) || Double.isInfinite(d) ? 0 : d;
		} catch (Exception e) {
			return 0;
		}
	}

	/** 대권 거리(m) */
	static double haversine(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// ---------------------------------------------------------------- 웹 페이지

	synchronized String page(String name, Map<String, String> p) {
		StringBuilder b = new StringBuilder();
		switch (name) {
		case "loading.php":
			b.append("<p>불러오는 중입니다...</p>");
			break;
		case "blank.php":
			break;
		case "help/use_merit_relation.php":
			b.append("<h3>이용 안내</h3><ul>")
					.append("<li>홈 목록에서 가까운 업체를 거리 순으로 볼 수 있습니다.</li>")
					.append("<li>처음 가입하면 한 달 동안 무료로 이용할 수 있습니다.</li>")
					.append("<li>MY 메뉴에서 충전하면 이용 기간이 한 달씩 늘어납니다.</li></ul>");
			break;
		case "help/charge_history_relation.php":
		case "web_charge_history.php": {
			Member m = member(v(p, "seq"));
			b.append("<h3>충전 내역</h3>");
			if (m == null || m.arCharge.isEmpty()) {
				b.append("<p>충전 내역이 없습니다. (no history)</p>");
				break;
			}
			b.append("<table border=\"1\"><tr><th>날짜</th><th>상품</th><th>코인</th></tr>");
			for (String[] c : m.arCharge) {
				b.append("<tr><td>").append(esc(c[0])).append("</td><td>").append(esc(c[1]))
						.append("</td><td>").append(esc(c[2])).append("</td></tr>");
			}
			b.append("</table>");
			break;
		}
		case "web_nexquick_memo.php":
			b.append("<h3>주변 업체</h3><ol>");
			for (Object[] s : nearStores(p)) {
				String[] st = (String[]) s[1];
				b.append("<li>").append(esc(st[1])).append(" - ").append(esc(st[2])).append(" (")
						.append(String.format(Locale.US, "%.1f", (Double) s[0] / 1000)).append(" km)</li>");
			}
			b.append("</ol>");
			break;
		case "push_alim_list.php":
			b.append("<h3>알림 목록</h3><p>받은 알림이 없습니다.</p>");
			break;
		default:
			return null;
		}
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(name) + "</title></head><body>"
				+ b + "</body></html>";
	}
}
