package com.telvafen.servicestaff.bean;

import com.telvafen.servicestaff.utils.MaDateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 服务对象列表, the answer of Method.CUSTOMER_LIST, Method.CUSTOMER_COLLECTION_LIST,
 * Method.SEARCH_CUSTOMER and Method.QUERY_CUSTOMERHISTORY.
 */
public class ServiceObjectEntity extends Result {

    /**
     * Total of customers over all pages, as number text (may be empty).
     */
    private String customerSize;
    private List<ObjectEntity> list;

    public String getCustomerSize() {
        return customerSize;
    }

    public List<ObjectEntity> getList() {
        return list;
    }

    public void setList(List<ObjectEntity> list) {
        this.list = list;
    }

    /**
     * One customer (服务对象). Serializable because it is handed between screens as an extra.
     * mobilePhone may hold several numbers separated by commas; the current* fields are the
     * parts of the address orders go to: the home address, until setAddress puts a chosen service
     * address in its place. all (row expanded) is kept on the app side only.
     */
    public static class ObjectEntity extends BaseListItemBean implements Serializable {

        private long Id;
        private String name;
        private String sex;
        private String age;
        private String mobilePhone;
        private String idCard;
        private String subsidyCard;
        private int monthServeCount;
        private int historyServeCount;
        private boolean haveBook;
        private List<BookListBean> bookList;
        private boolean collection;
        private boolean all;
        private String currentProvince;
        private String currentCity;
        private String currentCounty;
        private String currentStreet;
        private String currentCommunity;
        private String currentVillage;
        private String currentAddress;

        public long getId() {
            return Id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getSubsidyCard() {
            return subsidyCard;
        }

        public int getMonthServeCount() {
            return monthServeCount;
        }

        public int getHistoryServeCount() {
            return historyServeCount;
        }

        public boolean isHaveBook() {
            return haveBook;
        }

        public List<BookListBean> getBookList() {
            return bookList;
        }

        public boolean isCollection() {
            return collection;
        }

        public void setCollection(boolean collection) {
            this.collection = collection;
        }

        public boolean isAll() {
            return all;
        }

        public void setAll(boolean all) {
            this.all = all;
        }

        public String getCurrentProvince() {
            return currentProvince;
        }

        public String getCurrentCity() {
            return currentCity;
        }

        public String getCurrentCounty() {
            return currentCounty;
        }

        public String getCurrentStreet() {
            return currentStreet;
        }

        public String getCurrentCommunity() {
            return currentCommunity;
        }

        public String getCurrentVillage() {
            return currentVillage;
        }

        public String getCurrentAddress() {
            return currentAddress;
        }

        /**
         * The chosen service address becomes the current one, part by part; an empty AddressEntity
         * leaves no current address.
         */
        public void setAddress(ServiceAddressEntity.AddressEntity address) {
            currentProvince = address.getProvince();
            currentCity = address.getCity();
            currentCounty = address.getCounty();
            currentStreet = address.getStreet();
            currentCommunity = address.getCommunity();
            currentVillage = address.getVillage();
            currentAddress = address.getDetail();
        }

        /**
         * One line per booking: the serve time in timeFormat, then separator, then the staff
         * name. With "MM月dd日|HH:mm" and "| 服务人员：" a booking gives
         * "03月05日|09:30| 服务人员：张三", which the booking dialog splits at "|" into three columns.
         */
        public String[] bookListToStringArray(String timeFormat, String separator) {
            String[] lines = new String[bookList.size()];
            for (int i = 0; i < bookList.size(); i++) {
                BookListBean book = bookList.get(i);
                lines[i] = MaDateUtil.getStringByFormat(book.getServeTime(), timeFormat)
                        + separator + book.getStaffName();
            }
            return lines;
        }
    }

    /**
     * One booked order of the customer: serveTime "yyyy-MM-dd HH:mm:ss" and the staff member who
     * serves it.
     */
    public static class BookListBean implements Serializable {

        private String serveTime;
        private String staffName;

        public String getServeTime() {
            return serveTime;
        }

        public String getStaffName() {
            return staffName;
        }
    }
}
