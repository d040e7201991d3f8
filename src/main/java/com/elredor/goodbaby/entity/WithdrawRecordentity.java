/*
 * Nests withdrawal rows two levels deep: the outer class and InfoBean hold nothing, and only
 * ResultBean carries amount, addtime, odd and status, each a String read through getters.
 */
package com.elredor.goodbaby.entity;

/**
 * 提现记录
 */
public class WithdrawRecordentity {

    public static class InfoBean {

        public static class ResultBean {

            private String amount;
            private String addtime;
            private String odd;
            private String status;

            public String getAmount() {
                return amount;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getOdd() {
                return odd;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
