/*
 * Members for the shop server's stand-in (see ShopServer): sign-up with an SMS code that is kept
 * here and written to the log instead of being sent, log-in by password, code, trusted H5 hand-over
 * or a bound QQ/WeChat id, log-out, password reset and change, profile, bound phone and e-mail,
 * addresses, favorites and coupons, and the QR code picture of each member's invitation link.
 */
package shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shop.ShopServer.Fail;
import shop.ShopServer.Handler;
import shop.ShopServer.Reply;
import shop.ShopServer.Req;
import shop.ShopState.Address;
import shop.ShopState.Member;
import shop.ShopState.MemberCoupon;

import static shop.ShopState.o;
import static shop.ShopState.s;

class Members {

    /** The salt that LoginManager.loginByOpenId signs a trusted H5 hand-over with. */
    static final String OPEN_ID_SALT = "YOUR_OPEN_ID_SALT";

    private final ShopState st;

    Members(ShopServer server) {
        st = server.state;
        server.on("mobileapi.passport.SEND_VCODE_SMS", new Handler() {
            public Object handle(Req q) {
                return sendCode(q.get("uname"), q.get("type"));
            }
        });
        server.on("mobileapi.passport.signup_vcode", new Handler() {
            public Object handle(Req q) {
                // Sign-up step two (RegisterActivity2) checks the typed code here and hands it on to step three.
                String mobile = q.get("mobile");
                checkCode(mobile, q.get("vcode"), false);
                return new Reply("succ", "succ", o("uname", mobile, "vcode", q.get("vcode"), "msg", "验证成功"));
            }
        });
        server.on("mobileapi.passport.checkmobile_vcode", new Handler() {
            public Object handle(Req q) {
                String mobile = q.get("mobile");
                checkCode(mobile, q.get("vcode"), false);
                return new Reply("succ", "succ", o("uname", mobile, "mobile", mobile, "vcode", q.get("vcode"), "msg", "验证成功"));
            }
        });
        server.on("mobileapi.passport.member_create", new Handler() {
            public Object handle(Req q) {
                return create(q);
            }
        });
        server.on("mobileapi.passport.post_login", new Handler() {
            public Object handle(Req q) {
                return login(q);
            }
        });
        server.on("mobileapi.passport.logout", new Handler() {
            public Object handle(Req q) {
                Member m = q.memberOrNull();
                if (m != null) {
                    st.tokens.values().removeIf(x -> x == m);
                }
                return true;
            }
        });
        server.on("mobileapi.passport.resetpassword", new Handler() {
            public Object handle(Req q) {
                Member m = st.member(q.get("uname"));
                if (m == null) {
                    throw new Fail("error", "该手机号未注册");
                }
                checkPassword(q.get("login_password"), q.get("psw_confirm"));
                checkCode(m.mobile, q.get("vcode"), true);
                m.password = q.get("login_password");
                st.tokens.values().removeIf(x -> x == m);
                return "密码已重置，请重新登录";
            }
        });
        server.on("mobileapi.passport.mobileEdit", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                String mobile = q.get("mobile");
                checkPhone(mobile);
                if (st.members.containsKey(mobile)) {
                    throw new Fail("error", "该手机号已被使用");
                }
                checkCode(mobile, q.get("vcode"), true);
                st.members.remove(m.uname);
                m.uname = mobile;
                m.mobile = mobile;
                st.members.put(mobile, m);
                return new Reply("succ", "succ", o("mobile", mobile, "msg", "手机号修改成功"));
            }
        });
        server.on("mobileapi.passport.uid_check", new Handler() {
            public Object handle(Req q) {
                String uid = q.get("uid");
                for (Member m : st.members.values()) {
                    for (Map.Entry<String, String> t : m.trust.entrySet()) {
                        if (!uid.isEmpty() && uid.equals(t.getValue())
                                && (q.get("platform").isEmpty() || q.get("platform").equals(t.getKey()))) {
                            return o("access_token", token(m), "member_id", m.id);
                        }
                    }
                }
                throw new Fail("error", "该账号尚未关联");
            }
        });
        server.on("mobileapi.passport.send_vcode_email", new Handler() {
            public Object handle(Req q) {
                q.member();
                String email = q.get("uname");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new Fail("error", "邮箱格式不正确");
                }
                issueCode(email, q.get("type"), "e-mail");
                return "验证码已发送至邮箱";
            }
        });
        server.on("mobileapi.passport.save_email", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                checkCode(q.get("uname"), q.get("vcode"), true);
                m.email = q.get("uname");
                return "邮箱绑定成功";
            }
        });
        server.on("mobileapi.member.get_member_info", new Handler() {
            public Object handle(Req q) {
                return info(q.member(), q);
            }
        });
        server.on("mobileapi.member.upMemberInfo", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                if (!q.get("sex").isEmpty()) {
                    m.sex = q.get("sex");
                }
                if (!q.get("name").isEmpty()) {
                    m.name = q.get("name");
                }
                if (!q.get("addr").isEmpty()) {
                    m.addr = q.get("addr");
                }
                if (!q.get("avatar").isEmpty()) {
                    m.avatar = q.get("avatar");
                }
                if (!q.get("birthdate").isEmpty()) {
                    m.birthdate = q.get("birthdate");
                }
                if (!q.get("registration_id").isEmpty()) {
                    m.registrationId = q.get("registration_id");
                }
                return "修改成功";
            }
        });
        server.on("mobileapi.member.get_member_save", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                m.name = q.get("name").isEmpty() ? m.name : q.get("name");
                m.sex = q.get("sex").isEmpty() ? m.sex : q.get("sex");
                m.birthdate = q.get("birthdate").isEmpty() ? m.birthdate : q.get("birthdate");
                m.area = q.get("area").isEmpty() ? m.area : q.get("area");
                m.learnMore = q.get("learn_more").isEmpty() ? m.learnMore : q.get("learn_more");
                return "保存成功";
            }
        });
        server.on("mobileapi.member.edit_password", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                if (!m.password.equals(q.get("old_passwd"))) {
                    throw new Fail("error", "原密码错误");
                }
                checkPassword(q.get("passwd"), q.get("passwd_re"));
                m.password = q.get("passwd");
                return "密码修改成功，请重新登录";
            }
        });
        server.on("mobileapi.memberV1.bind_trustinfo", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                JsonObject t = parse(q.get("trustinfo"));
                String platform = s(t, "platform");
                String uid = s(t, "uid").isEmpty() ? s(t, "openid") : s(t, "uid");
                if (platform.isEmpty() || uid.isEmpty()) {
                    throw new Fail("error", "授权信息不完整");
                }
                for (Member other : st.members.values()) {
                    if (other != m && uid.equals(other.trust.get(platform))) {
                        throw new Fail("error", "该账号已关联其他会员");
                    }
                }
                m.trust.put(platform, uid);
                return "绑定成功";
            }
        });
        server.on("mobileapi.member.get_vip_success", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                // A VIP is bought through the annual fee, which the payment stand-ins never pay (a
                // test may mark one paid, "succ"): a paid fee is announced once, with its picture.
                for (String[] p : m.payments) {
                    if ("annual_fee".equals(p[1]) && "succ".equals(p[5])) {
                        p[5] = "announced";
                        return o("image_url", st.image("vip-success"));
                    }
                }
                throw new Fail("error", "未开通会员");
            }
        });
        server.on("mobileapi.member.get_vip_state", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                return o("lv_code", q.get("lv_code"), "member_lv_name", level(st, m, BigDecimal.ZERO), "state", "0");
            }
        });
        server.on("mobileapi.member.get_vip_agree", new Handler() {
            public Object handle(Req q) {
                q.member();
                return o("state", q.get("state"), "content", s(st.data, "vip_agreement"));
            }
        });
        server.on("mobileapi.member.get_annual_invitation", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                JsonObject inv = st.data.getAsJsonObject("invitation");
                return o("title", s(inv, "title"), "description", s(inv, "description"), "thumbnail_pic", st.image(s(inv, "thumbnail_pic")),
                        "invite_url", inviteUrl(st, m));
            }
        });
        server.on("mobileapi.member.get_address", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                List<Object> list = new ArrayList<Object>();
                for (Address a : m.addresses) {
                    list.add(address(a));
                }
                return new Reply("succ", "success", list).put("count", String.valueOf(list.size()));
            }
        });
        server.on("mobileapi.member.change_address", new Handler() {
            public Object handle(Req q) {
                return address(saveAddress(q.member(), q));
            }
        });
        server.on("mobileapi.member.del_address", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                Address a = findAddress(m, q.get("addr_id"));
                m.addresses.remove(a);
                if (a.isDefault && !m.addresses.isEmpty()) {
                    m.addresses.get(0).isDefault = true;
                }
                return "删除成功";
            }
        });
        server.on("mobileapi.member.set_default", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                Address a = findAddress(m, q.get("addrId"));
                for (Address x : m.addresses) {
                    x.isDefault = false;
                }
                a.isDefault = !"true".equals(q.get("disabled"));
                return "设置成功";
            }
        });
        server.on("mobileapi.member.favorite", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                List<String> ids = new ArrayList<String>(m.favorites);
                java.util.Collections.reverse(ids);
                int page = Math.max(1, q.num("nPage", 1));
                List<Object> list = new ArrayList<Object>();
                for (int i = (page - 1) * 10; i < ids.size() && i < page * 10; i++) {
                    list.add(Catalogue.linkItem(st, st.goods.get(ids.get(i))));
                }
                return list;
            }
        });
        server.on("mobileapi.member.del_fav", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                String gid = goodsOf(q.get("gid"));
                if (!m.favorites.remove(gid)) {
                    throw new Fail("error", "该商品不在收藏中");
                }
                return o("msg", "已取消收藏", "favorite", String.valueOf(m.favorites.size()));
            }
        });
        server.on("mobileapi.member.ajax_fav", new Handler() {
            public Object handle(Req q) {
                return favorite(q.member(), q.get("gid"), !"del".equals(q.get("type")) && !"0".equals(q.get("type")));
            }
        });
        server.on("mobileapi.productV1.goods_fav", new Handler() {
            public Object handle(Req q) {
                return favorite(q.member(), q.get("product_id"), "1".equals(q.get("is_fav")));
            }
        });
        server.on("mobileapi.member.get_coupon_status_num", new Handler() {
            public Object handle(Req q) {
                Member m = q.member();
                int[] n = new int[3];
                for (MemberCoupon c : m.coupons) {
                    n[Integer.parseInt(status(c)) - 1]++;
                }
                return o("unuse_cnt", String.valueOf(n[0]), "used_cnt", String.valueOf(n[1]), "outdate_cnt", String.valueOf(n[2]));
            }
        });
        server.on("mobileapi.member.get_member_coupon_list", new Handler() {
            public Object handle(Req q) {
                return couponList(q.member(), q);
            }
        });
    }

    // ---- codes ----

    private Object sendCode(String phone, String type) {
        checkPhone(phone);
        Member m = st.member(phone);
        if ("signup".equals(type) && m != null) {
            throw new Fail("mobile_sms_error", "该手机号已注册，请直接登录");
        }
        if ("forgot".equals(type) && m == null) {
            throw new Fail("error", "该手机号未注册");
        }
        issueCode(phone, type, "SMS");
        return o("uname", phone, "msg", "验证码已发送");
    }

    private void issueCode(String to, String kind, String channel) {
        String code = String.format("%06d", st.random.nextInt(1000000));
        st.codes.put(to, new String[]{code, kind});
        st.log(channel + " to " + to + ": code " + code + " (" + kind + ")");
    }

    private void checkCode(String to, String code, boolean consume) {
        String[] c = st.codes.get(to);
        if (code.isEmpty() || c == null || !c[0].equals(code)) {
            throw new Fail("vcode_error", "验证码错误");
        }
        if (consume) {
            st.codes.remove(to);
        }
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("error", "请输入正确的手机号");
        }
    }

    static void checkPassword(String password, String confirm) {
        if (password.length() < 6 || password.length() > 30) {
            throw new Fail("error", "密码长度应为6-30位");
        }
        if (!password.equals(confirm)) {
            throw new Fail("error", "两次输入的密码不一致");
        }
    }

    // ---- sign-up and log-in ----

    private Object create(Req q) {
        String phone = q.get("uname");
        checkPhone(phone);
        if (st.members.containsKey(phone)) {
            throw new Fail("error", "该手机号已注册");
        }
        checkPassword(q.get("password"), q.get("password"));
        checkCode(phone, q.get("vcode"), true);
        Member m = register(phone, q.get("password"));
        if (!q.get("name").isEmpty()) {
            m.name = q.get("name");
        }
        return o("member_id", m.id, "uname", m.uname);
    }

    /** Creates a member with the welcome coupons of data.json; tests may call it to seed one. */
    Member register(String phone, String password) {
        Member m = new Member(st.nextId());
        m.uname = phone;
        m.mobile = phone;
        m.password = password;
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : st.data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("welcome") && c.get("welcome").getAsBoolean()) {
                giveCoupon(st, m, c, now);
            }
        }
        Misc.points(st, m, st.data.get("register_points").getAsInt(), "gift", "注册赠送", "新会员注册");
        Misc.notice(st, m, "4", "注册成功", "欢迎加入，" + st.data.get("register_points").getAsInt() + "索菲B已存入您的账户", "");
        st.members.put(phone, m);
        st.log("member " + m.id + " registered: " + phone);
        return m;
    }

    static MemberCoupon giveCoupon(ShopState st, Member m, JsonObject c, long now) {
        MemberCoupon mc = new MemberCoupon();
        mc.code = s(c, "code") + m.id + (m.coupons.size() + 1);
        mc.coupon = c;
        mc.from = now;
        mc.to = now + c.get("days").getAsLong() * 86400;
        m.coupons.add(mc);
        return mc;
    }

    private Object login(Req q) {
        String uname = q.get("uname");
        String password = q.get("password");
        String vcode = q.get("vcode");
        if (uname.isEmpty()) {
            throw new Fail("error", "请输入手机号");
        }
        Member m = st.member(uname);
        if ("1".equals(q.get("is_h5"))) {
            if (m == null || !md5(OPEN_ID_SALT + uname).equalsIgnoreCase(password)) {
                throw new Fail("error", "登录信息已失效，请重新登录");
            }
        } else if (!password.isEmpty()) {
            if (m == null || !m.password.equals(password)) {
                throw new Fail("error", "用户名或密码错误");
            }
        } else if (!vcode.isEmpty()) {
            checkCode(uname, vcode, false);
            if (m == null) {
                throw new Fail("need_register", "该手机号未注册，请设置密码");
            }
            st.codes.remove(uname);
        } else {
            throw new Fail("error", "请输入密码或验证码");
        }
        JsonObject trust = parse(q.get("trustinfo"));
        String uid = s(trust, "uid").isEmpty() ? s(trust, "openid") : s(trust, "uid");
        if (!uid.isEmpty() && !s(trust, "platform").isEmpty()) {
            m.trust.put(s(trust, "platform"), uid);
        }
        return o("access_token", token(m), "member_id", m.id);
    }

    private String token(Member m) {
        String t = st.newToken();
        st.tokens.put(t, m);
        return t;
    }

    static JsonObject parse(String json) {
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(ShopServer.UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- profile ----

    static String inviteUrl(ShopState st, Member m) {
        return s(st.data.getAsJsonObject("invitation"), "url") + "?invite=" + m.id;
    }

    /** The picture behind a member's qrcode_url: a QR code of his invitation link, as a PNG; null for no such member. */
    static byte[] qrcode(ShopState st, String id) {
        for (Member m : st.members.values()) {
            if (m.id.equals(id)) {
                try {
                    final BitMatrix bits = new QRCodeWriter().encode(inviteUrl(st, m), BarcodeFormat.QR_CODE, 200, 200);
                    return Placeholder.png(bits.getWidth(), new Placeholder.Painter() {
                        public int rgb(int x, int y) {
                            return bits.get(x, y) ? 0x000000 : 0xFFFFFF;
                        }
                    });
                } catch (WriterException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** The member's level by what the member paid for orders not cancelled, less refunds and less the given amount. */
    static String level(ShopState st, Member m, BigDecimal less) {
        BigDecimal spent = less.negate();
        for (ShopState.Order o : st.orders.values()) {
            if (o.member == m && !"0".equals(o.payStatus) && !"dead".equals(o.status)) {
                spent = spent.add(o.total).subtract(o.refunded);
            }
        }
        String name = "";
        for (JsonElement e : st.data.getAsJsonArray("member_levels")) {
            if (spent.compareTo(ShopState.money(e.getAsJsonObject(), "min")) >= 0 || name.isEmpty()) {
                name = s(e.getAsJsonObject(), "name");
            }
        }
        return name;
    }

    private Object info(Member m, Req q) {
        int unpaid = 0;
        int unshipped = 0;
        int unreceived = 0;
        int all = 0;
        for (ShopState.Order o : st.orders.values()) {
            if (o.member != m || o.deleted) {
                continue;
            }
            all++;
            String tab = Orders.tab(o);
            if ("nopayed".equals(tab)) {
                unpaid++;
            } else if ("noship".equals(tab)) {
                unshipped++;
            } else if ("noreceived".equals(tab)) {
                unreceived++;
            }
        }
        int after = 0;
        for (ShopState.AfterSale a : st.afterSales.values()) {
            if (a.member == m && !"4".equals(a.status) && !"5".equals(a.status)) {
                after++;
            }
        }
        String token = "";
        for (Map.Entry<String, Member> t : st.tokens.entrySet()) {
            if (t.getValue() == m && (q.params.containsValue(t.getKey()) || token.isEmpty())) {
                token = t.getKey();
            }
        }
        return o("member_id", m.id, "uname", m.uname, "name", m.name,
                "sex", "male".equals(m.sex) ? "男" : "female".equals(m.sex) ? "女" : m.sex, "birthdate", m.birthdate,
                "mobile", m.mobile, "email", m.email, "addr", m.addr, "area", m.area,
                "avatar", avatar(m), "member_lv_name", level(st, m, BigDecimal.ZERO), "point", String.valueOf(m.point),
                "qrcode_url", st.baseUrl + "/member/" + m.id, "access_token", token,
                "un_all_num", all, "un_pay_num", unpaid, "un_ship_num", unshipped, "un_finish_num", unreceived,
                "un_after_num", after,
                "user_login_type", o("mobile", platform("mobile", m.mobile), "email", platform("email", m.email),
                        "qq", platform("qq", m.trust.get("qq")), "weixin", platform("weixin", m.trust.get("weixin"))));
    }

    private static Object platform(String type, String account) {
        boolean bound = account != null && !account.isEmpty();
        return o("type", type, "bind", bound, "account", bound ? account : "");
    }

    private String avatar(Member m) {
        if (m.avatar.isEmpty()) {
            return "";
        }
        return st.images.containsKey(m.avatar) ? st.baseUrl + "/images/" + m.avatar : st.image(m.avatar);
    }

    // ---- addresses ----

    private Address saveAddress(Member m, Req q) {
        String area = q.get("area");
        if (q.get("name").isEmpty() || q.get("addr").isEmpty() || area.isEmpty()) {
            throw new Fail("error", "请填写完整的收货信息");
        }
        checkPhone(q.get("mobile"));
        if (!area.startsWith("mainland:")) {
            area = "mainland:" + area;
        }
        if (Misc.region(st, area) == null) {
            throw new Fail("error", "请选择所在地区");
        }
        Address a = q.get("id").isEmpty() ? null : findAddress(m, q.get("id"));
        if (a == null) {
            a = new Address();
            a.id = st.nextId();
            m.addresses.add(a);
        }
        a.name = q.get("name");
        a.mobile = q.get("mobile");
        a.area = area;
        a.addr = q.get("addr");
        a.zip = q.get("zip");
        boolean makeDefault = "1".equals(q.get("def_addr")) || "true".equals(q.get("def_addr"));
        if (makeDefault || m.addresses.size() == 1) {
            for (Address x : m.addresses) {
                x.isDefault = x == a;
            }
        }
        return a;
    }

    static Address findAddress(Member m, String id) {
        for (Address a : m.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new Fail("error", "收货地址不存在");
    }

    /** The member's address by id, else the default one, else the first, else null. */
    static Address addressOrDefault(Member m, String id) {
        for (Address a : m.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        for (Address a : m.addresses) {
            if (a.isDefault) {
                return a;
            }
        }
        return m.addresses.isEmpty() ? null : m.addresses.get(0);
    }

    Map<String, Object> address(Address a) {
        return address(st, a);
    }

    static Map<String, Object> address(ShopState st, Address a) {
        JsonObject region = Misc.region(st, a.area);
        String express = region != null && region.has("express") && !region.get("express").getAsBoolean() ? "false" : "true";
        String logistics = region != null && region.has("logistics") && !region.get("logistics").getAsBoolean() ? "false" : "true";
        return o("addr_id", a.id, "value", a.id, "name", a.name, "mobile", a.mobile, "area", a.area,
                "area_info", Misc.areaInfo(a.area), "addr", a.addr, "zip", a.zip, "def_addr", a.isDefault ? "1" : "0",
                "is_express", express, "is_logistics", logistics, "is_useful", logistics, "member_id", "",
                "time", "");
    }

    // ---- favorites ----

    private String goodsOf(String productOrGoodsId) {
        if (st.goods.containsKey(productOrGoodsId)) {
            return productOrGoodsId;
        }
        JsonObject p = st.products.get(productOrGoodsId);
        if (p == null) {
            throw new Fail("error", "商品不存在");
        }
        return s(p, "goods_id");
    }

    private Object favorite(Member m, String id, boolean add) {
        String gid = goodsOf(id);
        if (add) {
            m.favorites.remove(gid);
            m.favorites.add(gid);
            return "收藏成功";
        }
        m.favorites.remove(gid);
        return "已取消收藏";
    }

    // ---- coupons ----

    /** "1" unused, "2" used, "3" expired. */
    static String status(MemberCoupon c) {
        if ("1".equals(c.status)) {
            return "2";
        }
        return c.to < System.currentTimeMillis() / 1000 ? "3" : "1";
    }

    private Object couponList(Member m, Req q) {
        String status = q.get("status");
        ShopState.Cart cart = "1".equals(q.get("isfastbuy")) && m.fastBuy != null ? m.fastBuy : m.cart;
        List<Object> list = new ArrayList<Object>();
        int page = Math.max(1, q.num("page", 1));
        int index = 0;
        for (MemberCoupon c : m.coupons) {
            String cs = status(c);
            boolean usable = "1".equals(cs);
            if (status.isEmpty() ? !usable : !status.equals(cs)) {
                continue;
            }
            if (index++ < (page - 1) * 10 || list.size() >= 10) {
                continue;
            }
            JsonObject d = c.coupon;
            list.add(o("memc_code", c.code, "cpns_name", s(d, "name"), "cpns_name_ex", s(d, "name_ex"),
                    "description", s(d, "description"), "cp_bgcolor", usable ? s(d, "color") : "#CCCCCC",
                    "from_time", ShopState.date(c.from).substring(0, 10), "to_time", ShopState.date(c.to).substring(0, 10),
                    "memc_status", usable ? "可使用" : "2".equals(cs) ? "已使用" : "已过期", "due", "3".equals(cs),
                    "count", "1", "select", cart.coupons.contains(c.code)));
        }
        return list;
    }

    static MemberCoupon findCoupon(Member m, String code) {
        for (MemberCoupon c : m.coupons) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** The discount that the coupon gives on this goods amount, or null when it does not apply. */
    static BigDecimal discount(MemberCoupon c, BigDecimal amount) {
        if (!"1".equals(status(c)) || amount.compareTo(ShopState.money(c.coupon, "min")) < 0) {
            return null;
        }
        BigDecimal d = ShopState.money(c.coupon, "discount");
        return d.min(amount);
    }
}
