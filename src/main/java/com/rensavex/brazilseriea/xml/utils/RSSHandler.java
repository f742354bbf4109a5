/*
 * Builds a list of RSS items from SAX events: each item element starts a new NewsRSSObj, text is
 * buffered only inside an item, and each closing title, link, pubDate or enclosure element fills
 * the matching field before the finished item is added to listRSS. getImage is a separate string
 * helper.
 */
package com.rensavex.brazilseriea.xml.utils;

import com.rensavex.brazilseriea.objects.NewsRSSObj;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RSSHandler extends DefaultHandler {

	/**
	 * inItem is true only inside an item, so text outside items is not buffered.
	 */
	private boolean inItem = false;

	public NewsRSSObj rss;
	private StringBuffer sb = new StringBuffer();
	public ArrayList<NewsRSSObj> listRSS = new ArrayList<NewsRSSObj>();
	private String srcImg = "";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("item")) {
			rss = new NewsRSSObj();
			inItem = true;
		}
		if (localName.equalsIgnoreCase("enclosure")) {
			// Kept in a field because the url arrives as an attribute at the start tag, while the
			// item only receives it when the enclosure element ends.
			srcImg = attributes.getValue("url");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("item")) {
			listRSS.add(rss);
			inItem = false;
		}

		else {
			if (inItem) {
				if (localName.equalsIgnoreCase("title")) {
					rss.setmNewsTitle(sb.toString().trim());
				} else if (localName.equalsIgnoreCase("link")) {
					rss.setmLinkNews(sb.toString().trim());
				} else if (localName.equalsIgnoreCase("pubDate")) {
					rss.setmPubDate(sb.toString().trim());
				} else if (localName.equalsIgnoreCase("enclosure")) {
					rss.setmUriImg(srcImg);
				}

				// Reset after every inner element so each field gets only its own text; whitespace
				// between tags lands at the start of the next buffer and is removed by trim.
				sb = new StringBuffer();
			}
		}

		super.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (inItem) {
			sb.append(new String(ch, start, length));
		}
		super.characters(ch, start, length);
	}

	public NewsRSSObj getRSSItem() {
		return rss;
	}

	public ArrayList<NewsRSSObj> getListRss() {
		return listRSS;
	}

	// Extracts the src attribute of the first <img> tag in the content
	public String getImage(String content) {

		// Cuts from the first "<img " to the first "/>", or to ">" if there is none, then takes
		// the text between src=" and the next quote; for <img src="a.jpg" /> that gives a.jpg.
		int start1 = content.indexOf("<img ");
		String img_tmp = content.substring(start1);
		int start2 = img_tmp.indexOf("/>");
		String img = "";
		if (start2 > 0) {
			img = img_tmp.substring(0, start2);
		} else {
			start2 = img_tmp.indexOf(">");
			if (start2 > 0) {
				img = img_tmp.substring(0, start2);
			}
		}
		if (img != "") {

			int start = img.indexOf("src=\"");
			String tmp1 = img.substring(start + 5);

			int start3 = tmp1.indexOf("\"");
			img = tmp1.substring(0, start3);
		}
		return img;
	}

}
