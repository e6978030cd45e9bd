/*
 * Holds a chapter count together with a list of chapter entries. Only the nested entry type is
 * Parcelable, so single entries can travel in a Parcel while the outer holder cannot.
 */
package com.az.kyks.ui.find.detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChapterBean {

    /**
     * Stored as given; nothing here checks it against the list's size.
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {

        private int cId;
        private int oid;
        private String name;
        private String siteid;
        private String novelid;

        public ListBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: two ints, then three strings; changing
         * one side without the other shifts every later field.
         */
        protected ListBean(Parcel in) {
            cId = in.readInt();
            oid = in.readInt();
            name = in.readString();
            siteid = in.readString();
            novelid = in.readString();
        }

        /**
         * Parcelable types need this static CREATOR to rebuild instances from a Parcel and to
         * allocate typed arrays.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public int getCId() {
            return cId;
        }

        public int getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public String getSiteid() {
            return siteid;
        }

        public String getNovelid() {
            return novelid;
        }

        public void setCId(int cid) {
            this.cId = cid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSiteid(String siteid) {
            this.siteid = siteid;
        }

        public void setNovelid(String novelid) {
            this.novelid = novelid;
        }

        @Override
        public int describeContents() {
            // 0 marks that no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The flags argument is ignored; every field is written unconditionally, and the
            // strings may be null.
            parcel.writeInt(cId);
            parcel.writeInt(oid);
            parcel.writeString(name);
            parcel.writeString(siteid);
            parcel.writeString(novelid);
        }
    }
}
