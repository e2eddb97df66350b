/*
 * Shows yearly rebate records in a vertical RecyclerView. loadData requests them once through
 * RemoteApi.getAnnualRecord, and the reply fills RebateAdapter. Tapping a row opens
 * YearQueryRebateActivity with that row's year. After each non-null reply, the empty-state text
 * and the list swap visibility according to the adapter's item count.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.RebateAdapter;
import com.solrira.furniture.bean.BeanHistoryRebate;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;

/**
 * @describe 历史返利记录
 */

public class HistoryRebateRecordActivity extends MyBaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView backImage;
    private TextView emptyText;
    private RecyclerView rebateList;
    private LinearLayoutManager layoutManager;

    private RebateAdapter rebateAdapter;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_history_rebate);
        titleText = (TextView) findViewById(R.id.tv_title);
        backImage = (ImageView) findViewById(R.id.image_back);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        rebateList = (RecyclerView) findViewById(R.id.recyclerView_history);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rebateList.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying itself out.
        rebateList.setHasFixedSize(true);

        backImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleText.setText("");
        rebateAdapter = new RebateAdapter(this);
        rebateAdapter.setOnItemClickListener(new RebateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String year) {

                Intent intent = new Intent(HistoryRebateRecordActivity.this, YearQueryRebateActivity.class);
                // The year string comes from the adapter's click callback and is passed on under
                // the "year" key.
                intent.putExtra("year", year);
                startActivity(intent);
            }
        });
        rebateList.setAdapter(rebateAdapter);
    }

    @Override
    public void loadData() {
        requestRebateHistory();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back: {
                finish();
            }
            break;
        }
    }

    private void requestRebateHistory() {
        RemoteApi.getAnnualRecord(new ApiCallbacks.ResponseListener() {
            @Override
            public void onSuccess(Object... obj) {
                // A null reply leaves both views as they were laid out.
                if (obj[0] != null) {
                    if (obj[0] instanceof BeanHistoryRebate) {
                        BeanHistoryRebate res = (BeanHistoryRebate) obj[0];
                        rebateAdapter.setData(res.getData());
                    } else if (obj[0] instanceof ErrorRes) {
                        ErrorRes res = (ErrorRes) obj[0];
                        ToastUtil.showToast(res.data);
                    }
                    // Runs after either branch, so an error reply also sets visibility from
                    // whatever the adapter already holds.
                    if (rebateAdapter.getItemCount() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        rebateList.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        rebateList.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Object... obj) {
            }

            @Override
            public boolean isRetryable() {
                return false;
            }
        }, SessionUtils.getDate());
    }

}
