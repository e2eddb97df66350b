/*
 * Empty supertype shared by several response models; declares no fields itself.
 */
package com.solrira.furniture.http.model;

public class BaseRes {
}
