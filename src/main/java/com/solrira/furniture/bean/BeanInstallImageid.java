/*
 * Holds one text value under data, install_imageid, which names the picture that explains the
 * install service.
 */
package com.solrira.furniture.bean;

/**
 * The picture that explains the install service.
 */
public class BeanInstallImageid {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String install_imageid;

        public String getInstall_imageid() {
            return install_imageid;
        }
    }
}
