/*
 * Declares no fields, so Gson maps any JSON object onto it and drops every key.
 */
package com.solrira.furniture.http.model;

public class CouponInfoData {
}
