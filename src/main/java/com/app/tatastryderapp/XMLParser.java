package com.app.tatastryderapp;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Fetches XML over HTTP, parses it into a DOM and reads the text of child elements.
 */
public class XMLParser {

    /**
     * Returns the body of a GET request, or null when the request fails.
     */
    public String getXmlFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("Error: ", " exception", e);
            return null;
        }
    }

    /**
     * Parses the XML text into a Document, or returns null when it is not well formed.
     */
    public Document getDomElement(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            Log.e("Error: ", " exception", e);
            return null;
        }
    }

    /**
     * The text of the first element named tag under e: character references come back decoded
     * and CDATA sections as written. An absent element gives "".
     */
    public String getCharacterDataFromElement(Element e, String tag) {
        NodeList n = e.getElementsByTagName(tag);
        if (n.getLength() == 0) {
            return "";
        }
        return n.item(0).getTextContent();
    }

    static String readAll(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
