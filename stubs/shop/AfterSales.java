/*
 * After-sales and refunds for the shop server's stand-in (see ShopServer): a refund of a paid,
 * unshipped order is granted at once (the order closes, stock, coupons and points return); a
 * return, exchange or repair within its period is accepted at once and waits for the member's
 * return parcel, after which the shop's staff (decide(), e.g. from a test) completes or refuses it.
 */
package shop;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import shop.ShopServer.Fail;
import shop.ShopServer.Handler;
import shop.ShopServer.Req;
import shop.ShopState.AfterSale;
import shop.ShopState.Member;
import shop.ShopState.Order;
import shop.ShopState.OrderItem;

import static shop.ShopState.fmt;
import static shop.ShopState.o;

class AfterSales {

    /** Days after receipt within which a return or an exchange may be asked for; repairs have no limit. */
    static final int RETURN_DAYS = 7;
    static final int CHANGE_DAYS = 15;
    static final String[][] TYPES = {{"return", "退货"}, {"change", "换货"}, {"repair", "维修"}};
    static final String[] STATUS = {"", "审核中", "已同意，请寄回商品", "商品寄回中", "已完成", "已拒绝"};

    private final ShopState st;
    private final Orders orders;

    AfterSales(ShopServer server, Orders orders) {
        st = server.state;
        this.orders = orders;
        server.on("mobileapi.aftersale.afterlist", new Handler() {
            public Object handle(Req q) {
                return list(q.member(), false, q.num("page", 1));
            }
        });
        server.on("mobileapi.aftersale.refundlist", new Handler() {
            public Object handle(Req q) {
                return list(q.member(), true, q.num("page", 1));
            }
        });
        server.on("mobileapi.aftersale.add", new Handler() {
            public Object handle(Req q) {
                Order o = afterSaleOrder(q.member(), q.get("order_id"));
                if (q.get("product_id").isEmpty()) {
                    return orderChoices(o);
                }
                return productChoice(o, q.get("product_id"));
            }
        });
        server.on("mobileapi.aftersale.return_downgrade", new Handler() {
            public Object handle(Req q) {
                Order o = afterSaleOrder(q.member(), q.get("order_id"));
                if (!"return".equals(type(q.get("servicetype")))) {
                    return "";
                }
                return downgradeNotice(o, returnedAmount(o, q.get("item_id"), q.get("num")));
            }
        });
        server.on("mobileapi.aftersale.return_save", new Handler() {
            public Object handle(Req q) {
                return saveReturn(q.member(), q);
            }
        });
        server.on("mobileapi.aftersale.refund_add", new Handler() {
            public Object handle(Req q) {
                Order o = refundOrder(q.member(), q.get("order_id"));
                List<Object> items = new ArrayList<Object>();
                for (OrderItem it : o.items) {
                    items.add(o("item_id", it.itemId, "order_id", o.id, "goods_id", it.goodsId, "item_type", it.type,
                            "name", it.name, "thumbnail_pic", st.image(it.image), "quantity", String.valueOf(it.quantity),
                            "products", o("spec_info", it.specInfo)));
                }
                return o("order_id", o.id, "reason_type", reasons("refund_reasons"), "data", items);
            }
        });
        server.on("mobileapi.aftersale.member_downgrade", new Handler() {
            public Object handle(Req q) {
                Order o = refundOrder(q.member(), q.get("order_id"));
                return downgradeNotice(o, o.total);
            }
        });
        server.on("mobileapi.aftersale.refund_save", new Handler() {
            public Object handle(Req q) {
                Order o = refundOrder(q.member(), q.get("order_id"));
                if (q.get("title").isEmpty()) {
                    throw new Fail("error", "请选择退款原因");
                }
                AfterSale a = create(o, true, "refund", q.get("title"), q.get("content"), q.get("file"));
                for (OrderItem it : o.items) {
                    a.products.add(new Object[]{it, it.quantity});
                }
                a.amount = o.total;
                step(a, "1", "退款申请已提交");
                // An unshipped order's refund needs no goods back: it is granted at once.
                o.refunded = o.total;
                orders.cancel(o, "申请退款：" + q.get("title"));
                step(a, "4", "退款已完成，￥" + fmt(a.amount) + "将原路退回");
                Misc.notice(st, o.member, "4", "退款成功", "订单" + o.id + "的退款￥" + fmt(a.amount) + "将原路退回", o.id);
                return "退款申请已提交";
            }
        });
        server.on("mobileapi.aftersale.delivery", new Handler() {
            public Object handle(Req q) {
                return o("shipping_list", companies());
            }
        });
        server.on("mobileapi.aftersale.delivery_save", new Handler() {
            public Object handle(Req q) {
                AfterSale a = find(q.member(), q.get("return_id"), false);
                if (!"2".equals(a.status)) {
                    throw new Fail("error", "当前状态不能提交物流信息");
                }
                if (q.get("company").isEmpty() || q.get("del_num").isEmpty()) {
                    throw new Fail("error", "请填写物流公司和物流单号");
                }
                ShopState.Delivery d = new ShopState.Delivery();
                d.id = st.nextId();
                d.order = a.order;
                d.company = q.get("company");
                d.number = q.get("del_num");
                d.logs.add(new String[]{ShopState.now(), "买家已寄出，" + d.company + "运单号" + d.number});
                a.delivery = d;
                step(a, "3", "商品已寄回，" + d.company + " " + d.number);
                return "物流信息已提交";
            }
        });
        server.on("mobileapi.aftersale.after_status", new Handler() {
            public Object handle(Req q) {
                AfterSale a = find(q.member(), q.get("return_id"), false);
                List<Object> data = new ArrayList<Object>();
                for (String[] p : a.progress) {
                    Map<String, Object> row = o("id", p[3], "return_id", a.id, "status", p[1], "status_name", p[2],
                            "add_time", ShopState.date(Long.parseLong(p[0])));
                    if (a.delivery != null && "3".equals(p[1])) {
                        String[] last = a.delivery.logs.get(a.delivery.logs.size() - 1);
                        row.put("logistic_logs", o("time", ShopState.date(Long.parseLong(last[0])), "context", last[1]));
                    }
                    data.add(row);
                }
                Collections.reverse(data);
                Map<String, Object> result = o("s", steps(a), "data", data);
                if ("2".equals(a.status)) {
                    result.put("delivery", o("shipping_list", companies()));
                }
                return result;
            }
        });
        server.on("mobileapi.aftersale.return_view", new Handler() {
            public Object handle(Req q) {
                AfterSale a = find(q.member(), q.get("return_id"), false);
                List<Object> images = new ArrayList<Object>();
                for (String id : a.images) {
                    images.add(st.baseUrl + "/images/" + id);
                }
                return o("return_id", a.id, "order_id", a.order.id, "member_id", a.member.id, "title", a.title,
                        "content", a.content, "comment", a.comment, "status", STATUS[Integer.parseInt(a.status)],
                        "type", typeName(a.type), "images", images, "product_data", products(a));
            }
        });
        server.on("mobileapi.aftersale.after_logistic_log", new Handler() {
            public Object handle(Req q) {
                AfterSale a = find(q.member(), q.get("return_id"), false);
                if (a.delivery == null) {
                    throw new Fail("error", "暂无物流信息");
                }
                List<Object> delivery = new ArrayList<Object>();
                delivery.add(o("logi_name", a.delivery.company, "logi_no", a.delivery.number));
                return o("delivery", delivery, "logi", Orders.logi(a.delivery));
            }
        });
        server.on("mobileapi.aftersale.refund_status", new Handler() {
            public Object handle(Req q) {
                AfterSale a = find(q.member(), q.get("refund_id"), true);
                List<Object> data = new ArrayList<Object>();
                for (String[] p : a.progress) {
                    data.add(o("id", p[3], "refund_id", a.id, "status", p[1], "status_name", p[2],
                            "add_time", p[0])); // seconds, as the app's LogisticsAdapter reads them
                }
                Collections.reverse(data);
                return o("data", data, "s", steps(a));
            }
        });
        server.on("mobileapi.aftersale.refund_view", new Handler() {
            public Object handle(Req q) {
                AfterSale a = find(q.member(), q.get("refund_id"), true);
                return o("refund_id", a.id, "order_id", a.order.id, "member_id", a.member.id, "status", STATUS[Integer.parseInt(a.status)],
                        "title", a.title, "content", a.content, "create_time", String.valueOf(a.createTime), "product_data", products(a));
            }
        });
    }

