/*
 * Drives the search screens end to end. A typed query or a tapped hot key is stored in the
 * search-history table and passed to the result list as the "search_edit_text" extra. On the
 * result list, the price-order tabs reorder the grid before a product is opened. history reads the
 * table straight through the database helper, so assertions see what the screen saved. Separate
 * tests check that a blank query is refused with a toast and that a query with no match shows the
 * empty text.
 */
package com.solrira.furniture;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.activity.SearchActivity;
import com.solrira.furniture.activity.SearchListActivity;
import com.solrira.furniture.db.DataHelper;
import com.solrira.furniture.db.entity.SearchHistory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static com.solrira.furniture.CatalogueBrowseTest.awaitShown;
import static com.solrira.furniture.CatalogueBrowseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Hot keys, the search history table, the result grid with its price order, a product opened. */
public class CatalogueSearchTest extends AppTest {

    /**
     * Reads every saved history row through the app's ORMLite helper; the first test reads index 0
     * after one search, and the others check that nothing is left in the table.
     */
    private static List<SearchHistory> history() throws Exception {
        return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataHelper.class).getSearchHistoryDao().queryForAll();
    }

    /**
     * Returns the text of the name view in the grid's first item; it fails if position 0 has no
     * view holder yet, which is why the waits below test for null first.
     */
    private static String firstName(final RecyclerView grid) {
        return textOf(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name);
    }

    @Test
    public void searchKeepsHistoryAndShowsResultsByPrice() throws Exception {
        SearchActivity search = open(SearchActivity.class);
        // Waiting until "双人床" is on screen means the screen has finished loading before the query
        // is typed.
        awaitShown(search, "双人床");
        ((EditText) search.findViewById(R.id.et_search)).setText("北欧");
        // Tapping the search label starts the result list; nextStarted hands back that intent,
        // which is reused below to open SearchListActivity.
        search.findViewById(R.id.tv_search).performClick();
        Intent results = nextStarted(search);
        assertEquals("北欧", results.getStringExtra("search_edit_text"));
        // One search leaves exactly one history row, and the history grid already shows it without
        // the screen being reopened.
        assertEquals("北欧", history().get(0).getName());
        assertEquals(1, ((GridView) search.findViewById(R.id.gridViewHistory)).getAdapter().getCount());

        SearchListActivity list = open(SearchListActivity.class, results);
        awaitShown(list, "北欧双人床");
        // tv_low orders by price so that "橡木床头柜" comes first; the grid rebinds after the tap, so
        // position 0 is polled rather than read at once.
        list.findViewById(R.id.tv_low).performClick();
        final RecyclerView grid = list.findViewById(R.id.recyclerView);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.findViewHolderForAdapterPosition(0) != null && "橡木床头柜".equals(firstName(grid));
            }
        });
        // tv_high reverses the order, putting "云朵布艺沙发" at position 0.
        list.findViewById(R.id.tv_high).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.findViewHolderForAdapterPosition(0) != null && "云朵布艺沙发".equals(firstName(grid));
            }
        });
        // Tapping that row must open ProductDetailActivity with the product's id as the
        // "product_id" extra.
        row(awaitShown(list, "云朵布艺沙发")).performClick();
        Intent product = nextStarted(list);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("product_id"));
    }

    @Test
    public void hotKeySearchesAndHistoryShowsAgainThenClears() throws Exception {
        SearchActivity search = open(SearchActivity.class);
        GridView hot = search.findViewById(R.id.gridViewHot);
        awaitShown(search, "茶几");
        // Position 1 is the second hot key; a hot key starts the result list with its own text as
        // the query.
        hot.performItemClick(null, 1, 1);
        assertEquals("茶几", nextStarted(search).getStringExtra("search_edit_text"));

        // A second SearchActivity reads the history table again, so the hot-key search must also
        // have been stored, as one row.
        SearchActivity again = open(SearchActivity.class);
        awaitShown(again, "茶几");
        assertEquals(1, ((GridView) again.findViewById(R.id.gridViewHistory)).getAdapter().getCount());
        // Clearing must empty both the table and the history grid's adapter, which are checked
        // separately.
        again.findViewById(R.id.clearLl).performClick();
        assertTrue(history().isEmpty());
        assertEquals(0, ((GridView) again.findViewById(R.id.gridViewHistory)).getAdapter().getCount());
    }

    @Test
    public void blankSearchIsRefusedAndNotKept() throws Exception {
        SearchActivity search = open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("   ");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals(search.getString(R.string.view_seach_error_value), lastToast());
        assertTrue(history().isEmpty());
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyText() {
        // A query for "书桌" matches nothing, so the list must show the no_more_search text.
        SearchListActivity list = open(SearchListActivity.class,
                intent(SearchListActivity.class).putExtra("search_edit_text", "书桌"));
        awaitShown(list, list.getString(R.string.no_more_search));
    }
}
