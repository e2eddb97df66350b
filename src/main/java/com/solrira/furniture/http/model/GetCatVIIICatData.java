/*
 * Declares no fields, so Gson drops every key when parsing into it.
 */
package com.solrira.furniture.http.model;

public class GetCatVIIICatData {
}
