/*
 * Runs the search screen. It takes a keyword that is typed, picked from the hot keys or picked
 * from history, records it in a local history table through an ORMLite DAO, and opens
 * SearchListActivity with the keyword in the extra "search_edit_text". Hot keys come from
 * RemoteApi.getHotKeys and are appended to hotKeyList, which backs the adapter built in
 * refreshView. History is read once, newest first, in onResume and held in historyList, which
 * tracks the table: new names go to the front of both, the oldest is dropped once there are ten,
 * and a name already stored is not added again. The database helper taken in onResume is released
 * in onDestroy.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.solrira.furniture.R;
import com.solrira.furniture.adapter.HotKeyAdapter;
import com.solrira.furniture.adapter.SearchHistoryAdapter;
import com.solrira.furniture.db.DataHelper;
import com.solrira.furniture.db.entity.SearchHistory;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.HotKeyData;
import com.solrira.furniture.http.model.HotKeyRes;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 *@discribe 搜索页面
 */
public class SearchActivity extends MyBaseActivity implements View.OnClickListener {
  private ImageView imageBack;//后退按钮
  private EditText searchEdit;//搜索框
  private TextView searchButton;//搜索按钮
  private GridView hotGrid;//热点关键字
  private GridView historyGrid;//搜索历史
  private LinearLayout clearLayout;//清空历史搜索

  /**
   * Starts empty and is replaced by the query result in onResume. It stays ordered newest first.
   */
  private ArrayList<SearchHistory> historyList = new ArrayList();//搜索记录
  private SearchHistoryAdapter historyAdapter;//历史记录适配器
  private HotKeyAdapter hotAdapter;//hot适配器
  /**
   * Null until onResume obtains it. onDestroy also uses it as the sign that the helper must be
   * released.
   */
  private Dao<SearchHistory,Integer> historyDao;//sql历史搜索数据保存
  private HotKeyRes hotKeyRes;
  /**
   * Filled by appending each successful hot key response, and passed to the hot key adapter.
   */
  private ArrayList<HotKeyData> hotKeyList = new ArrayList<>();

