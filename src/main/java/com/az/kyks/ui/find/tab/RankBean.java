/*
 * Holds a ranking response: a list of default rankings, each with a title, a type and its books,
 * and a list of other rankings known only by icon, id and name. The annotation shows the fields
 * are filled by Gson, which matches JSON keys to field names, so the snake_case names must match
 * the keys exactly. The getters and setters pass the stored lists and strings straight through,
 * with no copying or checks. Any key missing from the JSON leaves its field null.
 */
package com.az.kyks.ui.find.tab;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankBean {
    /**
     * The JSON key "default" is a Java keyword and cannot be a field name, so this annotation maps
     * that key onto defaultX.
     */
    @SerializedName("default")
    private List<DefaultBean> defaultX;
    private List<OtherBean> other;

    public List<DefaultBean> getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(List<DefaultBean> defaultX) {
        this.defaultX = defaultX;
    }

    public List<OtherBean> getOther() {
        return other;
    }

    public void setOther(List<OtherBean> other) {
        this.other = other;
    }

    /**
     * One ranking with its display title, its type and the books listed under it; getBooks returns
     * null when the response carried no books key.
     */
    public static class DefaultBean {
        private List<BooksBean> books;
        private String ranking_title;
        private String ranking_type;

        public List<BooksBean> getBooks() {
            return books;
        }

        public void setBooks(List<BooksBean> books) {
            this.books = books;
        }

        public String getRanking_title() {
            return ranking_title;
        }

        public void setRanking_title(String ranking_title) {
            this.ranking_title = ranking_title;
        }

        public String getRanking_type() {
            return ranking_type;
        }

        public void setRanking_type(String ranking_type) {
            this.ranking_type = ranking_type;
        }

        /**
         * One book inside a ranking, with author, id, cover and name all held as strings.
         */
        public static class BooksBean {
            private String author;
            private String book_id;
            private String cover;
            private String name;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * A ranking listed without books, described only by icon, id and name; nothing in these
     * classes links it to a DefaultBean.
     */
    public static class OtherBean {
        private String ranking_icon;
        private String ranking_id;
        private String ranking_name;

        public String getRanking_icon() {
            return ranking_icon;
        }

        public void setRanking_icon(String ranking_icon) {
            this.ranking_icon = ranking_icon;
        }

        public String getRanking_id() {
            return ranking_id;
        }

        public void setRanking_id(String ranking_id) {
            this.ranking_id = ranking_id;
        }

        public String getRanking_name() {
            return ranking_name;
        }

        public void setRanking_name(String ranking_name) {
            this.ranking_name = ranking_name;
        }
    }
}
