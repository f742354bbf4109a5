/*
 * Opens MainActivity, switches navigation to position 3 and reads the list in the fragment tagged
 * News. That list fills once the feed at GlobalValue.newsRssUrl answers. Each row's title, date
 * format and loaded image are checked. A tap must then start a view intent for the item's link.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.brazilseriea.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * NEWS: the stand-in feed's items with their images; tapping one opens its link.
 */
public class NewsTest extends AppTestBase {

	@Test
	public void listsFeedItemsWithImagesAndOpensTheTappedLink() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getSupportActionBar().setSelectedNavigationItem(3);
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("News") != null);
		ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("News").getView().findViewById(R.id.lv_news);
		waitFor(() -> list.getAdapter() != null);

		// The stand-in lists its news newest first.
		String[] titles = { "Corinthians & Flamengo meet in round 4", "Grêmio win away at Goiás", "Bruno Lima tops the scorers' list",
				"Five-goal thriller at the Maracanã" };
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.lbl_news_title)).getText().toString());
			String date = ((TextView) row.findViewById(R.id.lbl_news_date)).getText().toString();
			// The date must keep the feed's RFC 822 form with a +0000 offset, not a reformatted
			// one.
			assertTrue(date, date.matches("\\w{3}, \\d{2} \\w{3} \\d{4} \\d{2}:\\d{2}:\\d{2} \\+0000"));
			ImageView image = (ImageView) row.findViewById(R.id.img_news);
			// Images load after the row is built, so each row waits until its drawable is a
			// bitmap.
			waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		}

		// Position 1 is the second item, whose link on the server is news/3.html.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(server.baseUrl() + "league-bra/news/3.html", open.getDataString());
	}
}
