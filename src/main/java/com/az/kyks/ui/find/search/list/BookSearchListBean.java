/*
 * Holds one page of book search results as plain fields with getters and setters. ListPresenter
 * takes it from the response data and hands it to ListActivity. ListActivity compares page_num
 * with the page it requested to stop load-more, and appends data to the list that ListAdapter
 * shows.
 */
package com.az.kyks.ui.find.search.list;

import java.util.List;

public class BookSearchListBean {

    private int current_page;
    /**
     * ListActivity treats this as the last page number. When it equals the page just requested,
     * load-more is turned off.
     */
    private int page_num;
    private int total;
    /**
     * Rows for this page, which ListActivity adds to the list shared with the adapter.
     */
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One book row. ListAdapter binds its name, author, intro and cover, and formats readernum and
     * novelRetain into a single data line.
     */
    public static class DataBean {

        private String novelId;
        private String name;
        private String cover;
        private String readernum;
        private String author;
        private String intro;
        private String novelRetain;

        public String getCover() {
            return cover;
        }

        /**
         * getId and setId read and write the novelId field, so the accessor names differ from the
         * field name.
         */
        public String getId() {
            return novelId;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getReadernum() {
            return readernum;
        }

        public String getIntro() {
            return intro;
        }

        /**
         * Reads novelRetain, which ListAdapter passes as the second value in the formatted data
         * line.
         */
        public String getRetain() {
            return novelRetain;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(String novelId) {
            this.novelId = novelId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReadernum(String readernum) {
            this.readernum = readernum;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setRetain(String novelRetain) {
            this.novelRetain = novelRetain;
        }

    }
}
