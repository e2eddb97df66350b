/*
 * Collects the member's gender and birthday on a full-screen step and sends them to the server,
 * opening SetMessageActivity2 when the reply reports success. initContentView binds the views with
 * ButterKnife and then builds the date picker, so the picker exists before any click arrives. All
 * four bound views route their clicks through onViewClicked. Choosing a gender sets the gender
 * field and restyles the options, a picked date fills the birthday field, and the next button
 * calls submitGender, which sends whatever those two fields hold at that moment.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.util.ConvertUtils;

import com.solrira.furniture.R;
import com.solrira.furniture.http.api.ApiCallbacks.ApiCallback;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SetMessageActivity1 extends MyBaseActivity {
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Stays -1 until an option is tapped; onViewClicked sets 1 for the man option and 0 for the
     * woman option.
     */
    private int gender = -1;
    /**
     * Filled only by the date picker callback; it stays empty if no date is ever picked.
     */
    private String birthday = "";
    private DatePicker datePicker;

    @Override
    public void setFullScreen() {
        // Android requires requestWindowFeature before setContentView, otherwise it throws, so
        // this must run before initContentView sets the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initContentView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_message_1);
        // Binding has to follow setContentView because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
        // The picker is built here rather than lazily, so the birthday click can call show()
        // without a null check.
        initDatePicker();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_man, R.id.tv_woman, R.id.tv_birthday, R.id.tv_next})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_birthday:
                datePicker.show();
                break;
            case R.id.tv_man:
                // submitGender turns 0 into "female" and any other value into "male".
                gender = 1;
                highlightOption(tvMan, tvWoman);
                break;
            case R.id.tv_woman:
                gender = 0;
                highlightOption(tvWoman, tvMan);
                break;
            case R.id.tv_next:
                submitGender();
                break;
        }
    }

    /**
     * Takes the tapped option first and the other option second, swapping their white and black
     * circle styles. It then makes the next button fully opaque and clickable.
     */
    private void highlightOption(TextView selected, TextView unselected) {
        selected.setTextColor(ContextCompat.getColor(this, R.color.white));
        selected.setBackgroundResource(R.drawable.shape_circle_black_1);
        unselected.setTextColor(ContextCompat.getColor(this, R.color.grey_hint));
        unselected.setBackgroundResource(R.drawable.shape_circle_white_1);
        tvNext.setAlpha(1f);
        tvNext.setEnabled(true);
    }

    private void initDatePicker() {
        // Today's date is formatted as yyyy-MM-dd and split on "-". A month part of "03" becomes 3
        // through Integer.valueOf, so the leading zero is harmless.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = ft.format(calendar.getTime());
        String[] dateParts = currentDate.split("-");

        datePicker = new DatePicker(this);
        datePicker.setCanLoop(true);
        datePicker.setWheelModeEnable(false);
        datePicker.setTopPadding(15);
        // The selectable range runs from the first day of 1900 to today, which keeps birthdays
        // from lying in the future.
        datePicker.setRangeStart(1900, 1, 1);
        datePicker.setRangeEnd(Integer.valueOf(dateParts[0]), Integer.valueOf(dateParts[1]), Integer.valueOf(dateParts[2]));
        datePicker.setOffset(2);
        datePicker.setSelectedTextColor(ContextCompat.getColor(this, R.color.coffee));
        datePicker.setWeightEnable(true);
        cn.addapp.pickers.common.LineConfig lineConfig = new cn.addapp.pickers.common.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(this, R.color.coffee));
        // A line thickness of 3 is given in dp and converted to pixels for this screen's density.
        lineConfig.setThick(ConvertUtils.toPx(this, 3.0F));
        datePicker.setLineConfig(lineConfig);

        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's year, month and day strings are joined with dashes, and the same
                // text is shown on the birthday view.
                birthday = year + "-" + month + "-" + day;
                tvBirthday.setText(birthday);
            }
        });
        // The wheels open at the first day of 1980 rather than at today's date.
        datePicker.setSelectedItem(1980, 1, 1);
    }

    /**
     * Shows the loading state, then sends only gender and birthday, with empty strings for the
     * other fields. On a reply whose first result is an ErrorRes with res "success", it opens the
     * next step. hideLoading runs after any onPostRun result.
     */
    private void submitGender() {
        showLoading();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onPostRun(Object... result) {
                if (result[0] instanceof ErrorRes) {
                    if ("success".equals(((ErrorRes) result[0]).res)) {
                        startActivity(new Intent(SetMessageActivity1.this, SetMessageActivity2.class));
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailUI(Object... result) {
            }

            @Override
            public boolean onPreRun() {
                return false;
            }
        };
        ShopApi.saveMemberInfo(callback, "", gender == 0 ? "female" : "male",
                birthday, "", "");
    }
}
