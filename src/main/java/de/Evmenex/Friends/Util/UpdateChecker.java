package de.Evmenex.Friends.Util;

import de.Evmenex.Friends.Friends;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class UpdateChecker {
	
	private Friends plugin;
	private String url;
	
	public UpdateChecker(Friends plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}
	
	/**
	 * Reads the newest file of the RSS feed
	 * @return
	 * true if its version differs from the running one, false when the feed can't be read
	 */
	public boolean updateNeeded() {
		try(InputStream input = new URL(this.url).openConnection().getInputStream()) {
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getElementsByTagName("item").item(0);
			String version = item.getElementsByTagName("title").item(0).getTextContent().replaceAll("[^0-9.]", "");
			return !version.equals(this.plugin.getDescription().getVersion());
		}catch(Exception e) {
			return false;
		}
	}

}
