/*
 * Holds the category response split into boy and girl lists of ListBean entries. The getters
 * return the stored lists as they are, null when never set. CategoryFragment treats a null list
 * and an empty list alike: in both cases it keeps the rows it already shows.
 */
package com.az.kyks.ui.find.tab.category;

import java.util.List;

public class ClassBean {

    private List<ListBean> boy;
    private List<ListBean> girl;

    public List<ListBean> getBoy() {
        return boy;
    }

    public void setBoy(List<ListBean> boy) {
        this.boy = boy;
    }

    public List<ListBean> getGirl() {
        return girl;
    }

    public void setGirl(List<ListBean> girl) {
        this.girl = girl;
    }

    /**
     * One category. key and name are passed to SubCategoryActivity when the row is tapped, name is
     * also the row title, bookNum is shown with a unit appended, and pic is the cover image.
     */
    public static class ListBean {
        private String bookNum;
        /**
         * cId is the only numeric field; the adapter never reads it.
         */
        private int cId;
        private String key;
        private String name;
        private String pic;

        public String getBookNum() {
            return bookNum;
        }

        public void setBookNum(String bookNum) {
            this.bookNum = bookNum;
        }

        public int getCId() {
            return cId;
        }

        public void setCId(int cId) {
            this.cId = cId;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