  @Override
  public void initView(@Nullable Bundle savedInstanceState) {
    setContentView(R.layout.activity_search);

    imageBack = (ImageView) findViewById(R.id.image_back);
    searchEdit = (EditText) findViewById(R.id.et_search);
    // Returning true consumes every editor action, so keyboard actions other than search do
    // nothing.
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          search();
        }
        return true;
      }
    });
    searchButton = ((TextView) findViewById(R.id.tv_search));
    hotGrid = ((GridView) findViewById(R.id.gridViewHot));
    historyGrid = ((GridView) findViewById(R.id.gridViewHistory));
    clearLayout = ((LinearLayout) findViewById(R.id.clearLl));

    //事件
    imageBack.setOnClickListener(this);
    searchButton.setOnClickListener(this);
    clearLayout.setOnClickListener(this);
  }

  @Override
  public void refreshView() {
    // hotAdapter is created here, and the hot key response later calls notifyDataSetChanged on it.
    hotAdapter = new HotKeyAdapter(this, hotKeyList);
    hotGrid.setAdapter(hotAdapter);
  }

  @Override
  public void initData() {
    requestHotKeys();
  }

  @Override
  protected void onResume() {
    super.onResume();

    //创建数据库，取出数据
    if (historyDao == null) {
      try {
        DataHelper dataHelper = OpenHelperManager.getHelper(this, DataHelper.class);
        historyDao = dataHelper.getSearchHistoryDao();
        //取出所有数据，按照时间降序排列，时间晚的排在前面
        QueryBuilder<SearchHistory, Integer> qb = historyDao.queryBuilder();
        // Sorting by createTime, descending, puts the newest search at index 0, which the
        // insert-at-front and drop-last steps depend on.
        qb.orderBy("createTime", false);
        PreparedQuery<SearchHistory> pq = qb.prepare();
        historyList = (ArrayList<SearchHistory>) historyDao.query(pq);
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    //历史记录适配
    if (historyList != null) {
      historyAdapter = new SearchHistoryAdapter(this, historyList);
      historyGrid.setAdapter(historyAdapter);
    }

    // 热点关键字搜索
    hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchHistory shl = new SearchHistory();
        // position indexes hotKeyList directly, and the entry is recorded under that key's
        // kw_name.
        shl.setName(hotKeyList.get(position).kw_name);
        shl.setCreateTime(SessionUtils.getDate());
        try {
          //数据库里所有数据
          List<SearchHistory> allData = historyDao.queryForAll();
          int count = 0;//表示相同数据的个数
          for (int i = 0; i < allData.size(); i++) {
            if (allData.get(i).getName().equals(shl.getName())) {
              count++;
            }
          }
          if (count == 0) {
            // Runs only when a new entry is added. With ten or more entries, the oldest is removed
            // from both table and list first.
            if (historyList != null && historyList.size() >= 10) {
              historyDao.delete(historyList.get(historyList.size() - 1));
              historyList.remove(historyList.size() - 1);
            }
            // Inserting at index 0 matches the newest-first order from the query.
            historyList.add(0,shl);
            historyDao.create(shl);
            historyAdapter.notifyDataSetChanged();
          }
        } catch (SQLException e) {
          e.printStackTrace();
        }
        //跳搜索结果页
        Intent intent = new Intent(SearchActivity.this,SearchListActivity.class);
        intent.putExtra("search_edit_text",hotKeyList.get(position).kw_name);
        startActivity(intent);
      }
    });

    //历史记录搜索
    historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
        // Searches with the stored name at that grid position, without touching the history.
        intent.putExtra("search_edit_text",historyList.get(position).getName());
        startActivity(intent);
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Releases only if onResume got the helper, which pairs its single getHelper call with one
    // releaseHelper.
    if (historyDao != null) {
      OpenHelperManager.releaseHelper();
      historyDao = null;
    }
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    // peekDecorView returns null if the window has no decor yet. The keyboard is hidden before any
    // click is handled.
    View view = getWindow().peekDecorView();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    switch (v.getId()) {
      case R.id.tv_search://点击搜索按钮
        search();
        break;
      case R.id.clearLl://点击清空记录按钮
        // The list is cleared first, so the grid empties even if the database delete fails.
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        try {
          //删除所有数据
          DeleteBuilder<SearchHistory,Integer> deleteBuilder = historyDao.deleteBuilder();
          // A non-null id matches every stored row, so the whole history is deleted.
          deleteBuilder.where().isNotNull("id");
          historyDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
          e.printStackTrace();
        }
        break;
      case R.id.image_back:
        finish();
        break;
      default:
        break;
    }
  }

  private void search() {
    // Blank input shows a toast and neither records nor opens anything.
    if (SessionUtils.isBlank(searchEdit.getText().toString().trim())) {
      ToastUtil.show(getString(R.string.view_seach_error_value));
      return;
    }
    SearchHistory shl = new SearchHistory();
    shl.setName(searchEdit.getText().toString().trim());
    shl.setCreateTime(SessionUtils.getDate());
    try {
      //数据库里所有数据
      List<SearchHistory> allData = historyDao.queryForAll();
      int count = 0;//表示相同数据的个数
      for (int i = 0; i < allData.size(); i++) {
        if (allData.get(i).getName().equals(shl.getName())) {
          count++;
        }
      }
      if (count == 0) {
        // With ten entries, the last and oldest one is deleted from the table and the list before
        // the new one is inserted at index 0, so the count stays at ten.
        if (historyList != null && historyList.size() >= 10) {
          historyDao.delete(historyList.get(historyList.size() - 1));
          historyList.remove(historyList.size() - 1);
        }
        historyList.add(0,shl);
        historyDao.create(shl);
        historyAdapter.notifyDataSetChanged();
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }

    //跳搜索结果页
    Intent intent = new Intent(SearchActivity.this,SearchListActivity.class);
    // The extra carries the text as typed, without the trim used for the stored entry. For
    // example, " sofa " is saved as "sofa" but searched as " sofa ".
    intent.putExtra("search_edit_text",searchEdit.getText().toString());
    startActivity(intent);
  }

  /**
   * 热门搜索关键字
   */
  public void requestHotKeys() {
    RemoteApi.getHotKeys(new ApiCallbacks.ApiCallback() {
      @Override
      public boolean onPreRun() {
        return false;
      }

      @Override
      public void onPostRun(Object... params) {
        // params[0] is either the hot key response or an ErrorRes. Anything else is ignored.
        if (params[0] instanceof HotKeyRes){
          hotKeyRes = (HotKeyRes) params[0];
          // Appends to whatever the list already holds, then refreshes the grid.
          hotKeyList.addAll(hotKeyRes.data);
          if (hotKeyList!=null){
            hotAdapter.notifyDataSetChanged();
          }
        }else if (params[0] instanceof ErrorRes
            && "need_login".equals(((ErrorRes) params[0]).res)) {
          // After re-login succeeds, initData requests the hot keys again.
          LoginManager loginManager = new LoginManager(SearchActivity.this);
          loginManager.reLogin(new LoginManager.ReLoginCallback() {
            @Override
            public void reLoginSuccess() {
              initData();
            }
          });
        }
      }

      @Override
      public void onFailUI(Object... params) {
      }
    }, SessionUtils.getDate());
  }
}
