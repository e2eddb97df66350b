/*
 * Holds one cart count in two forms, a String and an int, which each constructor keeps in step;
 * the setters change one form without updating the other.
 */
package com.solrira.furniture.event;

public class EventShoppingCartNum {

    private String cartNum;

    private int num;


    public String getCartNum() {
        return cartNum;
    }



    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public EventShoppingCartNum(String cartNum){

        this.cartNum = cartNum;
        // Integer.valueOf throws NumberFormatException for a null or non-numeric string; "3" gives
        // num 3.
        this.num = Integer.valueOf(cartNum);
    }
    public EventShoppingCartNum(int num){

        this.num = num;
        this.cartNum  = String.valueOf(num);
    }
}
