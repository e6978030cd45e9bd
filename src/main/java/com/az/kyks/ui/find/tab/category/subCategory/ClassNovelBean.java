/*
 * Holds one page of a book-list response: the total page count and the books on that page. Every
 * value is kept as a String, numbers included, so totalPage is parsed by whoever reads it and
 * marknum and retention go straight into a format string. It has only getters and setters, with no
 * checks or defaults, so any field missing from the response stays null.
 */
package com.az.kyks.ui.find.tab.category.subCategory;

import java.util.List;

public class ClassNovelBean {

    /**
     * Text, not a number; SubCategoryActivity treats an empty value as no further pages and parses
     * it otherwise.
     */
    private String totalPage;
    private List<BooksBean> books;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public List<BooksBean> getBooks() {
        return books;
    }

    public void setBooks(List<BooksBean> books) {
        this.books = books;
    }

    public static class BooksBean {

        private String author;
        /**
         * Sent to DetailActivity as the "bookId" extra when its row is tapped.
         */
        private String book_id;
        private String cover;
        private String intro;
        /**
         * Shown with retention through the book_list_data format string.
         */
        private String marknum;
        private String name;
        private String retention;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getMarknum() {
            return marknum;
        }

        public void setMarknum(String marknum) {
            this.marknum = marknum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRetention() {
            return retention;
        }

        public void setRetention(String retention) {
            this.retention = retention;
        }
    }
}
