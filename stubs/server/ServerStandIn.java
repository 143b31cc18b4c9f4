/*
 * Stand-in for the app's HTTP server, which cannot be had. An HTTPS server on 127.0.0.1:443
 * (certificate CN=service.example from server/server.p12) that speaks every endpoint the app calls
 * and computes each answer from its own in-memory state, seeded from server/seed.json. Billing is
 * not rebuilt: the charge endpoint leaves each order unpaid and credits no points.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the client's HTTP API from memory. The server thread pool hands every exchange to handle,
 * which decodes the form body and then, holding the instance lock, calls route to pick an endpoint
 * by path and check the "Token" session. The account, purchase and sync handlers read and change
 * the shared maps under that lock, as the synchronized test methods do. Each row change stamps a
 * fresh "ladder" from one counter, and each download sends only the rows whose ladder is above the
 * anchor the client gives. A Refusal thrown anywhere becomes its HTTP status with a failed result.
 */
public final class ServerStandIn {
    public static final int PORT = 443;
    /** Largest batch of a repeated download; the client asks again until a batch is empty. */
    static final int BATCH = 2000;
    /**
     * The hello endpoint reports "synced" only when the client's timestamp is within this many
     * seconds of the server clock: a client 301 s off gets false.
     */
    static final long CLOCK_SLACK_SECONDS = 300;
    /**
     * Only reported in the charge answer; nothing here expires an order.
     */
    static final int ORDER_MINUTES = 15;
    /**
     * Compared against the lower-cased e-mail in resendActivation, so the suffix must stay lower
     * case.
     */
    static final String BJTU = "@bjtu.edu.cn";
    /**
     * The fields take copies from an uploaded learning; an upload without userMeaning removes it
     * from the row.
     */
    static final String[] LEARNING_FIELDS = {"rank", "level", "seen", "userMeaning", "deleted"};
    static final String[] DAILY_FIELDS = {"vocabulary", "seen", "upgrade", "learnTime", "deleted"};
    /**
     * Paths that need a "Token" header, written without a leading slash and with the trailing one;
     * any other path except register and login gets 404 before the token is looked at.
     */
    static final Set<String> AUTHENTICATED = new HashSet<>(Arrays.asList("account/logout/api/",
            "account/activation/bjtu/resend/api/", "purchase/word/api/", "purchase/book/api/",
            "purchase/point/alipay/api/", "database/feedback/api/", "database/hello/api/",
            "database/learning/api/", "database/dailystatistic/api/", "database/pointhistory/api/",
            "database/purchasedwords/api/", "database/dictionary/api/", "database/dictionary/query/api/",
            "database/learning_info/api/", "database/book/api/", "database/bookchecked/api/",
            "database/sound/api/", "database/sound/query/api/", "database/bye/api/"));

    /**
     * One instance per class loader, set by start.
     */
    private static ServerStandIn running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpsServer http;
    /** One counter gives every new row its id and every change its ladder, so both only grow. */
    private long counter = 1000;
    /**
     * Keyed by dictionary id, in seed order.
     */
    private final Map<Long, Word> words = new LinkedHashMap<>();
    /**
     * Exact, case-sensitive text lookup; a later seed word with the same text replaces the earlier
     * one here.
     */
    private final Map<String, Word> wordsByText = new HashMap<>();
    /** Shared books (userId 0) and each user's book of purchased words. */
    private final List<JsonObject> books = new ArrayList<>();
    /**
     * Two rows per seed word, one for each accent.
     */
    private final List<JsonObject> sounds = new ArrayList<>();
    /**
     * Keyed by the trimmed, lower-cased e-mail.
     */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * Keyed by token; insertion order lets token(email) return the latest session.
     */
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Paths whose next answer is an unreadable body (test-only, see garble). */
    private final Set<String> garbled = new HashSet<>();

    private static final class Word {
        final long id;
        final String text, en, us, meaning;

        Word(long id, String text, String en, String us, String meaning) {
            this.id = id;
            this.text = text;
            this.en = en;
            this.us = us;
            this.meaning = meaning;
        }
    }

