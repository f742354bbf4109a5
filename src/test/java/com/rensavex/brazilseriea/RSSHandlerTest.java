/*
 * Parses a small feed with RSSHandler and checks the collected items. Only item elements produce
 * entries; the channel's and image's titles and links are ignored. Fields missing from an item
 * come back as empty strings, and the enclosure's url attribute becomes the image.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;

import com.rensavex.brazilseriea.objects.NewsRSSObj;
import com.rensavex.brazilseriea.xml.utils.RSSHandler;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * RSSHandler under a namespace-aware SAX parser, as NewsFragment runs it.
 */
public class RSSHandlerTest {

	@Test
	public void readsItemFieldsInOrderAndIgnoresTextOutsideItems() throws Exception {
		// The CDATA section and the entity make the first title arrive in several characters() calls.
		String feed = "<rss><channel><title>Channel</title><link>http://site/</link>"
				+ "<item><title>Tom &amp; <![CDATA[Jerry]]></title><link>http://site/1</link>"
				+ "<pubDate>Mon, 01 Jan 2024 10:00:00 +0000</pubDate><enclosure url=\"http://site/1.png\" type=\"image/png\"/></item>"
				+ "<item><title>Second</title><description>More</description><link>http://site/2</link></item>"
				+ "<image><title>Logo</title><link>http://site/logo</link></image></channel></rss>";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness changes which name arguments SAX passes to the handler, so the
		// handler is tested under the same setting NewsFragment uses.
		factory.setNamespaceAware(true);
		RSSHandler handler = new RSSHandler();
		factory.newSAXParser().parse(new InputSource(new StringReader(feed)), handler);

		List<NewsRSSObj> items = handler.getListRss();
		assertEquals(2, items.size());
		assertItem(items.get(0), "Tom & Jerry", "http://site/1", "Mon, 01 Jan 2024 10:00:00 +0000", "http://site/1.png");
		// The second item has no pubDate or enclosure, so both fields are empty, and its
		// description leaves the title and link untouched.
		assertItem(items.get(1), "Second", "http://site/2", "", "");
	}

	private static void assertItem(NewsRSSObj item, String title, String link, String date, String image) {
		assertEquals(title, item.getmNewsTitle());
		assertEquals(link, item.getmLinkNews());
		assertEquals(date, item.getmPubDate());
		assertEquals(image, item.getmUriImg());
	}
}
