// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers every I*Service endpoint.
/*
 * Real logic: credentials, tokens, paging, search, the event workflow, statistics from its own data.
 * Data is seeded from seed.json (system property "stubserver.seed", default
 * stubs/stubserver/seed.json) and kept in memory; uploads and generated files live in a temporary
 * folder and are served back under GET /files/NAME (missing .png/.jpg names get a placeholder
 * picture). Every answer is HTTP 200 {"code":0,"msg":"...","result":...}; a refused request has
 * code 1, a call without a valid Authorization token code 20002.
 * Seed times given as numbers are days relative to the server start.
 * WeChat: the authorization code "wx-OPENID" stands for the WeChat identity OPENID (seed users
 * carry "openid" when bound); any other code is refused.
 * Event workflow: states handling (the current person rectifies with photos), checking (the
 * current person approves), punish (sent to the project's boss, level 4) and closed. Hand-over
 * candidates (list1) are project members of a higher level than the current person (for a new
 * report: the level-1 workers); copy candidates (list2) are the other members, and none when
 * there is nobody to hand over to, so the top approver closes the event ("已阅").
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final ObjectMapper M = new ObjectMapper();
    private static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final List<String> PUBLIC = Arrays.asList("auth/login", "auth/loginFromThirdPart", "auth/bindUser", "auth/checkUpdate");
    private static final String[] COLORS = {"#3F8FF5", "#71C671", "#FFA500", "#FF4040", "#9370DB", "#20B2AA", "#8A8A8A"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private final Path dir;
    private final ObjectNode db;
    private final LocalDateTime started = LocalDateTime.now();
    private final Map<String, String> tokens = new HashMap<>();       // token -> userId
    private final Map<String, String> thirdTokens = new HashMap<>();  // thirdToken -> openid
    private String msg;
    private int seq;

    /** A refused request: answered with this code and message. */
    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One multipart part: form name, file name (null for fields) and content. */
    private static class Part {
        String name, filename;
        byte[] data;
    }

    private BackendServer(int port) throws IOException {
        db = (ObjectNode) M.readTree(new File(System.getProperty("stubserver.seed", "stubs/stubserver/seed.json")));
        dir = Files.createTempDirectory("stubserver");
        for (JsonNode n : db.path("events")) {
            ObjectNode e = (ObjectNode) n;
            e.put("addTime", time(e.get("addTime"))).put("deadline", time(e.get("deadline")))
                    .put("orderNo", orderNo(e.get("addTime").asText()));
            for (JsonNode h : e.withArray("history")) ((ArrayNode) h).set(1, M.valueToTree(time(h.get(1))));
        }
        for (JsonNode n : db.path("notices")) {
            ((ObjectNode) n).put("addTime", time(n.get("addTime")));
            n.path("read").fields().forEachRemaining(r -> r.setValue(M.valueToTree(time(r.getValue()))));
        }
        for (JsonNode s : db.path("structs")) for (JsonNode r : s.path("records")) ((ArrayNode) r).set(3, M.valueToTree(time(r.get(3))));
        write("help.html", db.path("help").asText().getBytes(StandardCharsets.UTF_8));
        write(db.path("app").path("apk").asText(), ("safesite " + db.path("app").path("version").asText()).getBytes(StandardCharsets.UTF_8));
        int i = 0;
        for (JsonNode f : db.path("files")) {
            write("doc" + (++i) + ".html", ("<html><head><meta charset=\"utf-8\"><title>" + f.asText() + "</title></head><body><h3>"
                    + f.asText() + "</h3><p>本文件为施工标准文本。</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        for (File f : dir.toFile().listFiles()) f.delete();
        dir.toFile().delete();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, Paths.get(path.substring(7)).getFileName().toString());
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonNode data = M.createObjectNode();
            List<Part> files = new ArrayList<>();
            if (type.startsWith("multipart/")) {
                for (Part p : multipart(body, type)) {
                    if (p.filename != null) files.add(p);
                    else if ("data".equals(p.name)) data = M.readTree(p.data);
                }
            } else if (body.length > 0) {
                data = M.readTree(body);
            }
            ObjectNode out = M.createObjectNode();
            synchronized (this) {
                try {
                    msg = "操作成功";
                    JsonNode result = call(path.substring(1), ex.getRequestHeaders().getFirst("Authorization"),
                            ex.getRequestHeaders().getFirst("appVer"), data, files);
                    out.put("code", 0).put("msg", msg).set("result", result);
                } catch (Refused r) {
                    out.put("code", r.code).put("msg", r.getMessage()).putNull("result");
                }
            }
            send(ex, 200, "application/json; charset=utf-8", M.writeValueAsBytes(out));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", ("{\"code\":1,\"msg\":\"服务器错误\",\"result\":null}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = dir.resolve(name);
        if (!Files.exists(f) && name.matches(".*\\.(png|jpg)")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color c = Color.decode(COLORS[Math.abs(name.hashCode()) % COLORS.length]);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
            ImageIO.write(img, name.endsWith("png") ? "png" : "jpg", f.toFile());
        }
        if (!Files.exists(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body at its boundary. */
    private static List<Part> multipart(byte[] body, String type) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        List<Part> parts = new ArrayList<>();
        if (!b.find()) return parts;
        byte[] sep = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(body, sep, 0); i >= 0; ) {
            int start = i + sep.length, next = indexOf(body, sep, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attr(head, "name");
            p.filename = attr(head, "filename");
            p.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            parts.add(p);
            i = next;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void write(String name, byte[] content) throws IOException {
        Files.write(dir.resolve(name), content);
    }

    /** Stores an upload under a fresh name and returns that name. */
    private String store(Part p) {
        String name = "up" + (++seq) + "-" + UUID.randomUUID().toString().substring(0, 8)
                + (p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')) : "");
        try {
            write(name, p.data);
        } catch (IOException e) {
            throw new Refused(1, "文件保存失败");
        }
        return name;
    }

    // ---- endpoints ----

    private JsonNode call(String api, String token, String appVer, JsonNode d, List<Part> files) {
        String uid = token == null ? null : tokens.get(token);
        if (uid == null && !PUBLIC.contains(api)) throw new Refused(20002, "会话超时，请重新登录");
        ObjectNode me = uid == null ? null : find("users", "userId", uid);
        switch (api) {
            case "auth/login":
                return login(checkPassword(d), "登录成功");
            case "auth/logout":
                tokens.remove(token);
                msg = "已退出登录";
                return null;
            case "auth/checkUpdate": {
                JsonNode app = db.path("app");
                return M.createObjectNode().put("needUpdate", compareVersions(app.path("version").asText(), appVer) > 0)
                        .put("version", app.path("version").asText()).put("description", app.path("description").asText())
                        .put("downloadUrl", url(app.path("apk").asText()));
            }
            case "auth/loginFromThirdPart": {
                String openid = openid(d.path("code").asText());
                ObjectNode user = first(all("users"), u -> openid.equals(u.path("openid").asText()));
                if (user != null) return login(user, "登录成功");
                String third = UUID.randomUUID().toString();
                thirdTokens.put(third, openid);
                msg = "该微信未绑定账号";
                return M.createObjectNode().put("token", "").put("thirdToken", third);
            }
            case "auth/bindUser": {
                ObjectNode user = checkPassword(d);
                String third = d.path("thirdToken").asText("");
                if (third.isEmpty()) return login(user, "登录成功");
                String openid = thirdTokens.remove(third);
                if (openid == null) throw new Refused(1, "微信授权已失效，请重新授权");
                bindOpenid(user, openid);
                return login(user, "绑定成功");
            }
            case "user/getInfo":
                return userModel(me, token);
            case "user/update": {
                int type = d.path("type").asInt();
                String content = d.path("content").asText("").trim();
                if (type == 1) {
                    if (files.isEmpty()) throw new Refused(1, "请选择头像");
                    me.put("logo", store(files.get(0)));
                } else if (type >= 2 && type <= 4) {
                    if (content.isEmpty()) throw new Refused(1, "内容不能为空");
                    me.put(type == 2 ? "name" : type == 3 ? "mobile" : "email", content);
                } else {
                    throw new Refused(1, "不支持的修改类型");
                }
                msg = "修改成功";
                return userModel(me, token);
            }
            case "user/resetPassoword":
                if (!me.path("password").asText().equals(d.path("oldPwd").asText())) throw new Refused(1, "原密码错误");
                if (d.path("newPwd").asText("").isEmpty()) throw new Refused(1, "新密码不能为空");
                me.put("password", d.path("newPwd").asText());
                msg = "密码修改成功";
                return null;
            case "user/bindThirdAccount":
                bindOpenid(me, openid(d.path("code").asText()));
                msg = "绑定成功";
                return null;
            case "user/unBindThirdAccount":
                me.remove("openid");
                msg = "解绑成功";
                return userModel(me, token);
            case "user/searchUser":
                return page(all("users"), d, u -> matches(d, u.path("name"), u.path("mobile"), u.path("depName")), u -> M.createObjectNode()
                        .put("id", u.path("userId").asText()).put("logo", url(u.path("logo").asText(null))).put("name", u.path("name").asText())
                        .put("sex", u.path("sex").asText()).put("mobile", u.path("mobile").asText()).put("identityNumber", u.path("identityNumber").asText()));
            case "user/getDetails": {
                ObjectNode u = need(find("users", "userId", d.path("userId").asText()), "用户不存在");
                return M.createObjectNode().put("logo", url(u.path("logo").asText(null))).put("name", u.path("name").asText())
                        .put("sex", u.path("sex").asText()).put("identityNumber", u.path("identityNumber").asText())
                        .put("mobile", u.path("mobile").asText()).put("depName", u.path("depName").asText()).put("roleName", role(u));
            }
            case "struct/getList":
                return page(all("structs"), d, s -> matches(d, s.path("name"), s.path("structType"), s.path("address")), s -> M.createObjectNode()
                        .put("structId", s.path("structId").asText()).put("name", s.path("name").asText())
                        .put("structType", s.path("structType").asText()).put("address", s.path("address").asText()));
            case "struct/getDetails": {
                ObjectNode s = need(find("structs", "structId", d.path("structId").asText()), "单位不存在");
                return rows("单位名称", s.path("name").asText(), "text", "单位类型", s.path("structType").asText(), "text",
                        "地址", s.path("address").asText(), "text", "法人代表", s.path("legalPerson").asText(), "text",
                        "联系电话", s.path("phone").asText(), "phone", "信用分", String.valueOf(score(s)), "text", "信用等级", creditLevel(s), "text");
            }
            case "credit/getStructList":
                return page(all("structs"), d, s -> matches(d, s.path("name")), s -> M.createObjectNode()
                        .put("structId", s.path("structId").asText()).put("name", s.path("name").asText())
                        .put("score", score(s)).put("level", creditLevel(s)));
            case "credit/getCreditList": {
                ObjectNode s = need(find("structs", "structId", d.path("structId").asText()), "单位不存在");
                List<ObjectNode> records = new ArrayList<>();
                for (JsonNode r : s.path("records")) records.add((ObjectNode) M.createObjectNode().put("title", r.get(0).asText())
                        .put("content", r.get(1).asText()).put("score", r.get(2).asInt()).put("addTime", r.get(3).asText()));
                records.sort((a, b) -> b.path("addTime").asText().compareTo(a.path("addTime").asText()));
                return page(records, d, r -> matches(d, r.path("title"), r.path("content")), r -> r);
            }
            case "file/getList": {
                List<ObjectNode> list = new ArrayList<>();
                int i = 0;
                for (JsonNode f : db.path("files")) list.add(M.createObjectNode().put("name", f.asText()).put("url", url("doc" + (++i) + ".html")));
                return page(list, d, f -> matches(d, f.path("name")), f -> f);
            }
            case "notice/getList": {
                List<ObjectNode> list = all("notices");
                list.sort((a, b) -> b.path("addTime").asText().compareTo(a.path("addTime").asText()));
                return page(list, d, n -> (receives(n, uid) || uid.equals(n.path("sender").asText())) && matches(d, n.path("title"), n.path("content")),
                        n -> notice(n, uid));
            }
            case "notice/get": {
                ObjectNode n = need(find("notices", "noticeId", d.path("noticeId").asText()), "公告不存在");
                if (receives(n, uid) && !n.path("read").has(uid)) n.with("read").put(uid, now());
                ArrayNode people = M.createArrayNode();
                for (ObjectNode u : all("users")) {
                    if (!receives(n, u.path("userId").asText())) continue;
                    JsonNode read = n.path("read").path(u.path("userId").asText());
                    people.addObject().put("name", u.path("name").asText()).put("state", read.isMissingNode() ? 0 : 1).put("readTime", read.asText(null));
                }
                int readNum = 0;
                for (JsonNode p : people) readNum += p.path("state").asInt();
                ObjectNode out = notice(n, uid).put("content", n.path("content").asText().replace("src=\"files/", "src=\"" + baseUrl() + "files/"));
                out.putObject("receivers").put("readNum", readNum).put("unReadNum", people.size() - readNum).put("total", people.size()).set("receivers", people);
                return out;
            }
            case "project/getList": {
                boolean camera = d.path("isCamera").asBoolean(d.path("camera").asBoolean());
                return page(all("projects"), d, p -> (!camera || p.path("cameras").size() > 0)
                        && matches(d, p.path("name"), p.path("region"), p.path("buildUnit")), this::projectModel);
            }
            case "project/getCameraList": {
                ObjectNode p = need(find("projects", "projectId", d.path("projectId").asText()), "项目不存在");
                return p.path("cameras").isMissingNode() ? M.createArrayNode() : p.get("cameras");
            }
            case "project/getHikAccount":
                return db.path("hikAccount");
            case "project/getDetails": {
                ObjectNode p = need(find("projects", "projectId", d.path("projectId").asText()), "项目不存在");
                return rows("项目图片", url(p.path("logo").asText(null)), "photo", "项目名称", p.path("name").asText(), "text",
                        "所属区域", p.path("region").asText(), "text", "建设单位", p.path("buildUnit").asText(), "text",
                        "项目类型", p.path("proType").asText(), "text", "项目状态", p.path("proStatus").asText(), "text",
                        "项目地址", p.path("address").asText(), "text", "开工日期", p.path("startDate").asText(), "text",
                        "项目负责人", p.path("manager").asText(), "text", "联系电话", p.path("phone").asText(), "phone",
                        "监控点", p.path("cameras").size() + "个", "text");
            }
            case "statistic/proStatistic": {
                ObjectNode out = M.createObjectNode();
                out.set("insite", counts(all("projects"), "proStatus"));
                out.set("outsite", counts(all("projects"), "proType"));
                return out;
            }
            case "statistic/eventStatistic":
                return eventStatistic();
            case "system/getPageUrls":
                return M.createObjectNode().put("help", url("help.html"));
            case "system/addComplaint": {
                if (d.path("content").asText("").trim().isEmpty()) throw new Refused(1, "请填写投诉内容");
                ObjectNode c = db.withArray("complaints").addObject().put("userId", uid).put("content", d.path("content").asText())
                        .put("name", d.path("name").asText()).put("contact", d.path("contact").asText()).put("addTime", now());
                for (Part p : files) c.withArray("photos").add(store(p));
                msg = "提交成功，感谢您的反馈";
                return null;
            }
            case "event/getEventTypeList":
                return db.path("eventTypes");
            case "event/getList":
                return eventList(me, d);
            case "event/getInfo":
                return eventDetails(need(find("events", "eventId", d.path("eventId").asText()), "事件不存在"), me);
            case "event/getNextCheckerList":
                return candidates(me, d);
            case "event/approval":
                approve(me, d);
                return null;
            case "event/add":
                addEvent(me, d, files);
                return null;
            case "event/handle":
                handleEvent(me, d, files);
                return null;
            default:
                throw new Refused(1, "接口不存在：" + api);
        }
    }

    // ---- users ----

    private ObjectNode checkPassword(JsonNode d) {
        ObjectNode user = find("users", "userName", d.path("userName").asText());
        if (user == null || !user.path("password").asText().equals(d.path("password").asText())) throw new Refused(1, "用户名或密码错误");
        return user;
    }

    private ObjectNode login(ObjectNode user, String message) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.path("userId").asText());
        msg = message;
        return userModel(user, token);
    }

    private static String openid(String code) {
        if (!code.startsWith("wx-") || code.length() == 3) throw new Refused(1, "微信授权失败");
        return code.substring(3);
    }

    private void bindOpenid(ObjectNode user, String openid) {
        ObjectNode other = first(all("users"), u -> openid.equals(u.path("openid").asText()));
        if (other != null && other != user) throw new Refused(1, "该微信已绑定其他账号");
        user.put("openid", openid);
    }

    private ObjectNode userModel(ObjectNode u, String token) {
        ObjectNode o = M.createObjectNode().put("userId", u.path("userId").asText()).put("token", token).putNull("thirdToken")
                .put("name", u.path("name").asText()).put("logo", url(u.path("logo").asText(null)))
                .put("email", u.path("email").asText(null)).put("mobile", u.path("mobile").asText(null));
        for (JsonNode r : u.path("roles")) o.withArray("roles").addObject().put("name", r.asText());
        o.putObject("thirdBindStatus").put("weixin", u.has("openid"));
        JsonNode modules = u.path("modules");
        o.set("modules", modules.isTextual() ? db.path("moduleSets").path(modules.asText()) : modules);
        return o;
    }

    private static String role(JsonNode u) {
        return u.path("roles").path(0).asText("");
    }

    private int level(String uid) {
        return find("users", "userId", uid).path("level").asInt();
    }

    // ---- lists and helpers ----

    private List<ObjectNode> all(String coll) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode n : db.withArray(coll)) list.add((ObjectNode) n);
        return list;
    }

    private ObjectNode find(String coll, String key, String id) {
        return first(all(coll), n -> n.path(key).asText().equals(id));
    }

    private static ObjectNode first(List<ObjectNode> list, Predicate<ObjectNode> p) {
        for (ObjectNode n : list) if (p.test(n)) return n;
        return null;
    }

    private static ObjectNode need(ObjectNode n, String message) {
        if (n == null) throw new Refused(1, message);
        return n;
    }

    /** True when the request has no searchKey or one of the values contains it. */
    private static boolean matches(JsonNode d, JsonNode... values) {
        String key = d.path("searchKey").asText("").trim().toLowerCase();
        if (key.isEmpty()) return true;
        for (JsonNode v : values) if (v.asText("").toLowerCase().contains(key)) return true;
        return false;
    }

    /** Filters, then returns page pageIndex (from 1) of pageSize items, each mapped. */
    private static ArrayNode page(List<ObjectNode> list, JsonNode d, Predicate<ObjectNode> filter, Function<ObjectNode, JsonNode> map) {
        int index = Math.max(1, d.path("pageIndex").asInt(1)), size = d.path("pageSize").asInt(16) > 0 ? d.path("pageSize").asInt(16) : 16;
        ArrayNode out = M.createArrayNode();
        int skip = (index - 1) * size;
        for (ObjectNode n : list) {
            if (!filter.test(n)) continue;
            if (skip-- > 0) continue;
            if (out.size() == size) break;
            out.add(map.apply(n));
        }
        return out;
    }

    /** Title/value rows from (title, value, type) triples. */
    private static ArrayNode rows(String... t) {
        ArrayNode out = M.createArrayNode();
        for (int i = 0; i < t.length; i += 3) out.addObject().put("title", t[i]).put("value", t[i + 1]).put("type", t[i + 2]);
        return out;
    }

    private String url(String name) {
        return name == null || name.isEmpty() ? null : name.startsWith("http") ? name : baseUrl() + "files/" + name;
    }

    private String now() {
        return LocalDateTime.now().format(F);
    }

    private String time(JsonNode v) {
        return v == null || v.isNull() ? null : v.isNumber() ? started.plusMinutes(Math.round(v.asDouble() * 1440)).format(F) : v.asText();
    }

    private static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static int score(JsonNode s) {
        int score = 100;
        for (JsonNode r : s.path("records")) score += r.get(2).asInt();
        return score;
    }

    private static String creditLevel(JsonNode s) {
        int score = score(s);
        return score >= 95 ? "A级" : score >= 85 ? "B级" : "C级";
    }

    private boolean receives(JsonNode n, String uid) {
        JsonNode r = n.path("receivers");
        if ("*".equals(r.asText())) return true;
        for (JsonNode u : r) if (u.asText().equals(uid)) return true;
        return false;
    }

    private ObjectNode notice(JsonNode n, String uid) {
        ObjectNode sender = find("users", "userId", n.path("sender").asText());
        return M.createObjectNode().put("noticeId", n.path("noticeId").asText()).put("title", n.path("title").asText())
                .put("roleName", role(sender)).put("senderName", sender.path("name").asText())
                .put("publishOrg", n.path("publishOrg").asText()).put("addTime", n.path("addTime").asText())
                .put("unRead", receives(n, uid) && !n.path("read").has(uid));
    }

    private ObjectNode projectModel(ObjectNode p) {
        return M.createObjectNode().put("projectId", p.path("projectId").asText()).put("name", p.path("name").asText())
                .put("region", p.path("region").asText()).put("buildUnit", p.path("buildUnit").asText())
                .put("logo", url(p.path("logo").asText(null))).put("proType", p.path("proType").asText()).put("proStatus", p.path("proStatus").asText());
    }

    /** Pie slices: how many items have each value of the field. */
    private static ArrayNode counts(List<ObjectNode> list, String field) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (ObjectNode n : list) counts.merge(n.path(field).asText("其他"), 1, Integer::sum);
        ArrayNode out = M.createArrayNode();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            String color = COLORS[out.size() % COLORS.length];
            out.addObject().put("name", c.getKey()).put("value", c.getValue()).put("color", color);
        }
        return out;
    }

    // ---- events ----

    private String orderNo(String addTime) {
        return "SJ" + addTime.replaceAll("\\D", "").substring(0, 8) + String.format("%03d", ++seq);
    }

    private static boolean open(JsonNode e) {
        return !"closed".equals(e.path("state").asText());
    }

    private static boolean isCurrent(JsonNode e, String uid) {
        return open(e) && uid.equals(e.path("current").asText());
    }

    private boolean involved(JsonNode e, String uid) {
        if (uid.equals(e.path("reporter").asText()) || uid.equals(e.path("handler").asText()) || uid.equals(e.path("current").asText())) return true;
        for (JsonNode c : e.path("copies")) if (uid.equals(c.asText())) return true;
        for (JsonNode h : e.path("history")) if (uid.equals(h.get(0).asText())) return true;
        return false;
    }

    private boolean outTime(JsonNode e) {
        String deadline = e.path("deadline").asText("");
        return open(e) && !deadline.isEmpty() && deadline.compareTo(now()) < 0;
    }

    /** The project's boss: its first level-4 member. */
    private String boss(String projectId) {
        for (JsonNode m : find("projects", "projectId", projectId).path("members")) if (level(m.asText()) >= 4) return m.asText();
        return null;
    }

    private ArrayNode eventList(ObjectNode me, JsonNode d) {
        String uid = me.path("userId").asText(), projectId = d.path("projectId").asText("");
        int type = d.path("type").asInt(3);
        boolean all = me.path("level").asInt() >= 4;
        List<ObjectNode> list = all("events");
        list.sort((a, b) -> b.path("addTime").asText().compareTo(a.path("addTime").asText()));
        return page(list, d, e -> (type == 1 ? isCurrent(e, uid) : type == 2 ? open(e) && (all || involved(e, uid)) : !open(e) && (all || involved(e, uid)))
                && (projectId.isEmpty() || projectId.equals(e.path("projectId").asText()))
                && matches(d, e.path("title"), e.path("description"), e.path("region")), e -> {
            String state = e.path("state").asText();
            return M.createObjectNode().put("eventId", e.path("eventId").asText()).put("image", url(e.path("photos").path(0).asText(null)))
                    .put("title", e.path("title").asText()).put("projectName", find("projects", "projectId", e.path("projectId").asText()).path("name").asText())
                    .put("stateName", stateName(state)).put("stateColor", state.equals("closed") ? 3 : state.equals("checking") ? 2 : 1)
                    .put("eventTypeText", find("eventTypes", "id", e.path("typeId").asText()).path("name").asText())
                    .put("createTime", e.path("addTime").asText()).put("needHandle", isCurrent(e, uid)).put("outTime", outTime(e));
        });
    }

    private static String stateName(String state) {
        return state.equals("handling") ? "待整改" : state.equals("checking") ? "待审批" : state.equals("punish") ? "待处罚" : "已办结";
    }

    private ObjectNode eventDetails(ObjectNode e, ObjectNode me) {
        String uid = me.path("userId").asText(), projectId = e.path("projectId").asText();
        boolean mine = isCurrent(e, uid);
        ObjectNode p = find("projects", "projectId", projectId);
        ObjectNode o = M.createObjectNode().put("eventId", e.path("eventId").asText()).put("orderNo", e.path("orderNo").asText())
                .put("region", e.path("region").asText()).put("eventTitle", e.path("title").asText()).put("proId", projectId)
                .put("proName", p.path("name").asText()).put("eventTypeText", find("eventTypes", "id", e.path("typeId").asText()).path("name").asText())
                .put("eventStyle", e.path("style").asInt()).put("eventStyleText", e.path("style").asInt() == 1 ? "现场巡检" : "监控巡检")
                .put("buildUnit", e.path("buildUnit").asText(p.path("buildUnit").asText())).put("addTime", e.path("addTime").asText())
                .put("deadline", e.path("deadline").asText()).put("description", e.path("description").asText())
                .put("explanation", e.path("explanation").asText("")).put("needHandle", mine)
                .put("needViolationPhotoes", mine && "handling".equals(e.path("state").asText()))
                .put("formLevel", new String[]{"普通", "普通", "重要", "紧急"}[Math.min(3, Math.max(0, e.path("level").asInt()))]);
        String boss = boss(projectId);
        o.put("needBoss", mine && "checking".equals(e.path("state").asText()) && boss != null && !boss.equals(uid));
        ArrayNode photos = o.putArray("violationPhotoes"), handled = o.putArray("handledPhotos");
        for (JsonNode f : e.path("photos")) photos.add(url(f.asText()));
        for (JsonNode f : e.path("handledPhotos")) handled.add(url(f.asText()));
        ArrayNode history = o.putArray("approvalHistories");
        for (JsonNode h : e.path("history")) {
            ObjectNode u = find("users", "userId", h.get(0).asText());
            history.addObject().put("userName", u.path("name").asText()).put("unit", u.path("depName").asText())
                    .put("addTime", h.get(1).asText()).put("opinion", h.get(2).asText()).put("photoUrl", url(u.path("logo").asText(null)));
        }
        return o;
    }

    private ObjectNode candidates(ObjectNode me, JsonNode d) {
        String uid = me.path("userId").asText(), eventId = d.path("eventId").asText("");
        ObjectNode e = eventId.isEmpty() ? null : need(find("events", "eventId", eventId), "事件不存在");
        ObjectNode p = need(find("projects", "projectId", e != null ? e.path("projectId").asText() : d.path("projectId").asText()), "请先选择项目");
        int myLevel = me.path("level").asInt();
        ArrayNode list1 = M.createArrayNode(), list2 = M.createArrayNode();
        for (JsonNode m : p.path("members")) {
            ObjectNode u = find("users", "userId", m.asText());
            if (u == null || u == me) continue;
            int level = u.path("level").asInt();
            ObjectNode person = M.createObjectNode().put("id", u.path("userId").asText()).put("name", u.path("name").asText()).put("dpName", u.path("depName").asText());
            if (e == null ? level == 1 : level > myLevel) list1.add(person);
            if (e != null || level >= 2) list2.add(person);
        }
        if (list1.size() == 0) list2.removeAll();
        ObjectNode out = M.createObjectNode();
        out.set("list1", list1);
        out.set("list2", list2);
        return out;
    }

    /** The event, which must be waiting for this user. */
    private ObjectNode myEvent(ObjectNode me, JsonNode d) {
        ObjectNode e = need(find("events", "eventId", d.path("eventId").asText()), "事件不存在");
        if (!isCurrent(e, me.path("userId").asText())) throw new Refused(1, "该事件当前不需要您处理");
        return e;
    }

    /** Splits "next,copy1,copy2": sets the next person (when given) and adds the copies. */
    private ObjectNode passOn(ObjectNode e, String ids) {
        List<String> list = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) if (!id.trim().isEmpty() && !id.trim().equals("null")) list.add(id.trim());
        if (list.isEmpty()) return null;
        ObjectNode next = need(find("users", "userId", list.get(0)), "所选人员不存在");
        e.put("current", list.get(0));
        for (String c : list.subList(1, list.size())) {
            need(find("users", "userId", c), "所选人员不存在");
            e.withArray("copies").add(c);
        }
        return next;
    }

    private void history(ObjectNode e, ObjectNode me, String opinion) {
        e.withArray("history").addArray().add(me.path("userId").asText()).add(now()).add(opinion);
    }

    private void approve(ObjectNode me, JsonNode d) {
        ObjectNode e = myEvent(me, d);
        if ("handling".equals(e.path("state").asText())) throw new Refused(1, "该事件需先整改");
        String opinion = d.path("opinion").asText("");
        if (d.path("isPass").asBoolean()) {
            ObjectNode next = passOn(e, d.path("nextChecker").asText(""));
            if (next == null) {
                e.put("state", "closed").remove("current");
                history(e, me, opinion.isEmpty() || opinion.equals("已阅") ? "已阅" : "已阅：" + opinion);
                msg = "审批完成，事件已办结";
            } else {
                e.put("state", "checking");
                history(e, me, "审批通过：" + opinion);
                msg = "审批通过，已移交" + next.path("name").asText();
            }
        } else if (d.path("isToBossAgain").asBoolean()) {
            String boss = boss(e.path("projectId").asText());
            if (boss == null || boss.equals(me.path("userId").asText())) throw new Refused(1, "没有可提交的副站长");
            e.put("state", "punish").put("current", boss);
            history(e, me, "不通过，提交处罚：" + opinion);
            msg = "已提交副站长处罚";
        } else {
            e.put("state", "handling").put("current", e.path("handler").asText());
            history(e, me, "不通过，退回整改：" + opinion);
            msg = "已退回施工员重新处理";
        }
    }

    private void addEvent(ObjectNode me, JsonNode d, List<Part> files) {
        ObjectNode p = need(find("projects", "projectId", d.path("proId").asText()), "请选择项目");
        need(find("eventTypes", "id", d.path("eventTypeId").asText()), "请选择事件类型");
        if (d.path("eventTitle").asText("").trim().isEmpty()) throw new Refused(1, "请填写事件标题");
        String addTime = d.path("addTime").asText("").isEmpty() ? now() : d.path("addTime").asText();
        ObjectNode e = M.createObjectNode().put("eventId", "e" + UUID.randomUUID().toString().substring(0, 8)).put("orderNo", orderNo(addTime))
                .put("title", d.path("eventTitle").asText().trim()).put("projectId", p.path("projectId").asText())
                .put("typeId", d.path("eventTypeId").asText()).put("style", d.path("eventStyle").asInt()).put("level", d.path("formLevel").asInt(1))
                .put("region", d.path("region").asText("").isEmpty() ? p.path("region").asText() : d.path("region").asText())
                .put("buildUnit", d.path("buildUnit").asText(p.path("buildUnit").asText())).put("description", d.path("description").asText())
                .put("reporter", me.path("userId").asText()).put("state", "handling").put("addTime", addTime).put("deadline", d.path("deadline").asText(""));
        ObjectNode handler = passOn(e, d.path("nextChecker").asText(""));
        if (handler == null) throw new Refused(1, "请选择处理人");
        e.put("handler", handler.path("userId").asText());
        for (Part f : files) e.withArray("photos").add(store(f));
        history(e, me, "上报事件");
        db.withArray("events").add(e);
        msg = "上报成功，已移交" + handler.path("name").asText() + "处理";
    }

    private void handleEvent(ObjectNode me, JsonNode d, List<Part> files) {
        ObjectNode e = myEvent(me, d);
        if (!"handling".equals(e.path("state").asText())) throw new Refused(1, "该事件不在整改阶段");
        if (files.isEmpty()) throw new Refused(1, "请上传整改照片");
        ArrayNode photos = M.createArrayNode();
        for (Part f : files) photos.add(store(f));
        ObjectNode next = passOn(e, d.path("nextChecker").asText(""));
        if (next == null) throw new Refused(1, "请选择审批人");
        e.set("handledPhotos", photos);
        e.put("explanation", d.path("explanation").asText()).put("state", "checking");
        history(e, me, "已整改：" + d.path("explanation").asText());
        msg = "提交成功，已移交" + next.path("name").asText() + "审批";
    }

    private ObjectNode eventStatistic() {
        ObjectNode out = M.createObjectNode();
        ArrayNode x = out.putArray("xaxis"), series = out.putArray("series");
        List<ObjectNode> types = all("eventTypes"), events = all("events");
        String[][] groups = {{"待整改", "handling"}, {"审批中", "checking"}, {"待处罚", "punish"}, {"已办结", "closed"}};
        for (ObjectNode t : types) x.add(t.path("name").asText());
        for (int g = 0; g < groups.length; g++) {
            ObjectNode s = series.addObject().put("name", groups[g][0]).put("color", COLORS[g]);
            ArrayNode data = s.putArray("data");
            for (ObjectNode t : types) {
                int n = 0;
                for (ObjectNode e : events) {
                    if (e.path("typeId").asText().equals(t.path("id").asText()) && groups[g][1].equals(e.path("state").asText())) n++;
                }
                data.add(n);
            }
        }
        return out;
    }
}
