/*
 * Builds three dialogs that share one dialog style: a full-width photo source picker along the
 * bottom edge, a two-button confirm box, and a wheel picker along the bottom edge. Each method
 * inflates its layout, wires the caller's callbacks to the buttons and returns the dialog without
 * showing it. None of the buttons dismiss the dialog themselves, so the caller's listener has to.
 */
package com.solrira.furniture.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.view.WheelView;
import com.solrira.furniture.view.adapter.ArrayWheelAdapter;

public class DialogUtil {

	/**
	 * 头像选择框
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog createPhotoDialog(Context context, View.OnClickListener listener){
		// 自定义对话框
		final Dialog dialog = new Dialog(context, R.style.select_image_dialog);
		// Inflating with a null parent leaves the XML root's layout params unused, so the width is
		// set on the window below instead.
		View view = LayoutInflater.from(context).inflate(R.layout.take_photo_tool_bar, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full width together with left-bottom gravity lays the panel across the bottom of the
		// screen.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		TextView takePhotoView = (TextView) view.findViewById(R.id.tv_take_photo);
		TextView galleryView = (TextView) view.findViewById(R.id.tv_img_ku);
		TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		// All three choices share one listener, so it must tell them apart by view id
		// (tv_take_photo, tv_img_ku, tv_cancel).
		takePhotoView.setOnClickListener(listener);
		galleryView.setOnClickListener(listener);
		cancelView.setOnClickListener(listener);

		// The back key cancels but a tap outside does not, so the user has to pick an option or
		// press cancel.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * Shows title as the message and relabels the two buttons with the caller's texts; both
	 * buttons share the listener, which tells them apart by the ids yes and tv_cancel. Unlike the
	 * other two dialogs, it keeps the style's default placement and can be cancelled by touching
	 * outside.
	 */
	public static Dialog createConfirmDialog( Context context, String title, String cancel, String confirm, View.OnClickListener listener){
		// 自定义对话框
		final Dialog dialog = new Dialog(context, R.style.select_image_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.delete_dialog, null);

		TextView  content = (TextView) view.findViewById(R.id.content);
		content.setText(title);

		TextView confirmView = (TextView) view.findViewById(R.id.yes);
		confirmView.setText(confirm);
		TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		cancelView.setText(cancel);
		confirmView.setOnClickListener(listener);
		cancelView.setOnClickListener(listener);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * 选项选择框
	 * @param context
	 * @param title
	 * @param optionNames
	 * @param listener
	 * @return
	 */
	public static Dialog createWheelDialog(Context context,String title,  WheelSelectListener listener, final String[] optionNames){

		// 自定义对话框
		final Dialog dialog = new Dialog(context, R.style.select_image_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		TextView confirmView = (TextView) view.findViewById(R.id.tv_config);
		TextView titleView = (TextView) view.findViewById(R.id.tv_title);
		titleView.setText(title);
		final WheelView wv = (WheelView) view.findViewById(R.id.wv);
		// Four rows are visible and there is no wrap-around, so scrolling stops at the first and
		// last option.
		wv.setVisibleItems(4);
		wv.setCyclic(false);
		wv.setAdapter(new ArrayWheelAdapter<String>(optionNames));

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel only notifies the listener; the dialog stays open unless the listener
				// dismisses it.
				if(null != listener)
					listener.onCancel();
			}
		});

		// The index is read from the wheel at click time and mapped back into optionNames, so the
		// adapter and the array must hold the same items; e.g. current item 2 of {"A","B","C"}
		// reports (2, "C").
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(null != listener)
					listener.onSelected(wv.getCurrentItem() , optionNames[wv.getCurrentItem()]);
			}
		});

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * Callback for createWheelDialog: onSelected receives the wheel index and its label, and
	 * onCancel reports the cancel button press.
	 */
	public interface WheelSelectListener{

		void onSelected(int position, String option);

		void onCancel();
	}
}
