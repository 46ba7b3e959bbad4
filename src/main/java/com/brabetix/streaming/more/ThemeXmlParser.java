package com.brabetix.streaming.more;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the text of a named child element from a DOM element (Theme-Info.xml, news detail XML).
 * A missing parent or child gives "".
 */
public class ThemeXmlParser {

    public String getValue(Element parent, String name) {
        return readElementValue(parent, name);
    }

    /**
     * The first text or CDATA node of the first element called name.
     */
    public static String readElementValue(Element parent, String name) {
        Element element = firstElement(parent, name);
        if (element != null) {
            for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    return child.getNodeValue();
                }
            }
        }
        return "";
    }

    /**
     * All text of the first element called name, its nested elements' text included.
     */
    public static String readElementText(Element parent, String name) {
        Element element = firstElement(parent, name);
        return element == null ? "" : element.getTextContent();
    }

    private static Element firstElement(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }
}
