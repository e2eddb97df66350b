/*
 * Holds a nested response as plain mutable fields: the top object carries rsp, res, total_results
 * and a DataBean, DataBean carries an OrderBean and a list of PaymentsBean, and OrderBean carries
 * one PayinfoBean. No method computes, converts or checks anything; each getter returns its field
 * as stored and each setter overwrites it. The objects can therefore be filled in any order, and
 * no field depends on another. Until set, object and String fields are null, ints are 0 and
 * booleans are false, so readers walk a chain such as getData().getOrder().getPayinfo() with a
 * null check at each step.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * Top-level holder; the nested beans keep no reference back to it, so a DataBean or OrderBean
 * taken out of it stays usable on its own and can be attached to another BeanOrderPay.
 */
public class BeanOrderPay {

    /**
     * Kept as a raw String; no value is checked or mapped here, so any test of rsp is done by
     * callers and must handle null when it was never set.
     */
    private String rsp;
    /**
     * Entry point to every nested value; null until setData runs, so getData() must be checked
     * before getOrder() or getPayments() is called on it.
     */
    private DataBean data;

    /**
     * Primitive int, so an absent value reads as 0 and cannot be told apart from a real 0; it is
     * not compared with the size of payments or anything else.
     */
    private int total_results;

    public String getRsp() {
        return rsp;
    }

