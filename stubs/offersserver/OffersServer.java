// Stand-in for the offers server: computes every answer the app reads from offers-data.json and the request.
package offersserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.function.Function;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/** In offers-data.json a text is one string for all languages, [en, tc, sc], or [en, zh] when tc and sc agree. */
public final class OffersServer {

	private static final List<String> LANGS = List.of("en", "tc", "sc");
	private static final String[] PREFIXES = { "", "/zh_HK", "/zh_CN" };
	private static final String JSON = "application/json; charset=utf-8";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	static {
		System.setProperty("java.awt.headless", "true");
	}

	private final HttpServer http;
	private final JsonObject data;

	private OffersServer(HttpServer http, JsonObject data) {
		this.http = http;
		this.data = data;
	}

	public static OffersServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		OffersServer server = new OffersServer(http, load());
		http.createContext("/", server::handle);
		http.start();
		return server;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		OffersServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Offers server stand-in on " + server.baseUrl());
	}

	private static JsonObject load() throws IOException {
		InputStream in = OffersServer.class.getResourceAsStream("offers-data.json");
		if (in == null)
			throw new IOException("offers-data.json not found beside OffersServer");
		try (InputStreamReader reader = new InputStreamReader(in, UTF_8)) {
			return expandChains(JsonParser.parseReader(reader).getAsJsonObject());
		}
	}

	/**
	 * Each entry of "chains" is a merchant with a list of outlets; it becomes one merchant per outlet n (from 1):
	 * id chain id + n, name "chain name (outlet address)", the outlet's address, lat and long, the rest from the chain,
	 * and its own copy of the chain's offers, each id offer id + n.
	 */
	private static JsonObject expandChains(JsonObject data) {
		for (JsonElement chain : all(data, "chains")) {
			List<JsonElement> outlets = all(chain, "outlets");
			for (int n = 1; n <= outlets.size(); n++) {
				JsonObject outlet = outlets.get(n - 1).getAsJsonObject(), m = chain.deepCopy().getAsJsonObject();
				m.remove("outlets");
				m.addProperty("id", String.valueOf(Integer.parseInt(str(chain, "id")) + n));
				JsonArray name = new JsonArray();
				for (int lang = 0; lang < 3; lang++)
					name.add(text(chain, "name", lang) + " (" + text(outlet, "address", lang) + ")");
				m.add("name", name);
				for (String key : List.of("address", "lat", "long"))
					m.add(key, outlet.get(key));
				for (JsonElement offer : all(m, "offers"))
					offer.getAsJsonObject().addProperty("id", String.valueOf(Integer.parseInt(str(offer, "id")) + n));
				data.getAsJsonArray("merchants").add(m);
			}
		}
		return data;
	}

	private static final class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;

		Refusal(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** One request: language (0 en, 1 tc, 2 sc), decoded parameters, this server's address. */
	private record Req(int lang, Map<String, String> params, String base) {
		String param(String key) {
			return params.getOrDefault(key, "");
		}

		String image(String name) {
			return base + "/images/" + name + ".png";
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			int lang = 0;
			for (int i = 1; i < 3; i++)
				if (path.startsWith(PREFIXES[i] + "/")) {
					lang = i;
					path = path.substring(PREFIXES[i].length());
				}
			Req req = request(ex, lang);
			if (path.startsWith("/images/"))
				send(ex, 200, "image/png", png(path.substring(8)));
			else
				send(ex, 200, JSON, toJson(route(path, req)));
		} catch (RuntimeException e) {
			int status = e instanceof Refusal r ? r.status : 500;
			send(ex, status, JSON, toJson(obj("error", String.valueOf(e.getMessage()))));
		} finally {
			ex.close();
		}
	}

	private JsonObject route(String path, Req req) {
		switch (path) {
		case "/api/cat": return obj("results", list(all(data, "categories"), c -> category(c, req, true)));
		case "/banner_admin/json.php": return obj("result", list(all(data, "banners"), b -> banner(b, req)));
		case "/api/getCity": return cities(req);
		case "/api/merchantSearch": return page(matches(req).stream().map(m -> (JsonElement) merchant(m, req)).toList(), req);
		case "/api/offerSearch": return page(offers(req), req);
		case "/api/detail": return detail(req);
		case "/api/getVideo": return videos(req);
		default: throw new Refusal(404, "no such call: " + path);
		}
	}

	private Req request(HttpExchange ex, int lang) {
		Map<String, String> params = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			// the JDK has already refused malformed % escapes with 400
			params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
		if (params.containsKey("lang") && (lang = LANGS.indexOf(params.get("lang"))) < 0)
			throw new Refusal(400, "lang must be en, tc or sc");
		String host = ex.getRequestHeaders().getFirst("Host");
		return new Req(lang, params, host == null ? baseUrl() : "http://" + host);
	}

	private static byte[] toJson(JsonObject o) {
		return GSON.toJson(o).getBytes(UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	// ---- the calls

	private JsonObject category(JsonElement c, Req req, boolean top) {
		String id = str(c, "id");
		JsonObject o = obj("cat_id", id, "title", text(c, "title", req.lang), "thumbnail", req.image("cat-" + id));
		if (top)
			o.add("subcat", list(all(c, "subcats"), s -> category(s, req, false)));
		return o;
	}

	private JsonObject banner(JsonElement b, Req req) {
		String id = str(b, "id");
		JsonObject o = obj("banner_id", id, "banner_description", str(b, "description"));
		JsonObject location = new JsonObject();
		for (int i = 0; i < 3; i++) {
			String l = LANGS.get(i);
			o.addProperty("banner_image_" + l, req.image("banner-" + id + "-" + l));
			o.addProperty("promotion_image_" + l, req.image("promo-" + id + "-" + l));
			o.addProperty("banner_image_" + l + "_url", str(b, "link"));
			location.addProperty(l, text(b, "location", i));
		}
		o.add("keywords", obj("city", str(b, "city"), "year", str(b, "year"), "location", location));
		return o;
	}

	private JsonObject cities(Req req) {
		JsonArray city = list(all(data, "cities"), c -> obj("name", text(c, "name", req.lang), "value", Integer.valueOf(str(c, "id"))));
		return obj("result", obj("count", city.size(), "lang", LANGS.get(req.lang), "city", city));
	}

	private JsonObject videos(Req req) {
		JsonArray videos = list(all(data, "videos"), v -> obj("id", str(v, "id"), "title", text(v, "title", req.lang),
				"description", text(v, "description", req.lang), "thumbnail", req.image("video-" + str(v, "id")), "url", str(v, "url")));
		return obj("results", obj("count", videos.size(), "videos", videos));
	}

	private JsonObject detail(Req req) {
		String id = req.param("id");
		if (id.isEmpty())
			throw new Refusal(400, "id is required");
		return all(data, "merchants").stream().filter(m -> str(m, "id").equals(id)).findFirst()
				.map(m -> merchant(m, req)).orElseThrow(() -> new Refusal(404, "no merchant " + id));
	}

	/** The offers of the matching merchants, each with its merchant's keys. */
	private List<JsonElement> offers(Req req) {
		List<JsonElement> out = new ArrayList<>();
		for (JsonElement m : matches(req))
			for (JsonElement offer : all(m, "offers")) {
				JsonObject o = offer(offer, m, req);
				Set<String> codes = codes(str(m, "codes"));
				codes.addAll(codes(str(offer, "codes")));
				o.addProperty("merchant_id", str(m, "id"));
				o.addProperty("name", text(m, "name", req.lang));
				o.addProperty("logo_url", req.image("logo-" + str(m, "id")));
				o.addProperty("feature_codes", String.join(",", codes));
				out.add(o);
			}
		return out;
	}

	private static JsonObject page(List<JsonElement> all, Req req) {
		int page = number(req.params.getOrDefault("page", "1"), "page");
		int count = number(req.params.getOrDefault("count", "25"), "count");
		if (page < 1 || count < 1)
			throw new Refusal(400, "page and count start at 1");
		JsonArray results = new JsonArray();
		all.stream().skip((long) (page - 1) * count).limit(count).forEach(results::add);
		return obj("total_count", String.valueOf(all.size()), "results", results);
	}

	/** The merchants passing every filter sent, nearest first when geo is sent. */
	private List<JsonElement> matches(Req req) {
		Set<String> cats = catIds(req.param("catId"));
		String query = req.param("query").toLowerCase();
		String city = req.param("city").isEmpty() ? "" : String.valueOf(number(req.param("city"), "city"));
		Set<String> features = codes(req.param("feature"));
		String year = req.param("year");
		// a year that no merchant carries is dropped
		boolean byYear = !year.isEmpty() && all(data, "merchants").stream().anyMatch(m -> year.equals(str(m, "year")));
		List<JsonElement> hits = new ArrayList<>(all(data, "merchants").stream()
				.filter(m -> cats.isEmpty() || cats.contains(str(m, "cat")))
				.filter(m -> text(m, "name", req.lang).toLowerCase().contains(query)
						|| text(m, "address", req.lang).toLowerCase().contains(query))
				.filter(m -> city.isEmpty() || str(m, "city").equals(city))
				.filter(m -> features.isEmpty() || codes(str(m, "codes")).stream().anyMatch(features::contains))
				.filter(m -> !byYear || year.equals(str(m, "year"))).toList());
		String[] geo = req.param("geo").split(",");
		if (geo.length == 2) {
			double lon = decimal(geo[0]), lat = decimal(geo[1]), scale = Math.cos(Math.toRadians(lat));
			hits.sort(Comparator.comparingDouble(m -> Math.hypot((decimal(str(m, "long")) - lon) * scale, decimal(str(m, "lat")) - lat)));
		} else if (!req.param("geo").isEmpty())
			throw new Refusal(400, "geo must be longitude,latitude");
		return hits;
	}

	/** The category and, for a top category, its subcategories; empty for no filter. */
	private Set<String> catIds(String catId) {
		Set<String> ids = new TreeSet<>();
		if (!catId.isEmpty())
			ids.add(catId);
		for (JsonElement c : all(data, "categories"))
			if (str(c, "id").equals(catId))
				all(c, "subcats").forEach(s -> ids.add(str(s, "id")));
		return ids;
	}

	// ---- merchants and offers as the app reads them

	private JsonObject merchant(JsonElement m, Req req) {
		String id = str(m, "id");
		int lang = req.lang;
		List<JsonElement> offers = all(m, "offers");
		Set<String> codes = codes(str(m, "codes"));
		JsonArray photos = new JsonArray();
		for (int i = 1; i <= Integer.parseInt(str(m, "photos")); i++)
			photos.add(obj("url", req.image("photo-" + id + "-" + i)));
		String catTitle = all(data, "categories").stream().flatMap(c -> all(c, "subcats").stream())
				.filter(s -> str(s, "id").equals(str(m, "cat"))).map(s -> text(s, "title", lang)).findFirst().orElse("");
		return obj("id", id, "name", text(m, "name", lang), "logo_url", req.image("logo-" + id),
				"address", text(m, "address", lang), "lat", str(m, "lat"), "long", str(m, "long"), "desc", text(m, "desc", lang),
				"feature_codes", str(m, "codes"), "cat_id", str(m, "cat"), "cat_title", catTitle,
				"tel", str(m, "tel"), "fax", str(m, "fax"), "email", str(m, "email"), "website", str(m, "website"),
				"biz_nature", text(m, "biz", lang), "detail_url", req.base + PREFIXES[lang] + "/api/detail?id=" + id,
				"rating", str(m, "rating"), "product", text(m, "product", lang), "others", text(m, "others", lang),
				"redemption_email", offers.isEmpty() ? "" : str(m, "email"), "redemption_phone", offers.isEmpty() ? "" : str(m, "tel"),
				"pay_now_url", codes.contains("4") || codes.contains("5") ? str(m, "website") + "/paynow" : "",
				"offers", list(offers, offer -> offer(offer, m, req)), "photos", photos);
	}

	private static JsonObject offer(JsonElement offer, JsonElement m, Req req) {
		int lang = req.lang;
		return obj("id", str(offer, "id"), "title", text(offer, "title", lang), "desc", text(offer, "desc", lang),
				"tnc", text(offer, "tnc", lang), "feature_codes", str(offer, "codes"),
				"offer_short_desc", text(offer, offer.getAsJsonObject().has("short") ? "short" : "title", lang), "offer_date", str(offer, "date"), "rating", str(m, "rating"), "redemption_email", str(offer, "email"),
				"redemption_phone", str(offer, "phone"), "redemption_website", str(offer, "web"),
				"popup_message_en_us", text(offer, "popup", 0), "popup_message_zh_hk", text(offer, "popup", 1),
				"popup_message_zh_cn", text(offer, "popup", 2));
	}

	// ---- helpers

	/** The array under key, or an empty list. */
	private static List<JsonElement> all(JsonElement parent, String key) {
		JsonArray array = parent.getAsJsonObject().getAsJsonArray(key);
		return array == null ? List.of() : array.asList();
	}

	private static JsonArray list(Iterable<JsonElement> items, Function<JsonElement, JsonElement> map) {
		JsonArray out = new JsonArray();
		items.forEach(e -> out.add(map.apply(e)));
		return out;
	}

	/** A JSON object from key, value pairs; a value is a String, a Number or a JsonElement. */
	private static JsonObject obj(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2)
			o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(pairs[i + 1]));
		return o;
	}

	private static String str(JsonElement o, String key) {
		JsonElement e = o.getAsJsonObject().get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String text(JsonElement o, String key, int lang) {
		JsonElement e = o.getAsJsonObject().get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray().get(Math.min(lang, e.getAsJsonArray().size() - 1)).getAsString() : str(o, key);
	}

	/** A comma list of feature codes, in numeric order. */
	private static Set<String> codes(String list) {
		Set<String> set = new TreeSet<>(Comparator.comparingInt(Integer::parseInt));
		for (String c : list.split(","))
			if (!c.isBlank())
				set.add(String.valueOf(number(c, "feature")));
		return set;
	}

	private static int number(String s, String name) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new Refusal(400, name + " must be a number: " + s);
		}
	}

	private static double decimal(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			throw new Refusal(400, "not a number: " + s);
		}
	}

	// ---- images: a solid 48x48 PNG whose colour comes from the name

	private static byte[] png(String file) throws IOException {
		if (!file.matches("[A-Za-z0-9-]+\\.png"))
			throw new Refusal(404, "no image " + file);
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = (file.hashCode() * 0x9E3779B1) >>> 8;
		for (int i = 0; i < 48 * 48; i++)
			image.setRGB(i % 48, i / 48, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
