/*
 * Pulls image addresses out of an HTML string with one regular expression, without parsing the
 * markup.
 */
package com.by.yuquan.base;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从商品详情 HTML 里取图片地址
 */
public class HtmlViewFromt {

    /**
     * Group 1 is the src value, quoted or not, stopping at a quote, whitespace or >. Case is
     * ignored, so upper-case IMG and SRC also match.
     */
    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']?([^\"'\\s>]+)",
            Pattern.CASE_INSENSITIVE);

    /**
     * 按出现顺序返回所有 img 的 src；"//" 开头的地址补上 "http:"。
     */
    public static List<String> getImgSrc(String html) {
        List<String> list = new ArrayList<>();
        if (html == null) {
            return list;
        }
        Matcher matcher = IMG.matcher(html);
        while (matcher.find()) {
            String src = matcher.group(1).trim();
            if (src.isEmpty()) {
                continue;
            }
            // An address starting with // gets http: prepended, so callers always receive an
            // address with a scheme.
            if (src.startsWith("//")) {
                src = "http:" + src;
            }
            list.add(src);
        }
        return list;
    }
}