    private static final class Account {
        final long id;
        final String email, username, password, secret;
        /** No mail reaches a user here, so no university e-mail becomes verified. */
        boolean verifiedBJTU;
        /**
         * learnings and purchased are keyed by dictionary id, checked by server book id.
         */
        final Map<Long, JsonObject> learnings = new LinkedHashMap<>(), purchased = new LinkedHashMap<>(),
                checked = new LinkedHashMap<>();
        /**
         * Keyed by the day string exactly as uploaded.
         */
        final Map<String, JsonObject> daily = new LinkedHashMap<>();
        /**
         * Point history rows; spends are negative rows, no row is ever removed, and the balance is
         * their sum.
         */
        final List<JsonObject> points = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
        /**
         * Created on the first purchase and also added to the shared books list under this
         * account's id.
         */
        JsonObject purchasedBook;

        Account(long id, String email, String username, String password, String secret) {
            this.id = id;
            this.email = email;
            this.username = username;
            this.password = password;
            this.secret = secret;
        }
    }

    private static final class Session {
        final String token;
        final Account account;

        Session(String token, Account account) {
            this.token = token;
            this.account = account;
        }
    }

    /** A refused request: answered with this status and {"success": false, "message": …}. */
    private static final class Refusal extends RuntimeException {
        /**
         * HTTP status sent with the failed result.
         */
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * Starts the server once per JVM (per class loader: a second Robolectric sandbox finds the port
     * taken) and returns the running instance.
     */
    public static synchronized ServerStandIn start() {
        // A failed start leaves running null, so a later call tries again.
        if (running == null) {
            try {
                running = new ServerStandIn();
            } catch (IOException | GeneralSecurityException e) {
                // Turns checked setup errors (missing resource, bad keystore, port in use) into an
                // unchecked one for the caller.
                throw new IllegalStateException("server stand-in cannot start on port " + PORT + ": " + e, e);
            }
        }
        return running;
    }

