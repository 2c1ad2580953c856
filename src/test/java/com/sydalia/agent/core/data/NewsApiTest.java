/*
 * Checks the news requests against the test server: the category list keeps the server's order,
 * and article lists are paged by passing the id of the last article shown, with the first call
 * passing 0.
 */
package com.sydalia.agent.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sydalia.agent.core.data.api.DataApi;
import com.sydalia.agent.core.data.api.entity.NewsItem;
import com.sydalia.agent.core.data.api.response.NewsCategoryResponse;
import com.sydalia.agent.core.data.api.response.NewsListResponse;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** News: the categories, and the articles of one, page by page. */
public class NewsApiTest extends ServerTest {

    @Test
    public void theCategoriesInTheServersOrder() throws Exception {
        NewsCategoryResponse data = call(DataApi::fetchNewsCategories);

        assertEquals(3, data.categories.size());
        assertEquals("hot", data.categories.get(0).code);
        assertEquals("行业资讯", data.categories.get(0).name);
    }

    @Test
    public void theNextPageStartsAfterTheLastArticleShown() throws Exception {
        NewsListResponse first = call(cb -> DataApi.fetchNewsList("hot", 0, cb));
        assertEquals(7, first.newsItems.size());
        long lastId = first.newsItems.get(6).id;
        assertTrue(lastId > 0);

        NewsListResponse next = call(cb -> DataApi.fetchNewsList("hot", lastId, cb));

        assertEquals(2, next.newsItems.size());
        Set<Long> ids = new HashSet<>();
        for (NewsItem item : first.newsItems) {
            ids.add(item.id);
        }
        // The second page must hold only articles not on the first; HashSet.add returns false on a
        // repeated id, which fails the assertion, and every item must stay in the requested
        // category.
        for (NewsItem item : next.newsItems) {
            assertTrue(ids.add(item.id));
            assertEquals("hot", item.code);
        }
    }
}
