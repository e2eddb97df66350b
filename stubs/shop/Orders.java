/*
 * Cart and orders for the shop server's stand-in (see ShopServer): the cart (add, quantity,
 * select, remove, combinations, coupons, shipping, invoice, installation services, totals), the
 * fast buy, checkout and order creation, the order list by status, detail, log, cancel with a
 * reason, delete, receipt and logistics, and payment requests, which stay unpaid: the payment
 * SDKs' stand-ins never pay.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import shop.ShopServer.Fail;
import shop.ShopServer.Handler;
import shop.ShopServer.Reply;
import shop.ShopServer.Req;
import shop.ShopState.Address;
import shop.ShopState.Cart;
import shop.ShopState.CartLine;
import shop.ShopState.Member;
import shop.ShopState.MemberCoupon;
import shop.ShopState.Order;
import shop.ShopState.OrderItem;

import static shop.ShopState.fmt;
import static shop.ShopState.money;
import static shop.ShopState.o;
import static shop.ShopState.s;

class Orders {

    private final ShopState st;
    private final Catalogue cat;

    Orders(ShopServer server, Catalogue catalogue) {
        st = server.state;
        cat = catalogue;
        server.on("mobileapi.cart.add", new Handler() {
            public Object handle(Req q) {
                return add(q.member(), q);
            }
        });
        server.on("mobileapi.cartV1.add_joint", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                JsonObject j = cat.findJoint(q.get("joint_id"));
                List<String> chosen = q.get("product_id").isEmpty() && m.jointChoice.containsKey(s(j, "joint_id"))
                        ? m.jointChoice.get(s(j, "joint_id")) : cat.chosenProducts(j, q.get("product_id"));
                int num = Math.max(1, q.num("buy_num", 1));
                String ident = "joint_" + s(j, "joint_id") + "_" + join(chosen, "-");
                CartLine line = find(m.cart, ident);
                int total = num + (line == null ? 0 : line.quantity);
                if (total > j.get("max_num").getAsInt()) {
                    throw new Fail("error", "该组合最多购买" + j.get("max_num").getAsInt() + "套");
                }
                checkJointStock(j, chosen, total);
                if (line == null) {
                    line = new CartLine();
                    line.ident = ident;
                    line.jointId = s(j, "joint_id");
                    line.productId = chosen.get(0);
                    m.cart.lines.add(line);
                }
                line.quantity = total;
                line.selected = true;
                return o("msg", "组合已加入购物车", "total", cartNumber(m.cart));
            }
        });
        server.on("mobileapi.cartV1.get_cart_list_new", new Handler() {
            public Object handle(Req q) {
                return cartList(q.member());
            }
        });
        server.on("mobileapi.cart.get_cart_list", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                return o("aCart", checkoutCart(m, m.cart, true), "buy_remark", remarks(), "service", String.valueOf(!m.cart.services.isEmpty()));
            }
        });
        server.on("mobileapi.cartV1.update_selected", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                Set<String> idents = new LinkedHashSet<String>(Arrays.asList(q.get("goods_idents").split(",")));
                for (CartLine l : m.cart.lines) {
                    l.selected = idents.contains(l.ident);
                }
                return "已更新";
            }
        });
        server.on("mobileapi.cartV1.change_cart_num", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                CartLine l = line(m.cart, q.get("goods_ident"));
                int n = q.num("quantity", 0);
                if (n < 1) {
                    throw new Fail("error", "购买数量至少为1");
                }
                if (l.jointId != null) {
                    JsonObject j = cat.findJoint(l.jointId);
                    if (n > j.get("max_num").getAsInt()) {
                        throw new Fail("error", "该组合最多购买" + j.get("max_num").getAsInt() + "套");
                    }
                    checkJointStock(j, jointProducts(l), n);
                } else {
                    checkStock(l.productId, n);
                }
                l.quantity = n;
                BigDecimal sub = subtotal(m.cart);
                return o("success", "数量已修改", "promotion", o("goods", new ArrayList<Object>(), "promotion_subtotal", fmt(sub)),
                        "unuse_rule", unusedRules(m, m.cart, sub));
            }
        });
        server.on("mobileapi.cartV1.remove_cart", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                List<String> idents = new ArrayList<String>();
                for (String id : (q.get("goods_item") + "," + q.get("adjunct_item")).split(",")) {
                    if (!id.trim().isEmpty()) {
                        idents.add(id.trim());
                    }
                }
                if (idents.isEmpty()) {
                    throw new Fail("error", "请选择要删除的商品");
                }
                for (String id : idents) {
                    m.cart.lines.remove(line(m.cart, id));
                }
                return o("success", "删除成功");
            }
        });
        server.on("mobileapi.cart.buy_rate", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                Set<String> inCart = new LinkedHashSet<String>();
                for (CartLine l : m.cart.lines) {
                    for (String pid : jointProducts(l)) {
                        inCart.add(s(st.products.get(pid), "goods_id"));
                    }
                }
                Set<String> picks = new LinkedHashSet<String>();
                for (String gid : inCart) {
                    for (JsonElement e : st.goods.get(gid).getAsJsonArray("buy_links")) {
                        if (!inCart.contains(e.getAsString())) {
                            picks.add(e.getAsString());
                        }
                    }
                }
                List<Object> list = new ArrayList<Object>();
                for (String gid : picks) {
                    list.add(Catalogue.linkItem(st, st.goods.get(gid)));
                }
                return list;
            }
        });
        server.on("mobileapi.cart.hot_goods", new Handler() {
            public Object handle(Req q) {
                List<Object> list = new ArrayList<Object>();
                for (JsonObject g : st.goods.values()) {
                    if (g.get("hot").getAsBoolean()) {
                        list.add(Catalogue.linkItem(st, g));
                    }
                }
                return list;
            }
        });
        server.on("mobileapi.cartV1.fororderV1", new Handler() {
            public Object handle(Req q) {
                return forOrder(q.member(), q.get("tab_filter"), q.num("page", 1));
            }
        });
        server.on("mobileapi.cartV1.shipping_confirm", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                Address a = Members.findAddress(m, addressId(q.get("address")));
                // The request names no cart: the address serves the cart and the fast buy alike.
                m.cart.addrId = a.id;
                if (m.fastBuy != null) {
                    m.fastBuy.addrId = a.id;
                }
                return Members.address(st, a);
            }
        });
        server.on("mobileapi.cart.delivery_change", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                Cart c = cart(m, "1".equals(q.get("isfastbuy")));
                BigDecimal sub = subtotal(c);
                JsonObject region = Misc.region(st, q.get("area"));
                Map<String, Object> result = o();
                int i = 0;
                for (String kind : new String[]{"express", "pickup"}) {
                    JsonObject sh = shipping(kind);
                    if ("express".equals(kind) && region != null && !Misc.allows(st, region, "logistics")) {
                        continue;
                    }
                    String fee = fmt(freight(kind, sub, c));
                    result.put(String.valueOf(++i), o("dt_name", s(sh, "name"), "money", fee, "minprice", fee,
                            "shipping", o("id", s(sh, "value"), "dt_name", s(sh, "name"), "money", fee)));
                }
                return result;
            }
        });
        server.on("mobileapi.cart.delivery_confirm", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                String kind = shippingKind(q.get("shipping"));
                m.cart.shipping = kind;
                JsonObject sh = shipping(kind);
                return o("money", fmt(freight(kind, subtotal(m.cart), m.cart)), "shipping_id", s(sh, "value"),
                        "shipping_name", s(sh, "name"), "has_cod", "false", "is_protect", "false");
            }
        });
        server.on("mobileapi.cart.payment_change", new Handler() {
            public Object handle(Req q) {
                q.member();
                List<Object> list = new ArrayList<Object>();
                boolean first = true;
                for (JsonElement e : st.data.getAsJsonArray("payments")) {
                    JsonObject p = e.getAsJsonObject();
                    list.add(o("app_id", s(p, "app_id"), "app_display_name", s(p, "app_name"), "app_pay_brief", s(p, "brief"),
                            "checked", first ? "true" : "false",
                            "value", o("pay_app_id", s(p, "app_id"), "payment_name", s(p, "app_name"))));
                    first = false;
                }
                return list;
            }
        });
        server.on("mobileapi.cart.payment_confirm", new Handler() {
            public Object handle(Req q) {
                q.member();
                String id = q.get("payment[currency]");
                JsonObject p = payment(id);
                return o("pay_app_id", s(p, "app_id"), "app_display_name", s(p, "app_name"));
            }
        });
        server.on("mobileapi.cartV1.total", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                Cart c = cart(m, "1".equals(q.get("isfastbuy")));
                String kind = !q.get("shipping").isEmpty() ? shippingKind(q.get("shipping")) : c.shipping.isEmpty() ? "express" : c.shipping;
                Address a = Members.addressOrDefault(m, addressId(q.get("address")));
                JsonObject pay = Members.parse(q.get("paymen"));
                Totals t = totals(m, c, kind, !s(pay, "score").isEmpty());
                JsonObject sh = shipping(kind);
                return o("cost_item", fmt(t.goods.add(t.services)), "pmt_amount", fmt(t.coupon), "pmt_order", fmt(t.coupon),
                        "cost_freight", fmt(t.freight), "total_amount", fmt(t.total), "final_amount", fmt(t.total),
                        "currency", s(st.data, "currency"), "ship_com", s(sh, "ship_com"), "trigger_tax", 1,
                        "total_point", t.points, "total_dis_consume_money", fmt(t.pointMoney),
                        "total_real_dis_total_money", fmt(t.pointMoney),
                        "service", serviceInfo(c, a));
            }
        });
        server.on("mobileapi.cartV1.add", new Handler() {
            public Object handle(Req q) {
                return useCoupon(q.member(), q.get("coupon"), "1".equals(q.get("is_fastbuy")));
            }
        });
        server.on("mobileapi.cart.removeCartCoupon", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                Cart c = cart(m, "1".equals(q.get("is_fastbuy")));
                if (!c.coupons.remove(q.get("cpn_ident"))) {
                    throw new Fail("error", "该优惠券未使用");
                }
                return o("success", "已取消使用优惠券", "md5_cart_info", md5(c), "data", "");
            }
        });
        server.on("mobileapi.cartV1.checkout", new Handler() {
            public Object handle(Req q) {
                return checkout(q.member(), "1".equals(q.get("isfastbuy")), q.get("shipping"));
            }
        });
        server.on("mobileapi.cart.trigger_tax", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                return o("tax_setting", o("tax_content", Arrays.asList("家具", "明细"),
                        "tax_type", Arrays.asList(
                                o("tax_type", "个人发票", "tax_company", "", "tax_no", "", "isSelect", "个人发票".equals(m.cart.taxType)),
                                o("tax_type", "公司发票", "tax_company", m.cart.taxCompany, "tax_no", m.cart.taxNo,
                                        "isSelect", "公司发票".equals(m.cart.taxType)))));
            }
        });
        server.on("mobileapi.cartV1.serivce", new Handler() {
            public Object handle(Req q) {
                return services(q.member(), q.get("area"), q.get("oid"), "1".equals(q.get("isfastbuy")));
            }
        });
        server.on("mobileapi.cartV1.buy_serivce", new Handler() {
            public Object handle(Req q) {
                return buyServices(q.member(), q.get("slist"), "1".equals(q.get("isfastbuy")));
            }
        });
        server.on("mobileapi.orderV1.create", new Handler() {
            public Object handle(Req q) {
                return create(q.member(), q);
            }
        });
        server.on("mobileapi.order.payment_change", new Handler() {
            public Object handle(Req q) {
                Order o = order(q.member(), q.get("order_id"));
                if (!"nopayed".equals(tab(o))) {
                    throw new Fail("error", "该订单不能修改支付方式");
                }
                o.payApp = s(payment(q.get("payment[pay_app_id]")), "app_id");
                return "支付方式已修改";
            }
        });
        server.on("mobileapi.paycenter.index", new Handler() {
            public Object handle(Req q) {
                return payIndex(order(q.member(), q.get("order_id")));
            }
        });
        server.on("mobileapi.paycenter.dopayment", new Handler() {
            public Object handle(Req q) {
                return doPayment(q.member(), q);
            }
        });
        server.on("mobileapi.paycenter.get_pay_ad", new Handler() {
            public Object handle(Req q) {
                q.member();
                JsonObject ad = st.data.getAsJsonObject("pay_ad");
                return o("title", s(ad, "title"), "image_url", st.image(s(ad, "image")), "h5_url", s(ad, "h5_url"));
            }
        });
        server.on("mobileapi.member.get_member_invoice", new Handler() {
            public Object handle(Req q) {
                Order o = order(q.member(), q.get("order_id"));
                if (o.taxType.isEmpty()) {
                    throw new Fail("error", "该订单未开具发票");
                }
                String file = "finish".equals(o.status) ? st.baseUrl + "/invoices/" + o.id + ".pdf" : "";
                return o("order_id", o.id, "tax_type", o.taxType, "tax_company", o.taxTitle, "tax_no", o.taxNo,
                        "tax_content", o.taxContent, "invoice_file", file);
            }
        });
        server.on("mobileapi.member.save_retax", new Handler() {
            public Object handle(Req q) {
                Order o = order(q.member(), q.get("order_id"));
                if ("dead".equals(o.status) || "finish".equals(o.status)) {
                    throw new Fail("error", "该订单不能修改发票");
                }
                JsonObject tax = Members.parse(q.get("tax_info"));
                setTax(o, tax);
                return "发票信息已保存";
            }
        });
        server.on("mobileapi.memberV1.ordersV2", new Handler() {
            public Object handle(Req q) {
                return list(q.member(), q.get("order_status"), q.num("page", 1));
            }
        });
        server.on("mobileapi.memberV1.orderdetailV1", new Handler() {
            public Object handle(Req q) {
                return detail(order(q.member(), q.get("order_id")));
            }
        });
        server.on("mobileapi.member.order_cancel_reason", new Handler() {
            public Object handle(Req q) {
                List<Object> list = new ArrayList<Object>();
                int i = 0;
                for (JsonElement e : st.data.getAsJsonArray("cancel_reasons")) {
                    list.add(o("value", String.valueOf(++i), "name", e.getAsString()));
                }
                return list;
            }
        });
        server.on("mobileapi.member.docancel", new Handler() {
            public Object handle(Req q) {
                Order o = order(q.member(), q.get("order_id"));
                if (!"nopayed".equals(tab(o))) {
                    throw new Fail("error", "该订单不能取消");
                }
                String reason = q.get("reason_desc");
                JsonArray reasons = st.data.getAsJsonArray("cancel_reasons");
                int type = q.num("reason_type", 0);
                if (reason.isEmpty() && type >= 1 && type <= reasons.size()) {
                    reason = reasons.get(type - 1).getAsString();
                }
                if (reason.isEmpty()) {
                    throw new Fail("error", "请选择取消原因");
                }
                cancel(o, reason);
                return new Reply("succ", "订单已取消", "订单已取消"); // the app reads the outcome from res
            }
        });
        server.on("mobileapi.order.dodelete", new Handler() {
            public Object handle(Req q) {
                Order o = order(q.member(), q.get("order_id"));
                if (!"dead".equals(o.status) && !"finish".equals(o.status)) {
                    throw new Fail("error", "只能删除已取消或已完成的订单");
                }
                o.deleted = true;
                return new Reply("succ", "succ", "订单已删除");
            }
        });
        server.on("mobileapi.member.receive", new Handler() {
            public Object handle(Req q) {
                Order o = order(q.member(), q.get("order_id"));
                if (!"noreceived".equals(tab(o))) {
                    throw new Fail("error", "该订单不能确认收货");
                }
                receive(o);
                return "已确认收货";
            }
        });
        server.on("mobileapi.member.order_log", new Handler() {
            public Object handle(Req q) {
                return orderLog(order(q.member(), q.get("order_id")));
            }
        });
        server.on("mobileapi.member.order_exp", new Handler() {
            public Object handle(Req q) {
                ShopState.Delivery d = delivery(q.member(), q.get("delivery_id"));
                if (d == null) {
                    throw new Fail("error", "暂无物流信息");
                }
                List<Object> delivery = new ArrayList<Object>();
                delivery.add(o("logi_name", d.company, "logi_no", d.number));
                return o("delivery", delivery, "logi", d.logs.isEmpty() ? (Object) "暂无物流信息" : logi(d));
            }
        });
        server.on("mobileapi.memberV1.order_exp", new Handler() {
            public Object handle(Req q) {
                // is_service=1: the id is an after-sale's, whose return parcel is tracked.
                ShopState.AfterSale a = "1".equals(q.get("is_service")) ? st.afterSales.get(q.get("delivery_id")) : null;
                ShopState.Delivery d = a != null && a.member == q.member() ? a.delivery : delivery(q.member(), q.get("delivery_id"));
                if (d == null) {
                    throw new Fail("error", "暂无物流信息");
                }
                List<Object> delivery = new ArrayList<Object>();
                delivery.add(o("logi_name", d.company, "logi_no", d.number));
                return o("delivery", delivery, "logi", logi(d));
            }
        });
        server.on("mobileapi.member.install_list", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                JsonObject install = st.data.getAsJsonObject("install");
                List<Object> orders = new ArrayList<Object>();
                for (Order o : st.orders.values()) {
                    if (o.member == m && canBuyService(o)) {
                        List<Object> items = new ArrayList<Object>();
                        for (OrderItem it : o.items) {
                            if (!"service".equals(it.type) && installPrice(it.productId).signum() > 0) {
                                items.add(o("goods_id", it.goodsId, "product_id", it.productId, "name", it.name,
                                        "image_url", st.image(it.image), "price", fmt(installPrice(it.productId)),
                                        "num", String.valueOf(it.quantity), "select", false));
                            }
                        }
                        orders.add(o("order_id", o.id, "createtime", ShopState.date(o.createTime), "status", statusName(o), "data", items));
                    }
                }
                return o("min_fee", s(install, "min_fee"), "tips_url", s(install, "tips_url"), "orders", orders);
            }
        });
    }

    // ---- cart ----

    /** The cart that a request means: the member's cart, or the fast buy. */
    static Cart cart(Member m, boolean fastBuy) {
        if (fastBuy) {
            if (m.fastBuy == null) {
                throw new Fail("error", "请重新选择要购买的商品");
            }
            return m.fastBuy;
        }
        return m.cart;
    }

    /** The number of pieces in the cart, as its badge shows. */
    static int cartNumber(Cart c) {
        int n = 0;
        for (CartLine l : c.lines) {
            n += l.quantity;
        }
        return n;
    }

    private static CartLine find(Cart c, String ident) {
        for (CartLine l : c.lines) {
            if (l.ident.equals(ident)) {
                return l;
            }
        }
        return null;
    }

    private static CartLine line(Cart c, String ident) {
        CartLine l = find(c, ident);
        if (l == null) {
            throw new Fail("error", "购物车中没有该商品");
        }
        return l;
    }

    /** A line's products: one, or those of its combination. */
    static List<String> jointProducts(CartLine l) {
        if (l.jointId == null) {
            return Collections.singletonList(l.productId);
        }
        return Arrays.asList(l.ident.substring(l.ident.lastIndexOf('_') + 1).split("-"));
    }

    private static String join(List<String> list, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String x : list) {
            sb.append(sb.length() == 0 ? "" : sep).append(x);
        }
        return sb.toString();
    }

    private void checkStock(String productId, int quantity) {
        JsonObject p = cat.product(productId);
        JsonObject g = cat.goodsOf(p);
        if (quantity > st.stock.get(productId)) {
            throw new Fail("error", "库存不足，" + s(g, "name") + "仅剩" + st.stock.get(productId) + "件");
        }
        int max = g.get("max_buy").getAsInt();
        if (max > 0 && quantity > max) {
            throw new Fail("error", s(g, "name") + "每人限购" + max + "件");
        }
    }

    private void checkJointStock(JsonObject j, List<String> chosen, int sets) {
        JsonArray items = j.getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            int need = sets * items.get(i).getAsJsonObject().get("num").getAsInt();
            if (need > st.stock.get(chosen.get(i))) {
                throw new Fail("error", "库存不足，" + s(cat.goodsOf(st.products.get(chosen.get(i))), "name") + "仅剩"
                        + st.stock.get(chosen.get(i)) + "件");
            }
        }
    }

    private Object add(Member m, Req q) {
        JsonObject p = cat.product(q.get("product_id"));
        String pid = s(p, "product_id");
        int num = Math.max(1, q.num("buy_num", 1));
        boolean now = "1".equals(q.get("buy_now")) || "true".equals(q.get("buy_now"));
        Cart c = m.cart;
        if (now) {
            checkStock(pid, num);
            c = new Cart();
            m.fastBuy = c;
        }
        String ident = "goods_" + s(p, "goods_id") + "_" + pid;
        CartLine line = find(c, ident);
        int total = num + (line == null ? 0 : line.quantity);
        checkStock(pid, total);
        if (line == null) {
            line = new CartLine();
            line.ident = ident;
            line.productId = pid;
            c.lines.add(line);
        }
        line.quantity = total;
        line.selected = true;
        for (String part : q.get("adjunct_id_num").split(",")) {
            String[] kv = part.split(":");
            if (kv.length == 2 && st.products.containsKey(kv[0].trim())) {
                line.adjuncts.add(new String[]{kv[0].trim(), kv[1].trim()});
            }
        }
        return o("msg", now ? "请确认订单" : "加入购物车成功", "is_fastbuy", now, "has_addrs", !m.addresses.isEmpty(),
                "cart_number", cartNumber(m.cart));
    }

    /** The line's unit price: the product's, or the combination's after its discount. */
    BigDecimal unitPrice(CartLine l) {
        if (l.jointId != null) {
            return cat.jointPrice(cat.findJoint(l.jointId), jointProducts(l))[1];
        }
        BigDecimal price = money(st.products.get(l.productId), "price");
        for (String[] a : l.adjuncts) {
            price = price.add(money(st.products.get(a[0]), "price").multiply(new BigDecimal(a[1])));
        }
        return price;
    }

    /** The selected goods' amount. */
    BigDecimal subtotal(Cart c) {
        BigDecimal sum = BigDecimal.ZERO;
        for (CartLine l : c.lines) {
            if (l.selected) {
                sum = sum.add(unitPrice(l).multiply(new BigDecimal(l.quantity)));
            }
        }
        return sum;
    }

    String md5(Cart c) {
        StringBuilder sb = new StringBuilder();
        for (CartLine l : c.lines) {
            if (l.selected) {
                sb.append(l.ident).append('*').append(l.quantity).append(';');
            }
        }
        for (String[] sv : c.services) {
            sb.append(sv[1]).append('+').append(sv[2]).append(';');
        }
        sb.append(c.coupons);
        return Members.md5(sb.toString()).toLowerCase();
    }

    private Object cartList(Member m) {
        Cart c = m.cart;
        List<Object> plain = new ArrayList<Object>();
        List<Object> groups = new ArrayList<Object>();
        for (CartLine l : c.lines) {
            if (l.jointId == null) {
                plain.add(cartGoods(l, st.products.get(l.productId), unitPrice(l), l.quantity));
            } else {
                JsonObject j = cat.findJoint(l.jointId);
                List<Object> rows = new ArrayList<Object>();
                JsonArray items = j.getAsJsonArray("items");
                List<String> pids = jointProducts(l);
                for (int i = 0; i < pids.size(); i++) {
                    rows.add(cartGoods(l, st.products.get(pids.get(i)), money(st.products.get(pids.get(i)), "price"),
                            l.quantity * items.get(i).getAsJsonObject().get("num").getAsInt()));
                }
                groups.add(o("title", "组合", "desc", s(j, "name") + " 组合价￥" + fmt(unitPrice(l)) + "/套",
                        "link", s(st.data, "share_link") + pids.get(0), "goods", rows));
            }
        }
        if (!plain.isEmpty()) {
            groups.add(0, o("title", "", "desc", "", "link", "", "goods", plain));
        }
        BigDecimal sub = subtotal(c);
        BigDecimal free = new BigDecimal(s(st.data, "free_shipping_from"));
        String toCd = c.lines.isEmpty() || sub.compareTo(free) >= 0 ? "" : "再购" + fmt(free.subtract(sub)) + "元即可免运费";
        return o("aCart", o("_cookie", o("CART_NUMBER", cartNumber(c)),
                        "object", o("goods", groups, "gift", new ArrayList<Object>()),
                        "promotion", o("goods", new ArrayList<Object>(), "order", new ArrayList<Object>()),
                        "promotion_subtotal", fmt(sub)),
                "is_empty", c.lines.isEmpty(), "cart_num", cartNumber(c), "has_addrs", !m.addresses.isEmpty(),
                "to_cd", toCd, "to_cd_jump", String.valueOf(!toCd.isEmpty()),
                "unuse_rule", unusedRules(m, c, sub), "buy_remark", remarks(),
                "service", String.valueOf(!c.services.isEmpty()));
    }

    private Object cartGoods(CartLine l, JsonObject p, BigDecimal price, int quantity) {
        JsonObject g = cat.goodsOf(p);
        return o("obj_ident", l.ident, "quantity", quantity, "selected", String.valueOf(l.selected),
                "store", o("store", st.stock.get(s(p, "product_id"))),
                "products", o("product_id", s(p, "product_id"), "goods_id", s(g, "goods_id"), "name", s(g, "name"),
                        "spec_info", Catalogue.specText(p), "thumbnail", st.image(s(p, "image")),
                        "max_buy", s(g, "max_buy"),
                        "json_price", o("price", s(p, "mktprice"), "buy_price", fmt(price), "member_lv_price", fmt(price),
                                "cost", fmt(price))));
    }

    /** The coupons the member holds that the cart does not yet reach, e.g. "满4000减300". */
    private List<Object> unusedRules(Member m, Cart c, BigDecimal sub) {
        List<Object> list = new ArrayList<Object>();
        for (MemberCoupon mc : m.coupons) {
            if ("1".equals(Members.status(mc)) && sub.compareTo(money(mc.coupon, "min")) < 0) {
                list.add(o("name", s(mc.coupon, "name_ex")));
            }
        }
        return list;
    }

    private List<Object> remarks() {
        List<Object> list = new ArrayList<Object>();
        for (JsonElement e : st.data.getAsJsonArray("buy_remark")) {
            list.add(e.getAsString());
        }
        return list;
    }

    /** Add-on goods to reach free shipping, in price tabs. */
    private Object forOrder(Member m, String tab, int page) {
        String[][] tabs = {{"0-1000", "千元以下"}, {"1000-3000", "1000-3000元"}, {"3000-", "3000元以上"}};
        List<Object> tabList = new ArrayList<Object>();
        for (String[] t : tabs) {
            tabList.add(o("tab_filter", t[0], "tab_name", t[1]));
        }
        String range = tab.isEmpty() ? tabs[0][0] : tab;
        String[] bounds = range.split("-", -1);
        Set<String> inCart = new LinkedHashSet<String>();
        for (CartLine l : m.cart.lines) {
            inCart.add(s(st.products.get(l.productId), "goods_id"));
        }
        List<Object> goods = new ArrayList<Object>();
        for (JsonObject g : st.goods.values()) {
            BigDecimal price = Catalogue.minPrice(g);
            boolean inRange = price.compareTo(new BigDecimal(bounds[0].isEmpty() ? "0" : bounds[0])) >= 0
                    && (bounds.length < 2 || bounds[1].isEmpty() || price.compareTo(new BigDecimal(bounds[1])) < 0);
            if (inRange && !inCart.contains(s(g, "goods_id"))) {
                goods.add(Catalogue.item(st, g));
            }
        }
        int size = st.data.get("page_size").getAsInt();
        int from = (Math.max(1, page) - 1) * size;
        return o("fororder_tab", tabList, "goods_list", from >= goods.size() ? new ArrayList<Object>()
                : goods.subList(from, Math.min(goods.size(), from + size)));
    }

    // ---- coupons ----

    private Object useCoupon(Member m, String code, boolean fastBuy) {
        Cart c = cart(m, fastBuy);
        MemberCoupon mc = Members.findCoupon(m, code);
        if (mc == null) {
            for (JsonElement e : st.data.getAsJsonArray("coupons")) {
                JsonObject def = e.getAsJsonObject();
                if (code.equalsIgnoreCase(s(def, "code")) && def.has("exchange") && def.get("exchange").getAsBoolean()) {
                    for (MemberCoupon own : m.coupons) {
                        if (own.coupon == def) {
                            throw new Fail("error", "您已领取过该优惠券");
                        }
                    }
                    mc = Members.giveCoupon(st, m, def, System.currentTimeMillis() / 1000);
                }
            }
        }
        if (mc == null) {
            throw new Fail("error", "优惠券不存在");
        }
        if (!"1".equals(Members.status(mc))) {
            throw new Fail("error", "该优惠券已使用或已过期");
        }
        BigDecimal sub = subtotal(c);
        if (Members.discount(mc, sub) == null) {
            throw new Fail("error", "订单金额未满" + s(mc.coupon, "min") + "元，不能使用该优惠券");
        }
        c.coupons.clear();
        c.coupons.add(mc.code);
        List<Object> used = new ArrayList<Object>();
        used.add(o("obj_ident", "coupon_" + mc.code, "name", s(mc.coupon, "name"), "coupon", mc.code,
                "description", s(mc.coupon, "description")));
        return o("success", "优惠券使用成功", "md5_cart_info", md5(c), "data", used);
    }

    /** The applied coupon that still applies, or null. */
    MemberCoupon appliedCoupon(Member m, Cart c) {
        for (String code : c.coupons) {
            MemberCoupon mc = Members.findCoupon(m, code);
            if (mc != null && Members.discount(mc, subtotal(c)) != null) {
                return mc;
            }
        }
        return null;
    }

    // ---- totals ----

    static class Totals {
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal services = BigDecimal.ZERO;
        BigDecimal coupon = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        BigDecimal pointMoney = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        int points;
        int usablePoints;
        MemberCoupon usedCoupon;
    }

    private JsonObject shipping(String kind) {
        return st.data.getAsJsonObject("shippings").getAsJsonObject(kind);
    }

    /** "express" or "pickup" for a shipping value or id; an error for any other. */
    private String shippingKind(String value) {
        for (String kind : new String[]{"express", "pickup"}) {
            JsonObject sh = shipping(kind);
            if (value.equals(s(sh, "value")) || value.equals(kind)) {
                return kind;
            }
        }
        // Ids only after values: the express id ("2") is the pickup's value.
        for (String kind : new String[]{"express", "pickup"}) {
            if (value.equals(s(shipping(kind), "id"))) {
                return kind;
            }
        }
        JsonObject json = Members.parse(value);
        if (json.has("id")) {
            return shippingKind(s(json, "id"));
        }
        throw new Fail("error", "请选择配送方式");
    }

    private BigDecimal freight(String kind, BigDecimal goods, Cart c) {
        boolean noGoods = true;
        for (CartLine l : c.lines) {
            noGoods &= !l.selected;
        }
        if (!"express".equals(kind) || noGoods || goods.compareTo(new BigDecimal(s(st.data, "free_shipping_from"))) >= 0) {
            return BigDecimal.ZERO;
        }
        return money(shipping(kind), "money");
    }

    BigDecimal installPrice(String productId) {
        return money(cat.goodsOf(st.products.get(productId)), "install_price");
    }

    BigDecimal serviceFee(Cart c) {
        BigDecimal fee = BigDecimal.ZERO;
        for (String[] sv : c.services) {
            fee = fee.add(installPrice(sv[1]).multiply(new BigDecimal(sv[2])));
        }
        BigDecimal min = money(st.data.getAsJsonObject("install"), "min_fee");
        return fee.signum() > 0 && fee.compareTo(min) < 0 ? min : fee;
    }

    Totals totals(Member m, Cart c, String kind, boolean usePoints) {
        Totals t = new Totals();
        t.goods = subtotal(c);
        t.services = serviceFee(c);
        t.usedCoupon = appliedCoupon(m, c);
        t.coupon = t.usedCoupon == null ? BigDecimal.ZERO : Members.discount(t.usedCoupon, t.goods);
        t.freight = freight(kind, t.goods, c);
        int rate = st.data.get("point_rate").getAsInt();
        BigDecimal cap = t.goods.subtract(t.coupon).multiply(new BigDecimal(st.data.get("point_max_percent").getAsInt()))
                .divide(new BigDecimal(100), 2, RoundingMode.DOWN);
        t.usablePoints = Math.max(0, Math.min(m.point, cap.multiply(new BigDecimal(rate)).intValue()));
        t.points = usePoints ? t.usablePoints : 0;
        t.pointMoney = new BigDecimal(t.points).divide(new BigDecimal(rate), 2, RoundingMode.DOWN);
        t.total = t.goods.add(t.services).subtract(t.coupon).add(t.freight).subtract(t.pointMoney).max(BigDecimal.ZERO);
        return t;
    }

    private Object serviceInfo(Cart c, Address a) {
        boolean installable = false;
        for (CartLine l : c.lines) {
            installable |= l.selected && installPrice(l.productId).signum() > 0;
        }
        boolean area = a == null || Misc.allows(st, Misc.region(st, a.area), "install");
        int count = 0;
        for (String[] sv : c.services) {
            count += Integer.parseInt(sv[2]);
        }
        JsonObject install = st.data.getAsJsonObject("install");
        return o("can_buy", String.valueOf(installable && area), "count", count, "is_service", String.valueOf(!c.services.isEmpty()),
                "buy_tips", installable || !c.services.isEmpty() ? (area ? s(install, "buy_tips") : "该地区暂不支持安装服务") : "");
    }

    // ---- checkout ----

    private static List<String> days(int from, int count) {
        List<String> list = new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, from);
        for (int i = 0; i < count; i++) {
            list.add(String.format("%tF", cal));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private Object checkout(Member m, boolean fastBuy, String shippingValue) {
        Cart c = cart(m, fastBuy);
        boolean any = !c.services.isEmpty();
        for (CartLine l : c.lines) {
            any |= l.selected;
        }
        if (!any) {
            return new Reply("fail", "error", o("msg", "购物车中没有选中的商品"));
        }
        String kind = shippingValue.isEmpty() ? "express" : shippingKind(shippingValue);
        Address a = Members.addressOrDefault(m, c.addrId);
        Totals t = totals(m, c, kind, false);
        JsonObject ex = shipping("express");
        JsonObject pk = shipping("pickup");
        List<Object> stores = new ArrayList<Object>();
        for (JsonElement e : st.data.getAsJsonArray("stores")) {
            stores.add(o("title", s(e.getAsJsonObject(), "name"), "description", s(e.getAsJsonObject(), "place")));
        }
        List<Object> exDesc = new ArrayList<Object>();
        for (JsonElement e : ex.getAsJsonArray("desc")) {
            exDesc.add(o("title", s(e.getAsJsonObject(), "title"), "description", s(e.getAsJsonObject(), "description")));
        }
        List<Object> shippings = Arrays.asList(
                (Object) o("id", s(ex, "id"), "value", s(ex, "value"), "dt_name", s(ex, "name"),
                        "money", fmt(freight("express", t.goods, c)), "default", !"pickup".equals(kind), "ship_desc", exDesc),
                o("id", s(pk, "id"), "value", s(pk, "value"), "dt_name", s(pk, "name"), "money", "0.00",
                        "default", "pickup".equals(kind), "ship_desc", stores));
        JsonObject pay = st.data.getAsJsonArray("payments").get(0).getAsJsonObject();
        Map<String, Object> result = o("shippings", shippings, "aCart", checkoutCart(m, c, false),
                "arr_def_payment", o("app_name", s(pay, "app_name"), "value", "\"" + s(pay, "app_id") + "\""),
                "send_time", days(ex.get("days").getAsInt(), 7), "take_time", days(pk.get("days").getAsInt(), 7),
                "store", true, "msg", "",
                "order_detail", o("currency", s(st.data, "currency"), "cost_item", fmt(t.goods.add(t.services)),
                        "pmt_order", fmt(t.coupon), "pmt_amount", fmt(t.coupon), "cost_freight", fmt(t.freight),
                        "total_amount", fmt(t.total), "total_point", String.valueOf(t.usablePoints),
                        "total_money", fmt(new BigDecimal(t.usablePoints).divide(new BigDecimal(st.data.get("point_rate").getAsInt()), 2, RoundingMode.DOWN))),
                "member_id", m.id,
                "service_tips", o("is_service", String.valueOf(!c.services.isEmpty()),
                        "can_buy", String.valueOf(a == null || Misc.allows(st, Misc.region(st, a.area), "install")),
                        "tips", a == null || Misc.allows(st, Misc.region(st, a.area), "install") ? "" : "该地区暂不支持安装服务，请修改收货地址"),
                "checkout", 1, "md5_cart_info", md5(c));
        if (a != null) {
            result.put("def_addr", Members.address(st, a));
        }
        return result;
    }

    /** The cart in the shape of the order's goods list (checkout and the older cart list). */
    private Object checkoutCart(Member m, Cart c, boolean all) {
        List<Object> goods = new ArrayList<Object>();
        int quantity = 0;
        for (CartLine l : c.lines) {
            if (!all && !l.selected) {
                continue;
            }
            quantity += l.quantity;
            List<Object> products = new ArrayList<Object>();
            if (l.jointId == null) {
                products.add(orderGoods(st.products.get(l.productId), unitPrice(l), l.quantity, null));
            } else {
                JsonObject j = cat.findJoint(l.jointId);
                List<Object> joint = new ArrayList<Object>();
                JsonArray items = j.getAsJsonArray("items");
                List<String> pids = jointProducts(l);
                for (int i = 0; i < pids.size(); i++) {
                    JsonObject p = st.products.get(pids.get(i));
                    joint.add(o("product_id", pids.get(i), "name", s(cat.goodsOf(p), "name"), "spec_info", Catalogue.specText(p),
                            "image_default_id", st.image(s(p, "image")),
                            "num", String.valueOf(items.get(i).getAsJsonObject().get("num").getAsInt() * l.quantity),
                            "price", o("member_lv_price", s(p, "price"))));
                }
                Map<String, Object> row = orderGoods(st.products.get(pids.get(0)), unitPrice(l), l.quantity, joint);
                row.put("name", s(j, "name"));
                products.add(row);
            }
            goods.add(o("obj_ident", l.ident, "select", l.selected, "quantity", l.quantity, "products", products,
                    "gift", new ArrayList<Object>(), "store", o("name", "", "store", st.stock.get(l.productId))));
        }
        List<Object> coupons = new ArrayList<Object>();
        MemberCoupon used = appliedCoupon(m, c);
        if (used != null) {
            coupons.add(o("coupon", used.code, "name", s(used.coupon, "name"), "description", s(used.coupon, "description"),
                    "obj_ident", "coupon_" + used.code, "quantity", 1));
        }
        int usable = 0;
        BigDecimal sub = subtotal(c);
        for (MemberCoupon mc : m.coupons) {
            if (Members.discount(mc, sub) != null) {
                usable++;
            }
        }
        return o("_cookie", o("CART_NUMBER", String.valueOf(cartNumber(c))), "items_quantity", String.valueOf(quantity),
                "object", o("goods", goods, "coupon", coupons, "coupon_num", usable, "gift", o("order", new ArrayList<Object>())),
                "promotion", o("order", new ArrayList<Object>()));
    }

    private Map<String, Object> orderGoods(JsonObject p, BigDecimal price, int quantity, List<Object> joint) {
        JsonObject g = cat.goodsOf(p);
        Map<String, Object> row = o("product_id", s(p, "product_id"), "goods_id", s(g, "goods_id"), "name", s(g, "name"),
                "spec_info", Catalogue.specText(p), "thumbnail", st.image(s(p, "image")), "quantity", quantity,
                "store", String.valueOf(st.stock.get(s(p, "product_id"))),
                "max_buy", s(g, "max_buy"),
                "json_price", o("price", s(p, "mktprice"), "buy_price", fmt(price), "member_lv_price", fmt(price)));
        if (joint != null) {
            row.put("joint", joint);
        }
        return row;
    }

    /** An address id from the app's address value: the id itself or a JSON text holding addr_id. */
    static String addressId(String value) {
        JsonObject json = Members.parse(value);
        return json.has("addr_id") ? s(json, "addr_id") : value;
    }

    // ---- installation services ----

    private Object services(Member m, String area, String orderId, boolean fastBuy) {
        List<Object> list = new ArrayList<Object>();
        JsonObject install = st.data.getAsJsonObject("install");
        String shipAddr = "";
        JsonObject region = Misc.region(st, area);
        if (!orderId.isEmpty()) {
            Order o = order(m, orderId);
            if (!canBuyService(o)) {
                throw new Fail("error", "该订单不能购买安装服务");
            }
            m.serviceOrder = o.id;
            if (o.consignee != null) {
                area = o.consignee.area;
                region = Misc.region(st, area);
                shipAddr = Misc.areaInfo(area) + o.consignee.addr;
            }
            for (OrderItem it : o.items) {
                if (!"service".equals(it.type) && installPrice(it.productId).signum() > 0) {
                    list.add(serviceRow(it.productId, it.quantity, false, region));
                }
            }
        } else {
            Cart c = cart(m, fastBuy);
            Address a = Members.addressOrDefault(m, c.addrId);
            if (region == null && a != null) {
                area = a.area;
                region = Misc.region(st, area);
                shipAddr = Misc.areaInfo(area) + a.addr;
            }
            for (CartLine l : c.lines) {
                if (!l.selected) {
                    continue;
                }
                for (String pid : jointProducts(l)) {
                    if (installPrice(pid).signum() > 0) {
                        boolean chosen = false;
                        for (String[] sv : c.services) {
                            chosen |= sv[1].equals(pid);
                        }
                        list.add(serviceRow(pid, l.quantity, chosen, region));
                    }
                }
            }
        }
        return o("area", area, "ship_addr", shipAddr, "min_fee", s(install, "min_fee"), "tips_url", s(install, "tips_url"), "data", list);
    }

    private Object serviceRow(String pid, int num, boolean selected, JsonObject region) {
        JsonObject p = st.products.get(pid);
        JsonObject g = cat.goodsOf(p);
        boolean ok = region == null || Misc.allows(st, region, "install");
        return o("goods_id", s(g, "goods_id"), "product_id", pid, "name", "安装服务-" + s(g, "name"),
                "image_url", st.image(s(p, "image")), "price", fmt(installPrice(pid)), "num", num,
                "status", String.valueOf(ok), "selected", selected);
    }

    private Object buyServices(Member m, String slist, boolean fastBuy) {
        List<String[]> services = new ArrayList<String[]>();
        JsonArray list;
        try {
            list = new JsonParser().parse(slist).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("error", "服务内容有误");
        }
        for (JsonElement e : list) {
            JsonObject sv = e.getAsJsonObject();
            String pid = s(sv, "product_id");
            if (!st.products.containsKey(pid) || installPrice(pid).signum() <= 0 || sv.get("num").getAsInt() < 1) {
                throw new Fail("error", "该商品不提供安装服务");
            }
            services.add(new String[]{s(sv, "goods_id"), pid, s(sv, "num")});
        }
        Cart c;
        Order forOrder = null;
        if (fastBuy && (m.fastBuy == null || m.fastBuy.lines.isEmpty() || !covers(m.fastBuy, services))) {
            // Not the goods of the fast buy: an installation for an order already placed.
            if (m.serviceOrder != null) {
                forOrder = order(m, m.serviceOrder);
            } else {
                for (Order o : st.orders.values()) {
                    if (o.member == m && canBuyService(o) && coversOrder(o, services)) {
                        forOrder = o;
                    }
                }
            }
            if (forOrder == null || services.isEmpty()) {
                throw new Fail("error", "没有选择可安装的商品");
            }
            c = new Cart();
            c.serviceOrderId = forOrder.id;
            m.fastBuy = c;
            m.serviceOrder = null;
        } else {
            c = cart(m, fastBuy);
        }
        c.services.clear();
        c.services.addAll(services);
        return services.isEmpty() ? "已取消安装服务" : "已添加安装服务";
    }

    private static boolean covers(Cart c, List<String[]> services) {
        for (String[] sv : services) {
            boolean found = false;
            for (CartLine l : c.lines) {
                found |= jointProducts(l).contains(sv[1]);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static boolean coversOrder(Order o, List<String[]> services) {
        for (String[] sv : services) {
            boolean found = false;
            for (OrderItem it : o.items) {
                found |= it.productId.equals(sv[1]);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** A paid goods order that is not cancelled and has no installation yet. */
    boolean canBuyService(Order o) {
        if ("dead".equals(o.status) || "0".equals(o.payStatus) || !o.serviceFor.isEmpty()) {
            return false;
        }
        boolean installable = false;
        for (OrderItem it : o.items) {
            installable |= "service".equals(it.type) || installPrice(it.productId).signum() > 0;
        }
        for (OrderItem it : o.items) {
            if ("service".equals(it.type)) {
                return false;
            }
        }
        for (Order other : st.orders.values()) {
            if (o.id.equals(other.serviceFor) && !"dead".equals(other.status)) {
                return false;
            }
        }
        return installable;
    }

    // ---- orders ----

    private Object create(Member m, Req q) {
        boolean fastBuy = "1".equals(q.get("isfastbuy"));
        Cart c = cart(m, fastBuy);
        if (!md5(c).equals(q.get("md5_cart_info"))) {
            throw new Fail("error", "购物车已变化，请重新确认订单");
        }
        List<CartLine> lines = new ArrayList<CartLine>();
        for (CartLine l : c.lines) {
            if (l.selected) {
                lines.add(l);
            }
        }
        if (lines.isEmpty() && c.services.isEmpty()) {
            throw new Fail("error", "购物车中没有选中的商品");
        }
        String kind = shippingKind(q.get("shipping"));
        if (q.get("plan_shipping").isEmpty()) {
            throw new Fail("error", "请选择配送时间");
        }
        Address a = q.get("address").isEmpty() ? null : Members.findAddress(m, addressId(q.get("address")));
        if (a == null && ("express".equals(kind) || !c.services.isEmpty())) {
            throw new Fail("error", "请填写收货地址");
        }
        if (a != null && "express".equals(kind) && !Misc.allows(st, Misc.region(st, a.area), "logistics")) {
            throw new Fail("error", "该地区暂不支持大件物流配送，请选择门店自提");
        }
        if (a != null && !c.services.isEmpty() && !Misc.allows(st, Misc.region(st, a.area), "install")) {
            throw new Fail("error", "该地区暂不支持安装服务");
        }
        for (CartLine l : lines) {
            if (l.jointId != null) {
                checkJointStock(cat.findJoint(l.jointId), jointProducts(l), l.quantity);
            } else {
                checkStock(l.productId, l.quantity);
            }
        }
        JsonObject pay = Members.parse(q.get("payment"));
        Totals t = totals(m, c, kind, !s(pay, "score").isEmpty());
        Order o = new Order();
        o.id = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + st.nextId();
        o.member = m;
        o.createTime = System.currentTimeMillis() / 1000;
        o.consignee = a;
        o.memo = q.get("memo");
        o.shippingName = s(shipping(kind), "name") + " " + q.get("plan_shipping");
        o.payApp = s(pay, "pay_app_id").isEmpty() ? "" : s(payment(s(pay, "pay_app_id")), "app_id");
        o.serviceFor = c.serviceOrderId;
        for (CartLine l : lines) {
            List<String> pids = jointProducts(l);
            JsonArray items = l.jointId == null ? null : cat.findJoint(l.jointId).getAsJsonArray("items");
            for (int i = 0; i < pids.size(); i++) {
                int qty = l.quantity * (items == null ? 1 : items.get(i).getAsJsonObject().get("num").getAsInt());
                addItem(o, pids.get(i), qty, items == null ? unitPrice(l) : money(st.products.get(pids.get(i)), "price"), "product");
                st.stock.put(pids.get(i), st.stock.get(pids.get(i)) - qty);
            }
            for (String[] adj : l.adjuncts) {
                int qty = l.quantity * Integer.parseInt(adj[1]);
                addItem(o, adj[0], qty, money(st.products.get(adj[0]), "price"), "adjunct");
            }
        }
        for (String[] sv : c.services) {
            OrderItem it = addItem(o, sv[1], Integer.parseInt(sv[2]), installPrice(sv[1]), "service");
            it.name = "安装服务-" + it.name;
        }
        BigDecimal jointDiscount = BigDecimal.ZERO;
        for (OrderItem it : o.items) {
            jointDiscount = jointDiscount.add(it.price.multiply(new BigDecimal(it.quantity)));
        }
        jointDiscount = jointDiscount.subtract(t.goods).subtract(serviceFeeRaw(c)).max(BigDecimal.ZERO);
        o.costItem = t.goods.add(t.services).add(jointDiscount);
        o.costFreight = t.freight;
        o.pmtOrder = t.coupon.add(jointDiscount);
        o.pointMoney = t.pointMoney;
        o.points = t.points;
        o.total = t.total;
        setTax(o, pay);
        if (t.usedCoupon != null) {
            t.usedCoupon.status = "1";
            o.couponCodes.add(t.usedCoupon.code);
        }
        Misc.points(st, m, -t.points, "use", "订单抵扣", "订单" + o.id + "使用索菲B");
        log(o, "订单创建成功", "creates");
        if (o.total.signum() == 0) {
            o.payStatus = "1";
            o.payTime = o.createTime;
            log(o, "订单金额为0，无需支付", "payments");
        }
        st.orders.put(o.id, o);
        c.lines.removeAll(lines);
        c.services.clear();
        c.coupons.clear();
        if (fastBuy) {
            m.fastBuy = null;
        }
        Misc.notice(st, m, "1", "订单已提交", "您的订单" + o.id + "已提交，应付金额￥" + fmt(o.total), o.id);
        st.log("order " + o.id + " created for member " + m.id + ", total " + fmt(o.total));
        return new Reply("succ", "succ", o("order_id", o.id, "msg", "订单提交成功"));
    }

    private BigDecimal serviceFeeRaw(Cart c) {
        BigDecimal fee = BigDecimal.ZERO;
        for (String[] sv : c.services) {
            fee = fee.add(installPrice(sv[1]).multiply(new BigDecimal(sv[2])));
        }
        return fee;
    }

    private OrderItem addItem(Order o, String pid, int qty, BigDecimal price, String type) {
        JsonObject p = st.products.get(pid);
        JsonObject g = cat.goodsOf(p);
        OrderItem it = new OrderItem();
        it.itemId = st.nextId();
        it.productId = pid;
        it.goodsId = s(g, "goods_id");
        it.name = s(g, "name");
        it.specInfo = Catalogue.specText(p);
        it.image = s(p, "image");
        it.quantity = qty;
        it.price = price;
        it.type = type;
        o.items.add(it);
        return it;
    }

    private void setTax(Order o, JsonObject tax) {
        String type = s(tax, "tax_type");
        if (!"1".equals(s(tax, "is_tax")) || type.isEmpty()) {
            return;
        }
        if (s(tax, "tax_company").isEmpty() || s(tax, "tax_content").isEmpty()) {
            throw new Fail("error", "请填写完整的发票信息");
        }
        if (type.contains("公司") && s(tax, "tax_no").isEmpty()) {
            throw new Fail("error", "请填写纳税人识别号");
        }
        o.taxType = type;
        o.taxTitle = s(tax, "tax_company");
        o.taxNo = s(tax, "tax_no");
        o.taxContent = s(tax, "tax_content");
        o.member.cart.taxType = type;
        if (type.contains("公司")) {
            o.member.cart.taxCompany = o.taxTitle;
            o.member.cart.taxNo = o.taxNo;
        }
    }

    static void log(Order o, String text, String behavior) {
        o.logs.add(new String[]{String.valueOf(System.currentTimeMillis() / 1000), text, behavior});
    }

    Order order(Member m, String id) {
        Order o = st.orders.get(id);
        if (o == null || o.member != m || o.deleted) {
            throw new Fail("error", "订单不存在");
        }
        expire(o);
        return o;
    }

    /** Closes an unpaid order whose time to pay has run out. */
    private void expire(Order o) {
        if ("nopayed".equals(tab(o)) && closeMinutes(o) <= 0) {
            cancel(o, "超时未支付，订单自动取消");
        }
    }

    int closeMinutes(Order o) {
        long end = o.createTime + st.data.get("unpaid_close_minutes").getAsLong() * 60;
        return (int) Math.max(0, (end - System.currentTimeMillis() / 1000 + 59) / 60);
    }

    /** The list tab an order shows under: nopayed, noship, noreceived, finish or dead. */
    static String tab(Order o) {
        if ("dead".equals(o.status) || "finish".equals(o.status)) {
            return o.status;
        }
        if ("0".equals(o.payStatus)) {
            return "nopayed";
        }
        return "0".equals(o.shipStatus) ? "noship" : "noreceived";
    }

    static String statusName(Order o) {
        String t = tab(o);
        return "nopayed".equals(t) ? "待付款" : "noship".equals(t) ? "待发货" : "noreceived".equals(t) ? "待收货"
                : "finish".equals(t) ? "已完成" : "已取消";
    }

    /** The goods items an after-sale may still take back. */
    static boolean returnable(Order o) {
        for (OrderItem it : o.items) {
            if (!"service".equals(it.type) && it.returned < it.quantity) {
                return true;
            }
        }
        return false;
    }

    Map<String, Object> buttons(Order o) {
        String t = tab(o);
        boolean openAfterSale = false;
        for (ShopState.AfterSale a : st.afterSales.values()) {
            openAfterSale |= a.order == o && !"4".equals(a.status) && !"5".equals(a.status);
        }
        return o("unpaid", "nopayed".equals(t), "cancel_order", "nopayed".equals(t),
                "delete_order", "dead".equals(t) || "finish".equals(t),
                "is_refunds", "noship".equals(t) && !openAfterSale,
                "is_aftersales", ("noreceived".equals(t) || "finish".equals(t)) && returnable(o) && !openAfterSale,
                "is_retax", !"dead".equals(t) && !"finish".equals(t),
                "is_logistics", !o.deliveries.isEmpty());
    }

    private Object list(Member m, String status, int page) {
        List<Order> mine = new ArrayList<Order>();
        for (Order o : st.orders.values()) {
            if (o.member == m && !o.deleted) {
                expire(o);
                if (status.isEmpty() || "all".equals(status) || status.equals(tab(o))) {
                    mine.add(o);
                }
            }
        }
        Collections.reverse(mine);
        int size = st.data.get("page_size").getAsInt();
        List<Object> list = new ArrayList<Object>();
        for (int i = (Math.max(1, page) - 1) * size; i < mine.size() && list.size() < size; i++) {
            Order o = mine.get(i);
            Map<String, Object> row = o("order_id", o.id, "status", o.status, "statusname", statusName(o),
                    "createtime", String.valueOf(o.createTime), "cur_amount", fmt(o.total), "itemnum", String.valueOf(pieces(o)),
                    "closetime", "nopayed".equals(tab(o)) ? closeMinutes(o) : 0, "service", canBuyService(o),
                    "payinfo", o("app_name", payName(o), "pay_app_id", o.payApp));
            row.putAll(buttons(o));
            List<Object> items = new ArrayList<Object>();
            for (OrderItem it : o.items) {
                items.add(o("product", listItem(o, it)));
            }
            row.put("goods_items", items);
            row.put("order", o("gift_items", new ArrayList<Object>()));
            list.add(row);
        }
        return list;
    }

    private static int pieces(Order o) {
        int n = 0;
        for (OrderItem it : o.items) {
            n += it.quantity;
        }
        return n;
    }

    private String payName(Order o) {
        return o.payApp.isEmpty() ? "在线支付" : s(payment(o.payApp), "app_name");
    }

    private Object listItem(Order o, OrderItem it) {
        JsonObject g = st.goods.get(it.goodsId);
        String image = st.image(it.image);
        return o("item_id", it.itemId, "order_id", o.id, "goods_id", it.goodsId, "name", it.name, "thumbnail_pic", image,
                "quantity", String.valueOf(it.quantity), "price", fmt(it.price), "amount", fmt(it.price.multiply(new BigDecimal(it.quantity))),
                "item_type", it.type,
                "products", o("product_id", it.productId, "goods_id", it.goodsId, "name", it.name, "title", it.name,
                        "spec_info", it.specInfo, "image_default_id", image, "status", "true",
                        "store", String.valueOf(st.stock.get(it.productId)),
                        "max_buy", s(g, "max_buy"),
                        "price", o("price", o("price", fmt(it.price)))));
    }

    private Object detail(Order o) {
        List<Object> goods = new ArrayList<Object>();
        for (OrderItem it : o.items) {
            goods.add(o("product", o("product_id", it.productId, "goods_id", it.goodsId, "name", it.name,
                    "thumbnail_pic", st.image(it.image), "quantity", String.valueOf(it.quantity), "spec_info", it.specInfo,
                    "amount", fmt(it.price.multiply(new BigDecimal(it.quantity))),
                    "price", o("price", o("price", fmt(it.price))),
                    "is_aftersales", !"service".equals(it.type) && it.returned < it.quantity
                            && ("noreceived".equals(tab(o)) || "finish".equals(tab(o))),
                    "gift", new ArrayList<Object>()), "adjunct_items", new ArrayList<Object>()));
        }
        List<Object> logs = new ArrayList<Object>();
        for (ShopState.Delivery d : o.deliveries) {
            for (String[] l : d.logs) {
                logs.add(o("time", ShopState.date(Long.parseLong(l[0])), "log_content", l[1], "delivery_id", d.id, "log_title", d.company));
            }
        }
        Address a = o.consignee;
        return o("order", o("order_id", o.id, "status", statusName(o), "total_amount", fmt(o.total),
                        "createtime", ShopState.date(o.createTime), "pay_time", o.payTime == 0 ? "" : ShopState.date(o.payTime),
                        "pmt_order", fmt(o.pmtOrder), "cost_item", fmt(o.costItem), "memo", o.memo,
                        "order_pointmoney", fmt(o.pointMoney), "coupon_num", String.valueOf(o.couponCodes.size()), "member_id", o.member.id,
                        "shipping", o("cost_shipping", fmt(o.costFreight), "shipping_name", o.shippingName),
                        "consignee", a == null ? o("name", "", "mobile", "", "addr", "", "area", "")
                                : o("name", a.name, "mobile", a.mobile, "telephone", "", "addr", Misc.areaInfo(a.area) + a.addr,
                                "area", a.area, "zip", a.zip, "email", "", "is_express", "true", "is_logistics", "true"),
                        "payinfo", o("app_name", payName(o)),
                        "logistic_logs", logs, "is_tax", o.taxType.isEmpty() ? "false" : "true",
                        "tax_info", o("tax_type", o.taxType, "tax_title", o.taxTitle, "tax_content", o.taxContent),
                        "order_gift", new ArrayList<Object>(), "but_list", buttons(o)),
                "goods_items", goods);
    }

    private Object orderLog(Order o) {
        List<Object> logs = new ArrayList<Object>();
        for (String[] l : o.logs) {
            logs.add(o("alttime", l[0], "log_text", l[1], "behavior", l[2], "result", "SUCCESS",
                    "type", l.length > 3 ? "delivery" : "order", "log_logi_no", o("delivery_id", l.length > 3 ? l[3] : "")));
        }
        Collections.reverse(logs);
        String t = tab(o);
        List<Object> steps = new ArrayList<Object>();
        String[][] names = {{"提交订单", "create"}, {"付款成功", "pay"}, {"商品出库", "ship"}, {"确认收货", "finish"}};
        boolean[] done = {true, !"0".equals(o.payStatus), !"0".equals(o.shipStatus), "finish".equals(t)};
        for (int i = 0; i < names.length; i++) {
            steps.add(o("name", names[i][0], "type", names[i][1], "status", String.valueOf(done[i])));
        }
        if ("dead".equals(t)) {
            steps.add(o("name", "已取消", "type", "cancel", "status", "true"));
        }
        return o("order_id", o.id, "status", statusName(o), "data", logs, "s", steps);
    }

    void cancel(Order o, String reason) {
        o.status = "dead";
        for (OrderItem it : o.items) {
            if (!"service".equals(it.type)) {
                st.stock.put(it.productId, st.stock.get(it.productId) + it.quantity);
            }
        }
        for (String code : o.couponCodes) {
            MemberCoupon mc = Members.findCoupon(o.member, code);
            if (mc != null) {
                mc.status = "0";
            }
        }
        Misc.points(st, o.member, o.points, "refund", "订单取消退回", "订单" + o.id + "取消");
        log(o, "订单已取消：" + reason, "cancel");
        Misc.notice(st, o.member, "1", "订单已取消", "您的订单" + o.id + "已取消", o.id);
    }

    /** Ships a paid order with one parcel (for tests and the shop's own staff; the app can't ship). */
    public ShopState.Delivery ship(Order o, String company, String number) {
        if (!"noship".equals(tab(o))) {
            throw new Fail("error", "该订单不能发货");
        }
        ShopState.Delivery d = new ShopState.Delivery();
        d.id = st.nextId();
        d.order = o;
        d.company = company;
        d.number = number;
        d.logs.add(new String[]{ShopState.now(), "您的订单已出库，" + company + "运单号" + number});
        o.deliveries.add(d);
        o.shipStatus = "1";
        o.logs.add(new String[]{ShopState.now(), "订单已发货，" + company + " " + number, "delivery", d.id});
        Misc.notice(st, o.member, "3", "订单已发货", "您的订单" + o.id + "已由" + company + "发出，运单号" + number, o.id);
        return d;
    }

    private void receive(Order o) {
        o.shipStatus = "2";
        o.status = "finish";
        o.finishTime = System.currentTimeMillis() / 1000;
        for (ShopState.Delivery d : o.deliveries) {
            d.logs.add(new String[]{ShopState.now(), "已签收"});
        }
        log(o, "已确认收货", "finish");
        int points = o.total.multiply(new BigDecimal(st.data.get("point_per_yuan_paid").getAsInt())).intValue();
        Misc.points(st, o.member, points, "rebate", "购物返利", "订单" + o.id + "确认收货");
        Misc.notice(st, o.member, "3", "订单已签收", "您的订单" + o.id + "已签收，获得" + points + "索菲B", o.id);
    }

    private ShopState.Delivery delivery(Member m, String id) {
        for (Order o : st.orders.values()) {
            if (o.member == m) {
                for (ShopState.Delivery d : o.deliveries) {
                    if (d.id.equals(id)) {
                        return d;
                    }
                }
            }
        }
        for (ShopState.AfterSale a : st.afterSales.values()) {
            if (a.member == m && a.delivery != null && a.delivery.id.equals(id)) {
                return a.delivery;
            }
        }
        return null;
    }

    static List<Object> logi(ShopState.Delivery d) {
        List<Object> list = new ArrayList<Object>();
        for (int i = d.logs.size() - 1; i >= 0; i--) {
            list.add(o("time", ShopState.date(Long.parseLong(d.logs.get(i)[0])), "context", d.logs.get(i)[1]));
        }
        return list;
    }

    // ---- payment ----

    private JsonObject payment(String id) {
        String clean = id.replace("\"", "").trim();
        for (JsonElement e : st.data.getAsJsonArray("payments")) {
            if (clean.equals(s(e.getAsJsonObject(), "app_id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("error", "不支持的支付方式");
    }

    private Object payIndex(Order o) {
        if (!"nopayed".equals(tab(o))) {
            throw new Fail("error", "该订单无需支付");
        }
        List<Object> payments = new ArrayList<Object>();
        String chosen = o.payApp.isEmpty() ? s(st.data.getAsJsonArray("payments").get(0).getAsJsonObject(), "app_id") : o.payApp;
        for (JsonElement e : st.data.getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject();
            payments.add(o("app_id", s(p, "app_id"), "app_name", s(p, "app_name"), "app_pay_brief", s(p, "brief"),
                    "select", chosen.equals(s(p, "app_id"))));
        }
        return o("total_amount", fmt(o.total), "cur_money", fmt(o.total), "payments", payments,
                "order", o("order_id", o.id, "cur_amount", fmt(o.total), "total_amount", fmt(o.total), "createtime", String.valueOf(o.createTime),
                        "currency", s(st.data, "currency"), "status", o.status, "pmt_order", fmt(o.pmtOrder), "cost_item", fmt(o.costItem),
                        "itemnum", String.valueOf(o.items.size()), "quantity", String.valueOf(pieces(o)),
                        "is_tax", o.taxType.isEmpty() ? "false" : "true", "pay_time", "", "member_id", o.member.id, "org_id", "",
                        "title", o.items.isEmpty() ? "" : o.items.get(0).name, "memo", o.memo,
                        "tax_title", o.taxTitle, "tax_type", o.taxType, "tax_content", o.taxContent,
                        "payinfo", o("platform", "app", "pay_app_id", chosen)));
    }

    /**
     * A payment request: checks the order (or the annual fee) and the amount, records the request
     * and answers what the payment SDK needs; the SDKs' stand-ins never pay, so nothing gets paid.
     */
    private Object doPayment(Member m, Req q) {
        JsonObject p;
        try {
            p = payment(q.get("pay_app_id"));
        } catch (Fail f) {
            return new Reply("fail", "error", o("msg", f.getMessage()));
        }
        BigDecimal amount;
        String object;
        String relId;
        if (!q.get("order_id").isEmpty()) {
            Order o;
            try {
                o = order(m, q.get("order_id"));
            } catch (Fail f) {
                return new Reply("fail", "error", o("msg", f.getMessage()));
            }
            if (!"nopayed".equals(tab(o))) {
                return new Reply("fail", "error", o("msg", "该订单已关闭或无需支付"));
            }
            amount = o.total;
            object = "order";
            relId = o.id;
            o.payApp = s(p, "app_id");
        } else if (!q.get("fee_id").isEmpty()) {
            JsonObject fee = null;
            for (JsonElement e : st.data.getAsJsonArray("annual_fee")) {
                if (q.get("fee_id").equals(s(e.getAsJsonObject(), "fee_id"))) {
                    fee = e.getAsJsonObject();
                }
            }
            if (fee == null) {
                return new Reply("fail", "error", o("msg", "年费类型不存在"));
            }
            amount = new BigDecimal(q.get("cur_money").isEmpty() ? s(fee, "fee") : q.get("cur_money").replace(",", ""));
            if (amount.compareTo(money(fee, "fee")) != 0 && amount.compareTo(money(fee, "gloryfee")) != 0) {
                return new Reply("fail", "error", o("msg", "支付金额有误"));
            }
            object = q.get("pay_object").isEmpty() ? "annual_fee" : q.get("pay_object");
            relId = s(fee, "fee_id");
        } else {
            return new Reply("fail", "error", o("msg", "没有需要支付的内容"));
        }
        if (!q.get("cur_money").isEmpty() && new BigDecimal(q.get("cur_money").replace(",", "")).compareTo(amount) != 0) {
            return new Reply("fail", "error", o("msg", "支付金额有误，请刷新后重试"));
        }
        String paymentId = String.valueOf(System.currentTimeMillis()) + st.nextId();
        m.payments.add(new String[]{paymentId, object, relId, fmt(amount), s(p, "app_id"), "ready"});
        st.log("payment " + paymentId + " requested: " + object + " " + relId + " " + fmt(amount) + " by " + s(p, "app_id") + " (stays unpaid)");
        String nonce = Long.toHexString(st.random.nextLong());
        String ts = ShopState.now();
        List<Object> orders = new ArrayList<Object>();
        orders.add(o("rel_id", relId, "bill_type", "payments", "pay_object", object, "money", fmt(amount), "bill_id", paymentId));
        return o("payment_id", paymentId, "money", fmt(amount), "pay_app_id", s(p, "app_id"), "pay_name", s(p, "app_name"),
                "status", "ready", "msg", "支付请求已创建", "orders", orders, "account", "",
                "str", "app_id=shop&biz_content=" + paymentId + "&total_amount=" + fmt(amount),
                "tn", paymentId, "key", "",
                "return", o("appid", "shop", "partnerid", "shop", "prepayid", paymentId, "package", "Sign=WXPay",
                        "noncestr", nonce, "timestamp", ts, "sign", Members.md5(paymentId + nonce + ts)));
    }
}
