/*
 * Wraps an array for WheelView, which asks it for the row count and each row's text.
 */
package com.solrira.furniture.view.adapter;

/**
 * WheelView 的数组适配器：每一行显示一个元素的文字。
 */
public class ArrayWheelAdapter<T> {

    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Out-of-range indexes return null. A null element becomes the text "null" through
        // String.valueOf.
        return String.valueOf(items[index]);
    }
}
