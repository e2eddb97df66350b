/*
 * Holds the logged-in member under data: profile text, five order counts and the login accounts.
 * The data object can be replaced through setData, and member_id and mobile have setters, so the
 * stored member can be updated in place. The four login platforms share PlatformBean, and the
 * reply keys them by field name rather than by a type value, so the app fills each platform's type
 * after loading.
 */
package com.solrira.furniture.bean;

/**
 * The logged-in member: profile, order counts and the accounts bound to it.
 */
public class BeanMemberInfoRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * This replaces the whole member; code still holding the old DataBean keeps seeing the old
     * values.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String access_token;
        private String addr;
        private String avatar;
        private String birthdate;
        private String email;
        private String member_id;
        private String member_lv_name;
        private String mobile;
        private String name;
        private String point;
        private String qrcode_url;
        private String sex;
        /**
         * The counts are ints, so a reply without a key leaves 0. Each count is read on its own,
         * and un_all_num is not computed from the others here.
         */
        private int un_after_num;
        private int un_all_num;
        private int un_finish_num;
        private int un_pay_num;
        private int un_ship_num;
        private UserLoginTypeBean user_login_type;

        public String getAccess_token() {
            return access_token;
        }

        public String getAddr() {
            return addr;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public String getEmail() {
            return email;
        }

        public String getMember_id() {
            return member_id;
        }

        /**
         * Changes the id without reloading; the rest of the profile keeps its loaded values.
         */
        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_lv_name() {
            return member_lv_name;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Changes only the stored mobile; the email, qq and weixin entries in user_login_type are
         * not touched.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public String getPoint() {
            return point;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public String getSex() {
            return sex;
        }

        public int getUn_after_num() {
            return un_after_num;
        }

        public int getUn_all_num() {
            return un_all_num;
        }

        public int getUn_finish_num() {
            return un_finish_num;
        }

        public int getUn_pay_num() {
            return un_pay_num;
        }

        public int getUn_ship_num() {
            return un_ship_num;
        }

        public UserLoginTypeBean getUser_login_type() {
            return user_login_type;
        }

        /**
         * There is one PlatformBean per login way. A way missing from the reply stays null, so
         * check it before reading bind or current.
         */
        public static class UserLoginTypeBean {

            private PlatformBean email;
            private PlatformBean mobile;
            private PlatformBean qq;
            private PlatformBean weixin;

            public PlatformBean getEmail() {
                return email;
            }

            public PlatformBean getMobile() {
                return mobile;
            }

            public PlatformBean getQq() {
                return qq;
            }

            public PlatformBean getWeixin() {
                return weixin;
            }

            public static class PlatformBean {

                private String account;
                /**
                 * False when the key is missing, the same as an unbound platform.
                 */
                private boolean bind;
                /**
                 * The account the member logged in with.
                 */
                private boolean current;
                /**
                 * Set by the app after loading: "mobile", "qq", "weixin" or "email".
                 */
                private String type;

                public String getAccount() {
                    return account;
                }

                public boolean getBind() {
                    return bind;
                }

                public boolean getCurrent() {
                    return current;
                }

                public String getType() {
                    return type;
                }

                /**
                 * This is the only PlatformBean setter. Because all four platforms share this
                 * class, type is the only field that tells them apart once they leave
                 * UserLoginTypeBean.
                 */
                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
