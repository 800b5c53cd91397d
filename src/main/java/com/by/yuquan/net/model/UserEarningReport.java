/*
 * Holds an earnings report in three parts, a total summary, the user's own figures and the team's
 * figures, each as a nested static bean with plain getters and setters. Nothing here sums or
 * cross-checks the parts, so the total section is not recomputed from the self and team sections.
 */
package com.by.yuquan.net.model;

public class UserEarningReport {

    /**
     * Any of the three sections may be null if never set, so check before reading through them.
     */
    private TotalBean total;
    private SelfBean self;
    private TeamBean team;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public SelfBean getSelf() {
        return self;
    }

    public void setSelf(SelfBean self) {
        this.self = self;
    }

    public TeamBean getTeam() {
        return team;
    }

    public void setTeam(TeamBean team) {
        this.team = team;
    }

    public static class TotalBean {

        /**
         * Money amounts are boxed Doubles that may be null; unboxing a null into double throws
         * NullPointerException.
         */
        private Double credit3;
        private Double total_price;
        private Double withdraw;
        private Double unliquidated;
        private Double settlementIncome;
        /**
         * Primitive, so an unset value reads 0 rather than null.
         */
        private int cash_day;

        public Double getCredit3() {
            return credit3;
        }

        public void setCredit3(Double credit3) {
            this.credit3 = credit3;
        }

        public Double getTotal_price() {
            return total_price;
        }

        public void setTotal_price(Double total_price) {
            this.total_price = total_price;
        }

        public Double getWithdraw() {
            return withdraw;
        }

        public void setWithdraw(Double withdraw) {
            this.withdraw = withdraw;
        }

        public Double getUnliquidated() {
            return unliquidated;
        }

        public void setUnliquidated(Double unliquidated) {
            this.unliquidated = unliquidated;
        }

        public Double getSettlementIncome() {
            return settlementIncome;
        }

        public void setSettlementIncome(Double settlementIncome) {
            this.settlementIncome = settlementIncome;
        }

        public int getCash_day() {
            return cash_day;
        }

        public void setCash_day(int cash_day) {
            this.cash_day = cash_day;
        }
    }

    /**
     * The user's own income, order count and a description string.
     */
    public static class SelfBean {

        private Double selfIncome;
        /**
         * Primitive count that reads 0 when unset, while selfIncome can be null, so a zero count
         * says nothing about whether income is present.
         */
        private int selfOrderNum;
        private String self_desc;

        public String getSelf_desc() {
            return self_desc;
        }

        public void setSelf_desc(String self_desc) {
            this.self_desc = self_desc;
        }

        public Double getSelfIncome() {
            return selfIncome;
        }

        public void setSelfIncome(Double selfIncome) {
            this.selfIncome = selfIncome;
        }

        public int getSelfOrderNum() {
            return selfOrderNum;
        }

        public void setSelfOrderNum(int selfOrderNum) {
            this.selfOrderNum = selfOrderNum;
        }
    }

    /**
     * Matches SelfBean field for field on the team side, with the same null and zero rules: the
     * Double income may be null and the int count reads 0 when unset.
     */
    public static class TeamBean {

        private Double teamIncome;
        private int teamOrderNum;
        private String team_desc;

        public String getTeam_desc() {
            return team_desc;
        }

        public void setTeam_desc(String team_desc) {
            this.team_desc = team_desc;
        }

        public Double getTeamIncome() {
            return teamIncome;
        }

        public void setTeamIncome(Double teamIncome) {
            this.teamIncome = teamIncome;
        }

        public int getTeamOrderNum() {
            return teamOrderNum;
        }

        public void setTeamOrderNum(int teamOrderNum) {
            this.teamOrderNum = teamOrderNum;
        }
    }
}
