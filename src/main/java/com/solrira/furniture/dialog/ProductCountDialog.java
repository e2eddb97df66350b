/*
 * Edits the quantity of one shopping-cart item through a single shared instance. show builds a
 * fresh AlertDialog each time, seeds quantity from the bean, and wires the minus, plus, typed
 * input, cancel and confirm controls. Typed values are capped at max_buy when it is non-zero and
 * then at the store's stock, and minus never goes below 1. Confirm writes quantity back into the
 * bean and reports it with its adapter position through OnCartActionListener. The dialog field is
 * cleared on dismiss.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ShoppingCartAdapter2;
import com.solrira.furniture.bean.BeanShoppingCart;
import com.solrira.furniture.helper.ToastUtil;

public class ProductCountDialog {

  /**
   * Created lazily, with a synchronized second check on first use.
   */
  private static ProductCountDialog instance;
  private AlertDialog dialog;
  /**
   * Shared by all handlers of the current show call; a new show call overwrites it.
   */
  private int quantity;

  public static ProductCountDialog getInstance() {
    if (instance == null) {
      synchronized (ProductCountDialog.class) {
        if (instance == null) {
          instance = new ProductCountDialog();
        }
      }
    }
    return instance;
  }

  public void show(final Activity activity, final BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean bean, final int position, final ShoppingCartAdapter2.OnCartActionListener listener){
    final BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean.ProductsBean product = bean.getProducts();

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    quantity = bean.getQuantity();
    // max_buy arrives as a string; 0 means the first cap below is skipped.
    final int maxBuy = Integer.valueOf(product.getMax_buy());
    final int stack = bean.getStore().getStore();
    View v = LayoutInflater.from(activity).inflate(R.layout.dialog_product_count, null);
    ImageView subView = (ImageView) v.findViewById(R.id.image_sub);
    ImageView addView = (ImageView) v.findViewById(R.id.image_add);
    final EditText countText = (EditText) v.findViewById(R.id.et_count);
    Button cancelButton = (Button) v.findViewById(R.id.btn_cancel);
    Button confirmButton = (Button) v.findViewById(R.id.btn_confirm);

    countText.setText(String.valueOf(quantity));
    countText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if(!TextUtils.isEmpty(editable.toString())){
          quantity = Integer.valueOf(editable.toString());
          if(maxBuy!=0 && quantity>maxBuy){
            ToastUtil.showShort(activity.getString(R.string.max_buy, maxBuy));
            quantity = maxBuy;
            // setText runs afterTextChanged again with the capped value. For example, typing 9
            // with max_buy 5 and stock 3 becomes 5, then the nested call turns it into 3, and the
            // outer stock check then passes.
            countText.setText(String.valueOf(quantity));
          }
          if(quantity>stack){
            ToastUtil.showShort(activity.getString(R.string.max_buy, stack));
            quantity = stack;
            countText.setText(String.valueOf(quantity));
          }
          Editable e = countText.getText();
          int position = e.length();
          // Puts the cursor back at the end, because setText moves it to the start.
          countText.setSelection(position);
        }
      }
    });

    subView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Minus stops at 1; from 1 it stays at 1.
        quantity --;
        if(quantity<=1){
          quantity = 1;
        }
        countText.setText(String.valueOf(quantity));
      }
    });

    addView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Plus has no bound of its own; the setText below runs afterTextChanged, which caps the
        // value.
        quantity ++;
        countText.setText(String.valueOf(quantity));
      }
    });

    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissDialog();
      }
    });

    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The bean is changed in place before the listener sees it.
        bean.setQuantity(quantity);
        listener.onQuantityChange(position, bean);
        dismissDialog();
      }
    });

    builder.setView(v);
    dialog = builder.create();
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface d) {
        // Clears the field only when this dialog is the current one, so dismissing an older dialog
        // cannot null a newer one.
        if(dialog == d){
          dialog = null;
        }
      }
    });
    dialog.show();
  }

  public void dismissDialog(){
    if(dialog!=null && dialog.isShowing()){
      dialog.dismiss();
      dialog = null;
    }
  }
}
