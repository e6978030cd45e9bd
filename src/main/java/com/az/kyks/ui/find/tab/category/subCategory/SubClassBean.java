/*
 * Holds three lists of name/value KeyBean options, grouped as key, type and words, with a getter
 * and setter for each.
 */
package com.az.kyks.ui.find.tab.category.subCategory;

import com.az.kyks.common.base.BaseBean;

import java.util.List;

public class SubClassBean {


    private List<KeyBean> key;
    private List<KeyBean> type;
    private List<KeyBean> words;

    public List<KeyBean> getKey() {
        return key;
    }

    /**
     * Returns the type list; there is no getType, so the type field is read only through this
     * getter.
     */
    public List<KeyBean> getStatus() {
        return type;
    }

    public List<KeyBean> getWords() {
        return words;
    }

    public void setKey(List<KeyBean> key) {
        this.key = key;
    }

    public void setType(List<KeyBean> type) {
        this.type = type;
    }

    public void setWords(List<KeyBean> words) {
        this.words = words;
    }

    /**
     * One option: name is the label text, and value is what the type adapter hands to its click
     * listener; isChecked is inherited from BaseBean.
     */
    public static class KeyBean extends BaseBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
