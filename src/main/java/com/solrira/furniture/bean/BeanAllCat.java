/*
 * Holds the list of top-level work categories, each with an id and a display name. Categories are
 * Parcelable, so they can travel in a fragment's arguments, as WorksPagerAdapter does under "cat".
 */
package com.solrira.furniture.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * All top-level work categories, one tab each.
 */
public class BeanAllCat {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String virtual_cat_id;
        private String virtual_cat_name;

        public String getVirtual_cat_id() {
            return virtual_cat_id;
        }

        public String getVirtual_cat_name() {
            return virtual_cat_name;
        }

        public DataBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them, id then name. Changing one
         * order without the other swaps the values.
         */
        protected DataBean(Parcel in) {
            virtual_cat_id = in.readString();
            virtual_cat_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(virtual_cat_id);
            dest.writeString(virtual_cat_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this to rebuild categories from a parcel, for example when a fragment's
         * arguments are restored.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
