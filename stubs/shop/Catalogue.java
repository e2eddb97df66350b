/*
 * Catalogue for the shop server's stand-in (see ShopServer): the three category levels, series,
 * goods with specs, prices, stock, pictures, parameters, questions and combinations, searches and
 * new goods, all read from shop/data.json.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import shop.ShopServer.Fail;
import shop.ShopServer.Handler;
import shop.ShopServer.Req;
import shop.ShopState.Member;

import static shop.ShopState.o;
import static shop.ShopState.s;

class Catalogue {

    private final ShopState st;

    Catalogue(ShopServer server) {
        st = server.state;
        server.on("mobileapi.galleryV1.all_cat", new Handler() {
            public Object handle(Req q) {
                List<Object> list = new ArrayList<Object>();
                for (JsonElement e : st.data.getAsJsonArray("categories")) {
                    list.add(o("virtual_cat_id", s(e.getAsJsonObject(), "id"), "virtual_cat_name", s(e.getAsJsonObject(), "name")));
                }
                return list;
            }
        });
        server.on("mobileapi.galleryV1.second_cat", new Handler() {
            public Object handle(Req q) {
                JsonObject c = cat(q.get("virtual_cat_id"));
                List<Object> list = new ArrayList<Object>();
                for (JsonObject child : children(c)) {
                    list.add(o("virtual_cat_id", s(child, "id"), "virtual_cat_name", s(child, "name"),
                            "second_cat_image", st.image(s(child, "image")), "flag", s(child, "flag")));
                }
                return o("info", o("virtual_cat_name", s(c, "name"), "second_cat_image", st.image(s(c, "image"))), "list", list);
            }
        });
        server.on("mobileapi.galleryV1.third_cat", new Handler() {
            public Object handle(Req q) {
                return goodsList(goodsIn(cat(q.get("virtual_cat_id")).get("id").getAsString()));
            }
        });
        server.on("mobileapi.gallery.get_cat", new Handler() {
            public Object handle(Req q) {
                JsonObject c = cat(q.get("virtual_cat_id"));
                List<Object> list = new ArrayList<Object>();
                for (JsonObject child : children(c)) {
                    list.add(o("virtual_cat_id", s(child, "id"), "virtual_cat_name", s(child, "name")));
                }
                return list;
            }
        });
        server.on("mobileapi.gallery.get_chugui_cat", new Handler() {
            public Object handle(Req q) {
                List<Object> list = new ArrayList<Object>();
                for (JsonObject c : st.cats.values()) {
                    if (c.get("level").getAsInt() == 2 && !c.has("custom_type")) {
                        list.add(o("virtual_cat_id", s(c, "id"), "virtual_cat_name", s(c, "name")));
                    }
                }
                return list;
            }
        });
        server.on("mobileapi.gallery.get_cat_goods", new Handler() {
            public Object handle(Req q) {
                JsonObject c = cat(q.get("virtual_cat_id"));
                List<Object> groups = new ArrayList<Object>();
                for (JsonObject child : children(c)) {
                    List<Object> goods = new ArrayList<Object>();
                    for (JsonObject g : goodsIn(s(child, "id"))) {
                        goods.add(searchItem(g));
                    }
                    groups.add(o("virtual_cat_id", s(child, "id"), "virtual_cat_name", s(child, "name"),
                            "description", s(child, "description"), "type", s(child, "custom_type"),
                            "app_imgtop", st.image(s(child, "top_image")), "vedio_url", s(child, "video"),
                            "item_imageid", st.image(s(child, "image")), "cat_image", st.image(s(child, "image")), "list", goods));
                }
                return o("base", o("virtual_cat_name", s(c, "name"), "type", s(c, "custom_type"), "app_imgtop", st.image(s(c, "top_image"))),
                        "list", groups);
            }
        });
        Handler search = new Handler() {
            public Object handle(Req q) {
                return search(q);
            }
        };
        server.on("mobileapi.gallery.index", search);
        server.on("mobileapi.gallery.get_goods_list", search);
        server.on("mobileapi.gallery.get_childcat_goods", new Handler() {
            public Object handle(Req q) {
                List<Object> cats = new ArrayList<Object>();
                for (JsonObject child : children(cat(q.get("virtual_cat_id")))) {
                    cats.add(o("virtual_cat_id", s(child, "id"), "virtual_cat_name", s(child, "name"),
                            "app_imgtop", st.image(s(child, "top_image").isEmpty() ? s(child, "image") : s(child, "top_image")),
                            "description", s(child, "description"), "goods", goodsList(goodsIn(s(child, "id")))));
                }
                return o("cats", cats);
            }
        });
        server.on("mobileapi.gallery.get_cat_detail_goods", new Handler() {
            public Object handle(Req q) {
                return series(cat(q.get("virtual_cat_id")));
            }
        });
        server.on("mobileapi.gallery.get_second_cat", new Handler() {
            public Object handle(Req q) {
                JsonObject c = cat(q.get("virtual_cat_id"));
                List<Object> cats = new ArrayList<Object>();
                for (JsonObject child : children(c)) {
                    cats.add(o("virtual_cat_id", s(child, "id"), "virtual_cat_name", s(child, "name"),
                            "custom_type", s(child, "custom_type"),
                            "contact_title", s(child, "contact_title").isEmpty() ? s(child, "name") : s(child, "contact_title")));
                }
                return o("title", s(c, "title").isEmpty() ? s(c, "name") : s(c, "title"), "index", 0,
                        "is_show_bottom", c.has("show_bottom") && c.get("show_bottom").getAsBoolean(), "cats", cats);
            }
        });
        server.on("mobileapi.gallery.get_new_goods", new Handler() {
            public Object handle(Req q) {
                String catId = q.get("virtual_cat_id");
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject g : catId.isEmpty() || "0".equals(catId) ? new ArrayList<JsonObject>(st.goods.values()) : goodsIn(cat(catId).get("id").getAsString())) {
                    if (g.get("is_new").getAsBoolean()) {
                        found.add(g);
                    }
                }
                List<Object> banners = new ArrayList<Object>();
                for (JsonElement e : st.data.getAsJsonArray("new_goods_banners")) {
                    banners.add(ad(e.getAsJsonObject()));
                }
                return o("virtual_cat_name", catId.isEmpty() || "0".equals(catId) ? "新品" : s(cat(catId), "name"),
                        "banners", q.num("page", 1) > 1 ? new ArrayList<Object>() : banners,
                        "goods", goodsList(page(found, q.num("page", 1))));
            }
        });
        server.on("mobileapi.productV1.index", new Handler() {
            public Object handle(Req q) {
                return detail(product(q.get("product_id")), q.memberOrNull(), q.get("city"));
            }
        });
        server.on("mobileapi.productV1.basic", new Handler() {
            public Object handle(Req q) {
                return detail(product(q.get("product_id")), q.memberOrNull(), "");
            }
        });
        server.on("mobileapi.productV1.get_parameter", new Handler() {
            public Object handle(Req q) {
                JsonObject g = goodsOf(product(q.get("product_id")));
                List<Object> params = new ArrayList<Object>();
                for (JsonElement e : g.getAsJsonArray("params")) {
                    params.add(o("title", s(e.getAsJsonObject(), "title"), "content", s(e.getAsJsonObject(), "content"),
                            "url", s(e.getAsJsonObject(), "url"), "url_name", s(e.getAsJsonObject(), "url_name")));
                }
                List<Object> descriptions = new ArrayList<Object>();
                for (JsonElement e : g.getAsJsonArray("descriptions")) {
                    descriptions.add(o("name", s(e.getAsJsonObject(), "name"), "content", s(e.getAsJsonObject(), "content")));
                }
                List<Object> patents = new ArrayList<Object>();
                for (JsonElement e : g.getAsJsonArray("patents")) {
                    patents.add(st.image(e.getAsString()));
                }
                return o("parameter", params, "descripttion", descriptions, "image_arr", paramImages(g), "letter_patent", patents);
            }
        });
        server.on("mobileapi.productV1.get_goods_joint", new Handler() {
            public Object handle(Req q) {
                List<Object> list = new ArrayList<Object>();
                for (JsonObject j : jointsOf(q.get("goods_id"))) {
                    list.add(joint(j, null));
                }
                return list;
            }
        });
        server.on("mobileapi.productV1.joint_spec", new Handler() {
            public Object handle(Req q) {
                JsonObject j = findJoint(q.get("joint_id"));
                List<String> chosen = chosenProducts(j, q.get("product_id"));
                Member m = q.memberOrNull();
                if (m != null) {
                    m.jointChoice.put(s(j, "joint_id"), chosen);
                }
                List<Object> list = new ArrayList<Object>();
                list.add(joint(j, chosen));
                return list;
            }
        });
        server.on("mobileapi.product.goodsask", new Handler() {
            public Object handle(Req q) {
                if (!st.goods.containsKey(q.get("goods_id"))) {
                    throw new Fail("error", "商品不存在");
                }
                List<Object> list = new ArrayList<Object>();
                int max = q.num("page_size", Integer.MAX_VALUE);
                for (JsonObject a : st.asks.get(q.get("goods_id"))) {
                    if (list.size() < max) {
                        list.add(o("q", s(a, "q"), "a", s(a, "a")));
                    }
                }
                return o("askResult", list);
            }
        });
        server.on("mobileapi.product.toNotify", new Handler() {
            public Object handle(Req q) {
                JsonObject p = product(q.get("product_id"));
                if (q.get("cellphone").isEmpty() && q.get("email").isEmpty()) {
                    throw new Fail("error", "请填写手机号或邮箱");
                }
                if (!q.get("cellphone").isEmpty()) {
                    Members.checkPhone(q.get("cellphone"));
                }
                st.notifyRequests.add(new String[]{s(p, "product_id"), q.get("cellphone"), q.get("email")});
                st.log("stock notice requested for product " + s(p, "product_id") + " by " + q.get("cellphone") + q.get("email"));
                return "到货后将第一时间通知您";
            }
        });
        server.on("mobileapi.productV1.goodsbuylink", new Handler() {
            public Object handle(Req q) {
                JsonObject g = st.goods.get(q.get("good_id"));
                if (g == null) {
                    throw new Fail("error", "商品不存在");
                }
                List<Object> list = new ArrayList<Object>();
                for (JsonElement e : g.getAsJsonArray("buy_links")) {
                    list.add(item(st, st.goods.get(e.getAsString())));
                }
                return list;
            }
        });
        server.on("mobileapi.product.goods_alert", new Handler() {
            public Object handle(Req q) {
                List<Object> list = new ArrayList<Object>();
                for (JsonObject g : st.goods.values()) {
                    JsonObject p = defaultProduct(st, g);
                    if (st.stock.get(s(p, "product_id")) == 0) {
                        list.add(item(st, g));
                    }
                }
                return list;
            }
        });
    }

    // ---- categories ----

    JsonObject cat(String id) {
        JsonObject c = st.cats.get(id);
        if (c == null) {
            throw new Fail("error", "分类不存在");
        }
        return c;
    }

    static List<JsonObject> children(JsonObject c) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (c.has("children")) {
            for (JsonElement e : c.getAsJsonArray("children")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Whether the category id is catId or lies below it. */
    boolean within(String id, String catId) {
        for (JsonObject c = st.cats.get(id); c != null; c = st.cats.get(s(c, "parent_id"))) {
            if (catId.equals(s(c, "id"))) {
                return true;
            }
            if (!c.has("parent_id")) {
                break;
            }
        }
        return false;
    }

    /** The goods filed under the category or one of its descendants, by category or by series. */
    List<JsonObject> goodsIn(String catId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject g : st.goods.values()) {
            if (within(s(g, "cat"), catId) || within(s(g, "series"), catId)) {
                list.add(g);
            }
        }
        return list;
    }

    private List<JsonObject> page(List<JsonObject> all, int page) {
        int size = st.data.get("page_size").getAsInt();
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private Object series(JsonObject c) {
        JsonObject d = c.has("designer") ? c.getAsJsonObject("designer") : new JsonObject();
        List<Object> intro = new ArrayList<Object>();
        if (c.has("intro_images")) {
            for (JsonElement e : c.getAsJsonArray("intro_images")) {
                intro.add(st.image(e.getAsString()));
            }
        }
        List<Object> others = new ArrayList<Object>();
        JsonObject parent = st.cats.get(s(c, "parent_id"));
        if (parent != null) {
            for (JsonObject sibling : children(parent)) {
                if (sibling != c) {
                    others.add(o("virtual_cat_id", s(sibling, "id"), "virtual_cat_name", s(sibling, "name"),
                            "item_imageid", st.image(s(sibling, "image"))));
                }
            }
        }
        return o("virtual_cat_name", s(c, "name"), "description", s(c, "description"), "custom_type", s(parent, "custom_type"),
                "app_imgtop", st.image(s(c, "top_image")), "cat_image", st.image(s(c, "image")), "min_imageid", st.image(s(c, "image")),
                "vedio_url", s(c, "video"), "introImgs", intro,
                "designer", o("designer_name", s(d, "name"), "designer_avatar", st.image(s(d, "avatar")), "content", s(d, "content")),
                "goods", goodsList(goodsIn(s(c, "id"))), "others", others,
                "share_title", s(c, "name"), "share_image", st.image(s(c, "image")),
                "share_link", s(st.data, "series_share_link") + s(c, "id"));
    }

    Map<String, Object> ad(JsonObject a) {
        return o("ad_name", s(a, "ad_name"), "ad_img", st.image(s(a, "ad_img")), "ad_url", s(a, "ad_url"), "url_type", s(a, "url_type"));
    }

    // ---- goods ----

    JsonObject product(String id) {
        JsonObject p = st.products.get(id);
        if (p == null) {
            throw new Fail("error", "商品不存在");
        }
        return p;
    }

    JsonObject goodsOf(JsonObject product) {
        return st.goods.get(s(product, "goods_id"));
    }

    /** The product shown for a goods: the first one in stock, else the first. */
    static JsonObject defaultProduct(ShopState st, JsonObject g) {
        for (JsonElement e : g.getAsJsonArray("products")) {
            if (st.stock.get(s(e.getAsJsonObject(), "product_id")) > 0) {
                return e.getAsJsonObject();
            }
        }
        return g.getAsJsonArray("products").get(0).getAsJsonObject();
    }

    static BigDecimal minPrice(JsonObject g) {
        BigDecimal min = null;
        for (JsonElement e : g.getAsJsonArray("products")) {
            BigDecimal p = ShopState.money(e.getAsJsonObject(), "price");
            min = min == null || p.compareTo(min) < 0 ? p : min;
        }
        return min;
    }

    /** The series (catena) name of a goods. */
    static String catena(ShopState st, JsonObject g) {
        JsonObject series = st.cats.get(s(g, "series"));
        return series == null ? "" : s(series, "name");
    }

    /** The product's spec values, e.g. "雾霾灰 三人位". */
    static String specText(JsonObject p) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : p.getAsJsonArray("spec")) {
            sb.append(sb.length() == 0 ? "" : " ").append(e.getAsString());
        }
        return sb.toString();
    }

    /** A goods as a plain list row (third level, new goods, series, buy links, add-on goods). */
    static Map<String, Object> item(ShopState st, JsonObject g) {
        JsonObject p = defaultProduct(st, g);
        String image = st.image(s(p, "image").isEmpty() ? g.getAsJsonArray("images").get(0).getAsString() : s(p, "image"));
        return o("product_id", s(p, "product_id"), "goods_id", s(g, "goods_id"), "name", s(g, "name"),
                "catena", catena(st, g), "image_default_id", image, "img_url", image, "thumbnail_pic", image,
                "min_price", ShopState.fmt(minPrice(g)), "price", s(p, "price"), "spec", specText(p));
    }

    List<Object> goodsList(List<JsonObject> goods) {
        List<Object> list = new ArrayList<Object>();
        for (JsonObject g : goods) {
            list.add(item(st, g));
        }
        return list;
    }

    /** A goods as a favorite or recommendation row: its products and their spec values. */
    static Map<String, Object> linkItem(ShopState st, JsonObject g) {
        Map<String, Object> m = item(st, g);
        JsonObject p = defaultProduct(st, g);
        List<Object> spec = new ArrayList<Object>();
        for (JsonElement e : p.getAsJsonArray("spec")) {
            spec.add(e.getAsString());
        }
        StringBuilder names = new StringBuilder();
        for (JsonElement e : g.getAsJsonArray("spec_defs")) {
            names.append(names.length() == 0 ? "" : "/").append(s(e.getAsJsonObject(), "name"));
        }
        m.put("spec", names.length() == 0 ? "" : "可选" + names);
        m.put("image_default_url", m.get("image_default_id"));
        m.put("member_lv_price", s(p, "price"));
        List<Object> products = new ArrayList<Object>();
        products.add(o("product_id", s(p, "product_id"), "spec_info", spec));
        m.put("products", products);
        return m;
    }

    private Map<String, Object> searchItem(JsonObject g) {
        JsonObject p = defaultProduct(st, g);
        String image = st.image(s(p, "image"));
        return o("goods_id", s(g, "goods_id"), "name", s(g, "name"), "price", s(p, "price"),
                "image_default_id", image, "thumbnail_pic", image,
                "products", o("product_id", s(p, "product_id"), "goods_id", s(g, "goods_id"), "title", s(g, "name"),
                        "name", s(g, "name"), "price", s(p, "price"), "store", st.stock.get(s(p, "product_id")),
                        "image_default_id", image,
                        "price_list", o("minprice", ShopState.fmt(minPrice(g)), "price", s(p, "price"))));
    }

    private Object search(Req q) {
        String text = q.get("scontent").toLowerCase();
        String catId = q.get("virtual_cat_id").isEmpty() ? q.get("cat_id") : q.get("virtual_cat_id");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : st.goods.values()) {
            if (!catId.isEmpty() && !within(s(g, "cat"), catId) && !within(s(g, "series"), catId)) {
                continue;
            }
            String hay = (s(g, "name") + " " + catena(st, g) + " " + names(s(g, "cat"))).toLowerCase();
            boolean match = true;
            for (String word : text.split("\\s+")) {
                match &= word.isEmpty() || hay.contains(word);
            }
            if (match) {
                found.add(g);
            }
        }
        String order = q.get("orderBy");
        if (order.startsWith("price")) {
            final boolean desc = order.endsWith("desc");
            Collections.sort(found, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    int c = minPrice(a).compareTo(minPrice(b));
                    return desc ? -c : c;
                }
            });
        }
        int page = Math.max(1, q.params.containsKey("pageNo") ? q.num("pageNo", 1) : q.num("page", 1));
        List<Object> list = new ArrayList<Object>();
        for (JsonObject g : page(found, page)) {
            list.add(searchItem(g));
        }
        return o("total", String.valueOf(found.size()), "goodsData", list);
    }

    /** The names of a category and its parents, for searching. */
    private String names(String catId) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject c = st.cats.get(catId); c != null; c = st.cats.get(s(c, "parent_id"))) {
            sb.append(s(c, "name")).append(' ');
            if (!c.has("parent_id")) {
                break;
            }
        }
        return sb.toString();
    }

    private List<Object> paramImages(JsonObject g) {
        List<Object> list = new ArrayList<Object>();
        for (JsonElement e : g.getAsJsonArray("param_images")) {
            list.add(o("name", s(e.getAsJsonObject(), "name"), "l_url", st.image(s(e.getAsJsonObject(), "image"))));
        }
        return list;
    }

    /**
     * The spec choices of a goods seen from one product: each option names the product that has it
     * with the product's other spec values, its stock, and whether it is the product's own.
     */
    List<Object> specs(JsonObject g, JsonObject p) {
        List<Object> specs = new ArrayList<Object>();
        JsonArray defs = g.getAsJsonArray("spec_defs");
        JsonArray own = p.getAsJsonArray("spec");
        for (int i = 0; i < defs.size(); i++) {
            List<String> values = new ArrayList<String>();
            for (JsonElement e : g.getAsJsonArray("products")) {
                String v = e.getAsJsonObject().getAsJsonArray("spec").get(i).getAsString();
                if (!values.contains(v)) {
                    values.add(v);
                }
            }
            List<Object> options = new ArrayList<Object>();
            for (String v : values) {
                JsonObject target = null;
                for (JsonElement e : g.getAsJsonArray("products")) {
                    JsonArray spec = e.getAsJsonObject().getAsJsonArray("spec");
                    if (!spec.get(i).getAsString().equals(v)) {
                        continue;
                    }
                    boolean sameOthers = true;
                    for (int k = 0; k < spec.size(); k++) {
                        sameOthers &= k == i || spec.get(k).equals(own.get(k));
                    }
                    if (target == null || sameOthers) {
                        target = e.getAsJsonObject();
                    }
                }
                boolean exact = true;
                for (int k = 0; k < own.size(); k++) {
                    exact &= k == i || target.getAsJsonArray("spec").get(k).equals(own.get(k));
                }
                options.add(o("product_id", s(target, "product_id"), "spec_value", v,
                        "spec_image", st.image(s(target, "image")), "select", own.get(i).getAsString().equals(v),
                        "store", exact ? st.stock.get(s(target, "product_id")) : 0));
            }
            JsonObject d = defs.get(i).getAsJsonObject();
            specs.add(o("spec_name", s(d, "name"), "spec_type", s(d, "type"), "sepc_list", options));
        }
        return specs;
    }

    private Object detail(JsonObject p, Member m, String city) {
        JsonObject g = goodsOf(p);
        String pid = s(p, "product_id");
        int store = st.stock.get(pid);
        List<Object> images = new ArrayList<Object>();
        for (JsonElement e : g.getAsJsonArray("images")) {
            images.add(o("m_url", st.image(e.getAsString())));
        }
        List<Object> wapimgs = new ArrayList<Object>();
        for (JsonElement e : g.getAsJsonArray("wapimgs")) {
            wapimgs.add(st.image(e.getAsString()));
        }
        JsonObject guide = g.has("guide") ? g.getAsJsonObject("guide") : new JsonObject();
        Map<String, Object> basic = o("product_id", pid, "goods_id", s(g, "goods_id"), "title", s(g, "name"),
                "catena", catena(st, g), "price", s(p, "price"), "image_default_id", st.image(s(p, "image")),
                "images", images, "max_buy", g.get("max_buy").getAsInt() == 0 ? "" : s(g, "max_buy"),
                "goods_notice", s(g, "notice"),
                "product_price", o("minprice", s(p, "price"), "mktprice", s(p, "mktprice")),
                "product_store", o("store", store),
                "sharesLink", s(st.data, "share_link") + pid,
                "spec", specs(g, p),
                "guidenew", o("guide_remark", s(guide, "remark"), "guide_url", s(guide, "url")));
        List<Object> buttons = new ArrayList<Object>();
        JsonObject contact = st.data.getAsJsonObject("contact_button");
        buttons.add(o("value", "contact", "name", s(contact, "name"), "url", s(contact, "url")));
        if (store > 0) {
            buttons.add(o("value", "buy", "name", "加入购物车", "url", ""));
        } else {
            buttons.add(o("value", "notify", "name", "到货通知", "url", ""));
        }
        List<Object> joints = new ArrayList<Object>();
        for (JsonObject j : jointsOf(s(g, "goods_id"))) {
            joints.add(joint(j, null));
        }
        List<Object> links = new ArrayList<Object>();
        for (JsonElement e : g.getAsJsonArray("buy_links")) {
            links.add(item(st, st.goods.get(e.getAsString())));
        }
        JsonObject series = st.cats.get(s(g, "series"));
        JsonObject d = series != null && series.has("designer") ? series.getAsJsonObject("designer") : new JsonObject();
        JsonObject shop = nearestStore(city);
        JsonObject service = st.data.getAsJsonObject("product_service");
        List<Object> features = new ArrayList<Object>();
        for (JsonElement e : service.getAsJsonArray("feature")) {
            features.add(e.getAsString());
        }
        JsonObject express = st.data.getAsJsonObject("shippings").getAsJsonObject("express");
        Map<String, Object> sendType = store > 0
                ? o("gTitle", "现货", "gDesc", "预计" + s(express, "days") + "天内送达", "color", "#333333")
                : o("gTitle", "缺货", "gDesc", "可登记到货通知", "color", "#E64340");
        return o("product_basic", basic, "btn_page_list", buttons, "cart_total", m == null ? 0 : Orders.cartNumber(m.cart),
                "is_fav", m != null && m.favorites.contains(s(g, "goods_id")),
                "send_type", sendType, "joint", joints, "goodsbuylink", links, "parameter_image", paramImages(g),
                "designer", o("designer_name", s(d, "name"), "image", st.image(s(d, "avatar")), "content", s(d, "content")),
                "vedio_url", s(g, "video"), "wapimgs", wapimgs, "product_notice", s(g, "product_notice"),
                "comment_pd", s(g, "comment_pd"),
                "service", o("feature", features, "image", st.image(s(service, "image"))),
                "store_info", o("org_id", s(shop, "org_id"), "org_name", s(shop, "name"), "org_place", s(shop, "place"),
                        "gps_jd", s(shop, "gps_jd"), "gps_wd", s(shop, "gps_wd")));
    }

    /** The store in the named city (or region), else the first store. */
    JsonObject nearestStore(String city) {
        JsonArray stores = st.data.getAsJsonArray("stores");
        for (JsonElement e : stores) {
            JsonObject shop = e.getAsJsonObject();
            JsonObject region = Misc.regionById(st, s(shop, "region"));
            if (!city.isEmpty() && (s(shop, "place").contains(city) || Misc.areaPath(st, region).contains(city))) {
                return shop;
            }
        }
        return stores.get(0).getAsJsonObject();
    }

    // ---- combinations ----

    List<JsonObject> jointsOf(String goodsId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : st.data.getAsJsonArray("joints")) {
            for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods")) {
                if (g.getAsString().equals(goodsId)) {
                    list.add(e.getAsJsonObject());
                    break;
                }
            }
        }
        return list;
    }

    JsonObject findJoint(String id) {
        for (JsonElement e : st.data.getAsJsonArray("joints")) {
            if (id.equals(s(e.getAsJsonObject(), "joint_id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("error", "组合不存在");
    }

    /**
     * The combination's products: those named in productIds (a comma list, one per combination
     * item, each of the item's goods), else the combination's own.
     */
    List<String> chosenProducts(JsonObject j, String productIds) {
        JsonArray items = j.getAsJsonArray("items");
        List<String> chosen = new ArrayList<String>();
        String[] given = productIds.split(",");
        for (int i = 0; i < items.size(); i++) {
            String def = s(items.get(i).getAsJsonObject(), "product_id");
            String pick = i < given.length ? given[i].trim() : "";
            JsonObject p = st.products.get(pick);
            chosen.add(p != null && s(p, "goods_id").equals(s(st.products.get(def), "goods_id")) ? pick : def);
        }
        return chosen;
    }

    /** The combination's price before and after its discount, for the chosen products. */
    BigDecimal[] jointPrice(JsonObject j, List<String> chosen) {
        BigDecimal sum = BigDecimal.ZERO;
        JsonArray items = j.getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            sum = sum.add(ShopState.money(st.products.get(chosen.get(i)), "price")
                    .multiply(new BigDecimal(items.get(i).getAsJsonObject().get("num").getAsInt())));
        }
        return new BigDecimal[]{sum, sum.subtract(ShopState.money(j, "discount")).max(BigDecimal.ZERO)};
    }

    Object joint(JsonObject j, List<String> chosen) {
        if (chosen == null) {
            chosen = chosenProducts(j, "");
        }
        JsonArray items = j.getAsJsonArray("items");
        List<Object> goods = new ArrayList<Object>();
        boolean inStock = true;
        for (int i = 0; i < items.size(); i++) {
            JsonObject p = st.products.get(chosen.get(i));
            JsonObject g = goodsOf(p);
            int num = items.get(i).getAsJsonObject().get("num").getAsInt();
            inStock &= st.stock.get(s(p, "product_id")) >= num;
            goods.add(o("product_id", s(p, "product_id"), "name", s(g, "name"), "catena", catena(st, g),
                    "image_default_id", st.image(s(p, "image")), "price", s(p, "price"), "num", String.valueOf(num),
                    "spec", specs(g, p)));
        }
        BigDecimal[] price = jointPrice(j, chosen);
        return o("joint_id", s(j, "joint_id"), "name", s(j, "name"), "title", s(j, "title"),
                "price", ShopState.fmt(price[0]), "joint_price", ShopState.fmt(price[1]),
                "marketable", inStock ? "true" : "false", "maxNum", j.get("max_num").getAsInt(),
                "product_notice", s(j, "notice"), "comment_pd", "", "goods", goods);
    }
}
