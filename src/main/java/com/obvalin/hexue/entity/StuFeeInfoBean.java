/*
 * Holds a paged list of fee records. DataBean carries page number, page size, page count and
 * total, plus ListBean entries with bill status, money, order number, payment method and type,
 * payment time, remark and status.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class StuFeeInfoBean {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int pageNum;
        public int pageSize;
        public int pages;
        public int total;
        public List<ListBean> list;

        public static class ListBean {

            public String billStatus;
            public String money;
            public String ordersNumber;
            public String payMethod;
            public String payType;
            public String paymentTime;
            public String remark;
            public String status;
        }
    }
}