    private ServerStandIn() throws IOException, GeneralSecurityException {
        // Seeding first means a missing seed file fails before the port is bound.
        seed();
        // The same password opens the PKCS12 store and its private key (used again in
        // keyManagers.init).
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = resource("server/server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = tlsContext();
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Listens on loopback only; a backlog of 0 takes the system default.
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Daemon threads keep the server from holding the JVM open; requests may run at once, but
        // route runs under the instance lock.
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "server-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        // One context takes every path; route does the dispatch.
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Conscrypt's TLS where it is on the class path (as under Robolectric), else the JDK's: the
     * JDK's engine fails once Robolectric has put Conscrypt in front of the security providers.
     */
    private static SSLContext tlsContext() throws GeneralSecurityException {
        try {
            // Reflection keeps Conscrypt off the compile-time class path; LinkageError covers a
            // class that is present but cannot load.
            Provider conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
            return SSLContext.getInstance("TLS", conscrypt);
        } catch (ReflectiveOperationException | LinkageError e) {
            return SSLContext.getInstance("TLS");
        }
    }

    // ---- test-only access (billing never credits; only a test may) ----

    /** Registers a user as the register endpoint does; false when refused. */
    public synchronized boolean register(String email, String username, String password) {
        // Same checks as the endpoint, so it can refuse a duplicate or blank entry.
        return registerAnswer(email, username, password).get("success").getAsBoolean();
    }

    /** Adds a point history row with the given (positive) points, as a paid order would. */
    public synchronized void creditPoints(String email, int points) {
        // Throws IllegalArgumentException for an unknown e-mail, like every test accessor here.
        addPoints(account(email), points, "测试充值");
    }

    public synchronized int points(String email) {
        return balance(account(email));
    }

    /** The token of the user's latest open session, or null after logout. */
    public synchronized String token(String email) {
        // Scans every session; the last match in insertion order wins, and logout's removal leaves
        // null when none remain.
        Account account = account(email);
        String token = null;
        for (Session session : sessions.values())
            if (session.account == account)
                token = session.token;
        return token;
    }

    public synchronized List<String> feedback(String email) {
        // A copy, so the caller cannot change the stored list.
        return new ArrayList<>(account(email).feedback);
    }

    /** Makes the next answer to the path (e.g. "database/book/api/") a body that is not JSON. */
    public synchronized void garble(String path) {
        // One-shot: handle removes the path on the next request to it, whether that request
        // succeeds or not.
        garbled.add(path);
    }

    private Account account(String email) {
        // Lower-cases but does not trim, unlike registerAnswer, so " a@b" is not found.
        Account account = accounts.get(email.toLowerCase());
        if (account == null)
            throw new IllegalArgumentException("no user " + email);
        return account;
    }

    // ---- transport ----

    private void handle(HttpExchange exchange) {
        // Stays 200 for answers with success false from the handlers; only a Refusal or an
        // exception changes it.
        int status = 200;
        JsonElement answer;
        boolean garbage = false;
        try {
            // Leading slashes are stripped so "/account/login/api/" matches "account/login/api/";
            // the query string is not read.
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            // Read before taking the lock, so a slow upload does not hold up other requests.
            Map<String, String> form = form(exchange);
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                // Taken before routing, so the mark is used up even when route throws.
                garbage = garbled.remove(path);
                answer = route(path, form, authorization);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = result(false, refusal.getMessage());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            status = 400;
            answer = result(false, "请求内容不正确：" + e);
        }
        try {
            // The garbled body still goes out as JSON with the status the request earned.
            byte[] bytes = (garbage ? "<html>维护中</html>" : gson.toJson(answer)).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is in bytes, not chars: each Chinese character here is three UTF-8 bytes.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed even when writing fails.
            exchange.close();
        }
    }

    /**
     * Decodes an x-www-form-urlencoded body: "a=1&&b" gives {a: "1", b: ""}; a repeated key keeps
     * its last value and '+' becomes a space.
     */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    /**
     * Register reads fields with get, so a missing one yields a failed result at 200, while login
     * uses required and a missing field is a 400.
     */
    private JsonElement route(String path, Map<String, String> f, String authorization) {
        if (path.equals("account/register/api/"))
            return registerAnswer(f.get("email"), f.get("username"), f.get("password"));
        if (path.equals("account/login/api/"))
            return login(required(f, "email"), required(f, "password"));
        if (!AUTHENTICATED.contains(path))
            throw new Refusal(404, "网址不存在。");
        // The prefix is matched case-sensitively and the token is the trimmed rest after its six
        // characters.
        Session session = authorization != null && authorization.startsWith("Token ")
                ? sessions.get(authorization.substring(6).trim()) : null;
        if (session == null)
            throw new Refusal(401, "登录信息无效，请重新登录。");
        Account a = session.account;
        switch (path) {
            case "account/logout/api/":
                sessions.remove(session.token);
                return result(true, "已退出登录。");
            case "account/activation/bjtu/resend/api/":
                return resendActivation(a);
            case "purchase/word/api/":
                return buyWord(a, required(f, "word"), number(f, "serverBookId"));
            case "purchase/book/api/":
                return buyBook(a, number(f, "serverBookId"));
            case "purchase/point/alipay/api/":
                return charge(a, required(f, "price"));
            case "database/feedback/api/":
                return feedback(a, required(f, "feedback"));
            case "database/hello/api/":
                return hello(a, number(f, "timestamp"));
            case "database/learning/api/":
                return syncLearnings(a, number(f, "ladder"), array(f, "learnings"));
            case "database/dailystatistic/api/":
                return syncDailyStatistics(a, number(f, "ladder"), array(f, "dailystatistics"));
            case "database/pointhistory/api/":
                // Point history comes back whole above the anchor, without a batch limit.
                return batch(a.points.stream(), number(f, "ladder"), Integer.MAX_VALUE);
            case "database/purchasedwords/api/":
                return batch(a.purchased.values().stream(), number(f, "ladder"), BATCH);
            case "database/dictionary/api/":
                // Dictionary entries are built per request from the purchases, each taking its
                // purchase's ladder.
                return batch(a.purchased.keySet().stream().map(id -> dictionary(a, id)), number(f, "ladder"), BATCH);
            case "database/dictionary/query/api/":
                // Anchor -1 returns every requested id the user bought, whatever its ladder; ids
                // not bought are dropped silently.
                return batch(ids(required(f, "ids")).stream().filter(a.purchased::containsKey)
                        .map(id -> dictionary(a, id)), -1, BATCH);
            case "database/learning_info/api/":
                return learningInfo(a);
            case "database/book/api/":
                return batch(books.stream().filter(b -> visible(a, b)), number(f, "ladder"), BATCH);
            case "database/bookchecked/api/":
                return syncCheckedBooks(a, number(f, "ladder"), array(f, "bookcheckeds"));
            case "database/sound/api/": {
                // Any accent value other than "us" selects the other accent.
                boolean us = "us".equals(required(f, "accent"));
                return batch(sounds.stream().filter(s -> bool(s, "isUsPronunciation") == us),
                        number(f, "ladder"), BATCH);
            }
            case "database/sound/query/api/": {
                boolean us = "us".equals(required(f, "accent"));
                Set<Long> ids = new HashSet<>(ids(required(f, "ids")));
                return batch(sounds.stream().filter(s -> bool(s, "isUsPronunciation") == us
                        && ids.contains(num(s, "dictionaryId"))), -1, BATCH);
            }
            case "database/bye/api/":
                return bye(a);
            default:
                // Reached only by a path added to AUTHENTICATED without a case here.
                throw new Refusal(404, "网址不存在。");
        }
    }

    // ---- account ----

    private JsonObject registerAnswer(String email, String username, String password) {
        if (blank(email) || blank(username) || blank(password))
            return result(false, "请填写用户名、邮箱和密码。");
        // The key is trimmed and lower-cased, but the stored e-mail keeps its case and the
        // password is kept untrimmed.
        String key = email.trim().toLowerCase();
        if (accounts.containsKey(key))
            return result(false, "该邮箱已被注册。");
        // Accounts are never removed, so size + 1 gives ids 1, 2, 3 …; the secret is 16 random
        // bytes as 32 hex characters.
        Account a = new Account(accounts.size() + 1, email.trim(), username.trim(), password, randomHex(16));
        accounts.put(key, a);
        return result(true, "注册成功，请登录。");
    }

    private JsonObject login(String email, String password) {
        Account a = accounts.get(email.trim().toLowerCase());
        if (a == null || !a.password.equals(password))
            return result(false, "邮箱或密码错误。");
        // Each login adds a session; earlier tokens of the same account stay valid.
        Session session = new Session(randomHex(20), a);
        sessions.put(session.token, session);
        JsonObject answer = result(true, "");
        answer.addProperty("userid", a.id);
        answer.addProperty("username", a.username);
        answer.addProperty("token", session.token);
        // Seconds, the unit hello compares against.
        answer.addProperty("created", System.currentTimeMillis() / 1000);
        // Base64 of the hex text's bytes, so the client receives 44 characters encoding the
        // 32-character hex string, not the 16 raw bytes.
        answer.addProperty("secret", base64(a.secret.getBytes(UTF_8)));
        answer.addProperty("verifiedBJTU", a.verifiedBJTU);
        return answer;
    }

    private JsonObject resendActivation(Account a) {
        // Sends nothing and never changes verifiedBJTU; only the message differs.
        if (!a.email.toLowerCase().endsWith(BJTU))
            return result(false, "只有北京交通大学邮箱（" + BJTU + "）需要验证。");
        return result(true, "验证邮件已重新发送至" + a.email + "，请查收。");
    }

    private JsonObject feedback(Account a, String text) {
        a.feedback.add(text);
        return result(true, "感谢你的反馈！");
    }

    // ---- points and purchases ----

    private int balance(Account a) {
        // Sums every row, so +10, -1 and -3 give 6.
        return a.points.stream().mapToInt(p -> p.get("point").getAsInt()).sum();
    }

    private void addPoints(Account a, int point, String note) {
        // serverId and ladder take two successive counter values; purchasedAt is in milliseconds.
        a.points.add(obj("serverId", next(), "point", point, "note", note,
                "purchasedAt", System.currentTimeMillis(), "deleted", false, "ladder", next()));
    }

    /** An order that stays unpaid: no payment service exists here, so no points are credited. */
    private JsonObject charge(Account a, String text) {
        // A price that is not a number throws NumberFormatException, answered as 400 by handle.
        double price = Double.parseDouble(text.trim());
        // The order number comes from the ladder counter, so each charge also moves later ladders
        // up.
        long order = next();
        JsonObject answer = result(true, "订单" + order + "已创建，请在" + ORDER_MINUTES + "分钟内完成支付。");
        answer.addProperty("url", "alipays://platformapi/startapp?orderId=" + order);
        answer.addProperty("minutes", ORDER_MINUTES);
        answer.addProperty("real_price", price);
        return answer;
    }

    /**
     * Checks run in order (visible book, line in it, known word, not yet bought, balance) and a
     * purchase costs one point.
     */
    private JsonObject buyWord(Account a, String text, long serverBookId) {
        JsonObject book = book(a, serverBookId);
        if (book == null)
            return result(false, "课本不存在。");
        if (!lines(book).contains(text))
            return result(false, "课本中没有这个单词。");
        Word word = wordsByText.get(text);
        if (word == null)
            return result(false, "词典中没有这个单词。");
        if (a.purchased.containsKey(word.id))
            return result(false, "已经兑换过" + text + "。");
        int balance = balance(a);
        if (balance < 1)
            return result(false, "积分不足：需要1积分，剩余" + balance + "积分。");
        addPoints(a, -1, "兑换单词 " + text);
        grant(a, word);
        return result(true, "兑换成功：" + text + "，消耗1积分。请同步。");
    }

    private JsonObject buyBook(Account a, long serverBookId) {
        JsonObject book = book(a, serverBookId);
        if (book == null)
            return result(false, "课本不存在。");
        // Lines unknown to the dictionary or already bought are skipped, and distinct works
        // because wordsByText returns one instance per text: lines a, b, a, x with x unknown and b
        // bought give [a], cost 1.
        List<Word> missing = lines(book).stream().map(wordsByText::get)
                .filter(w -> w != null && !a.purchased.containsKey(w.id)).distinct().collect(Collectors.toList());
        String title = str(book, "title");
        if (missing.isEmpty())
            return result(false, title + "的单词已全部兑换。");
        int cost = missing.size(), balance = balance(a);
        if (balance < cost)
            return result(false, "积分不足：需要" + cost + "积分，剩余" + balance + "积分。");
        // One negative history row for the whole book, then one grant per word.
        addPoints(a, -cost, "兑换课本 " + title);
        missing.forEach(w -> grant(a, w));
        return result(true, "兑换成功：" + title + "，" + cost + "个单词，消耗" + cost + "积分。请同步。");
    }

    /** A purchase: the purchased word, its learning and the line in the user's "已购买" book. */
    private void grant(Account a, Word word) {
        // Each of the three changes gets a new ladder, so the user's next sync of each table picks
        // it up.
        a.purchased.put(word.id, obj("serverId", next(), "dictionaryId", word.id,
                "word", base64(word.text.getBytes(UTF_8)), "purchasedAt", System.currentTimeMillis(),
                "deleted", false, "ladder", next()));
        // A learning already there is revived and keeps its rank; a new one is ranked after the
        // existing ones.
        JsonObject learning = a.learnings.get(word.id);
        if (learning == null)
            a.learnings.put(word.id, obj("dictionaryId", word.id, "rank", a.learnings.size() + 1, "seen", 0,
                    "level", 0, "deleted", false, "ladder", next()));
        else
            put(learning, "deleted", false, "ladder", next());
        if (a.purchasedBook == null) {
            // Starts with ladder 0, but the put below gives it a real ladder at once.
            a.purchasedBook = obj("serverId", next(), "userId", a.id, "order", 0, "category", "通用",
                    "title", "已购买", "content", "", "deleted", false, "ladder", 0);
            books.add(a.purchasedBook);
        }
        String content = str(a.purchasedBook, "content");
        // Words are newline-separated; the empty check keeps a blank first line out of the
        // content.
        put(a.purchasedBook, "content", content.isEmpty() ? word.text : content + "\n" + word.text, "ladder", next());
    }

    // ---- sync ----

    private JsonObject hello(Account a, long timestamp) {
        JsonObject answer = new JsonObject();
        answer.addProperty("synced", Math.abs(timestamp - System.currentTimeMillis() / 1000) <= CLOCK_SLACK_SECONDS);
        answer.addProperty("verifiedBJTU", a.verifiedBJTU);
        return answer;
    }

    /**
     * Takes each uploaded learning unless the server's row changed after the client's copy. The
     * answer holds the uploaded rows this user has (ladderOnly when taken, in full when refused) and
     * every row above the anchor.
     */
    private JsonArray syncLearnings(Account a, long anchor, JsonArray uploads) {
        Map<String, JsonObject> echoes = new LinkedHashMap<>();
        for (JsonElement element : uploads) {
            JsonObject up = element.getAsJsonObject();
            long id = num(up, "dictionaryId");
            JsonObject row = a.learnings.get(id);
            // Uploads for words the user has no learning for are ignored and not echoed.
            if (row == null)
                continue;
            // Taken when the client's ladder is at least the server's: with a server ladder of
            // 1500, an upload at 1500 is taken and the row gets a new ladder, while one at 1400 is
            // refused.
            boolean taken = num(up, "ladder") >= num(row, "ladder");
            if (taken)
                take(up, row, LEARNING_FIELDS);
            // The echo is keyed by the id as a string, as answer compares keys through
            // getAsString.
            echoes.put(String.valueOf(id), put(row.deepCopy(), "ladderOnly", taken));
        }
        return answer(a.learnings.values(), anchor, echoes, "dictionaryId");
    }

    private JsonArray syncDailyStatistics(Account a, long anchor, JsonArray uploads) {
        Map<String, JsonObject> echoes = new LinkedHashMap<>();
        for (JsonElement element : uploads) {
            JsonObject up = element.getAsJsonObject();
            String day = str(up, "day");
            // An unseen day starts as a zero row with ladder 0, so its first upload is always
            // taken.
            JsonObject row = a.daily.computeIfAbsent(day, d -> obj("day", d, "vocabulary", 0, "seen", 0,
                    "upgrade", 0, "learnTime", 0, "deleted", false, "ladder", 0));
            boolean taken = num(up, "ladder") >= num(row, "ladder");
            if (taken)
                take(up, row, DAILY_FIELDS);
            echoes.put(day, put(row.deepCopy(), "ladderOnly", taken));
        }
        return answer(a.daily.values(), anchor, echoes, "day");
    }

    /**
     * Stores the uploaded book selections (a new one gets its serverId) and answers with the
     * selections above the anchor, then a showword for every learning whose word is a line of a
     * checked book and a hideword for every other learning.
     */
    private JsonArray syncCheckedBooks(Account a, long anchor, JsonArray uploads) {
        Map<String, JsonObject> echoes = new LinkedHashMap<>();
        for (JsonElement element : uploads) {
            JsonObject up = element.getAsJsonObject();
            long bookId = num(up, "serverBookId");
            // A row is created for any uploaded book id, even one the user cannot see.
            JsonObject row = a.checked.computeIfAbsent(bookId, id -> obj("serverId", next(), "serverBookId", id,
                    "checked", false, "deleted", false, "ladder", 0));
            // serverId 0 marks a selection the client has never synced; it is taken whatever its
            // ladder.
            if (num(up, "serverId") == 0 || num(up, "ladder") >= num(row, "ladder"))
                take(up, row, "checked", "deleted");
            echoes.put(String.valueOf(bookId), row.deepCopy());
        }
        JsonArray answer = answer(a.checked.values(), anchor, echoes, "serverBookId");
        // Every row sent gets its type here; they are copies, so stored rows stay untyped.
        answer.forEach(e -> e.getAsJsonObject().addProperty("type", "bookchecked"));
        Set<String> shown = new HashSet<>();
        for (JsonObject checked : a.checked.values()) {
            // Only a checked, undeleted selection of a book the user can still see adds lines.
            JsonObject book = bool(checked, "checked") && !bool(checked, "deleted")
                    ? book(a, num(checked, "serverBookId")) : null;
            if (book != null)
                shown.addAll(lines(book));
        }
        // Every learning gets one showword or hideword on each call, whatever the anchor;
        // learnings come only from purchases of seed words, so words.get finds each.
        for (long id : a.learnings.keySet())
            answer.add(obj("type", shown.contains(words.get(id).text) ? "showword" : "hideword", "wordId", id));
        return answer;
    }

    /** Copies the given fields of an upload onto a row and gives the row a new ladder. */
    private void take(JsonObject up, JsonObject row, String... fields) {
        // A field absent from the upload leaves the row unchanged, except userMeaning, which is
        // removed.
        for (String field : fields) {
            if (up.has(field))
                row.add(field, up.get(field).deepCopy());
            else if (field.equals("userMeaning"))
                row.remove(field);
        }
        // The ladder moves even when no field changed.
        row.addProperty("ladder", next());
    }

    private JsonObject dictionary(Account a, long id) {
        Word word = words.get(id);
        // An entry reaches a user through a purchase and takes its ladder, so a newly bought word
        // is always above the client's anchor.
        return obj("serverId", word.id, "enPronunciation", word.en, "usPronunciation", word.us,
                "meaning", base64(word.meaning.getBytes(UTF_8)), "deleted", false,
                "ladder", num(a.purchased.get(id), "ladder"));
    }

    private JsonObject learningInfo(Account a) {
        // Ranks the user's vocabulary against every other account.
        long mine = vocabulary(a), others = accounts.size() - 1;
        long below = accounts.values().stream().filter(o -> o != a && vocabulary(o) < mine).count();
        JsonObject answer = new JsonObject();
        // The share of other accounts with a smaller vocabulary: with four accounts and two of the
        // three others below, 0.666…; a lone account gets 0.0.
        answer.addProperty("excceed", others == 0 ? 0.0 : (double) below / others);
        return answer;
    }

    private static long vocabulary(Account a) {
        // Counts learnings that are not deleted and have a level above 0.
        return a.learnings.values().stream().filter(l -> !bool(l, "deleted") && num(l, "level") > 0).count();
    }

    private JsonObject bye(Account a) {
        JsonObject answer = new JsonObject();
        // Only a summary; the session stays open.
        answer.addProperty("message", "已购买单词" + a.purchased.size() + "个，剩余积分" + balance(a) + "。");
        return answer;
    }

    // ---- seed ----

    private void seed() throws IOException {
        JsonObject seed;
        try (Reader reader = new InputStreamReader(resource("server/seed.json"), UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement element : seed.getAsJsonArray("words")) {
            JsonObject w = element.getAsJsonObject();
            Word word = new Word(num(w, "id"), str(w, "word"), str(w, "en"), str(w, "us"), str(w, "meaning"));
            words.put(word.id, word);
            wordsByText.put(word.text, word);
            // A US row, then the other accent, each with its own serverId and ladder.
            for (boolean us : new boolean[]{true, false})
                sounds.add(obj("serverId", next(), "dictionaryId", word.id, "isUsPronunciation", us,
                        "deleted", false, "ladder", next(), "file", base64(tone(word.id, us))));
        }
        for (JsonElement element : seed.getAsJsonArray("books")) {
            JsonObject b = element.getAsJsonObject();
            List<String> lines = new ArrayList<>();
            b.getAsJsonArray("words").forEach(w -> lines.add(w.getAsString()));
            // Seed books keep their ids from the seed file rather than the counter; userId 0 makes
            // them shared.
            books.add(obj("serverId", num(b, "id"), "userId", 0, "order", num(b, "order"),
                    "category", str(b, "category"), "title", str(b, "title"), "content", String.join("\n", lines),
                    "deleted", false, "ladder", next()));
        }
    }

    /** A placeholder pronunciation: 0.2 s of a quiet tone as an 8 kHz, 8-bit mono WAV file. */
    static byte[] tone(long id, boolean us) {
        // 8000 / 5 = 1600 samples, 0.2 s.
        int rate = 8000, samples = rate / 5;
        // 440 Hz for US and 330 Hz otherwise, plus 10 Hz per step of id % 24: id 30 with US gives
        // 440 + 60 = 500 Hz.
        double hz = (us ? 440 : 330) + 10 * (id % 24);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8 (36 + samples); the fmt chunk gives PCM, one
        // channel, the rate, a byte rate equal to the rate, block align 1 and 8 bits.
        wav.put("RIFF".getBytes(US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++)
            wav.put((byte) (128 + 40 * Math.sin(2 * Math.PI * hz * i / rate)));
        return wav.array();
    }

    private static InputStream resource(String name) throws FileNotFoundException {
        // A missing resource becomes FileNotFoundException, an IOException that start wraps.
        InputStream in = ServerStandIn.class.getClassLoader().getResourceAsStream(name);
        if (in == null)
            throw new FileNotFoundException(name + " is not on the class path");
        return in;
    }

    // ---- helpers ----

    private long next() {
        // Pre-increment, so the first value is 1001; callers run in the constructor or under the
        // instance lock.
        return ++counter;
    }

    /**
     * Two hex characters per byte: 20 bytes make a 40-character token.
     */
    private String randomHex(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder hex = new StringBuilder();
        for (byte b : raw)
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private boolean visible(Account a, JsonObject book) {
        return num(book, "userId") == 0 || num(book, "userId") == a.id;
    }

    /**
     * The first visible, undeleted match; another user's purchased book counts as absent.
     */
    private JsonObject book(Account a, long serverId) {
        for (JsonObject book : books)
            if (num(book, "serverId") == serverId && visible(a, book) && !bool(book, "deleted"))
                return book;
        return null;
    }

    private static List<String> lines(JsonObject book) {
        // split drops trailing empty strings, and an empty content gives the single line "".
        return Arrays.asList(str(book, "content").split("\n"));
    }

    /** Copies of the rows above the anchor, lowest ladder first, at most limit of them. */
    private static JsonArray batch(Stream<JsonObject> rows, long anchor, int limit) {
        JsonArray out = new JsonArray();
        // Anchor 1005 with rows at 1003, 1010 and 1007 gives [1007, 1010]; deep copies keep later
        // changes off the stored rows.
        rows.filter(r -> num(r, "ladder") > anchor).sorted(Comparator.comparingLong(r -> num(r, "ladder")))
                .limit(limit).forEach(r -> out.add(r.deepCopy()));
        return out;
    }

    /** The echoed uploads, then the other rows above the anchor. */
    private static JsonArray answer(Collection<JsonObject> rows, long anchor, Map<String, JsonObject> echoes,
                                    String key) {
        JsonArray out = new JsonArray();
        // Echoes come first and are sent whatever their ladder; rows already echoed are skipped in
        // the rest.
        echoes.values().forEach(out::add);
        batch(rows.stream().filter(r -> !echoes.containsKey(r.get(key).getAsString())), anchor, Integer.MAX_VALUE)
                .forEach(out::add);
        return out;
    }

    private static List<Long> ids(String text) {
        List<Long> ids = new ArrayList<>();
        // Accepts "[1, 2,3]" or "1,2,3"; empty pieces are skipped, so "" gives no ids, and a
        // non-number becomes 400.
        for (String id : text.replaceAll("[\\[\\]\\s]", "").split(","))
            if (!id.isEmpty())
                ids.add(Long.parseLong(id));
        return ids;
    }

    private static String required(Map<String, String> form, String name) {
        String value = form.get(name);
        // An empty string counts as present; only an absent field is refused.
        if (value == null)
            throw new Refusal(400, "缺少参数：" + name);
        return value;
    }

    private static long number(Map<String, String> form, String name) {
        return Long.parseLong(required(form, name).trim());
    }

    private static JsonArray array(Map<String, String> form, String name) {
        String value = form.get(name);
        // A missing or blank field is an empty array; JSON that is not an array throws and is
        // answered 400.
        return blank(value) ? new JsonArray() : JsonParser.parseString(value).getAsJsonArray();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static long num(JsonObject o, String key) {
        // A missing key throws NullPointerException, which handle answers as 400.
        return o.get(key).getAsLong();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.get(key).getAsBoolean();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static JsonObject result(boolean success, String message) {
        return obj("success", success, "message", message);
    }

    private static JsonObject obj(Object... keysAndValues) {
        return put(new JsonObject(), keysAndValues);
    }

    /**
     * Keys and values alternate; a null value is stored as JSON null, and a type other than
     * number, boolean or string throws ClassCastException.
     */
    private static JsonObject put(JsonObject o, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof Number)
                o.addProperty(key, (Number) value);
            else if (value instanceof Boolean)
                o.addProperty(key, (Boolean) value);
            else
                o.addProperty(key, (String) value);
        }
        return o;
    }
}
