/*
 * Holds the store list and makes it Parcelable so it can travel in an Intent or Bundle. The list
 * is written as one Serializable and read back by the protected constructor through CREATOR. The
 * write and read sides must therefore keep the same single value in the same order. Each Shop is
 * Serializable, so its fields, including the distance worked out on the phone, survive the trip.
 */
package com.solrira.furniture.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The stores that serve pick-up, passed on to the map as a Parcelable.
 */
public class BeanShop implements Parcelable {

    private List<Shop> data;

    public List<Shop> getData() {
        return data;
    }

    public BeanShop() {
    }

    @SuppressWarnings("unchecked")
    protected BeanShop(Parcel in) {
        // Reads back the one value writeToParcel wrote. The cast is unchecked because the parcel
        // holds only an untyped Serializable, and a null list comes back as null.
        data = (List<Shop>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is copied into an ArrayList because the List interface is not Serializable; a
        // null list is written as null.
        dest.writeSerializable(data == null ? null : new ArrayList<>(data));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild the bean on the receiving side.
     */
    public static final Creator<BeanShop> CREATOR = new Creator<BeanShop>() {
        @Override
        public BeanShop createFromParcel(Parcel in) {
            return new BeanShop(in);
        }

        @Override
        public BeanShop[] newArray(int size) {
            return new BeanShop[size];
        }
    };

    public static class Shop implements Serializable {

        /**
         * Metres from the member; worked out on the phone, not sent by the server.
         */
        private int distance;
        private String gps_jd;
        private String gps_wd;
        private String org_id;
        private String org_name;
        private String org_place;
        private String store_pic;

        public int getDistance() {
            return distance;
        }

        /**
         * If set before the bean is parceled, the value travels with it, because the field is not
         * transient.
         */
        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getGps_jd() {
            return gps_jd;
        }

        public String getGps_wd() {
            return gps_wd;
        }

        public String getOrg_id() {
            return org_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getOrg_place() {
            return org_place;
        }

        public String getStore_pic() {
            return store_pic;
        }
    }
}
