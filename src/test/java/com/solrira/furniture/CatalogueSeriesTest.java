/*
 * Walks the new-goods and series screens. It covers banner and product taps, the series hall
 * opening a series with its bottom bar, and a series' designer page and share dialog. It also
 * covers a recommended series adding to the cart and the picture viewer saving an image. Each
 * intent captured with nextStarted is passed to open to follow one screen to the next. first
 * searches a view tree for a view of a given class when the target has no id to look it up by. The
 * tall screen qualifier lets more list rows be laid out at once, so their view holders exist.
 */
package com.solrira.furniture;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.NewGoodsActivity;
import com.solrira.furniture.activity.NewWebViewActivity;
import com.solrira.furniture.activity.PicturesActivity;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.activity.SeriesActivity;
import com.solrira.furniture.activity.SeriesDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import shop.ShopState;

import static com.solrira.furniture.CatalogueBrowseTest.awaitShown;
import static com.solrira.furniture.CatalogueBrowseTest.awaitToast;
import static com.solrira.furniture.CatalogueBrowseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New goods, the series hall, a series, its pictures and its designer page. */
@Config(qualifiers = "w360dp-h2400dp")
public class CatalogueSeriesTest extends AppTest {

    /**
     * Depth-first, pre-order search: the root itself is tested first, then each child in index
     * order, so the earliest match in that order wins. It returns null when nothing matches, and
     * callers below use the result directly.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newGoodsShowBannerAndGoods() {
        NewGoodsActivity screen = open(NewGoodsActivity.class,
                intent(NewGoodsActivity.class).putExtra("virtual_cat_id", "2").putExtra("title", "卧室新品"));
        // The "title" extra becomes the title bar text.
        assertEquals("卧室新品", textOf(screen.getWindow().getDecorView(), R.id.tv_title));
        awaitShown(screen, "橡木床头柜");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // first finds the first ImageView inside the banner of row 0; tapping it must start
        // H5Activity with the banner's page as the "url" extra.
        first(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner), ImageView.class).performClick();
        Intent ad = nextStarted(screen);
        assertEquals(H5Activity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://www.shop.example/wap/new.html", ad.getStringExtra("url"));

        // Products are reached by their visible name; the started intent must carry that product's
        // id "401".
        row(awaitShown(screen, "北欧双人床")).performClick();
        assertEquals("401", nextStarted(screen).getStringExtra("product_id"));
    }

    @Test
    public void seriesHallShowsTabsAndOpensASeries() {
        // With virtual_cat_id "3" the hall shows its tabs, "设计师" among them, and the
        // rl_bottom_second_home bar must be visible.
        SeriesActivity hall = open(SeriesActivity.class, intent(SeriesActivity.class).putExtra("virtual_cat_id", "3"));
        awaitShown(hall, "设计师");
        assertEquals(View.VISIBLE, hall.findViewById(R.id.rl_bottom_second_home).getVisibility());
        // Opening a series passes its own category id "312" and show_bottom true to
        // SeriesDetailActivity.
        row(awaitShown(hall, "东方雅韵")).performClick();
        Intent detail = nextStarted(hall);
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("312", detail.getStringExtra("virtual_cat_id"));
        assertTrue(detail.getBooleanExtra("show_bottom", false));
    }

    @Test
    public void seriesDetailShowsGoodsAndDesignerPage() {
        SeriesDetailActivity series = open(SeriesDetailActivity.class,
                intent(SeriesDetailActivity.class).putExtra("virtual_cat_id", "321"));
        awaitShown(series, "推拉门衣柜");
        // Only the category id "321" is passed in, so the title "城市空间" must come from the loaded
        // series data.
        assertEquals("城市空间", textOf(series.getWindow().getDecorView(), R.id.tv_title));
        // The click goes to rl_designer inside the designer's row, not to the row itself.
        row(awaitShown(series, "周舟")).findViewById(R.id.rl_designer).performClick();
        Intent designer = nextStarted(series);
        assertEquals(NewWebViewActivity.class.getName(), designer.getComponent().getClassName());

        // Replaying the designer intent opens a page titled with the designer's name, whose text
        // is loaded as data into the WebView found inside h5WebView.
        NewWebViewActivity page = open(NewWebViewActivity.class, designer);
        assertEquals("周舟", textOf(page.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("周舟，空间设计师。",
                shadowOf(first(page.findViewById(R.id.h5WebView), WebView.class)).getLastLoadDataWithBaseURL().data);

        // The share button opens a dialog; choosing the weixin entry in a test run ends with the
        // "分享失败啦" toast.
        series.findViewById(R.id.image_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.weixin_ll).performClick();
        awaitToast("分享失败啦");
    }

    @Test
    public void recommendedSeriesAddsAllItsGoodsToTheCart() {
        // Signing in first is needed because the buy action fills this member's cart in the server
        // state.
        loggedIn("13800000001", "secret1");
        // custom_type "tuijian" is set on category "31" before the screen loads, which makes
        // series "312" show as recommended here.
        server.state.cats.get("31").addProperty("custom_type", "tuijian");
        SeriesDetailActivity series = open(SeriesDetailActivity.class,
                intent(SeriesDetailActivity.class).putExtra("virtual_cat_id", "312"));
        awaitShown(series, "意式真皮沙发");
        series.findViewById(R.id.tv_buy).performClick();
        final ShopState.Member member = server.state.member("13800000001");
        // The cart is filled asynchronously, so the server-side cart is polled until it holds
        // exactly one line, which must be product "201".
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return member.cart.lines.size() == 1;
            }
        });
        assertEquals("201", member.cart.lines.get(0).productId);
        awaitToast("加入购物车成功");
    }

    @Test
    public void picturesOpenAtTheTappedOneAndSaveIt() {
        SeriesDetailActivity series = open(SeriesDetailActivity.class,
                intent(SeriesDetailActivity.class).putExtra("virtual_cat_id", "311"));
        awaitShown(series, "胡桃木茶几");
        final RecyclerView grid = series.findViewById(R.id.recyclerView_series_detail);
        // Scrolling first gets item 3 laid out; its view holder is polled because layout happens
        // after the scroll request.
        grid.scrollToPosition(3);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.findViewHolderForAdapterPosition(3) != null;
            }
        });
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image_head).performClick();
        Intent pictures = nextStarted(series);
        assertEquals(PicturesActivity.class.getName(), pictures.getComponent().getClassName());
        // Tapping grid item 3 opens the viewer at picture position 1, so the picture index is not
        // the grid position.
        assertEquals(1, pictures.getIntExtra("position", -1));

        PicturesActivity viewer = open(PicturesActivity.class, pictures);
        // The SketchImageView is found by class with first; a long press on it opens a PopupWindow
        // menu.
        View image = first(viewer.getWindow().getDecorView(), me.xiaopan.sketch.SketchImageView.class);
        image.performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The download result is a toast of "下载到:" followed by the saved path, and the file at
        // that path must be non-empty.
        row(awaitShown(menu.getContentView(), "下载图片")).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastToast() != null && lastToast().startsWith("下载到:");
            }
        });
        assertTrue(new File(lastToast().substring("下载到:".length())).length() > 0);
    }
}
