/*
 * Browses the works tab's category pages down to a product, and holds the view helpers the product
 * tests import. shown searches the view tree for a visible TextView with an exact text, and
 * awaitShown polls it until it turns up. row climbs from that view to its list item, so a tap
 * reaches the item's click handler, and awaitToast polls the last toast. The tests follow the
 * virtual_cat_id extras from the works tab and SecondActivity to ThirdCatActivity, and from its
 * goods to ProductDetailActivity.
 */
package com.solrira.furniture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.activity.SearchActivity;
import com.solrira.furniture.activity.SecondActivity;
import com.solrira.furniture.activity.ThirdCatActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The works tab's category pages, a virtual category, the third level and its goods. */
public class CatalogueBrowseTest extends AppTest {

    /** The shown TextView whose text is exactly the given one, searched through the whole tree. */
    static TextView shown(View root, String text) {
        // Depth-first, parent before children, and the first match in child order wins; isShown
        // also needs every ancestor visible and attached, so views that are GONE or on hidden
        // pages do not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means not shown yet, which keeps awaitShown polling.
        return null;
    }

    /** Waits until the screen shows the text, and gives its view. */
    static TextView awaitShown(Activity screen, String text) {
        return awaitShown(screen.getWindow().getDecorView(), text);
    }

    static TextView awaitShown(final View root, final String text) {
        // A one-element array because the anonymous Callable can only read final locals; it
        // carries the last match out of the wait.
        final TextView[] found = new TextView[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = shown(root, text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // text.equals is used so that a null lastToast, before any toast, simply reads as
                // false.
                return text.equals(lastToast());
            }
        });
    }

    /** The row (list item) holding the view: the child of the nearest list above it. */
    static View row(View view) {
        // The view must sit in a RecyclerView or AdapterView; otherwise the climb reaches the
        // window root and ends in an exception.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView
                || view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void worksTabShowsCategoryPagesAndOpensTheThirdLevel() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.cl_bottom_works).performClick();
        // Waiting for "卧室" first makes sure the category pages have loaded before "沙发" is looked
        // for.
        awaitShown(main, "卧室");
        row(awaitShown(main, "沙发")).performClick();
        Intent third = nextStarted(main);
        assertEquals(ThirdCatActivity.class.getName(), third.getComponent().getClassName());
        assertEquals("11", third.getStringExtra("virtual_cat_id"));

        ThirdCatActivity screen = open(ThirdCatActivity.class, third);
        awaitShown(screen, "意式真皮沙发");
        row(awaitShown(screen, "云朵布艺沙发")).performClick();
        Intent product = nextStarted(screen);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("product_id"));
    }

    @Test
    public void worksSearchIconOpensSearch() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.cl_bottom_works).performClick();
        awaitShown(main, "沙发");
        main.findViewById(R.id.view_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void virtualCategoryShowsItsNameAndSecondLevel() {
        Intent intent = intent(SecondActivity.class).putExtra("virtual_cat_id", "2");
        SecondActivity screen = open(SecondActivity.class, intent);
        awaitShown(screen, "衣柜");
        // The title comes from the category id 2 passed in, and tapping "床" opens the next level
        // with id 21.
        assertEquals("卧室", textOf(screen.getWindow().getDecorView(), R.id.tv_title));
        row(awaitShown(screen, "床")).performClick();
        assertEquals("21", nextStarted(screen).getStringExtra("virtual_cat_id"));
    }
}
