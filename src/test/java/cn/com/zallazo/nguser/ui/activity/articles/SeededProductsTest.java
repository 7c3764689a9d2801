/*
 * Opens user 1's own post 我的第一支口红 from the feed. It checks that the footer's more button opens no
 * dialog, by comparing the latest dialog before and after the tap. It then follows the bottom bar
 * to the related products list and one product's details, waiting at each step for text from the
 * backend.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.find;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.rowView;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.start;
import static cn.com.zallazo.nguser.ui.activity.articles.ArticleDetailsTest.openArticle;
import static org.junit.Assert.assertSame;

import android.app.Dialog;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.RelatedProductsActivity;

/** One's own post (its footer offers no report) and the products seeded in it: the post's product list, then one product's details. */
@RunWith(RobolectricTestRunner.class)
public class SeededProductsTest {

    @Test
    public void aPostsProductsLeadToTheProductsDetails() throws Exception {
        ArticlesDetailsActivity article = openArticle(start(1), "我的第一支口红");
        waitFor(() -> row(article.findViewById(R.id.recycler_view), "第一次买口红，选了豆沙色，日常很百搭。") != null);
        // The same dialog instance after the click proves that no new dialog was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        click(rowView(article.findViewById(R.id.recycler_view), R.id.iv_article_footer_more));
        assertSame("one's own post offers no report", before, ShadowDialog.getLatestDialog());
        // The bottom bar's product entry opens the list of products seeded in this post.
        click(article.findViewById(R.id.ll_bottom_bar_product));
        RelatedProductsActivity products = next(article, RelatedProductsActivity.class);
        RecyclerView list = products.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && row(list, "豆沙色口红") != null);

        click(row(list, "豆沙色口红").findViewById(R.id.ll_item_related_products_top));
        SeedProductDetailsActivity details = next(products, SeedProductDetailsActivity.class);
        // Passes once any view in the details window shows 丝绒.
        waitFor(() -> find(details.getWindow().getDecorView(), "丝绒") != null);
    }
}
