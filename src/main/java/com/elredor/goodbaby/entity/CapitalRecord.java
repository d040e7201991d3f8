/*
 * Nests a record bean two levels deep: the outer class and InfoBean hold no fields, and only
 * MessageListBean carries values. amount, time, tltle and status are all Strings, so the status
 * codes arrive as text such as "1", not as numbers.
 */
package com.elredor.goodbaby.entity;

/**
 * 资金记录
 */
public class CapitalRecord {

    public static class InfoBean {

        public static class MessageListBean {

            private String amount;
            private String time;
            private String tltle;
            //1提现成功； 2 待审核； 3提现失败; 4已到账
            private String status;

            public String getAmount() {
                return amount;
            }

            public String getTime() {
                return time;
            }

            public String getTltle() {
                return tltle;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
