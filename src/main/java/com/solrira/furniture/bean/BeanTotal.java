/*
 * Holds a response whose DataBean carries order-total values plus one nested ServiceBean. Every
 * accessor reads or overwrites one field and nothing is computed, so final_amount is not derived
 * here from cost_item, cost_freight or any other field; whatever is stored is returned. Money-like
 * values are Strings while score and point counters are ints, so callers convert the Strings
 * themselves and read unset ints as 0.
 */
package com.solrira.furniture.bean;

public class BeanTotal {

    private String rsp;
    private DataBean data;

    public String getRsp() {
        return rsp;
    }

    public void setRsp(String rsp) {
        this.rsp = rsp;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared later in the class, so
     * this placement has no effect.
     */
    private String res;

    /**
     * Mixes String and int fields; unset Strings read as null and unset ints as 0, so a missing
     * score cannot be told from a zero score.
     */
    public static class DataBean {

        private String discount;
        private String cur_code;
        private String pmt_order;
        private String cost_payment;
        private String cur_display;
        private String cur_rate;
        private String pmt_amount;
        private String currency;
        private String total_amount;
        private String cost_tax;
        /**
         * An int beside the String cost_tax; the class does not relate the two or check one
         * against the other.
         */
        private int trigger_tax;
        private String cost_freight;
        private String cost_item;
        private String cost_protect;
        /**
         * Changes only through setFinal_amount; setting cost_item to 100, for example, leaves
         * final_amount exactly as it was.
         */
        private String final_amount;
        private String ship_com;
        /**
         * Stored as one String; any structure inside it is not parsed here.
         */
        private String pmt_order_info;
        /**
         * Score and point counters are primitive ints, so summing them, e.g. totalConsumeScore
         * plus totalGainScore, is the caller's job and wraps around past 2147483647.
         */
        private int totalConsumeScore;
        private int totalGainScore;
        private int totalScore;
        private int total_discount_consume_score;
        private int total_point;
        private String over_real_point;
        private String total_dis_consume_money;
        private String total_real_dis_total_money;
        private String total_dis_money;
        private int total_dis_point;
        /**
         * Kept exactly as set; nothing here changes or interprets its content.
         */
        private String point_extend_html;
        /**
         * Null until setService runs, so getService() needs a check before its fields are read.
         */
        private ServiceBean service;

        public String getCost_item() {
            return cost_item;
        }

        public void setCost_item(String cost_item) {
            this.cost_item = cost_item;
        }

        public String getCost_protect() {
            return cost_protect;
        }

        public void setCost_protect(String cost_protect) {
            this.cost_protect = cost_protect;
        }

        public String getCost_freight() {
            return cost_freight;
        }

        public void setCost_freight(String cost_freight) {
            this.cost_freight = cost_freight;
        }

        public String getCost_payment() {
            return cost_payment;
        }

        public void setCost_payment(String cost_payment) {
            this.cost_payment = cost_payment;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getPmt_order() {
            return pmt_order;
        }

        public void setPmt_order(String pmt_order) {
            this.pmt_order = pmt_order;
        }

        public String getPmt_amount() {
            return pmt_amount;
        }

        public void setPmt_amount(String pmt_amount) {
            this.pmt_amount = pmt_amount;
        }

        public String getCost_tax() {
            return cost_tax;
        }

        public void setCost_tax(String cost_tax) {
            this.cost_tax = cost_tax;
        }

        public int getTrigger_tax() {
            return trigger_tax;
        }

        public void setTrigger_tax(int trigger_tax) {
            this.trigger_tax = trigger_tax;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getCur_code() {
            return cur_code;
        }

        public void setCur_code(String cur_code) {
            this.cur_code = cur_code;
        }

        public String getCur_display() {
            return cur_display;
        }

        public void setCur_display(String cur_display) {
            this.cur_display = cur_display;
        }

        public String getCur_rate() {
            return cur_rate;
        }

        public void setCur_rate(String cur_rate) {
            this.cur_rate = cur_rate;
        }

        public String getFinal_amount() {
            return final_amount;
        }

        public void setFinal_amount(String final_amount) {
            this.final_amount = final_amount;
        }

        public int getTotalConsumeScore() {
            return totalConsumeScore;
        }

        public void setTotalConsumeScore(int totalConsumeScore) {
            this.totalConsumeScore = totalConsumeScore;
        }

        public int getTotalGainScore() {
            return totalGainScore;
        }

        public void setTotalGainScore(int totalGainScore) {
            this.totalGainScore = totalGainScore;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public String getPmt_order_info() {
            return pmt_order_info;
        }

        public void setPmt_order_info(String pmt_order_info) {
            this.pmt_order_info = pmt_order_info;
        }

        public int getTotal_discount_consume_score() {
            return total_discount_consume_score;
        }

        public void setTotal_discount_consume_score(int total_discount_consume_score) {
            this.total_discount_consume_score = total_discount_consume_score;
        }

        public int getTotal_point() {
            return total_point;
        }

        public void setTotal_point(int total_point) {
            this.total_point = total_point;
        }

        public String getOver_real_point() {
            return over_real_point;
        }

        public void setOver_real_point(String over_real_point) {
            this.over_real_point = over_real_point;
        }

        public String getTotal_dis_consume_money() {
            return total_dis_consume_money;
        }

        public void setTotal_dis_consume_money(String total_dis_consume_money) {
            this.total_dis_consume_money = total_dis_consume_money;
        }

        public String getTotal_real_dis_total_money() {
            return total_real_dis_total_money;
        }

        public void setTotal_real_dis_total_money(String total_real_dis_total_money) {
            this.total_real_dis_total_money = total_real_dis_total_money;
        }

        public String getTotal_dis_money() {
            return total_dis_money;
        }

        public void setTotal_dis_money(String total_dis_money) {
            this.total_dis_money = total_dis_money;
        }

        public int getTotal_dis_point() {
            return total_dis_point;
        }

        public void setTotal_dis_point(int total_dis_point) {
            this.total_dis_point = total_dis_point;
        }

        public String getPoint_extend_html() {
            return point_extend_html;
        }

        public void setPoint_extend_html(String point_extend_html) {
            this.point_extend_html = point_extend_html;
        }

        public ServiceBean getService() {
            return service;
        }

        public void setService(ServiceBean service) {
            this.service = service;
        }

        public String getShip_com() {
            return ship_com;
        }

        public void setShip_com(String ship_com) {
            this.ship_com = ship_com;
        }

        /**
         * can_buy and is_service are Strings, not booleans, so any test of them is a text
         * comparison done by callers; count is an int that reads 0 when unset.
         */
        public static class ServiceBean {

            private String can_buy;
            private String buy_tips;
            private int count;
            private String is_service;

            public String getCan_buy() {
                return can_buy;
            }

            public void setCan_buy(String can_buy) {
                this.can_buy = can_buy;
            }

            public String getBuy_tips() {
                return buy_tips;
            }

            public void setBuy_tips(String buy_tips) {
                this.buy_tips = buy_tips;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * Keeps the field's is_ prefix after get, so bean tools see the property as
             * is_service.
             */
            public String getIs_service() {
                return is_service;
            }

            public void setIs_service(String is_service) {
                this.is_service = is_service;
            }
        }
    }
}
