/*
 * Holds one server reply for an agent's earnings summary: a status code and message around an
 * InfoBean of money totals and counts. It is a plain getter/setter holder, and nothing here
 * validates values or derives one from another. For example, remainingCommission is not computed
 * from totalRevenue and commissionWithdrawn but is kept as set. Both classes override toString,
 * and the outer one prints info through InfoBean's toString.
 */
package com.elredor.goodbaby.entity;

public class AgentCenterentity {

    /**
     * Status code as received; this class attaches no meaning to any value, and an unset field
     * reads 0.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setInfo is called, and toString then prints info=null rather than failing.
     */
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Accepts null; the reference is stored directly, so the caller and this holder share the same
     * InfoBean.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "AgentCenterentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Money figures are doubles and the invite and payment fields are ints, so amounts like 12.5
     * can be stored but a fractional count cannot.
     */
    public static class InfoBean {

        /**
         * Amounts print through Java's double formatting, so a whole value such as 100 shows as
         * 100.0 in toString.
         */
        private double commissionWithdrawn;
        private double totalRevenue;
        private double remainingCommission;
        private double todayEarnings;
        private double yesterdayEarnings;
        private double thisWeekEarnings;
        private int firstInvite;
        private int firstLevelPayment;
        private double firstLevelRebate;
        /**
         * The second-level trio mirrors the first-level trio: invite and payment as ints, rebate
         * as a double.
         */
        private int secondInvite;
        private int secondaryPayment;
        private double secondLevelRebate;

        public double getCommissionWithdrawn() {
            return commissionWithdrawn;
        }

        public void setCommissionWithdrawn(double commissionWithdrawn) {
            this.commissionWithdrawn = commissionWithdrawn;
        }

        public double getTotalRevenue() {
            return totalRevenue;
        }

        public void setTotalRevenue(double totalRevenue) {
            this.totalRevenue = totalRevenue;
        }

        public double getRemainingCommission() {
            return remainingCommission;
        }

        public void setRemainingCommission(double remainingCommission) {
            this.remainingCommission = remainingCommission;
        }

        public double getTodayEarnings() {
            return todayEarnings;
        }

        public void setTodayEarnings(double todayEarnings) {
            this.todayEarnings = todayEarnings;
        }

        public double getYesterdayEarnings() {
            return yesterdayEarnings;
        }

        public void setYesterdayEarnings(double yesterdayEarnings) {
            this.yesterdayEarnings = yesterdayEarnings;
        }

        public double getThisWeekEarnings() {
            return thisWeekEarnings;
        }

        public void setThisWeekEarnings(double thisWeekEarnings) {
            this.thisWeekEarnings = thisWeekEarnings;
        }

        public int getFirstInvite() {
            return firstInvite;
        }

        public void setFirstInvite(int firstInvite) {
            this.firstInvite = firstInvite;
        }

        public int getFirstLevelPayment() {
            return firstLevelPayment;
        }

        public void setFirstLevelPayment(int firstLevelPayment) {
            this.firstLevelPayment = firstLevelPayment;
        }

        public double getFirstLevelRebate() {
            return firstLevelRebate;
        }

        public void setFirstLevelRebate(double firstLevelRebate) {
            this.firstLevelRebate = firstLevelRebate;
        }

        public int getSecondInvite() {
            return secondInvite;
        }

        public void setSecondInvite(int secondInvite) {
            this.secondInvite = secondInvite;
        }

        public int getSecondaryPayment() {
            return secondaryPayment;
        }

        public void setSecondaryPayment(int secondaryPayment) {
            this.secondaryPayment = secondaryPayment;
        }

        public double getSecondLevelRebate() {
            return secondLevelRebate;
        }

        public void setSecondLevelRebate(double secondLevelRebate) {
            this.secondLevelRebate = secondLevelRebate;
        }

        @Override
        public String toString() {
            // Lists totalRevenue before commissionWithdrawn, so the printed order differs from the
            // declaration order; anything reading this text should go by the labels, not
            // positions.
            return "InfoBean{" +
                    "totalRevenue=" + totalRevenue +
                    ", remainingCommission=" + remainingCommission +
                    ", commissionWithdrawn=" + commissionWithdrawn +
                    ", todayEarnings=" + todayEarnings +
                    ", yesterdayEarnings=" + yesterdayEarnings +
                    ", thisWeekEarnings=" + thisWeekEarnings +
                    ", firstInvite=" + firstInvite +
                    ", firstLevelPayment=" + firstLevelPayment +
                    ", firstLevelRebate=" + firstLevelRebate +
                    ", secondInvite=" + secondInvite +
                    ", secondaryPayment=" + secondaryPayment +
                    ", secondLevelRebate=" + secondLevelRebate +
                    '}';
        }
    }
}