    // ---- shared ----

    private List<Object> reasons(String key) {
        List<Object> list = new ArrayList<Object>();
        for (JsonElement e : st.data.getAsJsonArray(key)) {
            list.add(e.getAsString());
        }
        return list;
    }

    private List<Object> companies() {
        List<Object> list = new ArrayList<Object>();
        for (JsonElement e : st.data.getAsJsonArray("express_companies")) {
            list.add(e.getAsString());
        }
        return list;
    }

    /** "return", "change" or "repair" for the app's service type (its key, number or name). */
    static String type(String servicetype) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i][0].equals(servicetype) || TYPES[i][1].equals(servicetype) || String.valueOf(i + 1).equals(servicetype)) {
                return TYPES[i][0];
            }
        }
        throw new Fail("error", "请选择服务类型");
    }

    static String typeName(String type) {
        for (String[] t : TYPES) {
            if (t[0].equals(type)) {
                return t[1];
            }
        }
        return "退款";
    }

    private boolean open(Order o) {
        for (AfterSale a : st.afterSales.values()) {
            if (a.order == o && !"4".equals(a.status) && !"5".equals(a.status)) {
                return true;
            }
        }
        return false;
    }

    private Order refundOrder(Member m, String orderId) {
        Order o = orders.order(m, orderId);
        if (!"noship".equals(Orders.tab(o)) || open(o)) {
            throw new Fail("error", "该订单不能申请退款");
        }
        return o;
    }

    private Order afterSaleOrder(Member m, String orderId) {
        Order o = orders.order(m, orderId);
        String t = Orders.tab(o);
        if (!"noreceived".equals(t) && !"finish".equals(t)) {
            throw new Fail("error", "订单发货后才能申请售后");
        }
        if (open(o)) {
            throw new Fail("error", "该订单有正在处理的售后申请");
        }
        return o;
    }

    /** Whether the type may still be asked for on this order: within its days after receipt. */
    private boolean allowed(Order o, String type) {
        if ("repair".equals(type) || o.finishTime == 0) {
            return true;
        }
        int days = "return".equals(type) ? RETURN_DAYS : CHANGE_DAYS;
        return System.currentTimeMillis() / 1000 - o.finishTime <= days * 86400L;
    }

    private OrderItem item(Order o, String itemOrProductId) {
        for (OrderItem it : o.items) {
            if (!"service".equals(it.type) && (it.itemId.equals(itemOrProductId) || it.productId.equals(itemOrProductId))) {
                return it;
            }
        }
        throw new Fail("error", "订单中没有该商品");
    }

    private Object orderChoices(Order o) {
        List<Object> items = new ArrayList<Object>();
        for (OrderItem it : o.items) {
            if ("service".equals(it.type) || it.returned >= it.quantity) {
                continue;
            }
            items.add(o("item_id", it.itemId, "order_id", o.id, "name", it.name, "thumbnail_pic", st.image(it.image),
                    "price", fmt(it.price), "quantity", String.valueOf(it.quantity - it.returned), "item_type", it.type,
                    "products", o("product_id", it.productId),
                    "return", allowed(o, "return") ? 1 : 0, "change", allowed(o, "change") ? 1 : 0, "repair", 1));
        }
        return o("all", o("return", allowed(o, "return") ? 1 : 0, "change", allowed(o, "change") ? 1 : 0, "repair", 1),
                "data", items, "reason_type", reasons("return_reasons"));
    }

    private Object productChoice(Order o, String productId) {
        OrderItem it = item(o, productId);
        if (it.returned >= it.quantity) {
            throw new Fail("error", "该商品已申请过售后");
        }
        Map<String, Object> types = o();
        for (String[] t : TYPES) {
            boolean ok = allowed(o, t[0]);
            String text = ok ? "可申请" + t[1] : "已超过" + ("return".equals(t[0]) ? RETURN_DAYS : CHANGE_DAYS) + "天，不能申请" + t[1];
            types.put(t[0], o("status", ok ? 1 : 0, "text", text));
        }
        ShopState.Address a = o.consignee;
        return o("addr", a == null ? o("name", "", "mobile", "", "area", "", "addr", "")
                        : o("name", a.name, "mobile", a.mobile, "area", a.area, "addr", Misc.areaInfo(a.area) + a.addr),
                "all_new", types,
                "data", o("item_id", it.itemId, "name", it.name, "price", fmt(it.price),
                        "quantity", String.valueOf(it.quantity - it.returned), "thumbnail_pic", st.image(it.image),
                        "products", o("spec_info", it.specInfo)),
                "reason_type", reasons("return_reasons"));
    }

    /** The amount of the given items (comma lists of item ids and numbers). */
    private BigDecimal returnedAmount(Order o, String itemIds, String nums) {
        String[] ids = itemIds.split(",");
        String[] ns = nums.split(",");
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].trim().isEmpty()) {
                continue;
            }
            OrderItem it = item(o, ids[i].trim());
            int n = i < ns.length ? parse(ns[i]) : 0;
            if (n < 1 || n > it.quantity - it.returned) {
                throw new Fail("error", "申请数量有误");
            }
            sum = sum.add(it.price.multiply(new BigDecimal(n)));
        }
        return sum;
    }

    private static int parse(String n) {
        try {
            return Integer.parseInt(n.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "" when taking the amount back keeps the member's level, else a notice of the lower level. */
    private String downgradeNotice(Order o, BigDecimal amount) {
        String now = Members.level(st, o.member, BigDecimal.ZERO);
        String after = Members.level(st, o.member, amount);
        return now.equals(after) ? "" : "退款后您的会员等级将由" + now + "变为" + after + "，确定继续吗？";
    }

    private AfterSale create(Order o, boolean refund, String type, String title, String content, String files) {
        AfterSale a = new AfterSale();
        a.id = st.nextId();
        a.refund = refund;
        a.order = o;
        a.member = o.member;
        a.type = type;
        a.title = title;
        a.content = content;
        a.createTime = System.currentTimeMillis() / 1000;
        for (String f : files.split(",")) {
            if (st.images.containsKey(f.trim())) {
                a.images.add(f.trim());
            }
        }
        st.afterSales.put(a.id, a);
        return a;
    }

    static void step(AfterSale a, String status, String text) {
        a.status = status;
        a.progress.add(new String[]{ShopState.now(), status, text, String.valueOf(a.progress.size() + 1)});
    }

    private Object saveReturn(Member m, Req q) {
        Order o = afterSaleOrder(m, q.get("order_id"));
        String type = type(q.get("servicetype"));
        if (!allowed(o, type)) {
            throw new Fail("error", "已超过" + typeName(type) + "期限");
        }
        if (q.get("title").isEmpty()) {
            throw new Fail("error", "请选择申请原因");
        }
        BigDecimal amount = returnedAmount(o, q.get("item_id"), q.get("num"));
        if (amount.signum() == 0) {
            throw new Fail("error", "请选择商品");
        }
        AfterSale a = create(o, false, type, q.get("title"), q.get("content"), q.get("file"));
        String[] ids = q.get("item_id").split(",");
        String[] ns = q.get("num").split(",");
        for (int i = 0; i < ids.length; i++) {
            if (!ids[i].trim().isEmpty()) {
                a.products.add(new Object[]{item(o, ids[i].trim()), parse(ns[i])});
            }
        }
        a.amount = "return".equals(type) ? amount : BigDecimal.ZERO;
        a.comment = Members.parse(q.get("userData")).toString();
        step(a, "1", typeName(type) + "申请已提交");
        step(a, "2", "申请已通过，请寄回商品");
        Misc.notice(st, m, "4", typeName(type) + "申请已通过", "订单" + o.id + "的" + typeName(type) + "申请已通过，请寄回商品", o.id);
        return typeName(type) + "申请已提交";
    }

    /**
     * The shop staff's decision on an after-sale whose goods came back: completes it (a return
     * refunds its amount and restocks) or refuses it. Not reachable from the app.
     */
    public void decide(AfterSale a, boolean accept, String comment) {
        if (!"3".equals(a.status)) {
            throw new Fail("error", "售后单当前状态不能处理");
        }
        a.comment = comment;
        if (!accept) {
            step(a, "5", "售后申请被拒绝：" + comment);
            return;
        }
        for (Object[] p : a.products) {
            OrderItem it = (OrderItem) p[0];
            if ("return".equals(a.type)) {
                it.returned += (Integer) p[1];
                st.stock.put(it.productId, st.stock.get(it.productId) + (Integer) p[1]);
            }
        }
        if ("return".equals(a.type)) {
            a.order.refunded = a.order.refunded.add(a.amount);
            if ("finish".equals(a.order.status)) {
                // The rebate that receipt earned on the returned goods is taken back, as far as the balance goes.
                int points = a.amount.multiply(new BigDecimal(st.data.get("point_per_yuan_paid").getAsInt())).intValue();
                Misc.points(st, a.member, -Math.min(points, Math.max(0, a.member.point)), "rebate", "退货扣回返利", "订单" + a.order.id + "退货");
            }
        }
        step(a, "4", "return".equals(a.type) ? "退货完成，￥" + fmt(a.amount) + "将原路退回" : typeName(a.type) + "已完成");
        Misc.notice(st, a.member, "4", typeName(a.type) + "已完成", "订单" + a.order.id + "的" + typeName(a.type) + "已完成", a.order.id);
    }

    private List<Object> steps(AfterSale a) {
        List<Object> s = new ArrayList<Object>();
        String[] names = a.refund ? new String[]{"提交申请", "退款完成"} : new String[]{"提交申请", "审核通过", "寄回商品", "处理完成"};
        String[] at = a.refund ? new String[]{"1", "4"} : new String[]{"1", "2", "3", "4"};
        int current = Integer.parseInt(a.status);
        for (int i = 0; i < names.length; i++) {
            s.add(o("name", names[i], "type", at[i], "status", String.valueOf(current != 5 && current >= Integer.parseInt(at[i]))));
        }
        if (current == 5) {
            s.add(o("name", "已拒绝", "type", "5", "status", "true"));
        }
        return s;
    }

    private List<Object> products(AfterSale a) {
        List<Object> list = new ArrayList<Object>();
        for (Object[] p : a.products) {
            OrderItem it = (OrderItem) p[0];
            list.add(o("product_id", it.productId, "goods_id", it.goodsId, "order_id", a.order.id, "name", it.name,
                    "nums", String.valueOf(p[1]), "num", String.valueOf(p[1]), "total_nums", p[1], "price", fmt(it.price),
                    "image_url", st.image(it.image), "spec_info", it.specInfo, "type", it.type,
                    a.refund ? "refund_id" : "return_id", a.id));
        }
        return list;
    }

    private AfterSale find(Member m, String id, boolean refund) {
        AfterSale a = st.afterSales.get(id);
        if (a == null || a.member != m || a.refund != refund) {
            throw new Fail("error", refund ? "退款单不存在" : "售后单不存在");
        }
        return a;
    }

    private Object list(Member m, boolean refund, int page) {
        List<AfterSale> mine = new ArrayList<AfterSale>();
        for (AfterSale a : st.afterSales.values()) {
            if (a.member == m && a.refund == refund) {
                mine.add(a);
            }
        }
        Collections.reverse(mine);
        int size = st.data.get("page_size").getAsInt();
        List<Object> list = new ArrayList<Object>();
        for (int i = (Math.max(1, page) - 1) * size; i < mine.size() && list.size() < size; i++) {
            AfterSale a = mine.get(i);
            int pieces = 0;
            for (Object[] p : a.products) {
                pieces += (Integer) p[1];
            }
            list.add(o(refund ? "refund_id" : "return_id", a.id, "order_id", a.order.id, "member_id", m.id,
                    "title", a.title, "content", a.content, "status", a.status, "status_name", STATUS[Integer.parseInt(a.status)],
                    "type", typeName(a.type), "create_time", String.valueOf(a.createTime), "creattime", String.valueOf(a.createTime),
                    "total_nums", String.valueOf(pieces), "total_price", fmt(a.amount), "product_data", products(a)));
        }
        return o("data", list);
    }
}
