// Stand-in for the addapp pickers (cn.addapp.pickers.picker.WheelPicker), which no registry serves:
// a dialog at the bottom of the screen with Cancel and OK over a row of wheels (platform
// NumberPickers). Subclasses fill the wheels and hand the chosen values on when OK is pressed.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.addapp.pickers.common.LineConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class WheelPicker {

    protected final Activity activity;
    private final List<NumberPicker> wheels = new ArrayList<>();
    private Dialog dialog;
    private boolean canLoop = true;
    private boolean weightEnable = false;
    private int topPadding = 0;
    private int selectedTextColor = 0xFF0288CE;
    private LineConfig lineConfig;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Whether a wheel runs on from its last item back to its first.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * Kept for the callers; the platform wheels always look like wheels.
     */
    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    /**
     * Whether the wheels share the width equally.
     */
    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    /**
     * Space above the wheels, in dp.
     */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * Items shown on each side of the selected one; the platform wheels show one.
     */
    public void setOffset(int offset) {
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    public void show() {
        if (dialog == null) {
            dialog = makeDialog();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Creates the wheels, in order, with addWheel.
     */
    protected abstract void makeWheels();

    /**
     * OK was pressed; hand the wheels' values to the listener.
     */
    protected abstract void onSubmit();

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(selectedTextColor);
            if (lineConfig != null) {
                wheel.setSelectionDividerHeight(Math.max(1, (int) lineConfig.getThick()));
            }
        }
        wheels.add(wheel);
        return wheel;
    }

    /**
     * Gives the wheel a new range of values and keeps its selection inside it.
     */
    protected void setWheelValues(NumberPicker wheel, int min, int max, String[] displayed) {
        int value = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(displayed);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(canLoop);
    }

    private Dialog makeDialog() {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        Button submit = new Button(activity);
        submit.setText(android.R.string.ok);
        top.addView(cancel);
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(submit);
        root.addView(top);

        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setPadding(0, (int) (topPadding * density), 0, 0);
        wheels.clear();
        makeWheels();
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(canLoop);
            row.addView(wheel, weightEnable
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(row);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        return dialog;
    }
}
