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

/**
 * Builds bottom-anchored dialogs. Callers show them, and the listeners must dismiss them, because
 * no button here does.
 */
public class DialogUtil {

	/**
	 * 头像选择框
	 * @param activty
	 * @param listener
	 * @return
	 */
	public static Dialog createPhotoDialog(Context activty, View.OnClickListener listener){
		// 自定义对话框
		final Dialog dialog = new Dialog(activty, R.style.select_image_dialog);
		View view = LayoutInflater.from(activty).inflate(R.layout.take_photo_tool_bar, null);
		dialog.setContentView(view);
		Window dlgwin = dialog.getWindow();
		WindowManager.LayoutParams lp = dlgwin.getAttributes();
		// Full width and anchored bottom-left, so the dialog slides up like a sheet.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dlgwin.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		TextView txt1 = (TextView) view.findViewById(R.id.tv_take_photo);
		TextView txt2 = (TextView) view.findViewById(R.id.tv_img_ku);
		TextView txt3 = (TextView) view.findViewById(R.id.tv_cancel);
		// One listener serves all three options. The caller tells them apart by view id:
		// tv_take_photo, tv_img_ku or tv_cancel.
		txt1.setOnClickListener(listener);
		txt2.setOnClickListener(listener);
		txt3.setOnClickListener(listener);

		dialog.setCancelable(true);
		// The back key closes it, but a touch outside does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * The listener receives clicks on both yes and tv_cancel. Unlike the other dialogs, a touch
	 * outside cancels this one.
	 */
	public static Dialog createConfirmDialog( Context activty, String title, String cancel, String confirm, View.OnClickListener listener){
		// 自定义对话框
		final Dialog dialog = new Dialog(activty, R.style.select_image_dialog);
		View view = LayoutInflater.from(activty).inflate(R.layout.delete_dialog, null);

		TextView  content = (TextView) view.findViewById(R.id.content);
		content.setText(title);

		TextView txt1 = (TextView) view.findViewById(R.id.yes);
		txt1.setText(confirm);
		TextView txt2 = (TextView) view.findViewById(R.id.tv_cancel);
		txt2.setText(cancel);
		txt1.setOnClickListener(listener);
		txt2.setOnClickListener(listener);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * 选项选择框
	 * @param activty
	 * @param title
	 * @param optionNames
	 * @param listener
	 * @return
	 */
	public static Dialog createWheelDialog(Context activty,String title,  WheelSelectListener listener, final String[] optionNames){

		// 自定义对话框
		final Dialog dialog = new Dialog(activty, R.style.select_image_dialog);
		View view = LayoutInflater.from(activty).inflate(R.layout.dialog_wheelview, null);
		dialog.setContentView(view);
		Window dlgwin = dialog.getWindow();
		WindowManager.LayoutParams lp = dlgwin.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dlgwin.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		TextView txt1 = (TextView) view.findViewById(R.id.tv_cancel);
		TextView txt2 = (TextView) view.findViewById(R.id.tv_config);
		TextView txt3 = (TextView) view.findViewById(R.id.tv_title);
		txt3.setText(title);
		final WheelView wv = (WheelView) view.findViewById(R.id.wv);
		// Four rows are shown, and the wheel stops at both ends instead of wrapping.
		wv.setVisibleItems(4);
		wv.setCyclic(false);
		wv.setAdapter(new ArrayWheelAdapter<String>(optionNames));

		txt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(null != listener)
					listener.onCancel();
			}
		});

		txt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The selected row indexes straight into optionNames, so an empty array makes
				// confirm throw.
				if(null != listener)
					listener.onSelected(wv.getCurrentItem() , optionNames[wv.getCurrentItem()]);
			}
		});

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		return dialog;
	}

	public interface WheelSelectListener{

		void onSelected(int position, String option);

		void onCancel();
	}
}
