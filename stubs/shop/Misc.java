/*
 * The rest of the shop server's stand-in (see ShopServer): regions, messages and their read state,
 * stores, hot keys, ads and the home page data, the app version, QR links, image upload, the
 * annual fee, and Solrira-B (points) and rebate records.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import shop.ShopServer.Fail;
import shop.ShopServer.Handler;
import shop.ShopServer.Req;
import shop.ShopState.Member;

import static shop.ShopState.o;
import static shop.ShopState.s;

class Misc {

    private final ShopState st;
    private final Catalogue catalogue;

    /** The app's package (/app/*.apk, plain placeholder bytes) or an H5 home page (/h5/*.html); null if none. */
    static byte[] download(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/app/") && name.endsWith(".apk")) {
            return ("Stand-in package " + name + "\n").getBytes(ShopServer.UTF8);
        }
        if (path.startsWith("/h5/") && name.endsWith(".html")) {
            return ("<html><body>" + name + "</body></html>").getBytes(ShopServer.UTF8);
        }
        return null;
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    Misc(ShopServer server, Catalogue catalogue) {
        st = server.state;
        this.catalogue = catalogue;
        server.on("mobileapi.member.get_regions", new Handler() {
            public Object handle(Req q) {
                return regions(q.get("p_region_id"));
            }
        });
        server.on("mobileapi.member.check_region", new Handler() {
            public Object handle(Req q) {
                JsonObject r = region(st, q.get("area"));
                if (r == null) {
                    throw new Fail("error", "地区不存在");
                }
                return o("is_express", String.valueOf(allows(st, r, "express")), "is_logistics", String.valueOf(allows(st, r, "logistics")));
            }
        });
        server.on("mobileapi.member.get_message_type", new Handler() {
            public Object handle(Req q) {
                return messageTypes(q.member(), q.get("c_msg"));
            }
        });
        server.on("mobileapi.member.get_msg_list", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                List<Object> list = new ArrayList<Object>();
                for (JsonObject msg : messages(m)) {
                    boolean match = q.params.containsKey("comment_id")
                            ? s(msg, "comment_id").equals(q.get("comment_id"))
                            : s(msg, "msg_type_id").equals(q.get("msg_type_id"));
                    if (match) {
                        list.add(o("comment_id", s(msg, "comment_id"), "title", s(msg, "title"), "comment", s(msg, "comment"),
                                "url_address", s(msg, "url"), "red_type", s(msg, "red_type"),
                                "time", ShopState.date(Long.parseLong(s(msg, "time"))),
                                "mem_read_status", String.valueOf(m.readMessages.contains(s(msg, "comment_id")))));
                    }
                }
                return list;
            }
        });
        server.on("mobileapi.member.get_msg_sign", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                for (JsonObject msg : messages(m)) {
                    if (s(msg, "comment_id").equals(q.get("comment_id"))) {
                        m.readMessages.add(q.get("comment_id"));
                        // A message's id goes back as a number where it is one.
                        Object id = q.get("comment_id").matches("\\d+") ? (Object) Long.valueOf(q.get("comment_id")) : q.get("comment_id");
                        return o("comment_id", id, "mem_read_status", true, "member_id", m.id);
                    }
                }
                for (JsonElement e : st.data.getAsJsonArray("activities")) {
                    if (s(e.getAsJsonObject(), "id").equals(q.get("comment_id"))) {
                        m.readMessages.add(q.get("comment_id"));
                        return o("comment_id", q.get("comment_id"), "mem_read_status", true, "member_id", m.id);
                    }
                }
                throw new Fail("error", "消息不存在");
            }
        });
        server.on("mobileapi.member.get_message_no", new Handler() {
            public Object handle(Req q) {
                return readList(q.member(), false);
            }
        });
        server.on("mobileapi.member.get_message_yes", new Handler() {
            public Object handle(Req q) {
                return readList(q.member(), true);
            }
        });
        server.on("mobileapi.index.getReadMsg", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                boolean allRead = true;
                for (JsonObject msg : messages(m)) {
                    allRead &= m.readMessages.contains(s(msg, "comment_id"));
                }
                return o("read", allRead, "CART_NUMBER", Orders.cartNumber(m.cart));
            }
        });
        server.on("mobileapi.takeself.storeList", new Handler() {
            public Object handle(Req q) {
                List<Object> list = new ArrayList<Object>();
                for (JsonElement e : st.data.getAsJsonArray("stores")) {
                    JsonObject shop = e.getAsJsonObject();
                    list.add(o("org_id", s(shop, "org_id"), "org_name", s(shop, "name"), "org_place", s(shop, "place"),
                            "gps_jd", s(shop, "gps_jd"), "gps_wd", s(shop, "gps_wd"),
                            "store_pic", st.image(shop.getAsJsonArray("pics").get(0).getAsString()), "distance", 0));
                }
                return list;
            }
        });
        server.on("mobileapi.takeself.storeInfo", new Handler() {
            public Object handle(Req q) {
                for (JsonElement e : st.data.getAsJsonArray("stores")) {
                    JsonObject shop = e.getAsJsonObject();
                    if (s(shop, "org_id").equals(q.get("org_id"))) {
                        List<Object> pics = new ArrayList<Object>();
                        for (JsonElement p : shop.getAsJsonArray("pics")) {
                            pics.add(st.image(p.getAsString()));
                        }
                        return o("org_name", s(shop, "name"), "store_name", s(shop, "store_name"), "org_place", s(shop, "place"),
                                "telephone", s(shop, "telephone"), "open_time", s(shop, "open_time"),
                                "gps_jd", s(shop, "gps_jd"), "gps_wd", s(shop, "gps_wd"), "pic", pics);
                    }
                }
                throw new Fail("error", "门店不存在");
            }
        });
        server.on("mobileapi.index.getKey", new Handler() {
            public Object handle(Req q) {
                List<Object> list = new ArrayList<Object>();
                int i = 0;
                for (JsonElement e : st.data.getAsJsonArray("hot_keys")) {
                    list.add(o("kw_id", String.valueOf(++i), "kw_name", e.getAsString()));
                }
                return list;
            }
        });
        server.on("mobileapi.index.getIndexAd", new Handler() {
            public Object handle(Req q) {
                JsonObject ads = st.data.getAsJsonObject("ads");
                List<Object> groups = new ArrayList<Object>();
                if (ads.has(q.get("group_code"))) {
                    List<Object> list = new ArrayList<Object>();
                    for (JsonElement e : ads.getAsJsonArray(q.get("group_code"))) {
                        list.add(catalogue.ad(e.getAsJsonObject()));
                    }
                    groups.add(o("group_code", q.get("group_code"), "list", list));
                }
                return groups;
            }
        });
        server.on("mobileapi.index.getIndexImages", new Handler() {
            public Object handle(Req q) {
                // The Find tab's dot: an activity the member (any visitor, when signed out) has not read.
                Member m = q.memberOrNull();
                boolean unread = false;
                for (JsonElement e : st.data.getAsJsonArray("activities")) {
                    unread |= m == null || !m.readMessages.contains(s(e.getAsJsonObject(), "id"));
                }
                return o("red_dot", String.valueOf(unread));
            }
        });
        server.on("mobileapi.index.getH5IndexV1", new Handler() {
            public Object handle(Req q) {
                JsonObject index = st.data.getAsJsonObject("h5_index");
                List<Object> banners = new ArrayList<Object>();
                for (JsonElement e : index.getAsJsonArray("banners")) {
                    banners.add(catalogue.ad(e.getAsJsonObject()));
                }
                List<Object> floors = new ArrayList<Object>();
                for (JsonElement e : index.getAsJsonArray("floors")) {
                    JsonObject f = e.getAsJsonObject();
                    floors.add(o("title", s(f, "title"), "virtual_cat_id", s(f, "virtual_cat_id"),
                            "goods", catalogue.goodsList(catalogue.goodsIn(s(f, "virtual_cat_id")))));
                }
                JsonObject shop = catalogue.nearestStore(q.get("city"));
                return o("city", q.get("city"), "banners", banners, "floors", floors,
                        "store", o("org_id", s(shop, "org_id"), "org_name", s(shop, "name")));
            }
        });
        server.on("mobileapi.public.check_version", new Handler() {
            public Object handle(Req q) {
                JsonObject v = st.data.getAsJsonObject("version");
                int latest = Integer.parseInt(s(v, "ver"));
                int current;
                try {
                    current = Integer.parseInt(q.get("ver"));
                } catch (NumberFormatException e) {
                    current = 0;
                }
                List<Object> desc = new ArrayList<Object>();
                for (JsonElement e : v.getAsJsonArray("desc_list")) {
                    desc.add(e.getAsString());
                }
                // The package and the home page (when data names one) are served here, at their paths.
                String home = s(v, "h5_homepage_url");
                return o("android", o("ver", s(v, "ver"), "vername", s(v, "vername"), "down", st.baseUrl + s(v, "down"),
                        "ver_md5", md5(download(s(v, "down"))), "ismust", s(v, "ismust"),
                        "isnotice", String.valueOf(current < latest), "desc_list", desc,
                        "h5_homepage_url", home.isEmpty() ? "" : st.baseUrl + home));
            }
        });
        server.on("mobileapi.public.parse_url", new Handler() {
            public Object handle(Req q) {
                String url = q.get("url");
                String shareLink = s(st.data, "share_link");
                int i = url.indexOf("product_id=");
                if (url.startsWith(shareLink) && i >= 0) {
                    String id = url.substring(i + 11).split("[&#]")[0];
                    if (st.products.containsKey(id)) {
                        return o("type", "product", "value", id);
                    }
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return o("type", "common", "value", url);
                }
                return o("type", "text", "value", url);
            }
        });
        server.on("mobileapi.cart.install_imageid", new Handler() {
            public Object handle(Req q) {
                return o("install_imageid", st.image(s(st.data.getAsJsonObject("install"), "image")));
            }
        });
        server.on("image.image.upload", new Handler() {
            public Object handle(Req q) {
                q.member();
                if (q.files.isEmpty()) {
                    throw new Fail("error", "请选择图片");
                }
                List<Object> list = new ArrayList<Object>();
                for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
                    String name = q.fileNames.get(f.getKey());
                    String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
                    String id = "upload-" + st.nextId() + ext;
                    st.images.put(id, f.getValue());
                    list.add(o("image_id", id, "image_name", name, "image_url", st.baseUrl + "/images/" + id));
                }
                return o("msg", "上传成功", "data", list);
            }
        });
        server.on("mobileapi.member.get_annual_fee", new Handler() {
            public Object handle(Req q) {
                q.member();
                for (JsonElement e : st.data.getAsJsonArray("annual_fee")) {
                    JsonObject f = e.getAsJsonObject();
                    if (q.get("fee_type").isEmpty() || s(f, "fee_type").equals(q.get("fee_type"))) {
                        return o("fee_id", s(f, "fee_id"), "name", s(f, "name"), "fee", s(f, "fee"), "gloryfee", s(f, "gloryfee"));
                    }
                }
                throw new Fail("error", "年费类型不存在");
            }
        });
        server.on("mobileapi.member.get_annual_transaction", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                List<JsonObject> log = new ArrayList<JsonObject>(m.pointLog);
                Collections.reverse(log);
                int size = st.data.get("page_size").getAsInt();
                int page = Math.max(1, q.num("page", 1));
                List<Object> list = new ArrayList<Object>();
                for (int i = (page - 1) * size; i < log.size() && i < page * size; i++) {
                    list.add(record(log.get(i)));
                }
                return list;
            }
        });
        server.on("mobileapi.member.get_annual_realtime", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                String year = q.get("year").isEmpty() ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR)) : q.get("year");
                List<Object> list = new ArrayList<Object>();
                int total = 0;
                for (int i = m.pointLog.size() - 1; i >= 0; i--) {
                    JsonObject r = m.pointLog.get(i);
                    if ("rebate".equals(s(r, "kind")) && ShopState.date(r.get("time").getAsLong()).startsWith(year)) {
                        list.add(record(r));
                        total += r.get("points").getAsInt();
                    }
                }
                int size = st.data.get("page_size").getAsInt();
                int page = Math.max(1, q.num("page", 1));
                List<Object> pageList = (page - 1) * size >= list.size() ? new ArrayList<Object>()
                        : list.subList((page - 1) * size, Math.min(list.size(), page * size));
                return o("describe", year + "年累计返利" + total + "索菲B", "record", pageList);
            }
        });
        server.on("mobileapi.member.get_annual_record", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                TreeSet<String> years = new TreeSet<String>(Collections.reverseOrder());
                for (JsonObject r : m.pointLog) {
                    if ("rebate".equals(s(r, "kind"))) {
                        years.add(ShopState.date(r.get("time").getAsLong()).substring(0, 4));
                    }
                }
                List<Object> list = new ArrayList<Object>();
                for (String y : years) {
                    list.add(o("year", y));
                }
                return list;
            }
        });
    }

    // ---- regions ----

    /** The region whose id ends the area text, "mainland:北京/北京市/东城区:10", or null. */
    static JsonObject region(ShopState st, String area) {
        int i = area.lastIndexOf(':');
        return i < 0 ? null : regionById(st, area.substring(i + 1));
    }

    static JsonObject regionById(ShopState st, String id) {
        return find(st.data.getAsJsonArray("regions"), id, null);
    }

    private static JsonObject find(JsonArray list, String id, JsonObject parent) {
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            if (parent != null && !r.has("parent")) {
                r.addProperty("parent", s(parent, "id"));
            }
            if (id.equals(s(r, "id"))) {
                return r;
            }
            if (r.has("children")) {
                JsonObject found = find(r.getAsJsonArray("children"), id, r);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the region and its parents allow a service ("express", "logistics", "install"). */
    static boolean allows(ShopState st, JsonObject r, String key) {
        for (; r != null; r = r.has("parent") ? regionById(st, s(r, "parent")) : null) {
            if (r.has(key) && !r.get(key).getAsBoolean()) {
                return false;
            }
        }
        return true;
    }

    /** The region's names from the province down, run together as shown before a street address. */
    static String areaPath(ShopState st, JsonObject r) {
        String path = "";
        for (; r != null; r = r.has("parent") ? regionById(st, s(r, "parent")) : null) {
            path = s(r, "name") + path;
        }
        return path;
    }

    /** The names that an area text carries, "mainland:北京/北京市/东城区:10" -> "北京北京市东城区". */
    static String areaInfo(String area) {
        String[] parts = area.split(":");
        return parts.length < 2 ? "" : parts[1].replace("/", "");
    }

    /**
     * p_region_id "0": the whole tree, provinces as "name:id", cities listed at their province's
     * id and districts at their city's id; a province or city id: its children, one per list;
     * a district: an empty list.
     */
    private Object regions(String parentId) {
        JsonArray provinces = st.data.getAsJsonArray("regions");
        if (parentId.isEmpty() || "0".equals(parentId)) {
            List<String> level1 = new ArrayList<String>();
            List<List<String>> level2 = new ArrayList<List<String>>();
            List<List<String>> level3 = new ArrayList<List<String>>();
            for (JsonElement p : provinces) {
                level1.add(s(p.getAsJsonObject(), "name") + ":" + s(p.getAsJsonObject(), "id"));
                List<String> cities = new ArrayList<String>();
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("children")) {
                    cities.add(s(c.getAsJsonObject(), "name") + ":" + s(c.getAsJsonObject(), "id"));
                    List<String> districts = new ArrayList<String>();
                    for (JsonElement d : c.getAsJsonObject().getAsJsonArray("children")) {
                        districts.add(s(d.getAsJsonObject(), "name") + ":" + s(d.getAsJsonObject(), "id"));
                    }
                    put(level3, Integer.parseInt(s(c.getAsJsonObject(), "id")), districts);
                }
                put(level2, Integer.parseInt(s(p.getAsJsonObject(), "id")), cities);
            }
            return o("1", level1, "2", level2, "3", level3);
        }
        JsonObject r = regionById(st, parentId);
        if (r == null) {
            throw new Fail("error", "地区不存在");
        }
        if (!r.has("children")) {
            return new ArrayList<Object>();
        }
        List<List<String>> list = new ArrayList<List<String>>();
        for (JsonElement c : r.getAsJsonArray("children")) {
            list.add(Collections.singletonList(s(c.getAsJsonObject(), "name") + ":" + s(c.getAsJsonObject(), "id")));
        }
        return o(r.getAsJsonArray("children").get(0).getAsJsonObject().has("children") ? "2" : "3", list);
    }

    private static void put(List<List<String>> list, int index, List<String> value) {
        while (list.size() <= index) {
            list.add(new ArrayList<String>());
        }
        list.set(index, value);
    }

    // ---- messages ----

    /** The shop's messages and the member's own notices, newest first. */
    List<JsonObject> messages(Member m) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : st.data.getAsJsonArray("messages")) {
            list.add(e.getAsJsonObject());
        }
        list.addAll(m.messages);
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Long.valueOf(s(b, "time")).compareTo(Long.valueOf(s(a, "time")));
            }
        });
        return list;
    }

    /** Adds a notice of the given type to the member's messages. */
    static void notice(ShopState st, Member m, String type, String title, String comment, String orderId) {
        JsonObject msg = new JsonObject();
        msg.addProperty("comment_id", "m" + st.nextId());
        msg.addProperty("msg_type_id", type);
        msg.addProperty("title", title);
        msg.addProperty("comment", comment);
        msg.addProperty("order_id", orderId);
        msg.addProperty("url", "");
        msg.addProperty("red_type", "");
        msg.addProperty("time", ShopState.now());
        m.messages.add(msg);
    }

    private Object messageTypes(Member m, String chat) {
        List<Object> cation = new ArrayList<Object>();
        List<JsonObject> all = messages(m);
        for (JsonElement e : st.data.getAsJsonArray("message_types")) {
            JsonObject type = e.getAsJsonObject();
            JsonObject last = null;
            int unread = 0;
            for (JsonObject msg : all) {
                if (s(msg, "msg_type_id").equals(s(type, "msg_type_id"))) {
                    last = last == null ? msg : last;
                    unread += m.readMessages.contains(s(msg, "comment_id")) ? 0 : 1;
                }
            }
            boolean read = unread == 0;
            cation.add(o("msg_type_id", s(type, "msg_type_id"), "msg_type_name", s(type, "name"), "nums", String.valueOf(unread),
                    "comment", last == null ? "暂无消息" : s(last, "comment"),
                    "last_time", last == null ? "" : ShopState.date(Long.parseLong(s(last, "time"))),
                    "read", String.valueOf(read)));
        }
        JsonObject c = Members.parse(chat);
        String chatTime = s(c, "c_msg_lasttime");
        cation.add(o("msg_type_id", "99", "msg_type_name", "在线客服",
                "comment", s(c, "c_msg_title").isEmpty() ? "有问题随时咨询客服" : s(c, "c_msg_title"),
                "last_time", chatTime.matches("\\d+") ? ShopState.date(Long.parseLong(chatTime) / 1000) : "",
                "read", String.valueOf(s(c, "c_msg_cnt").isEmpty() || "0".equals(s(c, "c_msg_cnt")))));
        List<Object> acticity = new ArrayList<Object>();
        for (JsonElement e : st.data.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            acticity.add(o("comment_id", s(a, "id"), "title", s(a, "title"), "comment", s(a, "comment"), "url", s(a, "url"),
                    "time", ShopState.date(Long.parseLong(s(a, "time"))), "read", String.valueOf(m.readMessages.contains(s(a, "id")))));
        }
        return o("cation", cation, "acticity", acticity);
    }

    private Object readList(Member m, boolean read) {
        List<Object> list = new ArrayList<Object>();
        for (JsonObject msg : messages(m)) {
            if (m.readMessages.contains(s(msg, "comment_id")) == read) {
                list.add(o("comment_id", s(msg, "comment_id"), "order_id", s(msg, "order_id"), "title", s(msg, "title"),
                        "comment", s(msg, "comment"), "product_id", "", "time", ShopState.date(Long.parseLong(s(msg, "time"))),
                        "mem_read_status", String.valueOf(read)));
            }
        }
        return o("message_no_num", list.size(), "message_data", list);
    }

    // ---- points ----

    /** Books a points change in the member's Solrira-B record. */
    static void points(ShopState st, Member m, int change, String kind, String title, String reason) {
        if (change == 0) {
            return;
        }
        m.point += change;
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty("points", change);
        r.addProperty("title", title);
        r.addProperty("reason", reason);
        r.addProperty("time", System.currentTimeMillis() / 1000);
        m.pointLog.add(r);
    }

    private static Object record(JsonObject r) {
        int p = r.get("points").getAsInt();
        return o("title", s(r, "title"), "reason", s(r, "reason"), "change_point", (p > 0 ? "+" : "") + p,
                "addtime", ShopState.date(r.get("time").getAsLong()));
    }
}