    /**
     * Overwrites rsp with no check; passing null is accepted and makes getRsp return null again.
     */
    public void setRsp(String rsp) {
        this.rsp = rsp;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    /**
     * Declared after its accessors; Java resolves fields by name across the whole class, so moving
     * this line changes nothing.
     */
    private String res;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference given, so later changes to that DataBean are seen through getData;
     * passing null detaches all nested values at once.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTotal_results() {
        return total_results;
    }

    public void setTotal_results(int total_results) {
        this.total_results = total_results;
    }

    /**
     * Static nested class, so it is created without a BeanOrderPay instance, e.g. new
     * BeanOrderPay.DataBean(), and holds no hidden reference to an outer object.
     */
    public static class DataBean {

        private String combination_pay;
        /**
         * total_amount, cur_money and deposit_money are Strings, so turning them into numbers, and
         * coping with null or text that is not a number, is left to whoever reads them.
         */
        private String total_amount;
        /**
         * Primitive boolean: reads false until set and can never be null.
         */
        private boolean newOrder;
        /**
         * Null until setOrder runs; DataBean does not create an OrderBean on its own.
         */
        private OrderBean order;

        /**
         * Null, not an empty list, until setPayments runs, so a loop over getPayments() needs a
         * null check first.
         */
        private List<PaymentsBean> payments;

        private String cur_money;

        private String deposit_money;

        private String bankimg;

        public String getDeposit_money() {
            return deposit_money;
        }

        public void setDeposit_money(String deposit_money) {
            this.deposit_money = deposit_money;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }


        public String getCur_money() {
            return cur_money;
        }

        public void setCur_money(String cur_money) {
            this.cur_money = cur_money;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getCombination_pay() {
            return combination_pay;
        }

        public void setCombination_pay(String combination_pay) {
            this.combination_pay = combination_pay;
        }

        public String getBankimg() {
            return bankimg;
        }

        public void setBankimg(String bankimg) {
            this.bankimg = bankimg;
        }

        /**
         * Named isNewOrder rather than getNewOrder, following the JavaBeans rule for boolean
         * getters, so bean tools see a property called newOrder.
         */
        public boolean isNewOrder() {
            return newOrder;
        }

        public void setNewOrder(boolean newOrder) {
            this.newOrder = newOrder;
        }

        /**
         * DataBean and OrderBean each keep their own promotion_type; setting one leaves the other
         * unchanged, so the two can disagree.
         */
        private String promotion_type;

        public String getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_type(String promotion_type) {
            this.promotion_type = promotion_type;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to, removing from or clearing the
         * result changes this DataBean's contents too.
         */
        public List<PaymentsBean> getPayments() {
            return payments;
        }

        /**
         * Keeps the caller's list reference; changes the caller later makes to that list show
         * through getPayments, and null is accepted.
         */
        public void setPayments(List<PaymentsBean> payments) {
            this.payments = payments;
        }

        /**
         * One element of the payments list; static and nested, so it needs neither a DataBean nor
         * a BeanOrderPay instance to exist.
         */
        public static class PaymentsBean {

            private String app_pay_brief;
            private String app_name;
            private String app_id;
            /**
             * Starts false; each entry keeps its own flag and nothing here limits how many entries
             * in the list are true at once, so any one-choice rule must be applied by the caller.
             */
            private boolean select;

            public String getApp_pay_brief() {
                return app_pay_brief;
            }

            public void setApp_pay_brief(String app_pay_brief) {
                this.app_pay_brief = app_pay_brief;
            }

            public String getApp_name() {
                return app_name;
            }

            public void setApp_name(String app_name) {
                this.app_name = app_name;
            }

            public String getApp_id() {
                return app_id;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Every field is a String except deposit_status, an int, and payinfo, a nested
         * PayinfoBean; none has a starting value other than Java's null or 0.
         */
        public static class OrderBean {

            private String cur_amount;
            /**
             * pay_status, ship_status and the other status-like fields are Strings that are not
             * matched against any fixed set of values here.
             */
            private String pay_status;
            /**
             * createtime, pay_time, last_modified and check_time are kept as Strings; no date
             * parsing or format check happens in this class.
             */
            private String createtime;
            private String currency;
            private String cur_rate;
            private String score_g;
            private String payed;
            private String disabled;
            private String displayonsite;
            private String mark_type;
            private String extend;
            private String status;
            private String mark_text;
            private String weight;
            private String pmt_order;
            private String cost_tax;
            private String is_check;
            private String member_id;
            private String store_memberid;
            private String is_prepare;
            private String is_delivery;
            private String plan_shipping;
            private String ship_status;
            private String org_id;
            private String source;
            private String ip;
            private String check_time;
            private String cost_item;
            private String itemnum;
            private String score_u;
            private String discount;
            private String is_tax;
            private String confirm;
            private String pay_time;
            /**
             * Nothing here requires order_id to be set, non-empty or unique; an OrderBean with a
             * null order_id is accepted.
             */
            private String order_id;
            private String title;
            private String last_modified;
            private String pmt_goods;
            private String usercode;
            private String quantity;
            /**
             * Null until setPayinfo runs, so a call such as getPayinfo().getPay_name() needs a
             * null check on getPayinfo() first.
             */
            private PayinfoBean payinfo;
            private String promotion_type;
            private String memo;
            private String order_refer;
            private String gift_lottery;
            private String gift_goods;

            private String is_fcode;
            private String is_scode;

            private String dead_mark_text;
            /**
             * The only primitive among OrderBean's values, so it reads 0 when unset, while every
             * String field reads null.
             */
            private int deposit_status;
            private String pay_password;
            private String is_star;
            /**
             * total_amount and cur_money here are separate from DataBean's fields of the same
             * names; the class copies nothing between them, so after DataBean's total_amount is
             * set to 10, OrderBean's still returns its own value.
             */
            private String total_amount;
            private String tax_title;
            private String tax_type;
            private String tax_content;
            private String difference;
            private String cur_money;
            private String pre_delivery;

            public String getOrder_id() {
                return order_id;
            }

            /**
             * Overwrites order_id only; no other field of OrderBean is updated when it changes.
             */
            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getCur_amount() {
                return cur_amount;
            }

            public void setCur_amount(String cur_amount) {
                this.cur_amount = cur_amount;
            }

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public String getShip_status() {
                return ship_status;
            }

            public void setShip_status(String ship_status) {
                this.ship_status = ship_status;
            }

            public String getIs_delivery() {
                return is_delivery;
            }

            public void setIs_delivery(String is_delivery) {
                this.is_delivery = is_delivery;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getLast_modified() {
                return last_modified;
            }

            public void setLast_modified(String last_modified) {
                this.last_modified = last_modified;
            }

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            /**
             * Returns the stored PayinfoBean itself, so setters called on the result change the
             * payinfo held by this OrderBean.
             */
            public PayinfoBean getPayinfo() {
                return payinfo;
            }

            public void setPayinfo(PayinfoBean payinfo) {
                this.payinfo = payinfo;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getStore_memberid() {
                return store_memberid;
            }

            public void setStore_memberid(String store_memberid) {
                this.store_memberid = store_memberid;
            }

            public String getPromotion_type() {
                return promotion_type;
            }

            public void setPromotion_type(String promotion_type) {
                this.promotion_type = promotion_type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getItemnum() {
                return itemnum;
            }

            public void setItemnum(String itemnum) {
                this.itemnum = itemnum;
            }

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public String getPlan_shipping() {
                return plan_shipping;
            }

            public void setPlan_shipping(String plan_shipping) {
                this.plan_shipping = plan_shipping;
            }

            public String getCost_item() {
                return cost_item;
            }

            public void setCost_item(String cost_item) {
                this.cost_item = cost_item;
            }

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getCur_rate() {
                return cur_rate;
            }

            public void setCur_rate(String cur_rate) {
                this.cur_rate = cur_rate;
            }

            public String getScore_u() {
                return score_u;
            }

            public void setScore_u(String score_u) {
                this.score_u = score_u;
            }

            public String getScore_g() {
                return score_g;
            }

            public void setScore_g(String score_g) {
                this.score_g = score_g;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getPmt_goods() {
                return pmt_goods;
            }

            public void setPmt_goods(String pmt_goods) {
                this.pmt_goods = pmt_goods;
            }

            public String getPmt_order() {
                return pmt_order;
            }

            public void setPmt_order(String pmt_order) {
                this.pmt_order = pmt_order;
            }

            public String getPayed() {
                return payed;
            }

            public void setPayed(String payed) {
                this.payed = payed;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getDisabled() {
                return disabled;
            }

            public void setDisabled(String disabled) {
                this.disabled = disabled;
            }

            public String getDisplayonsite() {
                return displayonsite;
            }

            public void setDisplayonsite(String displayonsite) {
                this.displayonsite = displayonsite;
            }

            public String getMark_type() {
                return mark_type;
            }

            public void setMark_type(String mark_type) {
                this.mark_type = mark_type;
            }

            public String getMark_text() {
                return mark_text;
            }

            public void setMark_text(String mark_text) {
                this.mark_text = mark_text;
            }

            public String getExtend() {
                return extend;
            }

            public void setExtend(String extend) {
                this.extend = extend;
            }

            public String getOrder_refer() {
                return order_refer;
            }

            public void setOrder_refer(String order_refer) {
                this.order_refer = order_refer;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getIs_fcode() {
                return is_fcode;
            }

            public void setIs_fcode(String is_fcode) {
                this.is_fcode = is_fcode;
            }

            public String getIs_scode() {
                return is_scode;
            }

            public void setIs_scode(String is_scode) {
                this.is_scode = is_scode;
            }

            public String getIs_prepare() {
                return is_prepare;
            }

            public void setIs_prepare(String is_prepare) {
                this.is_prepare = is_prepare;
            }

            public String getGift_lottery() {
                return gift_lottery;
            }

            public void setGift_lottery(String gift_lottery) {
                this.gift_lottery = gift_lottery;
            }

            public String getGift_goods() {
                return gift_goods;
            }

            public void setGift_goods(String gift_goods) {
                this.gift_goods = gift_goods;
            }

            public String getDead_mark_text() {
                return dead_mark_text;
            }

            public void setDead_mark_text(String dead_mark_text) {
                this.dead_mark_text = dead_mark_text;
            }

            public String getOrg_id() {
                return org_id;
            }

            public void setOrg_id(String org_id) {
                this.org_id = org_id;
            }

            public String getIs_check() {
                return is_check;
            }

            public void setIs_check(String is_check) {
                this.is_check = is_check;
            }

            public String getCheck_time() {
                return check_time;
            }

            public void setCheck_time(String check_time) {
                this.check_time = check_time;
            }

            public String getIs_star() {
                return is_star;
            }

            public void setIs_star(String is_star) {
                this.is_star = is_star;
            }

            public String getCost_tax() {
                return cost_tax;
            }

            public void setCost_tax(String cost_tax) {
                this.cost_tax = cost_tax;
            }

            public String getIs_tax() {
                return is_tax;
            }

            public void setIs_tax(String is_tax) {
                this.is_tax = is_tax;
            }

            public String getTax_title() {
                return tax_title;
            }

            public void setTax_title(String tax_title) {
                this.tax_title = tax_title;
            }

            public String getTax_type() {
                return tax_type;
            }

            public void setTax_type(String tax_type) {
                this.tax_type = tax_type;
            }

            public String getTax_content() {
                return tax_content;
            }

            public void setTax_content(String tax_content) {
                this.tax_content = tax_content;
            }

            public String getPre_delivery() {
                return pre_delivery;
            }

            public void setPre_delivery(String pre_delivery) {
                this.pre_delivery = pre_delivery;
            }

            public String getUsercode() {
                return usercode;
            }

            public void setUsercode(String usercode) {
                this.usercode = usercode;
            }

            public String getDifference() {
                return difference;
            }

            public void setDifference(String difference) {
                this.difference = difference;
            }

            public String getCur_money() {
                return cur_money;
            }

            public void setCur_money(String cur_money) {
                this.cur_money = cur_money;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public int getDeposit_status() {
                return deposit_status;
            }

            public void setDeposit_status(int deposit_status) {
                this.deposit_status = deposit_status;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            /**
             * Reads scode_codeid, which, like addon and cur_def, is declared after its accessors;
             * this order has no effect on behaviour.
             */
            public String getScode_codeid() {
                return scode_codeid;
            }

            public void setScode_codeid(String scode_codeid) {
                this.scode_codeid = scode_codeid;
            }

            public String getAddon() {
                return addon;
            }

            public void setAddon(String addon) {
                this.addon = addon;
            }

            public String getCur_def() {
                return cur_def;
            }

            public void setCur_def(String cur_def) {
                this.cur_def = cur_def;
            }

            private String scode_codeid;

            private String addon;

            private String cur_def;


            /**
             * Sits apart from the other fields but behaves the same: a String that is null until
             * setInvite_gift runs.
             */
            private String invite_gift;


            public String getInvite_gift() {
                return invite_gift;
            }

            public void setInvite_gift(String invite_gift) {
                this.invite_gift = invite_gift;
            }


            /**
             * Static nested in OrderBean, so from outside it is named
             * BeanOrderPay.DataBean.OrderBean.PayinfoBean; all five fields are Strings that start
             * null.
             */
            public static class PayinfoBean {

                private String pay_app_id;
                /**
                 * Independent of BeanTotal.DataBean's cost_payment; the code does not link or
                 * compare the two.
                 */
                private String cost_payment;
                private String pay_name;
                private String pay_des;
                private String platform;

                public String getPay_app_id() {
                    return pay_app_id;
                }

                public void setPay_app_id(String pay_app_id) {
                    this.pay_app_id = pay_app_id;
                }

                public String getCost_payment() {
                    return cost_payment;
                }

                public void setCost_payment(String cost_payment) {
                    this.cost_payment = cost_payment;
                }

                public String getPay_name() {
                    return pay_name;
                }

                public void setPay_name(String pay_name) {
                    this.pay_name = pay_name;
                }

                public String getPay_des() {
                    return pay_des;
                }

                public void setPay_des(String pay_des) {
                    this.pay_des = pay_des;
                }

                public String getPlatform() {
                    return platform;
                }

                /**
                 * Stores the value without checking it, as every setter in this class does.
                 */
                public void setPlatform(String platform) {
                    this.platform = platform;
                }
            }

        }
    }
}
