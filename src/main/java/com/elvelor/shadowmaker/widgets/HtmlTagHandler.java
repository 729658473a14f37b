package com.elvelor.shadowmaker.widgets;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml的标签处理：Html自身已处理链接等标签，其余未知标签忽略，只保留其中的文字
 */
public class HtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    }
}
